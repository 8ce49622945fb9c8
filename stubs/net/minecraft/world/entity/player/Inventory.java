// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> slots(int n) {
        return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_));
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_;
    }

    public int getContainerSize() {
        return f_35974_.size() + armor.size() + f_35976_.size();
    }

    private List<ItemStack> listFor(int slot) {
        if (slot < f_35974_.size()) return f_35974_;
        if (slot < f_35974_.size() + armor.size()) return armor;
        return f_35976_;
    }

    private int indexIn(int slot) {
        if (slot < f_35974_.size()) return slot;
        if (slot < f_35974_.size() + armor.size()) return slot - f_35974_.size();
        return slot - f_35974_.size() - armor.size();
    }

    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.f_41583_;
        return listFor(slot).get(indexIn(slot));
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= getContainerSize()) return;
        listFor(slot).set(indexIn(slot), stack);
    }

    /** Adds a stack: first onto matching stacks, then into free slots; the stack given is emptied by what fit. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            // Merging starts at slot 0 here; the game tries the selected slot and then the offhand
            // first.
            for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
                ItemStack s = f_35974_.get(slot);
                if (pass == 0) {
                    if (s.m_41619_() || s.m_41720_() != stack.m_41720_() || !Objects.equals(s.m_41783_(), stack.m_41783_())) continue;
                    int room = Math.min(s.m_41741_(), 64) - s.m_41613_();
                    int moved = Math.min(room, stack.m_41613_());
                    if (moved <= 0) continue;
                    s.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (s.m_41619_()) {
                    f_35974_.set(slot, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        // True here only when all of the stack fit; the game returns true when any part went in,
        // and in creative always empties the stack.
        return stack.m_41619_();
    }

    /** Drops every stack as an item entity at the player (death without keepInventory). */
    public void dropAll() {
        for (List<ItemStack> list : List.of(f_35974_, armor, f_35976_)) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) {
                    player.m_36176_(s, true);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    /** Copies every slot of another inventory (respawn keeping the inventory). */
    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
}
