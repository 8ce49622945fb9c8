// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * No block entity holds the books here, unlike Minecraft's chiseled bookshelf.
 */
public class ChiseledBookShelfBlock extends Block {
    public static final List<BooleanProperty> f_260698_ = List.of(
            BooleanProperty.m_61465_("slot_0_occupied"), BooleanProperty.m_61465_("slot_1_occupied"),
            BooleanProperty.m_61465_("slot_2_occupied"), BooleanProperty.m_61465_("slot_3_occupied"),
            BooleanProperty.m_61465_("slot_4_occupied"), BooleanProperty.m_61465_("slot_5_occupied"));

    public ChiseledBookShelfBlock(Properties properties) {
        super(properties);
        declare(HorizontalDirectionalBlock.f_54117_, Direction.NORTH);
        for (BooleanProperty p : f_260698_) declare(p, false);
    }
}
