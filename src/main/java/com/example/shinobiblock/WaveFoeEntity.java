/*
 * Defines a hostile humanoid mob whose synced kind number, from 0 to 20, selects its stats, name,
 * look, held weapon, boss bar and combat routine, covering wave enemies, exam rivals, lair bosses
 * and story-arc foes. Most stat writes go through applyStats, which multiplies each kind's base
 * values by a tier multiplier and a player-level scaling computed the first time players are near,
 * then adds curse-mark and enrage boosts. setKind, setTier, loading and curse changes all route
 * through it. Each server AI step updates the boss bar, runs curseCheck, then dispatches to a
 * per-kind routine timed by tick-count modulo checks. The damage handler diverts hits that reach a
 * threshold to external arc and arena handlers, and death drops loot and notifies several progress
 * handlers.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Inimigos de onda, rivais de exame e chefes. Cada tipo (kind) tem atributos, aparência,
 * barra de chefe e IA próprios.
 */
public class WaveFoeEntity extends Monster implements HumanLike {

    /**
     * Kind ids stored in the synced KIND value; range checks rely on this numbering: SHINO..GAARA
     * are arena rivals, KISAME..OROCHI lair bosses, and NARUTO and above the story foes tested
     * with >= NARUTO.
     */
    public static final int ROGUE = 0, ZABUZA = 1, HAKU = 2, CLONE = 3;
    public static final int GENIN = 4, ZAKU = 5, SOUND = 6;
    public static final int SHINO = 7, KIBA = 8, NEJI = 9, GAARA = 10;
    public static final int KISAME = 11, AMEYURI = 12, KUSHIMARU = 13, JININ = 14, OROCHI = 15;
    public static final int MIZUKI = 16, NARUTO = 17, SASUKE = 18, ANBU = 19, DEIDARA = 20;
    /**
     * Synced values, so getters such as look(), outfit() and skinRgb() read the same kind and
     * curse stage on both sides; the curse stage is 0 for none, 1 or 2 from curseCheck, and 3 from
     * naruto.
     */
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(WaveFoeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CURSE = SynchedEntityData.m_135353_(WaveFoeEntity.class, EntityDataSerializers.f_135028_);
    /** Estágio da Marca da Maldição (0 = nenhum). */
    @Override
    public int curse() { return this.f_19804_.m_135370_(CURSE); }
    /** Arena do exame (Shino/Kiba/Neji/Gaara): a luta acaba em 12% do HP (Gaara: 50%). */
    public boolean isArena() { int k = kind(); return k>=SHINO && k<=GAARA; }

    /** Chefes de covil (Kisame/Ameyuri/Kushimaru/Jinin/Orochimaru) — armas e habilidades próprias. */
    public boolean isBounty() { int k = kind(); return k>=KISAME && k<=OROCHI; }
    /** Tom da pele (0xRRGGBB) pela Marca da Maldição ou pelo chefe. -1 = comum. */
    @Override
    public int skinRgb() { return curse()==2 ? 0x8B8596 : kind()==KISAME ? 0x9DB4DC : kind()==OROCHI ? 0xE4DEEA : -1; }
    /** Variante da marca: Sasuke sempre 1, os demais 1..4 pelo UUID. */
    @Override
    public int curseKind() { return kind()==SASUKE ? 1 : 1 + ((m_20148_().hashCode() >>> 4) & 3); }
    /** Luta de arena encerrada. */
    public boolean fightOver() { return over; }

    /**
     * Fixed display name; empty means applyStats uses the kind's default name.
     */
    private String nick = "";
    /**
     * Intro ticks left, counted down server-side in the tick and saved in NBT.
     */
    private int intro = 0;
    private double tierMul = 1.0; // multiplicador de força por tier
    /** Enquanto > 0, o inimigo fica parado e ignora dano comum. */
    public int intro() { return intro; }

    /** Força o estágio da marca de maldição sem reaplicar atributos. */
    public void setCurseStage(int c) { this.f_19804_.m_135381_(CURSE, c); }

    /** Nome fixo (ex.: Dosu/Kin), também na barra de chefe. */
    public void setNick(String n) {
        // The name is stored first so that any later applyStats call keeps it instead of the kind
        // default.
        this.nick = n;
        this.m_6593_(Component.m_237113_(n));
        this.m_20340_(true);
        this.bar.m_6456_(Component.m_237113_(n));
    }
    /**
     * A positive count also calls m_21557_(true), the same call arena endings use to hold the
     * entity still; the tick undoes it when the count reaches 0.
     */
    public void setIntro(int ticks) { this.intro = ticks; this.m_21557_(ticks > 0); }

    /**
     * One stack shared by every Zabuza and clone, created on the first request rather than at
     * class load.
     */
    private static ItemStack SWORD = null;
    /**
     * One stack per lair-boss kind, filled lazily by computeIfAbsent on first request.
     */
    private static final Map<Integer, ItemStack> BOUNTY_HELD = new HashMap<>();

    /** Arma lendária de cada chefe de covil. */
    public static Item bountyWeapon(int kk) {
        // Any kind other than the first four maps to Kusanagi, so non-bounty kinds passed in also
        // get a weapon back.
        return kk == KISAME ? ModItems.SAMEHADA.get()
                : kk == AMEYURI ? ModItems.KIBA.get()
                : kk == KUSHIMARU ? ModItems.NUIBARI.get()
                : kk == JININ ? ModItems.KABUTOWARI.get() : ModItems.KUSANAGI.get();
    }

    /** Item na mão: Kubikiribōchō para Zabuza e seus clones, arma lendária para chefes de covil. */
    @Override
    public ItemStack heldItem() {
        int k = kind();
        if (k == ZABUZA || k == CLONE) {
            if (SWORD == null) SWORD = new ItemStack(ModItems.KUBIKIRIBOCHO.get());
            return SWORD;
        }
        if (k >= KISAME && k <= OROCHI) return BOUNTY_HELD.computeIfAbsent(k, kk -> new ItemStack(bountyWeapon(kk)));
        // Every other kind holds the empty stack.
        return ItemStack.f_41583_;
    }

    /**
     * Server-side each tick: counts the intro down and unfreezes at zero, retries player scaling
     * once a second (when f_19797_ % 20 == 5) until it succeeds, and every 40 ticks checks whether
     * the entity is stuck in blocks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && intro > 0) {
            intro--;
            if (intro == 0) m_21557_(false);
        }
        if (!m_9236_().f_46443_ && !leveled && f_19797_ % 20 == 5) scaleToPlayers();
        // preso dentro de blocos: sobe até 24 blocos procurando espaço livre
        if (!m_9236_().f_46443_ && f_19797_ % 40 == 7 && !m_9236_().m_45786_(this)) {
            // Rises one block per step and stops at the first free spot; after 24 failed steps it
            // stays 24 blocks higher, and the next check 40 ticks later can lift it again.
            for (int i = 1; i <= 24; i++) {
                m_6034_(m_20185_(), m_20186_() + 1.0, m_20189_());
                if (m_9236_().m_45786_(this)) break;
            }
        }
    }

    /**
     * Returns false whenever a hit is refused or handed to an arc or the arena, so the caller sees
     * no damage taken.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Damage carrying this tag skips the intro immunity, every arc threshold and the arena
        // rules, and goes straight to the normal handler.
        boolean bypass = src.m_269533_(DamageTypeTags.f_268738_);
        // During the intro ordinary hits are refused and nothing is applied.
        if (intro > 0 && !bypass) return false;
        // chefes de arco: ao chegar no limite de vida o arco assume em vez de o chefe morrer
        if (!bypass && !m_213877_() && m_19880_().contains("tsu_boss") && m_21223_() - amount <= m_21233_() * 0.3F) {
            // The threshold compares health after the hit: with 400 max health the limit is 120,
            // so a 30-point hit at 140 health (140 − 30 = 110) hands over to TsunadeArc and no
            // damage is applied.
            TsunadeArc.bossBeaten(this);
            return false;
        }
        // Same pattern for the kaz_boss tag at 25%; an entity carrying both tags would reach the
        // tsu_boss 30% limit first, since that check runs earlier.
        if (!bypass && !m_213877_() && m_19880_().contains("kaz_boss") && m_21223_() - amount <= m_21233_() * 0.25F) {
            KazekageArc.bossBeaten(this);
            return false;
        }
        // Valley foes count only when their kind is NARUTO or above, that is NARUTO, SASUKE, ANBU
        // or DEIDARA, and hand over at 10% of max health.
        if (!bypass && !m_213877_() && kind() >= NARUTO && m_19880_().contains("vale_foe")
                && m_21223_() - amount <= m_21233_() * 0.1F) {
            ValleyArc.foeBeaten(this);
            return false;
        }
        // Arena rivals never die from ordinary hits here: once over is set every hit is refused,
        // and while sandShield has ticks left hits are refused with a sand burst and sound.
        if (isArena() && !bypass) {
            if (over) return false;
            if (sandShield > 0) { // escudo de areia do Gaara bloqueia o golpe
                if (m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_49992_.m_49966_()), m_20185_(),
                            m_20186_() + 1.0, m_20189_(), 30, 0.7, 0.8, 0.7, 0.05);
                    sl.m_5594_(null, m_20183_(), SoundEvents.f_12333_, SoundSource.HOSTILE, 1.0F, 0.7F);
                }
                return false;
            }
            // Example: Shino at 110 max health has a limit of 13.2, so a 20-point hit at 30 health
            // ends the fight and leaves him at 13.2 instead of 10; Gaara stops at half his max.
            float lim = m_21233_() * (kind() == GAARA ? 0.5F : 0.12F);
            if (m_21223_() - amount <= lim) { // chegou ao limite: luta encerrada, fica parado
                over = true;
                // Health is pinned to the limit, at least 1, so the arena bar reads empty; the
                // entity is frozen and its path cleared before ArenaExam is told.
                m_21153_(Math.max(1.0F, lim));
                m_21557_(true);
                m_21573_().m_26573_();
                ArenaExam.onFightEnd(this);
                return false;
            }
        }
        // Only hits that passed every check above reach the normal damage handling.
        return super.m_6469_(src, amount);
    }

    /**
     * Single bar per entity; its title starts as Zabuza's and is replaced by applyStats and
     * setNick. Players are added only in m_6457_, for the kinds listed there.
     */
    private final ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("Zabuza Momochi"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Set once by bounty, zabuza or mizuki when health drops below their threshold; saved in NBT,
     * and applyStats reapplies a boost for it only for lair bosses and Zabuza.
     */
    private boolean enraged = false;
    private boolean over = false; // arena: luta encerrada
    private int sandShield = 0; // Gaara: ticks restantes do escudo de areia

    /** Tier: recalcula HP e dano. */
    public void setTier(double m) { this.tierMul = m; applyStats(true); }

    /** Nível recomendado para enfrentar cada tipo; base da escala pelos jogadores. */
    public static int recommendedLevel(int kind) {
        // Every kind from 0 to 20 has a case; the default only covers other numbers. The value
        // feeds scaleToPlayers and its warning.
        switch (kind) {
            case GENIN: return 3;
            case SOUND: return 6;
            case CLONE: return 12;
            case NARUTO: return 18;
            case SHINO: return 10; case KIBA: return 10; case GAARA: return 14;
            case KISAME: return 16; case AMEYURI: return 13; case KUSHIMARU: return 13; case JININ: return 13; case OROCHI: return 17;
            case SASUKE: return 18;
            case ANBU: return 15; case DEIDARA: return 16; case MIZUKI: return 3;
            case ROGUE: return 3; case HAKU: return 8; case ZAKU: return 10; case ZABUZA: return 12;
            case NEJI: return 12;
            default: return 3;
        }
    }
    /**
     * Both stay 1.0 until scaleToPlayers finds a player; neither they nor leveled are written to
     * NBT, so after loading the scaling is computed again from whoever is near then.
     */
    private double hpMul = 1.0, dmgMul = 1.0; // multiplicadores da escala por nível
    private boolean leveled = false;

    /** Ajusta HP e dano ao nível médio dos jogadores num raio de 48 blocos. */
    private void scaleToPlayers() {
        // Only players passing both checks of the filter, within 48 blocks of the bounding box,
        // take part.
        List<ServerPlayer> ps = m_9236_().m_6443_(ServerPlayer.class,
                m_20191_().m_82400_(48), p -> p.m_6084_() && !p.m_5833_());
        if (ps.isEmpty()) return; // tenta de novo mais tarde
        leveled = true; // só depois de achar jogador
        double sum = 0; for (ServerPlayer p : ps) sum += Progress.level(p);
        double avg = sum / ps.size();
        int rec = recommendedLevel(kind());
        double diff = avg - rec; // >0 = jogadores acima do nível (mais forte), <0 = abaixo (mais fraco)
        // Health moves 3% and damage 1.5% per level of difference, then clamped. Example: average
        // 10 against recommended 14 gives diff −4, so hpMul 0.88 and dmgMul 0.94; a gap of +30
        // would give 1.9 for health but is capped at 1.8.
        hpMul = Math.max(0.6, Math.min(1.8, 1.0 + 0.03 * diff));
        dmgMul = Math.max(0.7, Math.min(1.4, 1.0 + 0.015 * diff));
        // Keeps the current health fraction across the change of max health: at 50 of 100 health
        // and a new max of 88, health becomes 44. A max of zero counts as full health.
        float ratio = m_21233_() <= 0 ? 1f : m_21223_() / m_21233_();
        applyStats(false);
        m_21153_(Math.max(1f, ratio * m_21233_()));
        // chefes avisam quem está abaixo do nível recomendado
        int k = kind();
        // Rogue, Clone, Genin, Sound, Shino and Kiba never send the warning; the others send it to
        // each nearby player below the recommended level, once per successful scaling pass.
        boolean worthWarning = k==MIZUKI || k==ZABUZA || k==ZAKU || k==HAKU || k==ANBU || k==NEJI
                || k==GAARA || k==KISAME || k==AMEYURI || k==KUSHIMARU || k==JININ || k==OROCHI || k>=NARUTO;
        if (worthWarning) {
            for (ServerPlayer p : ps) {
                int lvl = Progress.level(p);
                if (lvl < rec) {
                    p.m_213846_(Component.m_237113_("§c⚠ Nível recomendado para enfrentar " + this.m_7755_().getString()
                            + ": " + rec + " (o seu: " + lvl + "). Ele foi enfraquecido para o seu nível, mas ainda será muito perigoso. Treine antes (/shinobi gastar) e leve comida!"));
                }
            }
        }
    }

    public WaveFoeEntity(EntityType<? extends WaveFoeEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    /**
     * Defaults for a fresh entity; applyStats overwrites health, attack, speed and armor per kind
     * as soon as a kind or tier is set or the entity loads.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30)
                .m_22268_(Attributes.f_22281_, 4)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22277_, 48)
                .m_22268_(Attributes.f_22284_, 0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced values start at zero: kind ROGUE and no curse stage.
        this.f_19804_.m_135372_(KIND, ROGUE);
        this.f_19804_.m_135372_(CURSE, 0);
    }

    /**
     * Clamps the synced value to 0..20, so a number out of range from NBT or setKind reads as
     * ROGUE below 0 or DEIDARA above 20; the LOOKS, OUTFITS and HEADS lookups depend on this to
     * stay in bounds.
     */
    public int kind() { return Math.max(0, Math.min(DEIDARA, this.f_19804_.m_135370_(KIND))); }

    public void setKind(int kind) {
        // The raw value is stored unclamped; applyStats(true) then refills health to the new max.
        this.f_19804_.m_135381_(KIND, kind);
        applyStats(true);
    }

    private void applyStats(boolean setHealth) {
        // Attributes and the name are only written on the server; on the client nothing changes.
        if (m_9236_().f_46443_) return;
        int k = kind();
        double hp, dmg, speed, armor, kb; String name; int xp;
        switch (k) {
            case ZABUZA: hp = 260; dmg = 9; speed = 0.33; armor = 6;
                    kb = 0.7; name = "Zabuza Momochi"; xp = 120; break;
            case HAKU: hp = 70; dmg = 3; speed = 0.42; armor = 0;
                    kb = 0.1; name = "Haku"; xp = 60; break;
            case CLONE: hp = 14; dmg = 4; speed = 0.34; armor = 0;
                    kb = 0; name = "Clone de Água"; xp = 0; break;
            case SOUND: hp = 70; dmg = 5; speed = 0.32; armor = 2;
                    kb = 0.2; name = "Ninja do Som"; xp = 50; break;
            case ZAKU: hp = 220; dmg = 7; speed = 0.34; armor = 3;
                    kb = 0.5; name = "Zaku Abumi"; xp = 150; break;
            case GENIN: hp = 38; dmg = 4; speed = 0.30; armor = 1;
                    kb = 0.1; name = "Genin Rival"; xp = 25; break;
            case SHINO: hp = 110; dmg = 3; speed = 0.30; armor = 1;
                    kb = 0.3; name = "Shino Aburame"; xp = 0; break;
            case KIBA: hp = 130; dmg = 3.5; speed = 0.40; armor = 1;
                    kb = 0.2; name = "Kiba Inuzuka"; xp = 0; break;
            case NEJI: hp = 170; dmg = 3.5; speed = 0.36; armor = 2;
                    kb = 0.3; name = "Neji Hyuga"; xp = 0; break;
            case GAARA: hp = 340; dmg = 4; speed = 0.30; armor = 4;
                    kb = 0.8; name = "Gaara do Deserto"; xp = 0; break;
            // chefes de covil
            case KISAME: hp = 420; dmg = 11; speed = 0.31; armor = 7;
                    kb = 0.8; name = "Kisame Hoshigaki"; xp = 220; break;
            case AMEYURI: hp = 300; dmg = 8; speed = 0.38; armor = 4;
                    kb = 0.5; name = "Ameyuri Ringo"; xp = 150; break;
            case KUSHIMARU: hp = 280; dmg = 7; speed = 0.35; armor = 3;
                    kb = 0.4; name = "Kushimaru Kuriarare"; xp = 140; break;
            case JININ: hp = 340; dmg = 10; speed = 0.30; armor = 5;
                    kb = 0.7; name = "Jinin Akebino"; xp = 150; break;
            case OROCHI: hp = 450; dmg = 10; speed = 0.34; armor = 5;
                    kb = 0.6; name = "Orochimaru"; xp = 260; break;
            case MIZUKI: hp = 150; dmg = 5; speed = 0.34; armor = 2;
                    kb = 0.3; name = "Mizuki"; xp = 40; break;
            case NARUTO: hp = 520; dmg = 11; speed = 0.40; armor = 5;
                    kb = 0.7; name = "Naruto Uzumaki"; xp = 0; break;
            case SASUKE: hp = 480; dmg = 10; speed = 0.40; armor = 5;
                    kb = 0.6; name = "Sasuke Uchiha"; xp = 0; break;
            case ANBU: hp = 300; dmg = 9; speed = 0.38; armor = 5;
                    kb = 0.5; name = "ANBU de Konoha"; xp = 120; break;
            case DEIDARA: hp = 460; dmg = 8; speed = 0.36; armor = 4;
                    kb = 0.6; name = "Deidara"; xp = 260; break;
            case ROGUE: default: hp = 40; dmg = 5; speed = 0.30; armor = 2;
                    kb = 0.2; name = "Ninja Renegado"; xp = 20; break;
        }
        // Experience reward; arena rivals, Naruto, Sasuke and clones give none.
        this.f_21364_ = xp;
        if (!nick.isEmpty()) name = nick; // nome fixo (Dosu/Kin) substitui o padrão
        // Tier scales health linearly but damage by its square root. Example: Zabuza at tierMul 4
        // with no level scaling gets 260 × 4 = 1040 health and 9 × 2 = 18 damage.
        hp *= hpMul * tierMul; dmg *= dmgMul * Math.sqrt(tierMul);
        // Marca da Maldição: estágios 1 e 2 aumentam dano, velocidade e armadura
        int cs = this.f_19804_.m_135370_(CURSE);
        // Stage 1 gives damage ×1.25, speed ×1.08 and armor +1.5; stage 2 gives ×1.6, ×1.18 and
        // +3. Stage 3, set by naruto, falls outside this range and adds nothing.
        if (cs > 0 && cs < 3) { dmg *= (cs==1 ? 1.25 : 1.6); speed *= (cs==1 ? 1.08 : 1.18); armor += cs * 1.5; }
        // Bounty enrage is reapplied here on every recompute, after tier, level and curse
        // multipliers, so a curse, tier or reload recompute keeps it.
        if (enraged && isBounty()) { speed *= 1.20; dmg *= 1.25; }
        // Enraged Zabuza gets fixed values, the same 13 and 0.38 that zabuza writes when he
        // enrages, which discards tier, level and curse multipliers for those two stats.
        if (enraged && k == ZABUZA) { dmg = 13; speed = 0.38; }
        // These writes replace base values; the enrage boost is folded in above. Any multiplier
        // applied straight to an attribute elsewhere (Orochimaru phase 2) is overwritten whenever
        // this runs again.
        this.m_21051_(Attributes.f_22276_).m_22100_(hp);
        this.m_21051_(Attributes.f_22281_).m_22100_(dmg);
        this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        this.m_21051_(Attributes.f_22284_).m_22100_(armor);
        this.m_21051_(Attributes.f_22278_).m_22100_(kb);
        // Only setKind and setTier refill health; the other callers keep the current value and
        // adjust it themselves.
        if (setHealth) this.m_21153_((float) hp);
        this.m_6593_(Component.m_237113_(name));
        this.m_20340_(true);
        this.bar.m_6456_(Component.m_237113_(name));
    }

    /** Aparência do tipo (índices do gerador de skin). */
    @Override
    public int[] look() {
        int k = kind();
        // kind() is clamped, so the row exists for every stored value.
        int[] b = LOOKS[k];
        // Dosu e Kin têm aparência fixa
        if (k == SOUND && isDosu()) return new int[]{4,6,0,4,0,0,1,5};
        if (k == SOUND && isKin()) return new int[]{4,3,0,4,0,5,0,2};
        // Genin e ninjas do som: variação fixa pelo UUID
        if (k == GENIN || k == SOUND) {
            // floorMod keeps h in 0..999 even for a negative UUID hash. Example h = 437: slot 1
            // gets {0,1,3,6}[1] = 1, slot 2 gets 109 % 6 = 1, slot 6 gets 18 % 3 = 0.
            int h = Math.floorMod(this.m_20148_().hashCode(), 1000);
            // The shared row is cloned so the variation does not leak into other entities of the
            // same kind.
            int[] c = b.clone();
            c[1] = new int[]{0,1,3,6}[h % 4]; c[2] = (h / 4) % 6; c[6] = (h / 24) % 3;
            return c;
        }
        return b;
    }
    private boolean isDosu() { return nick.startsWith("Dosu"); }
    private boolean isKin() { return nick.startsWith("Kin"); }
    /**
     * Zaku and Sound ninjas bypass the table: Kin wears outfit_v15, other Sound ninjas, Dosu
     * included, outfit_v12.
     */
    @Override
    public String outfit() { int k = kind(); return k == ZAKU ? "outfit_v17" : k == SOUND ? (isKin() ? "outfit_v15" : "outfit_v12") : OUTFITS[k]; }
    /**
     * Zaku and non-Dosu Sound ninjas share sound_head and Genin uses rival_head; other kinds read
     * HEADS, where several entries are null.
     */
    @Override
    public String headOverlay() { int k = kind(); return k == ZAKU ? "sound_head" : k == SOUND ? (isDosu() ? "dosu_head" : "sound_head") : (k == GENIN ? "rival_head" : HEADS[k]); }

    // uma linha por tipo (índice = kind)
    private static final int[][] LOOKS = {
        {4, 6, 0, 4, 0, 0, 1, 5}, // renegado
        {4, 0, 0, 6, 0, 0, 2, 4}, // Zabuza
        {3, 3, 0, 2, 1, 0, 0, 0}, // Haku
        {4, 0, 0, 6, 0, 0, 2, 4}, // clone: igual ao Zabuza
        {4, 1, 0, 4, 0, 0, 1, 5}, // Genin rival
        {4, 3, 0, 4, 0, 0, 0, 5}, // Zaku
        {4, 6, 0, 4, 0, 0, 1, 5}, // ninja do som
        {4, 6, 0, 4, 0, 0, 1, 5}, // Shino
        {4, 0, 1, 4, 1, 0, 2, 5}, // Kiba
        {4, 3, 1, 4, 7, 0, 1, 3}, // Neji
        {4, 0, 3, 11, 3, 0, 1, 4}, // Gaara
        {4, 1, 4, 4, 0, 0, 0, 5}, // Kisame
        {4, 6, 0, 4, 0, 0, 1, 5}, // Ameyuri
        {4, 1, 5, 4, 0, 0, 1, 5}, // Kushimaru
        {4, 3, 1, 4, 0, 0, 2, 5}, // Jinin
        {4, 10, 0, 6, 6, 7, 0, 0}, // Orochimaru
        {4, 0, 5, 4, 0, 0, 1, 5}, // Mizuki
        {4, 0, 2, 0, 2, 3, 1, 3}, // Naruto
        {4, 15, 0, 6, 0, 7, 0, 4}, // Sasuke
        {4, 1, 0, 6, 0, 0, 1, 4}, // ANBU
        {4, 3, 2, 3, 0, 0, 0, 3}, // Deidara
    };
    /**
     * Indexed by kind with 21 entries, matching LOOKS; entries 5 and 6 are never read because
     * outfit() answers ZAKU and SOUND itself.
     */
    private static final String[] OUTFITS = {"outfit_v11","outfit_v9","outfit_v10","outfit_v9","outfit_v14","outfit_v12","outfit_v12",
            "outfit_v18","outfit_v19","outfit_v20","outfit_v21","outfit_akatsuki",
            "outfit_v9","outfit_v9","outfit_v9","outfit_v22",
            "outfit_v0", // Mizuki
            "outfit_v26", // Naruto
            "outfit_v13", // Sasuke
            "outfit_v0",  // ANBU
            "outfit_akatsuki"}; // Deidara
    /**
     * Indexed by kind like OUTFITS; entries 4 to 6 (GENIN, ZAKU, SOUND) are never read since
     * headOverlay handles those kinds first.
     */
    private static final String[] HEADS = {"rogue_head","zabuza_head","haku_head","zabuza_head",null,null,null,"shino_head","kiba_head",
            "neji_head","gaara_head",null,null,null,null,"oro_head",
            "konoha_head","naruto_head","konoha_head",
            "anbu_head",
            null};

    /**
     * Lower numbers win when goals compete: swimming first, then melee chasing at 1.15× speed,
     * then wandering and looking around. Targeting first retaliates against whoever hurt it, then
     * picks the nearest player.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Inimigos de arcos (Vale, Gaara do Kazekage): o clique com a mão principal é tratado pelo arco. */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Valley foes (NARUTO or above with the vale_foe tag) and entities tagged kaz_gaara send
        // clicks to their arc instead of the normal interaction.
        if (kind() >= NARUTO && this.m_19880_().contains("vale_foe")) {
            // The client only reports success; the server acts only for a main-hand click by a
            // server player, so off-hand clicks are consumed with no effect.
            if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) ValleyArc.foeClick(sp, this);
            return InteractionResult.CONSUME;
        }
        if (this.m_19880_().contains("kaz_gaara")) {
            if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) KazekageArc.gaaraClick(sp, this);
            return InteractionResult.CONSUME;
        }
        return super.m_6071_(player, hand);
    }

