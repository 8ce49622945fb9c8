/*
 * A stationary-looking ramen-stand NPC that sells nine dishes for ryo, driven by one per-player
 * counter in the next map. A plain main-hand tap advances the counter and announces that dish with
 * its price and the player's Ryo.count. A crouching tap spends the price through Ryo.pay and hands
 * over the dish last announced, without moving the counter, so repeated crouching taps buy the
 * same dish again. dish() and PRICE share one index order and must be edited together.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Teuchi (Ichiraku), the ramen chef. Tap to see the next dish and its price; crouch + tap to buy
 *  the dish last shown (costs ryo). */
public class IchirakuEntity extends PathfinderMob implements HumanLike {

    private static final int[] LOOK = {4, 1, 1, 0, 0, 1, 1, 1};
    @Override public int[] look() { return LOOK; }
    @Override public String outfit() { return "outfit_chef"; }
    @Override public String headOverlay() { return "chef_hat"; }

    // Per player: index of the dish last shown (grows by one per tap, used modulo 9).
    private final Map<UUID, Integer> next = new HashMap<>();

    /** Dish by index, cycling through 9 items. */
    private static Item dish(int i) { return switch (i % 9) {
        case 0 -> ModItems.RAMEN_SHOYU.get();
        case 1 -> ModItems.RAMEN_MISO.get();
        case 2 -> ModItems.DANGO.get();
        case 3 -> ModItems.ONIGIRI.get();
        case 4 -> ModItems.DORAYAKI.get();
        case 5 -> ModItems.TAIYAKI.get();
        case 6 -> ModItems.YAKINIKU_SKEWER.get();
        case 7 -> ModItems.SAKURA_MOCHI.get();
        default -> ModItems.SOLDIER_PILL.get();
    }; }

    public IchirakuEntity(EntityType<? extends IchirakuEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_6593_(Component.m_237113_("Teuchi (Ichiraku Ramen)"));
        m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0).m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    /**
     * Lower priority numbers win, so FloatGoal at 0 runs ahead of looking at players within 8
     * blocks, and random looking around runs only when neither of those is active.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override public boolean m_6673_(DamageSource ds) { return !ds.m_269533_(DamageTypeTags.f_268738_); }
    @Override public boolean m_6785_(double d) { return false; }

    // Prices in ryo, in the same order as dish().
    private static final int[] PRICE = {30, 40, 15, 10, 15, 15, 35, 12, 100};

    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Only main-hand events from a ServerPlayer reach the menu logic; every other event is
        // consumed with no change to the counter.
        if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer sp)) return InteractionResult.CONSUME;
        UUID id = sp.m_20148_();
        // -1 marks a player who has seen nothing yet, so a first crouching tap skips the purchase
        // and falls through to browsing, which shows dish 0.
        int shown = next.getOrDefault(id, -1);
        if (sp.m_6144_() && shown >= 0) {
            // Buy the dish last shown.
            int price = PRICE[shown % 9];
            ItemStack plate = new ItemStack(dish(shown));
            // Payment is checked before anything is given; on failure nothing changes and the
            // message reports the price against the player's current balance.
            if (!Ryo.pay(sp, price)) {
                sp.m_213846_(Component.m_237113_("Teuchi: \"Faltam ryo! " + plate.m_41786_().getString() + " custa " + price + " ryo e você tem " + Ryo.count(sp) + ".\""));
                return InteractionResult.CONSUME;
            }
            // The inventory receives a copy, leaving plate itself intact for the fallback call and
            // for the dish name in the thank-you message.
            if (!sp.m_150109_().m_36054_(plate.m_41777_())) sp.m_36176_(plate, false);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12509_,
                    SoundSource.NEUTRAL, 1f, 1f);
            sp.m_213846_(Component.m_237113_("Teuchi: \"Aqui está: " + plate.m_41786_().getString() + "! Obrigado, volte sempre!\""));
            return InteractionResult.CONSUME;
        }
        // Browsing adds one and never wraps the stored value: -1 becomes 0 on the first tap, and
        // after index 8 the next tap stores 9, which dish() and PRICE both map back to dish 0.
        int idx = shown + 1;
        next.put(id, idx);
        sp.m_213846_(Component.m_237113_("Teuchi: \"" + new ItemStack(dish(idx)).m_41786_().getString()
                + " por " + PRICE[idx % 9] + " ryo. Agache e clique para comprar, ou clique de novo para ver o próximo prato. (Você tem " + Ryo.count(sp) + " ryo.)\""));
        return InteractionResult.CONSUME;
    }
}
