/*
 * Ninja mob whose name, stats, look, jutsus and click response all branch on one synched integer
 * variant, KAKASHI through NARUTO. setVariant writes the variant and, on the server, applies that
 * variant's name and attribute overrides; look, outfit and headOverlay build the render appearance
 * from the variant and, for TEAMMATE, from the display name. Each server tick runs the SASUKE or
 * NARUTO jutsu timers and, while a follow UUID is set, follows that player or teleports toward its
 * target. The save hook writes follow, variant and the two pose flags, and the load hook reads
 * them back and reapplies some attribute overrides.
 */
package com.example.shinobiblock;

import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class AllyNinjaEntity extends PathfinderMob implements HumanLike {
    /**
     * Variant ids stored in VARIANT; setVariant, look, outfit, headOverlay and the interaction
     * handler all compare against these exact values, and the load hook reads the raw integer
     * back, so renumbering one changes what saved entities become.
     */
    public static final int KAKASHI = 0, SASUKE = 1, TEAMMATE = 2, OROCHIMARU = 3, HIRUZEN = 4, JIRAIYA = 5, TSUNADE = 6, SHIZUNE = 7, NARUTO = 8;
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(AllyNinjaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> PRONE = SynchedEntityData.m_135353_(AllyNinjaEntity.class, EntityDataSerializers.f_135035_),
            LYING = SynchedEntityData.m_135353_(AllyNinjaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Name pool for TEAMMATE; setVariant indexes it by floorMod of the UUID hash, so one entity
     * keeps the same name, e.g. a hash of -3 gives index 5, "Ren".
     */
    private static final String[] NAMES = {"Daichi", "Rin", "Takeshi", "Mei", "Hana", "Ren", "Sora", "Yuki"};
    /**
     * Player to follow; null switches off the follow and teleport block in the tick and leaves the
     * key out of the saved tag.
     */
    private UUID follow = null;

    public AllyNinjaEntity(EntityType<? extends AllyNinjaEntity> type, Level level) {
        super(type, level);
        m_21530_();
        // Starts with the KAKASHI name to match the VARIANT default registered in m_8097_;
        // setVariant replaces it for the other named variants.
        m_6593_(Component.m_237113_("Kakashi Hatake"));
        m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base values for every variant; setVariant and the load hook overwrite the 5.0 and 0.38
        // entries for some of them, e.g. SASUKE gets 7.0 and 0.42.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 100.0).m_22268_(Attributes.f_22281_, 5.0).m_22268_(Attributes.f_22279_, 0.38).m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every accessor read or written elsewhere in this class needs its default defined here
        // first.
        f_19804_.m_135372_(VARIANT, KAKASHI);
        f_19804_.m_135372_(LYING, false);
        f_19804_.m_135372_(PRONE, false);
    }

    public int variant() {
        return f_19804_.m_135370_(VARIANT);
    }

    /** Define a variante e, no servidor, ajusta atributos e nome. */
    public void setVariant(int value) {
        f_19804_.m_135381_(VARIANT, value);
        // The synched value is written on both sides, but name and attribute changes happen only
        // past this point; KAKASHI matches no branch and changes nothing more.
        if (m_9236_().f_46443_) return;
        if (value == SASUKE) {
            m_6593_(Component.m_237113_("Sasuke Uchiha"));
            m_21051_(Attributes.f_22281_).m_22100_(7.0);
            m_21051_(Attributes.f_22279_).m_22100_(0.42);
        } else if (value == OROCHIMARU) {
            m_6593_(Component.m_237113_("Orochimaru"));
        } else if (value == HIRUZEN) {
            m_6593_(Component.m_237113_("Hiruzen Sarutobi (Terceiro Hokage)"));
        } else if (value == JIRAIYA) {
            m_6593_(Component.m_237113_("Jiraiya"));
            m_21051_(Attributes.f_22281_).m_22100_(8.0);
            m_21051_(Attributes.f_22279_).m_22100_(0.40);
        } else if (value == TSUNADE) {
            m_6593_(Component.m_237113_("Tsunade"));
        } else if (value == SHIZUNE) {
            m_6593_(Component.m_237113_("Shizune"));
        } else if (value == NARUTO) {
            m_6593_(Component.m_237113_("Naruto Uzumaki"));
            m_21051_(Attributes.f_22281_).m_22100_(8.0);
            m_21051_(Attributes.f_22279_).m_22100_(0.42);
        } else if (value == TEAMMATE) {
            String name = NAMES[Math.floorMod(m_20148_().hashCode(), NAMES.length)];
            m_6593_(Component.m_237113_(name + " (seu time)"));
            m_21051_(Attributes.f_22281_).m_22100_(3.0);
        }
        m_20340_(true);
    }

    public boolean isLying() {
        return f_19804_.m_135370_(LYING);
    }

    public boolean isProne() {
        return f_19804_.m_135370_(PRONE);
    }

    /**
     * Like setLying, this passes the value to m_21557_; both stop current
     * navigation.
     */
    public void setProne(boolean value) {
        f_19804_.m_135381_(PRONE, value);
        m_21557_(value);
        m_21573_().m_26573_();
    }

    /**
     * Same steps as setProne on the LYING key; the flags are independent, and the tick skips all
     * its logic while LYING is true but not while only PRONE is.
     */
    public void setLying(boolean value) {
        f_19804_.m_135381_(LYING, value);
        m_21557_(value);
        m_21573_().m_26573_();
    }

    public int skinRgb() {
        // One fixed tint for OROCHIMARU, -1 for all other variants.
        return variant() == OROCHIMARU ? 0xE4DEEA : -1;
    }

    /** Aparencia de cada personagem, conforme a variante. */
    public int[] look() {
        int v = variant();
        if (v == SASUKE) return new int[]{4, 15, 0, 6, 0, 7, 0, 4};
        if (v == OROCHIMARU) return new int[]{4, 10, 0, 6, 6, 7, 0, 0};
        if (v == HIRUZEN) return new int[]{4, 6, 9, 11, 0, 0, 1, 3};
        if (v == JIRAIYA) return new int[]{4, 14, 9, 4, 0, 3, 1, 3};
        if (v == TSUNADE) return new int[]{4, 3, 2, 5, 1, 0, 1, 2};
        if (v == SHIZUNE) return new int[]{4, 0, 0, 4, 0, 0, 1, 2};
        if (v == NARUTO) return new int[]{4, 0, 2, 0, 2, 3, 1, 3};
        // TEAMMATE first tests the display name by substring, in this order, so a name containing
        // both "Ino" and "Kin" takes the Ino array.
        if (v == TEAMMATE) {
            String name = m_7770_() == null ? "" : m_7770_().getString();
            if (name.contains("Sakura")) return new int[]{4, 1, 6, 4, 3, 0, 1, 2};
            if (name.contains("Ino")) return new int[]{4, 3, 2, 4, 2, 0, 0, 2};
            if (name.contains("Temari")) return new int[]{4, 0, 2, 4, 3, 0, 1, 3};
            if (name.contains("Tenten")) return new int[]{4, 3, 1, 4, 1, 0, 1, 2};
            if (name.contains("Shikamaru")) return new int[]{4, 0, 0, 4, 1, 0, 2, 5};
            if (name.contains("Kin")) return new int[]{4, 3, 0, 4, 0, 0, 0, 2};
        }
        // Reached by a TEAMMATE whose name matched none of the checks above and by any id above
        // NARUTO.
        if (v >= TEAMMATE) {
            // Slots come from one number h in 0..999: slot 1 from a four-entry table at h%4, slot
            // 2 from (h/4)%6, slot 4 from (h/24)%4, slot 6 from (h/96)%3; e.g. h=250 gives 3, 2, 2
            // and 2.
            int h = Math.floorMod(m_20148_().hashCode(), 1000);
            return new int[]{4, new int[]{0, 1, 3, 6}[h % 4], (h / 4) % 6, 4, (h / 24) % 4, 0, (h / 96) % 3, 5};
        }
        // KAKASHI and negative ids land here.
        return new int[]{4, 0, 5, 5, 0, 7, 1, 0};
    }

    /**
     * Texture key per variant; a TEAMMATE whose name contains "Sakura" gets its own key, while
     * SHIZUNE, other teammates and unknown ids share "outfit_v0".
     */
    @Override public String outfit() {
        int v = variant();
        if (v == TEAMMATE && isSakura()) return "outfit_v27";
        return v == SASUKE ? "outfit_v13" : v == OROCHIMARU ? "outfit_v22" : v == HIRUZEN ? "outfit_v23"
                : v == TSUNADE ? "outfit_v24" : v == JIRAIYA ? "outfit_v25" : v == NARUTO ? "outfit_v26"
                : v == KAKASHI ? "outfit_kakashi" : "outfit_v0";
    }
    /**
     * Same pattern as outfit; SASUKE, SHIZUNE and non-Sakura teammates share "konoha_head".
     */
    @Override public String headOverlay() {
        int v = variant();
        if (v == TEAMMATE && isSakura()) return "sakura_head";
        return v == KAKASHI ? "kakashi_head" : v == OROCHIMARU ? "oro_head" : v == HIRUZEN ? "hokage_hat"
                : v == TSUNADE ? "tsunade_head" : v == JIRAIYA ? "jiraiya_head" : v == NARUTO ? "naruto_head" : "konoha_head";
    }
    /**
     * Expose the synched pose flags through the HumanLike interface.
     */
    @Override public boolean lying() { return isLying(); }
    @Override public boolean prone() { return isProne(); }

    /**
     * Null-checked substring test shared by outfit and headOverlay; look repeats its own check.
     */
    private boolean isSakura() {
        return m_7770_() != null && m_7770_().getString().contains("Sakura");
    }

    /** UUID do jogador a seguir (aliados que acompanham). */
    public void setFollow(UUID id) {
        // Null stops following from the next tick; the value persists through the saved tag.
        this.follow = id;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.30, true));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Targets only WaveFoeEntity instances whose intro() is 0 or less, so foes still in their
        // intro are skipped.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, WaveFoeEntity.class, 10, true, false, e -> (e instanceof WaveFoeEntity w && w.intro() <= 0)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs server side and is skipped while lying.
        if (m_9236_().f_46443_ || isLying()) return;
        // Every 4th tick while SASUKE has a target, six dust particles are spawned about one block
        // above its feet.
        if (variant() == SASUKE && m_5448_() != null && f_19797_ % 4 == 0 && m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.35F, 0.05F, 0.45F), 1.3F), m_20185_(), m_20186_() + 1.0, m_20189_(), 6, 0.3, 0.6, 0.3, 0.01);
        }
        // Called every tick, but each jutsu only fires on particular f_19797_ residues inside its
        // method.
        if (variant() == SASUKE) sasukeJutsu();
        if (variant() == NARUTO) narutoJutsu();
        // Checked every 10th tick, and only when m_46003_ resolves the follow UUID to a Player.
        if (follow != null && f_19797_ % 10 == 0 && (net.minecraft.world.entity.Entity) m_9236_().m_46003_(follow) instanceof Player p) {
            LivingEntity target = m_5448_();
            double dist = m_20270_(p);
            // Sem alvo vivo: acompanha o jogador
            if (target == null || !target.m_6084_()) {
                // Without a live target: beyond 40 blocks it jumps to 1.5 off the player on x and
                // z, between 5 and 40 it paths to the player at speed factor 1.25, within 5 it
                // stops.
                if (dist > 40.0D) {
                    m_7678_(p.m_20185_() - 1.5, p.m_20186_(), p.m_20189_() - 1.5, m_146908_(), 0.0F);
                    m_21573_().m_26573_();
                } else if (dist > 5.0D) {
                    m_21573_().m_5624_(p, 1.25D);
                } else m_21573_().m_26573_();
                // Returning here keeps the gap closer below from running while there is no live
                // target.
                return;
            }
            // Gap closer: teleporta para perto se estiver muito longe do alvo
            if (f_19797_ % 60 == 0 && m_20270_(target) > 9.0F && dist < 30.0) {
                m_7678_(target.m_20185_() + 1.5, target.m_20186_(), target.m_20189_(), m_146908_(), 0.0F);
                m_21573_().m_26573_();
            }
        }
    }

    private void shout(String message) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // 2025 is 45 squared, so each player in this server level within 45 blocks gets the
        // message.
        for (ServerPlayer player : sl.m_6907_()) if (player.m_20280_(this) < 2025.0) player.m_5661_(Component.m_237113_(message), true);
    }

    /** Jutsus do Sasuke: Gokakyū (dano a distância) e Chidori (gap closer de dano). */
    private void sasukeJutsu() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        double d2 = m_20280_(target);
        // Fireball at f_19797_%160==40 when the squared distance is between 36 and 784, i.e. 6 to
        // 28 blocks, and m_142582_ holds; the aim is the normalized vector between the two
        // m_146892_ positions.
        if (f_19797_ % 160 == 40 && d2 > 36.0 && d2 < 784.0 && m_142582_(target)) {
            shout("§9Sasuke§f: Katon: Gōkakyū no Jutsu!");
            m_21563_().m_24960_(target, 60.0F, 60.0F);
            NpcFx.fireball(this, target.m_146892_().m_82546_(m_146892_()).m_82541_(), 9.0F, 1.6F);
        } else if (f_19797_ % 220 == 150 && d2 < 400.0) {
            shout("§9Sasuke§f: Chidori!");
            Vec3 from = m_20182_();
            Vec3 dir = target.m_20182_().m_82546_(from).m_82542_(1, 0, 1);
            // Horizontal offset only; under 2 blocks it stays put, else it lands 1.5 short of the
            // target along that line, e.g. a target 10 blocks away on +x gives a point 8.5 out.
            Vec3 to = dir.m_82556_() < 4.0 ? from : target.m_20182_().m_82546_(dir.m_82541_().m_82490_(1.5));
            NpcFx.dashTrail(sl, from, to);
            // Height comes from the target, so the dash also matches its level.
            m_7678_(to.f_82479_, target.m_20186_(), to.f_82481_, m_146908_(), 0.0F);
            m_21573_().m_26573_();
            NpcFx.chidori(this, target, 14.0F);
        }
    }

    /** Naruto: Rasengan com investida (gap closer). */
    private void narutoJutsu() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        double d2 = m_20280_(target);
        // Two steps on a 140-tick cycle: at residue 50 it lunges if the target is 4 to 18 blocks
        // away, and 8 ticks later at residue 58 it strikes only if now within 6 blocks, so a short
        // lunge lands nothing that cycle.
        if (f_19797_ % 140 == 50 && d2 > 16.0 && d2 < 324.0) {
            // Preparacao: investe na direcao do alvo
            shout("§6Naruto§f: Rasengan!");
            Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
            // Horizontal speed 1.6 toward the target with a small 0.2 lift.
            m_20334_(dir.f_82479_ * 1.6, 0.2, dir.f_82481_ * 1.6);
            f_19864_ = true;
        } else if (f_19797_ % 140 == 58 && d2 < 36.0) {
            // Impacto
            Vec3 at = target.m_20182_().m_82520_(0, 1, 0);
            sl.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            sl.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_, at.f_82481_, 40, 0.6, 0.6, 0.6, 0.25);
            m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.2F);
            // 16 damage from this mob, then knockback of 2.0 pointing from this mob toward the
            // target, pushing it away.
            target.m_6469_(m_269291_().m_269333_(this), 16.0F);
            target.m_147240_(2.0, m_20185_() - target.m_20185_(), m_20189_() - target.m_20189_());
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when set; the load hook turns a missing key back into null.
        if (follow != null) tag.m_128362_("Follow", follow);
        tag.m_128405_("Variant", variant());
        tag.m_128379_("Lying", isLying());
        tag.m_128379_("Prone", isProne());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.follow = tag.m_128403_("Follow") ? tag.m_128342_("Follow") : null;
        // Sets the synched keys directly instead of calling setVariant, setLying or setProne; the
        // block below reapplies the SASUKE, NARUTO and TEAMMATE attribute values.
        f_19804_.m_135381_(VARIANT, tag.m_128451_("Variant"));
        f_19804_.m_135381_(LYING, tag.m_128471_("Lying"));
        f_19804_.m_135381_(PRONE, tag.m_128471_("Prone"));
        // Matches the m_21557_(true) that setLying(true) and setProne(true) apply.
        if (tag.m_128471_("Lying") || tag.m_128471_("Prone")) m_21557_(true);
        // restaura atributos por variante
        int v = tag.m_128451_("Variant");
        if (v == SASUKE) { m_21051_(Attributes.f_22281_).m_22100_(7.0); m_21051_(Attributes.f_22279_).m_22100_(0.42); }
        else if (v == NARUTO) { m_21051_(Attributes.f_22281_).m_22100_(8.0); m_21051_(Attributes.f_22279_).m_22100_(0.42); }
        else if (v == TEAMMATE) m_21051_(Attributes.f_22281_).m_22100_(3.0);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Tag checks come first and in order, so a "time7" entity goes to Academy even if it is
        // HIRUZEN; each branch acts only for the main hand on the server but returns CONSUME for
        // both hands.
        if (this.m_19880_().contains("time7")) {
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) Academy.allyClick(sp, this);
            return InteractionResult.CONSUME;
        }
        if (this.m_19880_().contains("shipp")) {
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) ShippudenArc.allyClick(sp, this);
            return InteractionResult.CONSUME;
        }
        if (this.m_19880_().contains("vale")) {
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) ValleyArc.allyClick(sp, this);
            return InteractionResult.CONSUME;
        }
        if (variant() == HIRUZEN) {
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) Invasion.hiruzenClick(sp);
            return InteractionResult.CONSUME;
        }
        // One branch for three variants; the inner if picks the TsunadeArc handler, with Tsunade
        // as the fallback.
        if (variant() == JIRAIYA || variant() == TSUNADE || variant() == SHIZUNE) {
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
                if (variant() == JIRAIYA) TsunadeArc.jiraiyaClick(sp);
                else if (variant() == SHIZUNE) TsunadeArc.shizuneClick(sp);
                else TsunadeArc.tsunadeClick(sp);
            }
            return InteractionResult.CONSUME;
        }
        // Untagged KAKASHI, SASUKE, OROCHIMARU, NARUTO and TEAMMATE allies get the default
        // handling.
        return super.m_6071_(player, hand);
    }

    /** So dano que ignora invulnerabilidade atinge o aliado. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return !source.m_269533_(DamageTypeTags.f_268738_);
    }

    /** Nunca some por distancia do jogador. */
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }
}
