// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Hangs on a block face and holds one item. */
public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private BlockPos pos;
    private Direction direction = Direction.SOUTH;
    private int rotation;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
        super(type, level);
    }

    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        this(EntityType.f_20462_, level);
        this.pos = pos;
        this.direction = direction;
        m_6034_(pos.m_123341_() + 0.5 + direction.m_122429_() * 0.46875, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5 + direction.m_122431_() * 0.46875);
    }

    protected void m_8097_() {
    }

    public ItemStack getItem() {
        return item;
    }

    public void m_31789_(ItemStack stack, boolean update) {
        // The stack is kept as given here; the game stores a one-item copy of it.
        this.item = stack;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 8;
    }

    protected void m_7380_(CompoundTag tag) {
        // Only the rotation is saved here, as an int; the game also saves the item and flags, and
        // writes rotation as a byte.
        tag.m_128405_("ItemRotation", rotation);
    }

    protected void m_7378_(CompoundTag tag) {
        rotation = tag.m_128451_("ItemRotation");
    }
}
