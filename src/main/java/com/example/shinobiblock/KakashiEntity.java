package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * KAKASHI (Time 7).
 *
 * Conduz o TESTE DOS SINOS (via Missions): o jogador tem 120 segundos para
 * acertá-lo e pegar dois sinos. Kakashi some numa nuvem de fumaça (partículas
 * + som) e reaparece em outro lugar, perto de casa ou atrás do jogador.
 *
 * No primeiro diálogo do teste, roda uma cutscene antes de começar.
 *
 * Não despawna, é persistente e invulnerável.
 */
public class KakashiEntity extends PathfinderMob implements HumanLike {
    private static final int[] LOOK = {4, 0, 5, 5, 0, 7, 1, 0};
    private static final int TEST_SECONDS = 120;                  // 2 minutos

    private static class Test {
        int bells;
        long end;
        Test(long end) { this.end = end; }
    }

    /**
     * One test per player UUID. Several players can run tests at once.
     */
    private final Map<UUID, Test> testes = new HashMap<>();
    private double homeX, homeZ;
    private boolean homeSet = false;
    private long fugaAte = 0;
    private long proxBlink = 0;

    public KakashiEntity(EntityType<? extends KakashiEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_6593_(Component.m_237113_("Kakashi (Time 7)"));
        m_20340_(true); // nome sempre visível acima dele
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)   // inatingível de verdade (vide m_6469_)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    // ===== APARÊNCIA =====
    @Override public int[] look() { return LOOK; }
    @Override public String outfit() { return "outfit_kakashi"; }
    @Override public String headOverlay() { return "kakashi_head"; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    // ===== INVULNERÁVEL =====
    @Override public boolean m_6673_(DamageSource src) { return !src.m_269533_(DamageTypeTags.f_268738_); }   // invulnerável a todo dano fora dessa tag

    @Override public boolean m_6785_(double d) { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (homeSet) {
            tag.m_128347_("HomeX", homeX);
            tag.m_128347_("HomeZ", homeZ);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("HomeX") && tag.m_128441_("HomeZ")) {
            homeX = tag.m_128459_("HomeX");
            homeZ = tag.m_128459_("HomeZ");
            homeSet = true;
        }
    }

    private void say(ServerPlayer p, String s) {
        p.m_213846_(Component.m_237113_("§7Kakashi§f: \""  + s + "\""));
    }

    private void puff() { // nuvem de fumaça ninja com som
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 1.0, m_20189_(), 14, 0.3, 0.6, 0.3, 0.03);
            sl.m_5594_(null, m_20183_(), SoundEvents.f_12052_, SoundSource.NEUTRAL, 1.0f, 1.3f);
        }
    }

    /** Teleporta para (tx,tz) na altura do terreno, com fumaça na saída e na chegada. */
    private void blinkTo(double tx, double tz) {
        puff(); // sumiço no lugar de origem
        // Ground height at the target column, ignoring leaves, so he lands on the top surface.
        double y = m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(tx), (int) Math.floor(tz));
        m_6021_(tx, y, tz);
        puff(); // aparecimento no novo lugar
    }

    /** Some e reaparece a alguns blocos da casa. */
    private void blinkEsquiva() {
        double ang = f_19796_.m_188500_() * Math.PI * 2;
        // Random distance in [4, 9) blocks from home, at a random angle.
        double dist = 4 + f_19796_.m_188500_() * 5;
        blinkTo(homeX + Math.cos(ang) * dist, homeZ + Math.sin(ang) * dist);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (!(m_9236_() instanceof ServerLevel sl)) return;

        // Home is the position on the first server tick, kept in saved data. Every dodge teleport is centered on it.
        if (!homeSet) { homeX = m_20185_(); homeZ = m_20189_(); homeSet = true; }
        // With no running test he never blinks, so he stands still at home.
        if (testes.isEmpty()) return;

        long agora = sl.m_46467_();
        // The timer and status line update only on ticks divisible by 20, once a second.
        if (agora % 20 == 0) {
            // Iterates over a copy of the keys because entries are removed inside the loop, which
            // would fail on the live key set.
            for (UUID uid : new ArrayList<>(testes.keySet())) {
                Test t = testes.get(uid);
                ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(uid);
                if (p == null) { testes.remove(uid); continue; }
                // Whole seconds, rounded down. Fewer than 20 remaining ticks give 0, so the test
                // ends then.
                long restante = (t.end - agora) / 20;
                if (restante <= 0) {
                    testes.remove(uid);
                    say(p, "O tempo acabou! Você não conseguiu os sinos. Fale comigo para tentar de novo.");
                    Missions.syncExtra(p, "");
                } else {
                    Missions.syncExtra(p, "§e[Sinos: " + t.bells + "/2  Tempo: " + restante + "s]");
                }
            }
        }
        if (agora >= proxBlink) {
            proxBlink = agora + 50 + f_19796_.m_188503_(50); // some e reaparece a cada ~2.5–5s
            blinkEsquiva();
        }
    }

    // ===== TESTE DOS SINOS =====
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        if (m_9236_().f_46443_) return false;
        Entity causer = src.m_7639_();
        if (!(causer instanceof ServerPlayer p)) return false;

        Test t = testes.get(p.m_20148_());
        if (t == null) {
            if ("teste_sinos".equals(Missions.current(p))) say(p, "Calma! O teste ainda não começou. Fale comigo primeiro.");
            return false;
        }
        long agora = m_9236_().m_46467_();
        if (agora < fugaAte) return false;
        // A single cooldown field for all players: a counted hit ignores every other hit for the
        // next 12 ticks, so one attack burst can't score twice.
        fugaAte = agora + 12;

        // 55% of counted hits are dodged. The rest give one bell.
        if (f_19796_.m_188501_() < 0.55f) {
            // Esquiva: reaparece atrás do jogador
            Vec3 olho = p.m_20154_();
            // 2.5 blocks behind the player along the horizontal part of the look direction.
            blinkTo(p.m_20185_() - olho.f_82479_ * 2.5, p.m_20189_() - olho.f_82481_ * 2.5);
            say(p, f_19796_.m_188499_() ? "Atrás de você!" : "Rápido demais para você, hein?");
        } else {
            t.bells++;
            Missions.giveItem(p, new ItemStack(ModItems.BELL.get()));
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0f, 1.4f);
            p.m_213846_(Component.m_237113_("§6Você pegou um sino! (" + t.bells + "/2)"));
            blinkEsquiva(); // ele desvia sumindo e reaparecendo
            // The test ends at two bells, and step 2 sends the next talk to the reward branch.
            if (t.bells >= 2) {
                testes.remove(p.m_20148_());
                say(p, "Hm, você é bom. Venha aqui entregar os sinos.");
                Missions.setStep(p, 2);
            }
        }
        // Always false, so he never takes damage, even when a bell is taken.
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Only the main-hand call runs the dialogue. The other hand is consumed so one click acts
        // once.
        if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer p)) return InteractionResult.CONSUME;

        if (!"teste_sinos".equals(Missions.current(p))) {
            if (Missions.done(p, "teste_sinos")) say(p, "Você passou no meu teste. Trabalho em equipe é o que importa num ninja.");
            else say(p, "Primeiro termine o Exame Ninja na Academia. Depois nos falamos.");
            return InteractionResult.CONSUME;
        }

        int step = Missions.step(p);
        if (step == 2) {
            say(p, "Você passou! Lembre-se: quem abandona as regras é lixo, mas quem abandona os amigos é pior que lixo.");
            Missions.bellsReward(p);
            return InteractionResult.CONSUME;
        }

        // Cutscene só no primeiro diálogo; o prazo do teste é estendido pela duração da cena.
        int durCenaTicks = 0;
        // The cutscene plays only at step 0. Retries at step 1 skip it.
        if (step == 0) {
            durCenaTicks = Cutscene.bells(p, m_20182_(), m_146908_());
            Missions.setStep(p, 1);
        }
        Missions.removeBells(p);
        // 2400 ticks is the 120-second limit at 20 ticks per second, plus the cutscene length. For
        // example, at tick 1000 with a 200-tick scene, the test ends at tick 3600. Talking again
        // mid-test replaces the entry, so the bell count restarts at 0 with a new deadline.
        testes.put(p.m_20148_(), new Test(m_9236_().m_46467_() + 2400L + durCenaTicks));
        say(p, "Estes são dois sinos. Tire-os de mim em 120 segundos. Venha com intenção de me acertar!");
        // com cena, o próximo sumiço espera o fim dela; sem cena, some já
        if (durCenaTicks > 0) proxBlink = m_9236_().m_46467_() + durCenaTicks + 10;
        else blinkEsquiva();
        return InteractionResult.CONSUME;
    }
}
