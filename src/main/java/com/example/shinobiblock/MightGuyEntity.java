/*
 * An immobile-looking NPC that teaches the Eight Gates one at a time. The entity cannot be hurt
 * except by one damage tag and answers false to the far-away check. A server-side main-hand click
 * runs a fixed chain of checks: character created, gates left, body stage, level, sneaking, then
 * tech points. Each failed check ends the click with a message, or with none for the first. Only a
 * sneaking click that passes every check spends points, records the next gate and syncs abilities.
 */
package com.example.shinobiblock;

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
import net.minecraft.world.level.Level;

/** Might Guy ensina os Oito Portões em ordem: agache + clique direito
 *  aprende o próximo. Cada Portão exige nível e custa pontos de técnica.
 *  Fala em pt-BR. */
public class MightGuyEntity extends PathfinderMob implements HumanLike {

    /** Índices de aparência usados por {@link HumanLike}. */
    private static final int[] LOOK = {4, 13, 0, 0, 0, 1, 1, 3};

    /** Pontos de técnica cobrados por cada Portão (1º..8º). */
    private static final int[] COST = {1, 2, 3, 5, 8, 12, 16, 25};

    public MightGuyEntity(EntityType<? extends MightGuyEntity> type,
                          Level level) {
        super(type, level);
        m_21530_();
        m_6593_(Component.m_237113_("Might Guy"));
        m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    public int[] look() {
        return LOOK;
    }

    @Override
    public String outfit() {
        return "outfit_guy";
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Returns true, meaning invulnerable, for every source outside the tag, so only damage of that
     * type reaches this mob.
     */
    @Override
    public boolean m_6673_(DamageSource src) {
        // Invulnerável a todo dano fora dessa tag.
        return !src.m_269533_(DamageTypeTags.f_268738_);
    }

    /**
     * Always false, whatever distance is passed in.
     */
    @Override
    public boolean m_6785_(double d) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client only reports success. All teaching happens on the server, so the client never
        // changes data.
        if (m_9236_().f_46443_) {
            return InteractionResult.m_19078_(true);
        }
        // Off-hand calls are consumed, so one right click is not processed twice.
        if (hand != InteractionHand.MAIN_HAND
                || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.CONSUME;
        }
        // Players without a created character or traits get no reply at all.
        if (!PlayerData.hasCreated(sp) || !PlayerData.hasTraits(sp)) {
            return InteractionResult.CONSUME;
        }
        int learned = EightGates.learned(sp);
        if (learned >= 8) {
            say(sp, "Guy: \"Você já conhece os Oito Portões. Use-os"
                    + " com sabedoria... e coragem!\"");
            return InteractionResult.CONSUME;
        }
        // next is 1-based, so arrays use next - 1. For example, learned 3 gives next 4, COST[3] =
        // 5, and the name comes from NAMES[3].
        int next = learned + 1;
        // The stage check comes before the level check, so a young body hears the stage message
        // even at a high level.
        if (Jutsus.stage(sp) < 3) {
            say(sp, "Guy: \"Seu corpo ainda é jovem demais para os"
                    + " portões. Volte quando crescer!\"");
            return InteractionResult.CONSUME;
        }
        int need = EightGates.required(sp, next);
        if (Progress.level(sp) < need) {
            say(sp, "Guy: \"Para aprender o "
                    + EightGates.ordinal(next) + " Portão ("
                    + EightGates.NAMES[next - 1]
                    + ") você precisa do nível " + need
                    + ". Treine mais!\"");
            return InteractionResult.CONSUME;
        }
        int cost = COST[next - 1];
        // A normal click only describes the offer and spends nothing. Because this check comes
        // after the level check, the offer appears only once the requirement is met.
        if (!sp.m_6144_()) {
            String extra = next == 8
                    ? " ATENÇÃO: o Oitavo Portão custa a sua vida." : "";
            say(sp, "Guy: \"Posso te ensinar o "
                    + EightGates.ordinal(next) + " Portão: "
                    + EightGates.NAMES[next - 1] + ". Custa " + cost
                    + " pontos de técnica (você tem "
                    + Progress.tech(sp)
                    + "). Agache e clique em mim para aprender."
                    + "\"" + extra);
            return InteractionResult.CONSUME;
        }
        // If spending fails, the gate is not recorded. This message goes to the hotbar rather than
        // chat.
        if (!Progress.spendTech(sp, cost)) {
            sp.m_5661_(Component.m_237113_(
                    "Pontos de técnica insuficientes (" + cost
                            + " necessários)."), true);
            return InteractionResult.CONSUME;
        }
        // The gate is recorded only after the points are taken. sync then pushes the new ability
        // state to the player.
        EightGates.setLearned(sp, next);
        m_9236_().m_5594_(null, m_20183_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS,
                0.8f, 1.2f);
        say(sp, "Guy: \"YOSH! Você aprendeu o "
                + EightGates.ordinal(next) + " Portão: "
                + EightGates.NAMES[next - 1] + "!\"");
        AbilitySystem.sync(sp);
        return InteractionResult.CONSUME;
    }

    private static void say(ServerPlayer p, String text) {
        p.m_213846_(Component.m_237113_(text));
    }
}