    /** Nunca é removido por estar longe dos jogadores. */
    public boolean m_6785_(double d) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Kind", kind());
        tag.m_128379_("Enraged", enraged);
        tag.m_128359_("Nick", nick);
        tag.m_128379_("Over", over);
        tag.m_128347_("TierMul", tierMul);
        tag.m_128405_("Intro", intro);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Writes the synced kind directly instead of calling setKind, so health is not refilled; a
        // missing TierMul key leaves tierMul at its current value.
        this.f_19804_.m_135381_(KIND, tag.m_128451_("Kind"));
        this.enraged = tag.m_128471_("Enraged");
        this.nick = tag.m_128461_("Nick");
        this.over = tag.m_128471_("Over");
        if (tag.m_128441_("TierMul")) this.tierMul = tag.m_128459_("TierMul");
        this.intro = tag.m_128451_("Intro");
        if (over) this.m_21557_(true); // luta encerrada: continua parado
        // Health read after the superclass load is put back after applyStats(false), clamped to
        // the recomputed max, which lacks level scaling until scaleToPlayers runs again.
        float hp = m_21223_();
        applyStats(false);
        this.m_21153_(Math.min(hp, m_21233_()));
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Only these kinds show the bar: Zabuza, Zaku, Mizuki, the arena rivals, the lair bosses
        // and every kind from NARUTO up. Removal below runs for every kind.
        if (kind() == ZABUZA || kind() == ZAKU || kind() == MIZUKI || kind() >= NARUTO
                || isArena() || isBounty()) this.bar.m_6543_(player);
    }
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bar.m_6539_(player);
    }
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Clears every viewer from the bar whenever the entity is removed, whatever the reason.
        this.bar.m_7706_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        int k = kind();
        if (isArena()) { // barra marca o limite da luta (12% ninjas / 50% Gaara), não o 0
            float lim = (k==GAARA) ? 0.5f : 0.12f;
            // Progress maps the span from the limit to full health onto 0..1: Gaara at 75% shows
            // (0.75 − 0.5) / 0.5 = 0.5, and Neji at 12% shows empty. Zabuza, Zaku, Mizuki and
            // kinds from KISAME up show the plain health fraction instead.
            this.bar.m_142711_(Math.max(0, Math.min(1, (this.m_21223_() / this.m_21233_() - lim) / (1f - lim))));
        } else if (k == ZABUZA || k == ZAKU || k == MIZUKI || k >= KISAME) bar.m_142711_(Math.max(0, this.m_21223_() / this.m_21233_()));
        // Runs before the kind routine, so a stage reached this step has already had its stats
        // applied when the routine acts.
        curseCheck();
        LivingEntity t = this.m_5448_();
        // Lair bosses run their area attack here and then their own branch below, so Orochimaru
        // runs both bounty and orochi each step; the other four lair bosses have no branch of
        // their own.
        if (isBounty()) bounty(t);
        if (k == OROCHI) orochi(t);
        else if (k == NARUTO) naruto(t);
        else if (k == SASUKE) sasuke(t);
        else if (k == MIZUKI) mizuki(t);
        else if (k == ZABUZA) zabuza(t);
        else if (k == HAKU) haku(t);
        else if (k == ZAKU) zaku(t);
        else if (k == SOUND) { if (isDosu()) dosu(t); else kin(t); }
        else if (k == GENIN) genin(t);
        else if (k == ANBU) anbu(t);
        else if (k == DEIDARA) deidara(t);
        else if (k == SHINO) shino(t);
        else if (k == KIBA) kiba(t);
        else if (k == NEJI) neji(t);
        else if (k == GAARA) gaara(t);
        else if (k == CLONE) {
            // A clone lives 600 ticks of its own age, about 30 seconds at 20 ticks per second,
            // before vanishing in a smoke cloud.
            if (f_19797_ > 600) { poof(); this.m_146870_(); }
        }
    }

    /** Golpe em área periódico dos chefes de covil. */
    private void bounty(LivingEntity t) {
        // Needs a server level and a target, so the enrage check below only runs while the boss
        // has a target.
        if (!(m_9236_() instanceof ServerLevel sl) || t == null) return;
        int k = kind();
        // abaixo de 40%: fica furioso (mais rápido e mais forte)
        if (!enraged && this.m_21223_() < this.m_21233_() * 0.40f) {
            enraged = true;
            // Multiplies the current base values once; a later applyStats rebuilds the stats from
            // scratch and reapplies the same boost, so it does not compound.
            this.m_21051_(Attributes.f_22279_).m_22100_(m_21172_(Attributes.f_22279_) * 1.20);
            this.m_21051_(Attributes.f_22281_).m_22100_(m_21172_(Attributes.f_22281_) * 1.25);
            say("§c" + this.m_7755_().getString() + "§f: \"Você é mais forte do que eu pensava... agora é sério!\"");
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 1f, 0.9f);
        }
        // Fires once per cycle at phase 30: every 110 ticks, or every 70 once enraged.
        if (f_19797_ % (enraged ? 70 : 110) != 30) return;
        double d2 = m_20280_(t);
        // 196 is 14 squared: the blast is skipped when the target is more than 14 blocks away.
        if (d2 > 196) return;
        double radius = k==JININ ? 5.5 : 6.5;
        // 80% of the current attack value, so tier, level, curse and enrage boosts all carry into
        // the blast.
        float dmg = (float) (m_21133_(Attributes.f_22281_) * 0.80);
        ParticleOptions fx = k==KISAME ? ParticleTypes.f_123769_ :
                k==AMEYURI ? ParticleTypes.f_175830_ : k==KUSHIMARU ? ParticleTypes.f_123753_ :
                k==OROCHI ? ParticleTypes.f_123771_ : ParticleTypes.f_123797_;
        String line = k==KISAME ? "Suiton: Daikodan no Jutsu!" :
                k==AMEYURI ? "Raiton: Raiga!" : k==KUSHIMARU ? "Hari-Jizo... Nuibari!" :
                k==OROCHI ? "Senei Jashu no Jutsu!" : "Isso vai doer!";
        say("§c" + this.m_7755_().getString() + "§f: \"" + line + "\"");
        sl.m_8767_(fx, m_20185_(), m_20186_()+1, m_20189_(), 70, radius*0.45, 0.8, radius*0.45, 0.25);
        m_9236_().m_5594_(null, m_20183_(), k==AMEYURI ? SoundEvents.f_12090_ : SoundEvents.f_12314_, SoundSource.HOSTILE, 1f, 0.8f);
        // Hits every living entity in the radius except itself and any WaveFoeEntity, so this
        // attack never harms other foes; the target itself may stand outside it.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(radius),
                other -> other != this && !(other instanceof WaveFoeEntity) && other.m_6084_())) {
            e.m_6469_(m_269291_().m_269333_(this), dmg);
            e.m_147240_(k==JININ ? 1.6F : 1.0, m_20185_()-e.m_20185_(), m_20189_()-e.m_20189_());
            if (k==KISAME) e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            if (k==AMEYURI) e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            if (k==OROCHI) { e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 1));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1)); }
            if (k==KUSHIMARU) e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
            if (k==JININ) e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
            // Drains 8 chakra per hit, never below 0, and only from players whose max chakra is
            // above 0.
            if (k==KISAME && e instanceof ServerPlayer sp && Chakra.max(sp) > 0)
                PlayerData.setChakra(sp, Math.max(0, Chakra.get(sp) - 8)); // Samehada drena chakra
        }
    }

    /** Marca da Maldição (Zaku, som, Genin, Sasuke): vida < 50% = estágio 1, < 30% = estágio 2. */
    private void curseCheck() {
        int k = kind();
        // Only Zaku, Sound ninjas, Genin and Sasuke use the mark here; Naruto's stage 3 is handled
        // in naruto.
        if (k != ZAKU && k != SOUND && k != GENIN && k != SASUKE) return;
        if (intro > 0 || over) return; // durante a introdução ou após a luta não muda
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        int c = this.f_19804_.m_135370_(CURSE);
        float r = this.m_21223_() / this.m_21233_();
        // Example: at 40% health want is 1, at 25% it is 2.
        int want = r < 0.3f ? 2 : r < 0.5f ? 1 : 0;
        // The stage only rises: healing back above 50% keeps the stage reached. Raising it calls
        // applyStats(false), so the boost applies without refilling health.
        if (want > c) {
            this.f_19804_.m_135381_(CURSE, want);
            applyStats(false);
            String nm = this.m_7755_().getString();
            say(want==1 ? "§5" + nm + "§f: \"Agh... a Marca da Maldição está se espalhando! Que poder...\""
                        : "§5" + nm + "§f: \"Segundo Estágio! Agora você vai ver o que é poder de verdade!\"");
            sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_()+1, m_20189_(), want==1 ? 40 : 90, 0.5, 0.9, 0.5, want==1 ? 0.04 : 0.09);
            sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_()+1, m_20189_(), want==1 ? 25 : 60, 0.4, 0.8, 0.4, 0.06);
            m_9236_().m_5594_(null, m_20183_(), want==1 ? SoundEvents.f_12554_ : SoundEvents.f_11894_, SoundSource.HOSTILE, 1f, want==1 ? 0.6f : 0.8f);
        } else if (c > 0 && f_19797_ % 5 == 0) {
            // While a stage is held, small ambient particles appear every 5 ticks, more of them at
            // stage 2.
            sl.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_()+1, m_20189_(), c==1 ? 2 : 5, 0.3, 0.7, 0.3, 0.01);
            if (c == 2) sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_()+0.8, m_20189_(), 1, 0.3, 0.6, 0.3, 0.01);
        }
        // no 2º estágio avança contra o alvo de tempos em tempos
        LivingEntity t = this.m_5448_();
        // c was read before this step's raise, so the leap first fires on a later step. It runs
        // every 80 ticks at phase 40 when the target is between 5 and 14 blocks away (25 and 196
        // squared).
        if (c == 2 && t != null && f_19797_ % 80 == 40) {
            double d2 = m_20280_(t);
            if (d2 > 25 && d2 < 196) {
                // Velocity 1.4 along the flattened unit direction plus 0.25 upward gives a short
                // hop toward the target.
                Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
                m_20334_(d.f_82479_ * 1.4, 0.25, d.f_82481_ * 1.4); f_19864_ = true;
                sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_()+1, m_20189_(), 30, 0.4, 0.8, 0.4, 0.12);
                sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_()+0.8, m_20189_(), 18, 0.5, 0.6, 0.5, 0.06);
                sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_()+1, m_20189_(), 12, 0.3, 0.3, 0.3, 0.25);
                m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 0.8f, 0.7f);
            }
        }
    }

    /** Naruto: Rasengan com avanço, golpe em área, Bijuudama à distância. */
    private void naruto(LivingEntity t) {
        if (!(m_9236_() instanceof ServerLevel sl) || t == null || intro > 0) return;
        // Pins the curse stage at 3 on every step; applyStats ignores stage 3, so this changes no
        // stats, and it sits above anything curseCheck would set.
        if (this.f_19804_.m_135370_(CURSE) != 3) { this.f_19804_.m_135381_(CURSE, 3); applyStats(false); }
        if (f_19797_ % 3 == 0) sl.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_()+1, m_20189_(), 3, 0.35, 0.7, 0.35, 0.02);
        double d2 = m_20280_(t);
        // All moves share one 120-tick cycle keyed by phase: dash at 30, hit at 38, shout at 80,
        // Bijuudama at 110.
        int m = f_19797_ % 120;
        // Dash only when the target is between 4 and 18 blocks away (16 and 324 squared).
        if (m == 30 && d2 > 16 && d2 < 324) { // Rasengan: avança contra o alvo
            say("§6Naruto§f: \"Rasengan!\"");
            Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
            m_20334_(d.f_82479_ * 1.7, 0.2, d.f_82481_ * 1.7); f_19864_ = true;
        }
        // Eight ticks after the dash, if now within 5 blocks: 1.8 × attack plus strong knockback.
        if (m == 38 && d2 < 25) { // acerto do Rasengan
            Vec3 at = t.m_20182_().m_82520_(0, 1, 0);
            sl.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            sl.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_, at.f_82481_, 40, 0.6, 0.6, 0.6, 0.25);
            m_9236_().m_5594_(null, t.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1f, 1.2f);
            t.m_6469_(m_269291_().m_269333_(this), (float)(m_21133_(Attributes.f_22281_) * 1.8));
            t.m_147240_(2.0, m_20185_()-t.m_20185_(), m_20189_()-t.m_20189_());
        }
        if (m == 80 && d2 < 81) { // grito: golpe em área de 5 blocos
            say("§6Naruto§f: \"Aaaaah!\"");
            sl.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_()+1, m_20189_(), 70, 3, 0.6, 3, 0.08);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12314_, SoundSource.HOSTILE, 1.2f, 0.6f);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(5), other -> NpcFx.valid(this, other))) {
                e.m_6469_(m_269291_().m_269333_(this), (float)(m_21133_(Attributes.f_22281_) * 1.1));
                e.m_147240_(1.6, m_20185_()-e.m_20185_(), m_20189_()-e.m_20189_());
            }
        }
        // Ranged only between 8 and 26 blocks (64 and 676 squared) and with line of sight.
        if (m == 110 && d2 > 64 && d2 < 676 && m_142582_(t)) { // Bijuudama à distância
            say("§6Naruto§f: \"Bijuudama!\"");
            NpcFx.fireball(this, t.m_146892_().m_82546_(m_146892_()).m_82541_(), 12, 2.2f);
        }
    }

    /** Sasuke: Katon à distância, Chidori com avanço, rajada em área no 2º estágio. */
    private void sasuke(LivingEntity t) {
        if (!(m_9236_() instanceof ServerLevel sl) || t == null || intro > 0) return;
        int c = this.f_19804_.m_135370_(CURSE); // estágios da marca aceleram o ritmo
        double d2 = m_20280_(t);
        // Stage 2 cycles every 70 ticks, stage 1 every 90, otherwise 120, so the same phases come
        // round faster as the mark grows; the else-if chain runs at most one move per step.
        int cyc = c==2 ? 70 : c==1 ? 90 : 120;
        int m = f_19797_ % cyc;
        if (m == 25 && d2 > 36 && d2 < 676 && m_142582_(t)) { // Katon à média distância
            say("§9Sasuke§f: \"Katon: Gōkakyū no Jutsu!\"");
            NpcFx.fireball(this, t.m_146892_().m_82546_(m_146892_()).m_82541_(), 10, 1.7f);
        } else if (m == 60 && d2 < 400) { // Chidori: avanço até o alvo + golpe
            say("§9Sasuke§f: \"Chidori!\"");
            Vec3 from = m_20182_();
            Vec3 dir = t.m_20182_().m_82546_(from).m_82542_(1, 0, 1);
            // Lands 1.5 blocks short of the target along the horizontal line, at the target's
            // height; when already within 2 blocks horizontally (length squared under 4) it stays
            // in place.
            Vec3 to = dir.m_82556_() < 4 ? from : t.m_20182_().m_82546_(dir.m_82541_().m_82490_(1.5));
            NpcFx.dashTrail(sl, from, to);
            this.m_7678_(to.f_82479_, t.m_20186_(), to.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
            // Chidori damage is 1.5 × attack, or 2.0 × at stage 2.
            NpcFx.chidori(this, t, (float)(m_21133_(Attributes.f_22281_) * (c==2 ? 2.0 : 1.5)));
        } else if (c == 2 && m == 5 && d2 < 196) { // 2º estágio: rajada em área
            // Only at stage 2, at phase 5, within 14 blocks.
            say("§5Sasuke§f: \"Sinta o poder da Marca!\"");
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+1, m_20189_(), 80, 2.5, 0.8, 2.5, 0.3);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(4.5), other -> NpcFx.valid(this, other))) {
                e.m_6469_(m_269291_().m_269333_(this), (float)(m_21133_(Attributes.f_22281_) * 0.9));
                e.m_147240_(1.3, m_20185_()-e.m_20185_(), m_20189_()-e.m_20189_());
            }
        }
    }

    /** Orochimaru: fase 2 abaixo de 60% da vida. */
    private boolean orochiPhase2 = false;
    /** Solta n cobras em leque na direção do alvo. */
    private void releaseSnakes(ServerLevel sl, LivingEntity t, int n, double speed) {
        // Flattened direction to the target; when both stand at the same spot it falls back to +Z
        // so normalizing never receives a zero vector.
        Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        if (d.m_82556_() < 0.01) d = new Vec3(0, 0, 1);
        d = d.m_82541_();
        for (int i = 0; i < n; i++) {
            // Angles are centered on the target direction 0.5 rad apart: n = 3 gives −0.5, 0, 0.5;
            // n = 6 gives −1.25 to 1.25.
            double ang = (i - (n-1)/2.0) * 0.5; // leque na direção da presa
            double c = Math.cos(ang), s = Math.sin(ang);
            // Rotates d about the vertical axis by ang, the same formula as rotY.
            Vec3 dir = new Vec3(d.f_82479_*c - d.f_82481_*s, 0, d.f_82479_*s + d.f_82481_*c);
            SnakeEntity sk = ModEntities.SNAKE.get().m_20615_(sl);
            // A failed creation skips only that snake; the rest still spawn 1.6 blocks out with
            // half the attack value as damage.
            if (sk == null) continue;
            sk.m_7678_(m_20185_() + dir.f_82479_*1.6, m_20186_() + 0.1, m_20189_() + dir.f_82481_*1.6, 0, 0);
            sk.init(this, t, speed, (float)(m_21133_(Attributes.f_22281_) * 0.5));
            sl.m_7967_(sk);
            sl.m_8767_(ParticleTypes.f_123771_, sk.m_20185_(), sk.m_20186_()+0.3, sk.m_20189_(), 6, 0.2, 0.2, 0.2, 0.03);
        }
    }

    private void orochi(LivingEntity t) {
        if (!(m_9236_() instanceof ServerLevel sl) || t == null || intro > 0) return;
        double d2 = m_20280_(t);
        // Below 60% health the phase flips once: base speed ×1.15, a shorter cycle, six snakes
        // instead of three, and the blink behind the target.
        if (!orochiPhase2 && this.m_21223_() < this.m_21233_() * 0.60f) { // fase 2
            orochiPhase2 = true;
            this.m_21051_(Attributes.f_22279_).m_22100_(m_21172_(Attributes.f_22279_) * 1.15);
            say("§5Orochimaru§f: \"Kukuku... Que corpo interessante você tem. Vou te mostrar o meu poder.\"");
            sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_()+1, m_20189_(), 50, 0.6, 0.9, 0.6, 0.05);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 1f, 0.7f);
        }
        // Phase 1 cycles every 130 ticks, phase 2 every 90.
        int cycle = orochiPhase2 ? 90 : 130;
        int m = f_19797_ % cycle;
        if (m == 20 && d2 < 400) { // Tajuu Jashu: leque de cobras
            say("§5Orochimaru§f: \"Tajuu Jashu!\"");
            releaseSnakes(sl, t, orochiPhase2 ? 6 : 3, 0.3);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11867_, SoundSource.HOSTILE, 1f, 0.6f);
        }
        if (m == 60 && d2 > 49 && d2 < 324 && m_142582_(t)) { // Hebi no Te: uma cobra rápida e puxa o alvo
            say("§5Orochimaru§f: \"Hebi no Te!\"");
            releaseSnakes(sl, t, 1, 0.6);
            Vec3 pull = m_20182_().m_82546_(t.m_20182_()).m_82541_().m_82490_(1.4);
            t.m_20334_(pull.f_82479_, 0.35, pull.f_82481_); t.f_19864_ = true;
            t.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
            for (int i = 1; i <= 10; i++) { // faixa visual da cobra entre os dois
                Vec3 pt = m_20182_().m_82520_(0, 1.2, 0).m_82549_(t.m_20182_().m_82546_(m_20182_()).m_82490_(i / 10.0));
                sl.m_8767_(ParticleTypes.f_235898_, pt.f_82479_, pt.f_82480_, pt.f_82481_, 2, 0.05, 0.05, 0.05, 0);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11939_, SoundSource.HOSTILE, 1f, 0.6f);
        }
        // 100 % cycle keeps the dash inside the cycle: phase 100 at 130 ticks, phase 10 at 90. The
        // bite at 106 % cycle (106 or 16) follows six ticks after the dash in both phases.
        if (m == 100 % cycle && d2 > 25 && d2 < 256) { // avanço
            Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
            m_20334_(d.f_82479_ * 1.8, 0.2, d.f_82481_ * 1.8); f_19864_ = true;
            sl.m_8767_(ParticleTypes.f_123766_, m_20185_()+d.f_82479_*1.5, m_20186_()+1, m_20189_()+d.f_82481_*1.5, 3, 0.4, 0.3, 0.4, 0);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1f, 0.7f);
        }
        // 20.25 is 4.5 squared: the bite lands only if the dash brought it within 4.5 blocks.
        if (m == 106 % cycle && d2 < 20.25) { // mordida
            t.m_6469_(m_269291_().m_269333_(this), (float)(m_21133_(Attributes.f_22281_) * 1.4));
            t.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 80, 0));
        }
        // Separate 200-tick timer, phase 2 only and within 3 blocks: moves 3 blocks behind the
        // direction the target faces.
        if (orochiPhase2 && f_19797_ % 200 == 150 && d2 < 9) { // fase 2: reaparece atrás do alvo
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1,0,1).m_82541_().m_82490_(3));
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_()+1, m_20189_(), 25, 0.4, 0.7, 0.4, 0.06);
            this.m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
            sl.m_8767_(ParticleTypes.f_123759_, back.f_82479_, t.m_20186_()+1, back.f_82481_, 20, 0.4, 0.7, 0.4, 0.06);
            say("§5Orochimaru§f: \"Lento demais.\"");
        }
    }

    /**
     * Mizuki: dispara pares de dardos e às vezes reaparece atrás do alvo;
     * abaixo de 50% da vida atira com mais frequência.
     */
    private void mizuki(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t);
        // Mizuki's enrage only shortens the volley timer; applyStats gives Mizuki no enrage boost.
        if (!enraged && this.m_21223_() < this.m_21233_() * 0.50f) {
            enraged = true; say("§cMizuki§f: \"O Pergaminho Proibido é meu! Ninguém vai me impedir!\"");
        }
        // Two darts every 70 ticks, or 45 enraged, when about 3.5 to 22 blocks away (12 and 484
        // squared) and in sight.
        if (f_19797_ % (enraged ? 45 : 70) == 0 && d2 > 12 && d2 < 484 && m_142582_(t)) {
            for (int i = -1; i <= 1; i += 2) { // dardos em leque
                Arrow a = new Arrow(m_9236_(), this);
                a.m_36781_(1.6); a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                double dx = t.m_20185_() - m_20185_(), dz = t.m_20189_() - m_20189_(), dy = t.m_20188_() - a.m_20186_() - 0.2;
                // Each dart's horizontal aim is rotated by ±0.10 rad about the vertical axis; the
                // arrows cannot be picked up.
                double rot = i * 0.10, rx = dx*Math.cos(rot) - dz*Math.sin(rot), rz = dx*Math.sin(rot) + dz*Math.cos(rot);
                a.m_6686_(rx, dy, rz, 1.8f, 1.2f);
                m_9236_().m_7967_(a);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 1f, 1.4f);
        }
        // Every 180 ticks at phase 120, if beyond 4 blocks: teleports 2.5 blocks behind the
        // target's facing and drops its current path.
        if (f_19797_ % 180 == 120 && d2 > 16) { // reaparece atrás do alvo
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1,0,1).m_82541_().m_82490_(2.5));
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_()+1, m_20189_(), 15, 0.3, 0.6, 0.3, 0.05);
            this.m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
        }
    }

    /** Nuvem de fumaça (clone se desfazendo). */
    private void poof() { if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123769_, m_20185_(), m_20186_()+1, m_20189_(), 40, 0.4, 0.8, 0.4, 0.2); }

    /** Fala no chat para jogadores num raio de 60 blocos. */
    private void say(String text) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // 3600 is 60 squared, matching the 60-block radius; every player in the level is checked.
        for (ServerPlayer p : sl.m_6907_())
            if (p.m_20280_(this) < 3600) p.m_213846_(Component.m_237113_(text));
    }

    /**
     * Zabuza: abaixo de 50% fica furioso, avança contra o alvo e invoca
     * clones de água (até 4 por perto).
     */
    private void zabuza(LivingEntity t) {
        if (t == null) return;
        if (!enraged && this.m_21223_() < this.m_21233_() * 0.50f) {
            enraged = true;
            // Writes the same fixed values applyStats uses for enraged Zabuza, so a later
            // recompute keeps them.
            this.m_21051_(Attributes.f_22281_).m_22100_(13);
            this.m_21051_(Attributes.f_22279_).m_22100_(0.38);
            say("§cZabuza§f: \"Chega de brincadeira! Vou arrancar a sua cabeça!\"");
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 1f, 0.8f);
        }
        double d2 = m_20280_(t);
        // Lunge every 120 ticks at phase 60 when between 6 and 30 blocks (36 and 900 squared).
        if (f_19797_ % 120 == 60 && d2 > 36 && d2 < 900) { // investida
            Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
            m_20334_(d.f_82479_ * 1.5, 0.3, d.f_82481_ * 1.5); f_19812_ = true;
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1f, 0.7f);
        }
        // Every 500 ticks at phase 250, and only if fewer than 4 live clones are within 40 blocks;
        // two spawn at once, so the count can reach 5.
        if (f_19797_ % 500 == 250 && countClones() < 4 && m_9236_() instanceof ServerLevel sl) {
            say("§cZabuza§f: \"Suiton: Mizu Bunshin no Jutsu!\"");
            for (int i = 0; i < 2; i++) { // dois clones, um de cada lado
                WaveFoeEntity c = ModEntities.WAVE_FOE.get().m_20615_(sl);
                // A failed creation ends the whole summon, possibly after one clone was already
                // added.
                if (c == null) return;
                // setKind(CLONE) gives the clone its 14-health stats before it is placed 2.5
                // blocks to either side along X and pointed at Zabuza's target.
                c.setKind(CLONE);
                c.m_7678_(m_20185_() + (i == 0 ? 2.5 : -2.5), m_20186_(), m_20189_(), 0, 0);
                c.m_6710_(t);
                sl.m_7967_(c);
                c.poof();
            }
        }
    }

    /**
     * Counts live clones within 40 blocks of this entity's box, whoever summoned them.
     */
    private int countClones() {
        return m_9236_().m_6443_(WaveFoeEntity.class, m_20191_().m_82400_(40),
                e -> e.kind() == CLONE && e.m_6084_()).size();
    }

    /** Mensagem na barra de ação para jogadores num raio de 45 blocos. */
    private void shout(String text) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // 2025 is 45 squared; the text goes to the action bar rather than chat.
        for (ServerPlayer p : sl.m_6907_())
            if (p.m_20280_(this) < 2025) p.m_5661_(Component.m_237113_(text), true);
    }
    /**
     * Unit vector from this entity's eyes to the target's eyes, the aim for projectiles and
     * blasts.
     */
    private Vec3 aim(LivingEntity t) { return t.m_146892_().m_82546_(m_146892_()).m_82541_(); }
    /**
     * Rotates v about the vertical axis by a radians, keeping its vertical component; rotY(d,
     * 0.22) turns the aim 0.22 rad to one side.
     */
    private static Vec3 rotY(Vec3 v, double a) { return new Vec3(v.f_82479_*Math.cos(a) - v.f_82481_*Math.sin(a), v.f_82480_, v.f_82479_*Math.sin(a) + v.f_82481_*Math.cos(a)); }

    /** Zaku Abumi: Zankūkyokuha de longe + Zankūha em leque. */
    private void zaku(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t); boolean los = m_142582_(t);
        // Single blast every 90 ticks at phase 40, between 3 and 20 blocks, with line of sight.
        if (f_19797_ % 90 == 40 && d2 > 9 && d2 < 400 && los) { // Zankūkyokuha
            shout("§5Zaku§f: Zankūkyokuha!");
            NpcFx.airBlast(this, aim(t), 7f);
        }
        if (f_19797_ % 200 == 120 && d2 > 4 && d2 < 196 && los) { // Zankūha em leque: 5 rajadas
            shout("§5Zaku§f: Zankūha!");
            Vec3 d = aim(t);
            // Five blasts from −0.44 to 0.44 rad in 0.22 steps, each weaker than the single blast.
            for (int i = -2; i <= 2; i++) NpcFx.airBlast(this, rotY(d, i * 0.22), 4f);
        }
    }

    /** Dosu: ataque sônico à distância. */
    private void dosu(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t);
        // Every 110 ticks at phase 55, between about 2.4 and 16 blocks, in sight.
        if (f_19797_ % 110 == 55 && d2 > 6 && d2 < 256 && m_142582_(t)) {
            shout("§5Dosu§f: Eco Sonoro!");
            NpcFx.sonic(this, t, 5f);
        }
    }

    /** Kin: leque de agulhas + ilusão do sino. */
    private void kin(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t);
        if (f_19797_ % 70 == 20 && d2 > 9 && d2 < 484 && m_142582_(t)) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11699_, SoundSource.HOSTILE, 1f, 1.8f);
            Vec3 d = aim(t); // três agulhas em leque
            // Three arrows at −0.10, 0 and 0.10 rad around the eye-to-eye aim, tilted slightly
            // upward.
            for (int i = -1; i <= 1; i++) {
                Arrow a = new Arrow(m_9236_(), this);
                a.m_36781_(1.4); a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                Vec3 r = rotY(d, i * 0.10);
                a.m_6686_(r.f_82479_, r.f_82480_ + 0.03, r.f_82481_, 2.0f, 1.2f);
                m_9236_().m_7967_(a);
            }
        }
        // ilusão do sino: anel de partículas + efeitos no alvo
        if (f_19797_ % 260 == 200 && d2 < 196 && m_9236_() instanceof ServerLevel sl) {
            shout("§5Kin§f: Ilusão do Sino!");
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11700_, SoundSource.HOSTILE, 1.2f, 1.2f);
            for (int i = 0; i < 14; i++) {
                // 14 steps of π/7 cover a full circle of radius 1.2 above the head.
                double ay = i * Math.PI / 7;
                sl.m_8767_(ParticleTypes.f_123758_, m_20185_() + Math.cos(ay)*1.2, m_20186_() + 1.8, m_20189_() + Math.sin(ay)*1.2, 1, 0, 0, 0, 1);
            }
            // The first effect goes only to players; the second applies to any target.
            if (t instanceof Player) t.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50, 0));
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        }
    }

    /**
     * Set once by genin when the substitution fires; not written to NBT.
     */
    private boolean usedSub = false; // Genin: kawarimi já usado (uma vez só)
    /** Deidara: argila explosiva à distância, três explosões atrasadas (KATSU) e recuo para trás do alvo. */
    private void deidara(LivingEntity t) {
        if (t == null || intro > 0 || !(m_9236_() instanceof ServerLevel sl)) return;
        double d2 = m_20280_(t);
        // At most one branch runs per step: clay bomb every 55 ticks, delayed blasts every 120,
        // retreat every 160.
        if (f_19797_ % 55 == 25 && d2 > 16 && d2 < 576 && m_142582_(t)) {
            shout("§6Deidara§f: Arte é uma explosão, un!");
            NpcFx.fireball(this, aim(t), 6.0f, 1.1f); // argila explosiva
        } else if (f_19797_ % 120 == 70 && d2 < 484) { // KATSU: três explosões atrasadas perto do alvo
            shout("§6Deidara§f: KATSU!");
            Vec3 c = t.m_20182_();
            for (int i = 0; i < 3; i++) {
                // Each blast point is random within ±2.5 blocks of the target's position at cast
                // time, at its height; the values are final so the delayed task can capture them.
                final double ox = c.f_82479_ + (f_19796_.m_188500_() - 0.5) * 5, oz = c.f_82481_ + (f_19796_.m_188500_() - 0.5) * 5, oy = c.f_82480_;
                sl.m_8767_(ParticleTypes.f_123810_, ox, oy + 0.4, oz, 8, 0.2, 0.1, 0.2, 0.01);
                // The three blasts go off 18, 24 and 30 ticks later.
                Scheduler.after(sl, 18 + i * 6, () -> {
                    // Checked when the task fires, so a pending blast does nothing once
                    // m_213877_() is true for Deidara.
                    if (m_213877_()) return;
                    sl.m_8767_(ParticleTypes.f_123813_, ox, oy + 0.6, oz, 6, 0.8, 0.5, 0.8, 0);
                    sl.m_8767_(ParticleTypes.f_123747_, ox, oy + 1.0, oz, 1, 0, 0, 0, 0);
                    sl.m_5594_(null, BlockPos.m_274561_(ox, oy, oz), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2f, 1.1f);
                    // Hits players within 3.5 blocks (12.25 squared) of the blast point, skipping
                    // those for whom m_7500_() or m_5833_() is true; damage is 6 scaled by dmgMul
                    // only, not by tier.
                    for (Player pl : sl.m_6907_())
                        if (pl.m_20275_(ox, oy, oz) < 12.25 && !pl.m_7500_() && !pl.m_5833_()) {
                            pl.m_6469_(m_269291_().m_269333_(this), 6.0f * (float) dmgMul);
                            pl.m_147240_(0.7, ox - pl.m_20185_(), oz - pl.m_20189_());
                        }
                });
            }
        } else if (f_19797_ % 160 == 100 && d2 > 36 && m_9236_() instanceof ServerLevel sl2) {
            // Retreat every 160 ticks at phase 100 beyond 6 blocks, moving 4 blocks behind the
            // target's facing.
            sl2.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 1, m_20189_(), 15, 0.4, 0.6, 0.4, 0.04); // fumaça de recuo
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(4.0));
            m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
        }
    }

    /** ANBU: Shunshin para trás do alvo + leque de shuriken. */
    private void anbu(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t);
        // Blink every 90 ticks at phase 40 when 6 to 24 blocks away, landing 2.2 blocks behind
        // where the target faces; otherwise a shuriken fan every 70 ticks.
        if (f_19797_ % 90 == 40 && d2 > 36 && d2 < 576 && m_9236_() instanceof ServerLevel sl) {
            shout("§8ANBU§f: Shunshin no Jutsu!");
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_()+1, m_20189_(), 25, 0.4, 0.6, 0.4, 0.05);
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.2));
            m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
            sl.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_()+1, m_20189_(), 20, 0.4, 0.6, 0.4, 0.05);
        } else if (f_19797_ % 70 == 20 && d2 > 9 && d2 < 400 && m_142582_(t)) {
            Vec3 d = aim(t);
            // Five arrows in 0.09 rad steps, reaching ±0.18 at the edges.
            for (int i = -2; i <= 2; i++) { // leque de shuriken
                Arrow a = new Arrow(m_9236_(), this);
                a.m_36781_(2.0); a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                Vec3 r = rotY(d, i * 0.09);
                a.m_6686_(r.f_82479_, r.f_82480_ + 0.02, r.f_82481_, 2.4f, 1.0f);
                m_9236_().m_7967_(a);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 0.9f, 1.7f);
        }
    }

    /** Genin rival: estilo escolhido pelo UUID — 0 bola de fogo, 1 shuriken, 2 kawarimi (uma vez). */
    private void genin(LivingEntity t) {
        if (t == null || intro > 0) return;
        double d2 = m_20280_(t);
        // Style is fixed per entity by its UUID; floorMod keeps it in 0..2 for negative hashes.
        int style = Math.floorMod(this.m_20148_().hashCode(), 3);
        // Fireball style fires every 130 ticks at phase 60, between 4 and 20 blocks, in sight.
        if (style == 0 && f_19797_ % 130 == 60 && d2 > 16 && d2 < 400 && m_142582_(t)) {
            shout("§cGenin§f: Katon: Hōsenka!");
            NpcFx.fireball(this, aim(t), 5f, 0.6f);
        } else if (style == 1 && f_19797_ % 60 == 30 && d2 > 9 && d2 < 324 && m_142582_(t)) {
            Vec3 d = aim(t); // 2 shuriken por rajada
            for (int i = -1; i <= 1; i += 2) {
                Arrow a = new Arrow(m_9236_(), this);
                a.m_36781_(1.6); a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                Vec3 r = rotY(d, i * 0.07);
                a.m_6686_(r.f_82479_, r.f_82480_ + 0.02, r.f_82481_, 2.2f, 1.0f);
                m_9236_().m_7967_(a);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 0.8f, 1.9f);
        } else if (style == 2 && !usedSub && this.m_21223_() < this.m_21233_() * 0.60f && d2 < 144 && m_9236_() instanceof ServerLevel sl) {
            // Substitution is only for the third style, once, below 60% health and within 12
            // blocks.
            usedSub = true; // kawarimi: some e reaparece atrás do alvo
            shout("§cGenin§f: Kawarimi no Jutsu!");
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_()+1, m_20189_(), 25, 0.4, 0.6, 0.4, 0.05);
            // Drops an item where it stood, then moves 2.5 blocks behind the target's facing.
            this.m_19983_(new ItemStack(Items.f_41837_)); // deixa um item no lugar
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.5));
            m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_()+1, m_20189_(), 25, 0.4, 0.6, 0.4, 0.05);
        }
    }

    /** Teleporte até `stop` blocos antes do alvo. */
    private void dash(LivingEntity t, double stop) {
        // Needs at least 1 block of horizontal distance, otherwise no move. Example: stop 1.6 with
        // the target 10 blocks away lands 8.4 blocks along the line, at the target's height.
        Vec3 d = t.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        if (d.m_82556_() < 1) return;
        Vec3 to = t.m_20182_().m_82546_(d.m_82541_().m_82490_(stop));
        this.m_7678_(to.f_82479_, t.m_20186_(), to.f_82481_, this.m_146908_(), 0);
        this.m_21573_().m_26573_();
    }

    /** Shino: enxame de insetos à distância + parede de insetos em volta. */
    private void shino(LivingEntity t) {
        // Like kiba, neji and gaara, acts only during the intro-free fight and stops once the
        // arena fight is over.
        if (t == null || intro > 0 || over) return;
        double d2 = m_20280_(t); boolean los = m_142582_(t);
        // Swarm every 130 ticks at phase 50, between 3 and 22 blocks, in sight.
        if (f_19797_ % 130 == 50 && d2 > 9 && d2 < 484 && los) {
            shout("§8Shino§f: Kikaichū no Jutsu!");
            NpcFx.swarm(this, aim(t), 3f);
        }
        // Wall every 240 ticks at phase 190 within 8 blocks: 2 damage and an effect for each valid
        // entity within 4 blocks.
        if (f_19797_ % 240 == 190 && d2 < 64 && m_9236_() instanceof ServerLevel sl) {
            shout("§8Shino§f: Kikaichū: Kabe!"); // parede de insetos: dano baixo + efeito
            for (LivingEntity c : sl.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4))) {
                if (NpcFx.valid(this, c)) {
                    c.m_6469_(m_269291_().m_269333_(this), 2f);
                    c.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
                }
            }
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.12f,0.10f,0.08f), 1.2f),
                    m_20185_(), m_20186_() + 1, m_20189_(), 90, 2.2, 1.0, 2.2, 0.04);
        }
    }

    /** Kiba: Gatsūga com investida + passo lateral periódico. */
    private void kiba(LivingEntity t) {
        if (t == null || intro > 0 || over) return;
        double d2 = m_20280_(t);
        if (f_19797_ % 160 == 80 && d2 > 25 && d2 < 400 && m_142582_(t)) {
            shout("§7Kiba§f: Gatsūga!");
            NpcFx.gatsuga(this, t, 4f);
            dash(t, 1.6);
        }
        if (f_19797_ % 300 == 0 && d2 > 36) { // passo lateral, alternando o lado
            // The cross product with up gives a horizontal sideways vector; scaled to 3 blocks and
            // flipped every 300 ticks, so consecutive steps go to opposite sides.
            Vec3 side = t.m_20182_().m_82546_(m_20182_())
                    .m_82537_(new Vec3(0,1,0)).m_82541_().m_82490_(((f_19797_/300) % 2 == 0) ? 3 : -3);
            m_7678_(m_20185_() + side.f_82479_, m_20186_(), m_20189_() + side.f_82481_, this.m_146908_(), 0);
        }
    }

    /** Neji: Kaiten de perto, Juuken corpo a corpo e Kūshō à distância. */
    private void neji(LivingEntity t) {
        if (t == null || intro > 0 || over) return;
        double d2 = m_20280_(t);
        // Checks run by priority: Kaiten within 4.5 blocks, else Juuken within 3.2, else Kūshō
        // between 4 and 18 blocks in sight.
        if (f_19797_ % 140 == 100 && d2 < 20.25) {
            shout("§fNeji§f: Hakkeshō Kaiten!");
            NpcFx.kaiten(this, 3.5f);
        } else if (f_19797_ % 50 == 25 && d2 < 3.2 * 3.2) {
            shout("§fNeji§f: Juuken!");
            NpcFx.juuken(this, t, 2.5f);
        } else if (f_19797_ % 110 == 60 && d2 > 16 && d2 < 324 && m_142582_(t)) {
            shout("§fNeji§f: Hakke Kūshō!");
            NpcFx.airBlast(this, aim(t), 3.5f);
        }
    }

    /** Gaara: escudo de areia (bloqueia dano na arena), shuriken de areia e Sabaku Kyū. */
    private void gaara(LivingEntity t) {
        // The shield counts down before the early return, so it expires even with no target or
        // after the fight ends; while it lasts, m_6469_ refuses arena hits.
        if (sandShield > 0) { // partículas enquanto o escudo dura
            sandShield--;
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_49992_.m_49966_()),
                    m_20185_(), m_20186_()+1, m_20189_(), 6, 0.8, 0.9, 0.8, 0.02);
        }
        if (t == null || intro > 0 || over) return;
        double d2 = m_20280_(t); boolean los = m_142582_(t);
        // Shield of 45 ticks every 300 ticks at phase 150, within 16 blocks.
        if (f_19797_ % 300 == 150 && d2 < 256) {
            shout("§6Gaara§f: Suna no Tate!");
            sandShield = 45;
        }
        // No shuriken while the shield is up.
        if (f_19797_ % 120 == 40 && d2 > 6 && d2 < 484 && los && sandShield <= 0) {
            shout("§6Gaara§f: Suna Shuriken!");
            Vec3 d = aim(t);
            NpcFx.sand(this, d, 3f);
            // Two extra, weaker shuriken at ±0.25 rad join the main one.
            if (this.m_21223_() < this.m_21233_() * 0.80f) { // abaixo de 80%: leque de 3
                NpcFx.sand(this, rotY(d, 0.25), 2.5f);
                NpcFx.sand(this, rotY(d, -0.25), 2.5f);
            }
        }
        if (f_19797_ % 260 == 200 && d2 > 4 && d2 < 196 && los) { // Sabaku Kyū: caixão de areia
            shout("§6Gaara§f: Sabaku Kyū!");
            NpcFx.sandCoffin(this, t, 4f);
        }
    }

    /** Haku: três agulhas em leque e recuo para trás do alvo. */
    private void haku(LivingEntity t) {
        if (t == null) return;
        double d2 = m_20280_(t);
        // Three needles every 45 ticks when 4 to 24 blocks away and in sight, spread 0.12 rad
        // apart.
        if (f_19797_ % 45 == 0 && d2 > 16 && d2 < 576 && m_142582_(t)) {
            for (int i = -1; i <= 1; i++) {
                Arrow a = new Arrow(m_9236_(), this);
                a.m_36781_(1.3);
                a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                double dx = t.m_20185_() - m_20185_(), dz = t.m_20189_() - m_20189_();
                double dy = t.m_20188_() - a.m_20186_() - 0.2;
                double rot = i * 0.12;
                double rx = dx * Math.cos(rot) - dz * Math.sin(rot);
                double rz = dx * Math.sin(rot) + dz * Math.cos(rot);
                a.m_6686_(rx, dy, rz, 1.8f, 1.5f);
                m_9236_().m_7967_(a);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 1f, 1.6f);
        }
        // Every 160 ticks at phase 100 beyond 3 blocks, with smoke at both ends of the jump.
        if (f_19797_ % 160 == 100 && d2 > 9) { // recuo para trás do alvo
            Vec3 back = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.5));
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_()+1, m_20189_(), 15, 0.3, 0.6, 0.3, 0.05);
            m_7678_(back.f_82479_, t.m_20186_(), back.f_82481_, this.m_146908_(), 0);
            this.m_21573_().m_26573_();
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_()+1, m_20189_(), 15, 0.3, 0.6, 0.3, 0.05);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Drops and handler calls happen only on the server.
        if (m_9236_().f_46443_) return;
        if (kind() == CLONE) poof(); // clone se desfazendo
        // Zabuza drops his sword; clones drop nothing in this branch.
        if (kind() == ZABUZA) this.m_19983_(new ItemStack(ModItems.KUBIKIRIBOCHO.get()));
        // chefe de covil: deixa a arma lendária e avisa o covil
        if (isBounty()) {
            this.m_19983_(new ItemStack(bountyWeapon(kind())));
            BountyLairs.onDeath(this);
            say("§6" + this.m_7755_().getString() + " foi derrotado e deixou para trás uma arma lendária!");
        }
        // The scroll_carrier tag adds an earth scroll for any kind, while Zaku always drops the
        // heaven scroll.
        if (this.m_19880_().contains("scroll_carrier"))
            this.m_19983_(new ItemStack(ModItems.FOREST_SCROLL_EARTH.get()));
        if (kind() == ZAKU) this.m_19983_(new ItemStack(ModItems.FOREST_SCROLL_HEAVEN.get()));
        if (isArena() && !over) ArenaExam.onFightEnd(this); // morreu sem passar pelo limite: encerra a luta igual
        // These handlers are called for every kind on server-side death, after the drops above.
        RankC.onFoeDeath(this);
        ForestExam.onFoeDeath(this);
        Invasion.onFoeDeath(this);
        Academy.onFoeDeath(this);
    }
}
