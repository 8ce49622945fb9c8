package com.example.shinobiblock;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Toda a lógica dos ryo. Nota/moeda soltas (RyoItem) só contam se estiverem no INVENTÁRIO;
 *  a bolsa (RyoPouchItem) guarda um saldo próprio. */
public class Ryo {

    // ----- leitura -----
    private static ItemStack firstPouch(Player p) {
        // Searches the first inventory list, then the second, and returns the empty stack when
        // there is no pouch.
        for (ItemStack s : p.m_150109_().f_35974_) if (s.m_41720_() instanceof RyoPouchItem) return s;
        for (ItemStack s : p.m_150109_().f_35976_) if (s.m_41720_() instanceof RyoPouchItem) return s;
        return ItemStack.f_41583_;
    }
    private static int loose(Player p) {
        // Only the first list counts. Each stack adds value times its count, so 3 notes of 100
        // give 300.
        int total = 0;
        for (ItemStack s : p.m_150109_().f_35974_)
            if (s.m_41720_() instanceof RyoItem r) total += r.value * s.m_41613_();
        return total;
    }
    private static void clearLoose(Player p) {
        // Removes every loose ryo stack from the first list, whatever its count.
        for (int i = 0; i < p.m_150109_().f_35974_.size(); i++)
            if (p.m_150109_().f_35974_.get(i).m_41720_() instanceof RyoItem)
                p.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
    }
    private static int inPouches(Player p) {
        int total = 0;
        for (ItemStack s : p.m_150109_().f_35974_)
            if (s.m_41720_() instanceof RyoPouchItem) total += RyoPouchItem.balance(s);
        for (ItemStack s : p.m_150109_().f_35976_)
            if (s.m_41720_() instanceof RyoPouchItem) total += RyoPouchItem.balance(s);
        return total;
    }

    /** Saldo total do jogador (soltos + bolsas). */
    public static int count(Player p) { return loose(p) + inPouches(p); }

    // ----- mudanças -----
    /** Clique direito na bolsa: guarda todos os ryo soltos dentro dela. */
    public static int deposit(Player p, ItemStack pouch) {
        // Moves all loose ryo into the given pouch; with none, it changes nothing and returns 0.
        int n = loose(p);
        if (n <= 0) return 0;
        clearLoose(p);
        RyoPouchItem.setBalance(pouch, RyoPouchItem.balance(pouch) + n);
        return n;
    }

    /** Paga um preço: primeiro da bolsa, depois das notas/moedas soltas (com troco automático). */
    public static boolean pay(Player p, int price) {
        // A zero or negative price always succeeds and changes nothing.
        if (count(p) < price) return false;
        int rest = price;
        for (ItemStack s : p.m_150109_().f_35974_) {
            if (rest <= 0) break;
            if (!(s.m_41720_() instanceof RyoPouchItem)) continue;
            int take = Math.min(RyoPouchItem.balance(s), rest);
            RyoPouchItem.setBalance(s, RyoPouchItem.balance(s) - take);
            rest -= take;
        }
        for (ItemStack s : p.m_150109_().f_35976_) {
            if (rest <= 0) break;
            if (!(s.m_41720_() instanceof RyoPouchItem)) continue;
            int take = Math.min(RyoPouchItem.balance(s), rest);
            RyoPouchItem.setBalance(s, RyoPouchItem.balance(s) - take);
            rest -= take;
        }
        // Pouches are drained first; any remainder takes all loose ryo and hands back the change.
        // Example: price 500, pouch 300, loose 400: the pouch drops to 0, the loose ryo are
        // cleared, and 200 goes back into the first pouch.
        if (rest > 0) {
            int l = loose(p); clearLoose(p); give(p, l - rest); // pagou o excesso → devolve o troco
        }
        return true;
    }

    /** Entrega uma bolsa nova com o valor; se já tiver uma nos pertences, junta o saldo nela. */
    public static void give(Player p, int amount) {
        // A non-positive amount does nothing. Change goes into the first pouch found, even if it
        // was just emptied.
        if (amount <= 0) return;
        ItemStack pouch = firstPouch(p);
        if (pouch.m_41619_()) {
            ItemStack fresh = new ItemStack(ModItems.RYO_POUCH.get());
            RyoPouchItem.setBalance(fresh, amount);
            // A new pouch the inventory refuses is passed to the second call.
            if (!p.m_150109_().m_36054_(fresh)) p.m_36176_(fresh, false);
        } else {
            RyoPouchItem.setBalance(pouch, RyoPouchItem.balance(pouch) + amount);
        }
    }
}
