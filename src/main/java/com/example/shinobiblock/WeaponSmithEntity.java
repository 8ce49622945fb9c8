/*
 * A stationary shop mob that steps each player through a fixed list of 18 items with matching
 * prices. A plain main-hand click advances that player's index in shown and reports the next item
 * and its price. A crouching click buys the item last shown: it takes payment through Ryo.pay and
 * hands over one stack. Trading runs only on the server; client-side and off-hand clicks return
 * early.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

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

/**
 * Ferreiro da aldeia: cada clique mostra o proximo item e o preco;
 * agachado, o clique compra o item mostrado.
 */
public class WeaponSmithEntity extends PathfinderMob implements HumanLike {
    /**
     * Returned unchanged by look() for the HumanLike interface.
     */
    private static final int[] LOOK = {4, 2, 0, 0, 0, 1, 1, 1};
    /**
     * Per player UUID, the running index of the last item shown; an absent entry means nothing has
     * been shown yet.
     */
    private final Map<UUID, Integer> shown = new HashMap<>();

    private static final List<Supplier<Item>> GOODS =
        List.of(ModItems.KUNAI::get, ModItems.SHURIKEN::get, ModItems.EXPLOSIVE_TAG::get,
            ModItems.EXPLOSIVE_KUNAI::get, ModItems.TANTO::get, ModItems.KATANA::get,
            ModItems.FUUMA_SHURIKEN::get, ModItems.CLOTH_MASK::get, ModItems.KONOHA_BAND::get,
            ModItems.SUNA_BAND::get, ModItems.KIRI_BAND::get, ModItems.KUMO_BAND::get,
            ModItems.IWA_BAND::get, ModItems.SHINOBI_SHIRT::get, ModItems.SHINOBI_PANTS::get,
            ModItems.SHINOBI_SANDALS::get, ModItems.KONOHA_FLAK::get, ModItems.TRAINING_DUMMY::get);
    /**
     * PRICE[i] is the cost of GOODS item i; both lists have 18 entries, and indices wrap modulo
     * their length.
     */
    private static final int[] PRICE = {8, 5, 30, 40, 150, 300, 250, 30, 40, 40, 40, 40, 40,
        60, 50, 30, 150, 60};
    /**
     * Wraps any non-negative index, so the running counter in shown can keep growing.
     */
    private static Item item(int i) { return GOODS.get(i % GOODS.size()).get(); }

    public WeaponSmithEntity(EntityType<? extends WeaponSmithEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_6593_(Component.m_237113_("Ferreiro (Loja Ninja)"));
        this.m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 40.0D)
            .m_22268_(Attributes.f_22279_, 0.2D)
            .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override public int[] look() { return LOOK; }
    /**
     * Lower numbers take priority: stay afloat first, then watch players within 8 blocks, then
     * look around idly; no movement goal is added.
     */
    @Override protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }
    /**
     * Returns true for every damage source except those carrying the f_268738_ tag.
     */
    @Override public boolean m_6673_(DamageSource s) { return !s.m_269533_(DamageTypeTags.f_268738_); }
    @Override public boolean m_6785_(double distance) { return false; }

    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Off-hand clicks are consumed without effect, so a single click never acts twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.CONSUME;
        if (player instanceof ServerPlayer sp) {
            UUID id = sp.m_20148_();
            int cur = shown.getOrDefault(id, -1);
            // Crouching buys only after an item was shown; with no entry (-1), the click falls
            // through and shows the first item instead.
            if (sp.m_6144_() && cur >= 0) {
                int price = PRICE[cur % PRICE.length];
                ItemStack stack = new ItemStack(item(cur));
                // If Ryo.pay refuses, nothing is given and the shown index stays the same, so the
                // player can try again.
                if (!Ryo.pay(sp, price)) {
                    sp.m_213846_(Component.m_237113_("Ferreiro: \"" + stack.m_41786_().getString()
                        + " custa " + price + " ryo, e voc\u00ea tem " + Ryo.count(sp) + ". Volte quando tiver mais!\""));
                    return InteractionResult.CONSUME;
                }
                // If the inventory call does not accept the copy, the stack is passed to m_36176_
                // instead.
                if (!sp.m_150109_().m_36054_(stack.m_41777_())) sp.m_36176_(stack, false);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11671_,
                    SoundSource.NEUTRAL, 0.6F, 1.4F);
                sp.m_213846_(Component.m_237113_("Ferreiro: \"Uma boa escolha: " + stack.m_41786_().getString() + "! Cuide bem dela.\""));
                return InteractionResult.CONSUME;
            }
            // Buying never changes the index, so repeated crouch clicks buy the same item again.
            // For a new player, the first click turns -1 into 0 and shows [1/18] at 8 ryo. After
            // 18 clicks, idx 18 wraps back to item 0 and shows [1/18] again.
            int idx = cur + 1;
            shown.put(id, idx);
            sp.m_213846_(Component.m_237113_("Ferreiro [" + ((idx % PRICE.length) + 1) + "/" + PRICE.length + "]: \""
                + new ItemStack(item(idx)).m_41786_().getString() + " por " + PRICE[idx % PRICE.length]
                + " ryo. Agache e clique para comprar, ou clique de novo para ver a pr\u00f3xima. (Voc\u00ea tem "
                + Ryo.count(sp) + " ryo.)\""));
            return InteractionResult.CONSUME;
        }
        return InteractionResult.CONSUME;
    }
}
