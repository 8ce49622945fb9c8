/*
 * Implements both the empty and the filled sealing scroll, told apart by the filled flag fixed at
 * construction. Used on a BijuuEntity, the empty scroll hands off to BijuuSeal.startScroll. The
 * filled scroll is held for OPEN_TICKS. canOpen gates both the start and the finish of that hold,
 * and the tick hook slows the player and ramps a sound meanwhile. A full hold frees the stored
 * bijuu from BijuuWorld, claims it for the player and rewrites the player's traits with its id.
 * The scroll is then swapped for an empty one. Clients are told about each stage through fx modes
 * 0, 1 and 2.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class SealingScrollItem extends Item {

    public static final int OPEN_TICKS = 70;   // ~3.5 s segurando
    /**
     * Checked in canOpen and spent on success: with a chakra max of 200 the player needs at least
     * 100 current and loses 100.
     */
    private static final float OPEN_CHAKRA_FRACTION = 0.50f; // 50% do chakra máximo
    /**
     * When false the scroll only seals; when true it only opens. One instance never switches.
     */
    private final boolean filled;

    public SealingScrollItem(boolean filled, Item.Properties props) {
        super(props);
        this.filled = filled;
    }

    /**
     * No range check happens here; an out-of-range id is stored as given and later read as empty
     * by bijuuOf.
     */
    public static ItemStack filled(int bijuu) {
        ItemStack s = new ItemStack(ModItems.SEALED_SCROLL.get());
        s.m_41784_().m_128405_("bijuu", bijuu);
        return s;
    }

    /** id do bijuu guardado no pergaminho selado; -1 se vazio. */
    public static int bijuuOf(ItemStack s) {
        CompoundTag t = s.m_41783_();
        // A missing tag, a missing key or an id outside SHORT_NAMES all collapse to -1. For
        // example, an id equal to SHORT_NAMES.length is rejected.
        if (t == null || !t.m_128441_("bijuu")) return -1;
        int id = t.m_128451_("bijuu");
        return id >= 0 && id < Bijuu.SHORT_NAMES.length ? id : -1;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Filled scrolls always return true; empty ones defer to the parent.
        return filled || super.m_5812_(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (filled) {
            // A filled scroll whose id is invalid falls back to the default name, the same as an
            // empty scroll.
            int id = bijuuOf(stack);
            if (id >= 0) return Component.m_237113_("Pergaminho: " + Bijuu.SHORT_NAMES[id]);
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        if (filled) {
            tip.add(Component.m_237113_("Segure o botão direito para libertar o bijuu dentro de você.").m_130940_(ChatFormatting.GRAY));
            tip.add(Component.m_237113_("Só funciona em quem ainda não tem bijuu.").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tip.add(Component.m_237113_("Clique com o botão direito em um bijuu enfraquecido para selá-lo.").m_130940_(ChatFormatting.GRAY));
            tip.add(Component.m_237113_("Enfraqueça o bijuu abaixo de 25% da vida. Fique perto!").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /* ------------------------- usar em cima de um bijuu enfraquecido ------------------------- */

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Only an empty scroll aimed at a bijuu reacts, and the seal itself starts on the server
        // side only. Every other target, and every filled scroll, passes.
        if (!filled && target instanceof BijuuEntity b) {
            if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
                BijuuSeal.startScroll(sp, b, hand);
            }
            return InteractionResult.m_19078_(player.m_9236_().f_46443_);
        }
        return InteractionResult.PASS;
    }

    /* ------------------------- abrir no próprio inventário ------------------------- */

    @Override
    public int m_8105_(ItemStack stack) { return filled ? OPEN_TICKS : 0; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Empty scrolls do nothing on their own; they are used on a bijuu instead. The client
        // returns early without checks, so the server alone decides.
        if (!filled) return InteractionResultHolder.m_19098_(stack);
        if (level.f_46443_) return InteractionResultHolder.m_19096_(stack);
        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.m_19100_(stack);
        // Checked here before the hold starts, and again when it finishes, because chakra or
        // ownership can change during the 70 ticks.
        String problem = canOpen(sp, stack);
        if (problem != null) {
            sp.m_5661_(Component.m_237113_(problem), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Interrompe qualquer carga de chakra em andamento antes de abrir (animação "seal2").
        ChakraCharge.stop(sp, null);
        // Starting the hold with this hand is what later leads to the per-tick, release and finish
        // hooks below.
        sp.m_6672_(hand);
        PlayerAnimations.play(sp, "seal2");
        // Mode 0 sends the stored bijuu id so clients can show which one is being opened.
        fx(sp, 0, bijuuOf(stack));
        sp.m_9236_().m_5594_(null, sp.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6f, 0.6f);
        sp.m_9236_().m_5594_(null, sp.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2f, 0.9f);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Null se pode abrir; senão, a mensagem explicando por quê não. */
    private static String canOpen(ServerPlayer p, ItemStack stack) {
        // The checks run in order and the first failing one supplies the message. For example, a
        // player who already carries a bijuu is refused before chakra is even looked at.
        int id = bijuuOf(stack);
        if (id < 0) return "Este pergaminho está vazio.";
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return "Crie seu personagem primeiro.";
        if (Chakra.max(p) <= 0) return "Sem chakra, você não consegue abrir o pergaminho.";
        if (Bijuu.id(p) >= 0) return "Você já carrega o " + Bijuu.SHORT_NAMES[Bijuu.id(p)] + ".";
        if (Bijuu.possessed(p) || BijuuSeal.isSealing(p)) return "Agora não.";
        // o bijuu guardado precisa estar solto (ou já guardado no pergaminho)
        BijuuWorld world = BijuuWorld.get(p.f_8924_);
        // Opening is allowed only if the bijuu is unowned or owned by the scroll marker. Any other
        // owner means this scroll's copy no longer exists.
        if (!world.isFree(id) && !world.isOwnedBy(id, BijuuSeal.SCROLL_OWNER)) {
            return "O selo está vazio: o " + Bijuu.SHORT_NAMES[id] + " já pertence a " + world.ownerName(id) + ".";
        }
        if (Chakra.get(p) < Chakra.max(p) * OPEN_CHAKRA_FRACTION) {
            // With max 200 and current 99, the check 99 < 100 fails and the message reports 50%.
            return "Chakra insuficiente: abrir o pergaminho exige " + Math.round(OPEN_CHAKRA_FRACTION * 100) + "% do seu chakra.";
        }
        return null;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // Runs on the server for each tick of the hold.
        if (level.f_46443_ || !(entity instanceof ServerPlayer p) || !filled) return;
        // Both 15-tick effects are reapplied every 10 player ticks, so they overlap and never
        // lapse while the scroll is held.
        if (p.f_19797_ % 10 == 0) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 9, false, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 15, 128, false, false, false)); // não pula
            // The pitch rises as remaining counts down from OPEN_TICKS. At remaining 70 it is 0.6,
            // at 35 it is 1.0, and near the end it approaches 1.4.
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_11737_, SoundSource.PLAYERS,
                    1.0f, 0.6f + (OPEN_TICKS - remaining) / (float) OPEN_TICKS * 0.8f);
        }
        // Two particles are spawned on every third remaining tick.
        if (remaining % 3 == 0) {
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123810_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                    2, 0.5, 0.6, 0.5, 0.02);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Reached when the hold is let go early. It sends the closing effect and strips both
        // effects at once rather than letting them run out.
        if (level.f_46443_ || !(entity instanceof ServerPlayer p) || !filled) return;
        fx(p, 1, -1);
        p.m_21195_(MobEffects.f_19597_);
        p.m_21195_(MobEffects.f_19603_);
        p.m_5661_(Component.m_237113_("Você fechou o pergaminho."), true);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (level.f_46443_ || !filled || !(entity instanceof ServerPlayer p)) return stack;
        // The effects are removed before any check, so every exit path below leaves the player
        // unslowed.
        p.m_21195_(MobEffects.f_19597_);
        p.m_21195_(MobEffects.f_19603_);
        // This is the second check, against state that may have changed during the hold; a failure
        // keeps the filled scroll.
        String problem = canOpen(p, stack);
        if (problem != null) {
            fx(p, 1, -1);
            p.m_5661_(Component.m_237113_(problem), true);
            return stack;
        }
        int id = bijuuOf(stack);
        BijuuWorld world = BijuuWorld.get(p.f_8924_);
        // libera o bijuu guardado no pergaminho e o faz entrar em você
        if (world.isOwnedBy(id, BijuuSeal.SCROLL_OWNER)) world.release(id);
        if (!world.claim(id, p.m_20148_(), p.m_36316_().getName())) { // não deve acontecer
            fx(p, 1, -1);
            return stack;
        }
        // Every BijuuEntity with this id is removed from each server level, searched over a box
        // spanning 3.0E7 either way horizontally and the level's full height. This way the bijuu
        // now lives only inside the player.
        for (ServerLevel l : p.f_8924_.m_129785_()) {
            for (BijuuEntity b : l.m_6443_(BijuuEntity.class,
                    new AABB(-3.0E7, l.m_141937_(), -3.0E7, 3.0E7, l.m_151558_(), 3.0E7),
                    e -> e.getBijuu() == id)) {
                b.m_146870_();
            }
        }
        // The same half of max chakra that canOpen required is spent here.
        Chakra.spend(p, Chakra.max(p) * OPEN_CHAKRA_FRACTION);
        NinjaTraits t = PlayerData.getTraits(p);
        Bijuu.reset(p);
        // The player's traits are rebuilt, keeping noChakra, clan and nature and putting the new
        // bijuu id in the last slot. This happens after Bijuu.reset, and bijuuControl then starts
        // at 0.
        PlayerData.saveTraits(p, new NinjaTraits(t.noChakra, t.clan, t.nature, id));
        PlayerData.setFloat(p, "bijuuControl", 0f);
        // Attributes are recomputed before Bijuu.sync, so clients receive state that already
        // reflects the new bijuu.
        Progress.applyAttributes(p);
        Bijuu.sync(p);
        // Mode 2 tells clients the bijuu was absorbed.
        fx(p, 2, id);
        ServerLevel sl = p.m_284548_();
        sl.m_8767_(ParticleTypes.f_123747_, p.m_20185_(), p.m_20186_() + 1.2, p.m_20189_(), 1, 0, 0, 0, 0);
        sl.m_5594_(null, p.m_20183_(), SoundEvents.f_11767_, SoundSource.PLAYERS, 2.0f, 0.7f);
        sl.m_5594_(null, p.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0f, 0.6f);
        p.m_213846_(Component.m_237113_("O " + Bijuu.SHORT_NAMES[id]
                + " entrou em você! Você agora é um jinchuriki. (V para usar o modo bijuu)"));
        // The announcement goes out to every player on the server.
        p.f_8924_.m_6846_().m_240416_(
                Component.m_237113_(p.m_36316_().getName() + " libertou o " + Bijuu.SHORT_NAMES[id] + " do pergaminho e o selou dentro de si!"), false);
        // A new empty scroll is returned in place of the used filled one.
        return new ItemStack(ModItems.SEALING_SCROLL.get());
    }

    /** mode: 0 abriu • 1 fechou/caiu • 2 absorveu o bijuu. */
    private static void fx(ServerPlayer p, int mode, int bijuu) {
        // The effect goes to the player and to everyone tracking them. Callers pass -1 as the
        // bijuu when none applies.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new ChargeFxPacket(p.m_19879_(), mode, bijuu));
    }
}
