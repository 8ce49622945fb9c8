package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Selamento de bijuus: o ninja escolhe um bijuu enfraquecido e grava os selos sobre ele,
 * ficando travado no lugar enquanto o selo progride e consome chakra a cada tick.
 *
 * Sucesso não é garantido: a chance sobe com a resistência do ninja, quanto menos vida
 * o bijuu tiver e levemente ao usar o pergaminho. Se o selo segurar, o bijuu é selado no
 * ninja (virando jinchuriki) ou no pergaminho; se falhar, o bijuu recupera parte da vida
 * e o ninja é repelido e ferido.
 *
 * O selo pode ser feito de duas formas: no próprio corpo ({@link #start}, que usa 80% do
 * chakra) ou com o pergaminho de selamento na mão ({@link #startScroll}, 35%). Ambas
 * exigem o bijuu por perto e fraco.
 */
public class BijuuSeal {

    public static final int DURATION = 200; // 10s para gravar o selo
    private static final double RANGE = 14.0;       // alcance para procurar o bijuu
    private static final double KEEP_RANGE = 20.0;  // até onde o selo se mantém ativo
    private static final float CHAKRA_FRACTION = 0.80f; // chakra total consumido pelo selo

    // Chance de sucesso
    private static final float BASE_CHANCE = 0.30f;
    private static final float CHANCE_PER_RESISTANCE = 0.60f;
    private static final float CHANCE_PER_MISSING_HP = 0.80f; // bijuu forte = falha fácil; fraco = facilita

    // Com o pergaminho o selo é mais curto (6s) e custa menos chakra.
    public static final int SCROLL_DURATION = 120; // 6s, mais curto que o selo manual
    private static final double SCROLL_RANGE = 8.0; // usar o pergaminho exige estar bem perto do bijuu
    private static final float SCROLL_CHAKRA_FRACTION = 0.35f;
    private static final float SCROLL_BONUS = 0.10f; // um pouco mais fácil que o selo manual

    /** Id fictício apontando o dono do bijuu quando ele está num pergaminho, e não
     *  no corpo de um jogador. */
    public static final java.util.UUID SCROLL_OWNER = new java.util.UUID(25930956513566369L, 25930956513566369L);

    /**
     * Per-player sealing state, created in begin and dropped in finish or cancel.
     */
    private static class Seal {
        final UUID target;
        int kind;               // 0 = no próprio corpo, 1 = no pergaminho
        int duration = DURATION;
        InteractionHand hand = InteractionHand.MAIN_HAND; // só no modo pergaminho
        boolean success;
        int failAt;       // tick em que falha (se não tiver sucesso)
        int ticks;
        float perTick;
        Seal(UUID target) { this.target = target; }
    }

    /**
     * Holds at most one seal per player. Its presence is what isSealing reports.
     */
    private static final Map<UUID, Seal> ACTIVE = new HashMap<>();

    public static boolean isSealing(ServerPlayer p) {
        return ACTIVE.containsKey(p.m_20148_());
    }

    /** Botão do jogador: inicia ou cancela o selamento (sem pergaminho). */
    public static void toggle(ServerPlayer p) {
        if (isSealing(p)) cancel(p, "Voc\u00ea interrompeu o selamento.");
        else start(p);
    }

    /** Chance de sucesso entre 15% e 95%: base de 30%, sobe com a resistência do ninja e
     *  quanto menos vida o bijuu tiver. {@code kind == 1} é o selo no pergaminho, um pouco
     *  mais fácil (+{@link #SCROLL_BONUS}). */
    private static float chance(ServerPlayer p, BijuuEntity b, int kind) {
        // The 25% health line is neutral. With frac 0.10 the term adds 0.80 × 0.15 = +0.12; with
        // frac 0.25 it adds nothing. Example for a manual seal with resistance 0.5 and frac 0.10:
        // 0.30 + 0.30 + 0.12 = 0.72.
        float frac = b.m_21223_() / b.m_21233_();
        float c = BASE_CHANCE
                + CHANCE_PER_RESISTANCE * Bijuu.resistance(p)
                + CHANCE_PER_MISSING_HP * (0.25f - frac)
                + (kind == 1 ? SCROLL_BONUS : 0f);
        // The result is clamped so no seal is ever certain to succeed or certain to fail.
        return Math.max(0.15f, Math.min(0.95f, c));
    }

    /**
     * Checks run in this order: profile, chakra, already carrying a bijuu, possession, nearest
     * living bijuu. Only then does begin apply the shared checks.
     */
    private static void start(ServerPlayer p) {
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        if (Chakra.max(p) <= 0) {
            msg(p, "Sem chakra, voc\u00ea n\u00e3o consegue fazer o selo.");
            return;
        }
        int own = Bijuu.id(p);
        // A value of 0 or more means the player already carries that bijuu.
        if (own >= 0) {
            msg(p, "Voc\u00ea j\u00e1 carrega o " + Bijuu.SHORT_NAMES[own] + ".");
            return;
        }
        if (Bijuu.possessed(p)) return;

        ChakraCharge.stop(p, null); // não pode carregar e selar ao mesmo tempo
        // bijuu vivo mais próximo dentro do alcance
        BijuuEntity best = null;
        // The search starts at the squared range, so entities in the corners of the search box
        // that lie beyond RANGE are skipped.
        double bestDist = RANGE * RANGE;
        for (BijuuEntity b : p.m_9236_().m_45976_(BijuuEntity.class,
                p.m_20191_().m_82400_(RANGE))) {
            double d = b.m_20280_(p);
            if (b.m_6084_() && d < bestDist) { best = b; bestDist = d; }
        }
        if (best == null) {
            msg(p, "N\u00e3o h\u00e1 nenhum bijuu por perto.");
            return;
        }
        if (!best.isWeak()) {
            int pct = Math.round(100f * best.m_21223_() / best.m_21233_());
            msg(p, "O " + Bijuu.SHORT_NAMES[best.getBijuu()] + " ainda est\u00e1 forte demais (" + pct
                    + "% de vida). Enfraque\u00e7a-o abaixo de " + Math.round(25f) + "%.");
            return;
        }
        begin(p, best, 0, InteractionHand.MAIN_HAND);
    }

    /** Inicia o selamento de {@code b} no pergaminho segurado em {@code hand}. Delega o
     *  resto (validações, chance, selo) para {@link #begin}, que é compartilhado com o
     *  selo sem pergaminho. */
    public static void startScroll(ServerPlayer p, BijuuEntity b, InteractionHand hand) {
        // Unlike toggle, a second scroll use while already sealing is ignored instead of
        // cancelling the seal.
        if (isSealing(p)) return;
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        if (Chakra.max(p) <= 0) {
            msg(p, "Sem chakra, voc\u00ea n\u00e3o consegue ativar o pergaminho.");
            return;
        }
        if (Bijuu.possessed(p)) return;
        if (!b.m_6084_()) return;
        // The squared distance is compared with the squared scroll range.
        if (b.m_20280_(p) > SCROLL_RANGE * SCROLL_RANGE) {
            msg(p, "Chegue mais perto: o pergaminho s\u00f3 alcan\u00e7a bijuus a 8 blocos.");
            return;
        }
        ChakraCharge.stop(p, null);
        begin(p, b, 1, hand);
    }

    /**
     * These checks are shared by both modes: weak, no other sealer, bijuu unclaimed, enough
     * chakra. Nothing is spent up front; the cost is drawn per tick.
     */
    private static void begin(ServerPlayer p, BijuuEntity best, int kind, InteractionHand hand) {
        if (!best.isWeak()) {
            int pct = Math.round(100f * best.m_21223_() / best.m_21233_());
            msg(p, "O " + Bijuu.SHORT_NAMES[best.getBijuu()] + " ainda est\u00e1 forte demais (" + pct
                    + "% de vida). Enfraque\u00e7a-o abaixo de " + Math.round(25f) + "%.");
            return;
        }
        if (best.getSealer() != null) {
            msg(p, "Algu\u00e9m j\u00e1 est\u00e1 selando esse bijuu.");
            return;
        }
        BijuuWorld world = BijuuWorld.get(p.f_8924_);
        if (!world.isFree(best.getBijuu())) {
            msg(p, "Esse bijuu j\u00e1 pertence a algu\u00e9m.");
            return;
        }

        int duration = kind == 1 ? SCROLL_DURATION : DURATION;
        float fraction = kind == 1 ? SCROLL_CHAKRA_FRACTION : CHAKRA_FRACTION;
        float needed = Chakra.max(p) * fraction;
        // Only the current chakra is checked against the cost, and nothing is deducted here.
        if (Chakra.get(p) < needed) {
            msg(p, "Chakra insuficiente: o selo exige " + Math.round(fraction * 100f) + "% do seu chakra.");
            return;
        }

        Seal seal = new Seal(best.m_20148_());
        seal.kind = kind;
        seal.duration = duration;
        seal.hand = hand;
        // Chakra is spent evenly across the seal. With a max chakra of 100, a manual seal costs
        // 80/200 = 0.4 per tick and a scroll seal costs 35/120 ≈ 0.29 per tick.
        seal.perTick = needed / duration;
        float chance = chance(p, best, kind);
        // The outcome is rolled once, at the start. Health changes during the seal only matter
        // through the isWeak check in tick, not through the chance.
        seal.success = p.m_217043_().m_188501_() < chance;
        // A failing seal breaks between 45% and 85% of the duration. For a manual seal (200 ticks)
        // that is tick 90 to 170; for the scroll (120 ticks) it is tick 54 to 102. A successful
        // seal runs to the full duration.
        seal.failAt = seal.success ? duration : (int) (duration * (0.45f + 0.4f * p.m_217043_().m_188501_()));
        // ACTIVE must be filled before fx at the end of begin, because fx reads the kind from
        // ACTIVE.
        ACTIVE.put(p.m_20148_(), seal);
        best.setSealer(p.m_20148_());

        // The ninja is turned to face a point at 60% of the bijuu's height.
        p.m_7618_(EntityAnchorArgument.Anchor.EYES,
                best.m_20182_().m_82520_(0, best.m_20206_() * 0.6, 0));
        PlayerAnimations.play(p, kind == 1 ? "seal2" : "seal");
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.5f, 0.7f);
        // som extra ao iniciar o selo no pergaminho
        if (kind == 1) p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 1.6f, 0.6f);
        p.m_213846_(Component.m_237113_((kind == 1 ? "Selamento no pergaminho do " : "Selamento do ")
                + Bijuu.SHORT_NAMES[best.getBijuu()] + " iniciado! Chance de sucesso: " + Math.round(chance * 100f)
                + "%. N\u00e3o se mexa e n\u00e3o leve dano! (G para cancelar)"));
        fx(p, best, 0);
    }

    /** Chamado a cada tick pelo servidor para cada ninja selando. */
    public static void tick(ServerPlayer p) {
        Seal seal = ACTIVE.get(p.m_20148_());
        if (seal == null) return;
        ServerLevel level = p.m_284548_();
        Entity e = level.m_8791_(seal.target);
        if (!(e instanceof BijuuEntity b && b.m_6084_())) { cancel(p, "O bijuu desapareceu."); return; }
        if (!b.isWeak()) { cancel(p, "O bijuu recuperou as for\u00e7as e rompeu o selo!"); return; }
        // The bijuu may drift out to KEEP_RANGE, which is wider than the starting ranges.
        if (b.m_20280_(p) > KEEP_RANGE * KEEP_RANGE) { cancel(p, "O bijuu ficou longe demais."); return; }
        // no modo pergaminho o selo se mantém enquanto o jogador segurar o pergaminho; sem
        // ele, o selo é interrompido — sem gastar chakra nesse caso
        if (seal.kind == 1 && !p.m_21120_(seal.hand).m_150930_(ModItems.SEALING_SCROLL.get())) {
            cancel(p, "Voc\u00ea guardou o pergaminho e o selo se desfez."); return;
        }
        // If spend fails, the seal is cancelled. Effects, progress and the finish check are all
        // skipped for that tick.
        if (!Chakra.spend(p, seal.perTick)) { cancel(p, "Seu chakra acabou antes de terminar o selo."); return; }

        // travado no lugar enquanto sela
        if (p.f_19797_ % 10 == 0) {
            // The effects last 15 ticks and are reapplied every 10 ticks, so they overlap by 5 and
            // never lapse.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 9, false, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 15, 128, false, false, false));
        }

        seal.ticks++;
        float progress = seal.ticks / (float) seal.duration;
        // partículas correndo do ninja até o bijuu
        Vec3 chest = p.m_20182_().m_82520_(0, p.m_20206_() * 0.68, 0);
        Vec3 beast = b.m_20182_().m_82520_(0, b.m_20206_() * 0.55, 0);
        if (seal.ticks % 4 == 0) {
            Vec3 dir = beast.m_82546_(chest);
            // t cycles through 0, 1/12 … 11/12, moving one step every 4 ticks and restarting every
            // 48 ticks.
            double t = seal.ticks / 4 % 12 / 12.0;
            Vec3 pt = chest.m_82549_(dir.m_82490_(t));
            level.m_8767_(ParticleTypes.f_123810_, pt.f_82479_, pt.f_82480_, pt.f_82481_, 2, 0.12, 0.12, 0.12, 0.01);
            level.m_8767_(ParticleTypes.f_123809_, beast.f_82479_, beast.f_82480_, beast.f_82481_, 6,
                    b.m_20205_() * 0.4, b.m_20206_() * 0.3, b.m_20205_() * 0.4, 0.3);
        }
        if (seal.kind == 1 && seal.ticks % 15 == 0) {
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS,
                    1f, 0.8f + progress * 0.6f); // sobe de tom junto com o progresso do selo
        }
        if (seal.ticks % 40 == 0) {
            p.m_9236_().m_5594_(null, b.m_20183_(), SoundEvents.f_11737_, SoundSource.PLAYERS, 1.4f, 0.6f + progress * 0.8f);
            p.m_9236_().m_5594_(null, b.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 1.2f, 0.5f);
        }

        b.setSealProgress((float) seal.ticks / seal.duration);

        // A doomed seal ends at failAt; a successful one only ends at duration.
        if (!seal.success && seal.ticks >= seal.failAt) {
            finish(p, b, seal);
        } else if (seal.ticks >= seal.duration) {
            finish(p, b, seal);
        }
    }

    private static void finish(ServerPlayer p, BijuuEntity b, Seal seal) {
        // The seal is removed first. From here on, fx takes the kind from lastKind.
        ACTIVE.remove(p.m_20148_());
        int id = b.getBijuu();
        BijuuWorld world = BijuuWorld.get(p.f_8924_);
        // Freedom is checked again here because another claim may have happened while the seal
        // ran.
        boolean ok = seal.success && world.isFree(id);
        ServerLevel level = p.m_284548_();

        // If the scroll claim fails, control falls through to the failure branch. A scroll seal
        // never reaches the chakra reset below.
        if (ok && seal.kind == 1 && world.claim(id, SCROLL_OWNER, "um pergaminho")) {
            finishScroll(p, b, seal, id);
            return;
        }

        // no selo sem pergaminho o esforço zera o chakra, com ou sem sucesso
        if (seal.kind == 0) PlayerData.setChakra(p, 0f);

        // If claim returns false, the else branch runs, so the ninja is treated as having failed.
        if (seal.kind == 0 && ok && world.claim(id, p.m_20148_(), p.m_36316_().getName())) {
            // sucesso: o ninja vira o jinchuriki desse bijuu
            NinjaTraits t = PlayerData.getTraits(p);
            Bijuu.reset(p);
            PlayerData.saveTraits(p, new NinjaTraits(t.noChakra, t.clan, t.nature, id));
            PlayerData.setFloat(p, "bijuuControl", 0f); // começa a treinar o controle do zero
            Progress.applyAttributes(p);
            Bijuu.sync(p);
            fx(p, b, 1);
            Vec3 beast = b.m_20182_().m_82520_(0, b.m_20206_() * 0.5, 0);
            level.m_8767_(ParticleTypes.f_123747_, beast.f_82479_, beast.f_82480_, beast.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, beast.f_82479_, beast.f_82480_, beast.f_82481_, 80,
                    b.m_20205_() * 0.5, b.m_20206_() * 0.4, b.m_20205_() * 0.5, 0.25);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_11767_, SoundSource.PLAYERS, 2f, 0.7f);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1f, 0.6f);
            b.setSealer(null);
            b.m_146870_(); // o bijuu foi selado no jinchuriki
            p.m_213846_(Component.m_237113_("O " + Bijuu.SHORT_NAMES[id]
                    + " foi selado dentro de voc\u00ea! Voc\u00ea agora \u00e9 um jinchuriki. (V para usar o modo bijuu)"));
            p.f_8924_.m_6846_().m_240416_(
                    Component.m_237113_(p.m_36316_().getName() + " selou o " + Bijuu.SHORT_NAMES[id]
                            + " dentro de si!"), false);
        } else {
            // falha: o bijuu se recupera um pouco e repele o ninja
            fx(p, b, 2);
            b.setSealer(null);
            b.m_5634_(b.m_21233_() * 0.12f);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_11665_, SoundSource.PLAYERS, 1.5f, 0.6f);
            level.m_5594_(null, b.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 2f, 0.4f);
            Vec3 chest = p.m_20182_().m_82520_(0, p.m_20206_() * 0.68, 0);
            level.m_8767_(ParticleTypes.f_123797_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 50, 0.5, 0.5, 0.5, 0.4);
            // com o pergaminho o dano é menor; nunca deixa o ninja com menos de 1 de vida
            float dmg = Math.max(0f, Math.min(p.m_21223_() - 1f, p.m_21233_() * (seal.kind == 1 ? 0.15f : 0.40f)));
            if (dmg > 0f) p.m_6469_(p.m_269291_().m_269425_(), dmg);
            Vec3 away = p.m_20182_().m_82546_(b.m_20182_()).m_82541_().m_82490_(1.2);
            p.m_5997_(away.f_82479_, 0.5, away.f_82481_);
            p.f_19864_ = true;
            p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, seal.kind == 1 ? 100 : 200, 1));
            p.m_213846_(Component.m_237113_(seal.kind == 1
                    ? "O selo se quebrou! O " + Bijuu.SHORT_NAMES[id]
                            + " resistiu, mas o pergaminho continua intacto. Tente de novo."
                    : "O selo se quebrou! O " + Bijuu.SHORT_NAMES[id]
                            + " resistiu e voc\u00ea ficou exausto. Treine o controle e tente de novo."));
        }
    }

    private static void finishScroll(ServerPlayer p, BijuuEntity b, Seal seal, int id) {
        ServerLevel level = p.m_284548_();
        // efeitos: o bijuu é absorvido pelo pergaminho (mesmo visual de selo bem-sucedido)
        fx(p, b, 1);
        Vec3 beast = b.m_20182_().m_82520_(0, b.m_20206_() * 0.5, 0);
        level.m_8767_(ParticleTypes.f_123747_, beast.f_82479_, beast.f_82480_, beast.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123810_, beast.f_82479_, beast.f_82480_, beast.f_82481_, 80,
                b.m_20205_() * 0.5, b.m_20206_() * 0.4, b.m_20205_() * 0.5, 0.25);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11767_, SoundSource.PLAYERS, 2f, 0.9f);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 2f, 0.5f);
        b.setSealer(null);
        b.m_146870_(); // sai do mundo, agora guardado no pergaminho

        ItemStack held = p.m_21120_(seal.hand);
        // The scroll is only converted if it is still held. When the stack empties, the filled
        // scroll takes its place in the hand. Otherwise it goes to the inventory, or is dropped if
        // the inventory is full.
        if (held.m_150930_(ModItems.SEALING_SCROLL.get())) {
            ItemStack filled = SealingScrollItem.filled(id);
            held.m_41774_(1);
            if (held.m_41619_()) p.m_21008_(seal.hand, filled);
            else if (!p.m_150109_().m_36054_(filled)) p.m_36176_(filled, false);
        }
        p.m_213846_(Component.m_237113_("O " + Bijuu.SHORT_NAMES[id]
                + " foi selado no pergaminho! Guarde-o bem. Quem abrir o pergaminho (bot\u00e3o direito, segurando) o recebe."));
        p.f_8924_.m_6846_().m_240416_(
                Component.m_237113_(p.m_36316_().getName() + " selou o " + Bijuu.SHORT_NAMES[id]
                        + " em um pergaminho!"), false);
    }

    public static void cancel(ServerPlayer p, String reason) {
        // If the player is not sealing, remove returns null and cancel does nothing.
        Seal seal = ACTIVE.remove(p.m_20148_());
        if (seal == null) return;
        Entity e = p.m_284548_().m_8791_(seal.target);
        if (e instanceof BijuuEntity b) {
            b.setSealer(null);
            fx(p, b, 3);
        } else {
            ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                    new SealFxPacket(p.m_19879_(), -1, 0, 3, seal.kind));
        }
        p.m_21195_(MobEffects.f_19597_);
        p.m_21195_(MobEffects.f_19603_);
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1.2f, 0.8f);
        msg(p, reason);
        p.m_213846_(Component.m_237113_(reason));
    }

    /**
     * Remembers each player's last seal kind so fx still knows it after the seal ends.
     */
    private static final Map<UUID, Integer> lastKind = new HashMap<>();

    private static void fx(ServerPlayer p, BijuuEntity b, int mode) {
        // depois que o selo sai de ACTIVE (fim/cancelamento), usa o kind do último selo
        // desse jogador
        Seal cur = ACTIVE.get(p.m_20148_());
        // After the seal leaves ACTIVE, the kind comes from the player's last seal, defaulting to
        // 0.
        int kind = cur != null ? cur.kind : lastKind.getOrDefault(p.m_20148_(), 0);
        int dur = kind == 1 ? SCROLL_DURATION : DURATION;
        lastKind.put(p.m_20148_(), kind);
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new SealFxPacket(p.m_19879_(), b.m_19879_(), dur, mode, kind));
        // também avisa quem está perto do bijuu mas longe do ninja
        for (ServerPlayer other : ((ServerLevel) p.m_9236_()).m_6907_()) {
            if (other == p) continue;
            double dist = other.m_20280_(b);
            // 4096 is 64 squared. Players within 64 blocks of the bijuu but 64 or more from the
            // ninja get the packet directly. Those near the ninja are already reached by the
            // tracking send above.
            if (dist < 4096 && other.m_20280_(p) >= 4096) {
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> other),
                        new SealFxPacket(p.m_19879_(), b.m_19879_(), dur, mode, kind));
            }
        }
    }

    private static void msg(ServerPlayer p, String s) {
        p.m_5661_(Component.m_237113_(s), true);
    }
}
