/*
 * Stores player-made techniques as one delimited string in player data, charges technique points
 * when one is created, and turns each stored entry into a runnable Ability. create and delete both
 * read the whole list through list, change it and write it back through save, so an entry's index
 * is just its position in that string. abilities wraps each entry in a callback to run, which
 * scales damage by type, element count, progress boost and affinity. run then dispatches by type
 * to a beam, cone, radius, self-buff or summon, with per-element effects applied through hit.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Jutsus criados pelo próprio jogador, guardados nos dados do jogador.
 */
public class CustomJutsu {

    /**
     * The index into TYPES is the type stored in Entry, and TYPE_COST, TYPE_CD and TYPE_DMG are
     * read by that same index, so all of these arrays must keep the same length and order.
     */
    public static final String[] TYPES = {"Projétil", "Onda", "Área", "Corpo", "Invocação"};
    public static final String[] TYPE_INFO = {
            "Um raio de energia que acerta o primeiro alvo",
            "Uma onda em cone à sua frente, empurra os alvos",
            "Explode ao seu redor, atinge todos perto",
            "Fortalece o seu corpo e golpeia o alvo à frente",
            "Invoca espíritos elementais para lutar por você"};

    private static final float[] TYPE_COST = {22, 26, 32, 20, 36};
    /**
     * Passed as the cooldown argument of the Ability built in toAbility.
     */
    private static final int[] TYPE_CD = {100, 140, 200, 160, 400};
    private static final float[] TYPE_DMG = {9f, 7f, 6f, 11f, 5f};

    /**
     * Checked only in create; a stored list that is longer is not truncated when read.
     */
    public static final int MAX = 8;

    public static class Entry {
        public final String name;
        public final int e1;
        public final int e2; // -1 = um elemento só
        public final int type;

        public Entry(String name, int e1, int e2, int type) {
            this.name = name;
            this.e1 = e1;
            this.e2 = e2;
            this.type = type;
        }

        /**
         * Fields are joined with '|' here and entries with ';' in save. create only accepts names
         * made of letters, digits and spaces, so a name can never contain either separator, and
         * list relies on that when it splits.
         */
        String encode() {
            return name + "|" + e1 + "|" + e2 + "|" + type;
        }
    }

    /** Gasto de ponto de técnica para criar — depende do SEU caminho. */
    public static int tpCost(int ownCode, int e1, int e2) {
        // Cost is 6 as a base, plus 2 for a second element if the pair is exactly the main and
        // second affinity in either order (otherwise 4), plus 0, 1 or 3 per element. With main 2
        // and second 0, elements 2+0 cost 6+2+0+1 = 9.
        int main = Affinity.mainOf(ownCode);
        int second = Affinity.secondOf(ownCode);
        int c = 6;
        if (e2 >= 0) {
            boolean pair = (e1 == main && e2 == second) || (e2 == main && e1 == second);
            c += pair ? 2 : 4;
        }
        c += elementTp(main, second, e1);
        if (e2 >= 0) c += elementTp(main, second, e2);
        return c;
    }

    private static int elementTp(int main, int second, int e) {
        if (e == main) return 0;
        if (e == second) return 1;
        return 3; // fora do seu caminho
    }

    /** Custo de chakra do jutsu criado (combinar elementos custa mais). */
    public static int chakraCost(int e2, int type) {
        // With the 32-point type and two elements this gives round(44.8) = 45; with one element it
        // stays 32.
        return Math.round(TYPE_COST[type] * (e2 >= 0 ? 1.4f : 1f));
    }

    // ===== persistência =====

    public static List<Entry> list(ServerPlayer p) {
        List<Entry> out = new ArrayList<>();
        String raw = PlayerData.getString(p, "custom");
        if (raw.isEmpty()) return out;
        for (String s : raw.split(";")) {
            String[] f = s.split("\\|");
            // A piece with the wrong field count or a non-numeric field is dropped without notice.
            // The next save then leaves it out and shifts the indices of the entries after it.
            if (f.length != 4) continue;
            try {
                out.add(new Entry(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                        Integer.parseInt(f[3])));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static void save(ServerPlayer p, List<Entry> list) {
        StringBuilder sb = new StringBuilder();
        for (Entry e : list) {
            // The separator goes only between entries, so the stored string has no empty trailing
            // piece.
            if (sb.length() > 0) sb.append(';');
            sb.append(e.encode());
        }
        PlayerData.setString(p, "custom", sb.toString());
    }

    /** Apaga todos os jutsus criados pelo jogador. */
    public static void clear(ServerPlayer p) {
        PlayerData.setString(p, "custom", "");
    }

    /** Bits dos elementos que o jogador domina (natureza, afinidade conhecida e jutsus de natureza aprendidos). */
    public static int knownMask(ServerPlayer p) {
        // Bit n is set for element n. For example, nature 1 plus a learned nature ability of
        // element 3 gives 0b1010 = 10.
        int mask = 0;
        NinjaTraits t = PlayerData.getTraits(p);
        if (t.nature >= 0) mask |= 1 << t.nature;
        if (Affinity.known(p) >= 0) mask |= 1 << Affinity.known(p);
        for (Ability a : NatureAbilities.all()) {
            if (Jutsus.has(p, a)) mask |= 1 << a.nature;
        }
        return mask;
    }

    // ===== criar =====

    /** @return null se deu certo, ou a mensagem de erro */
    public static String create(ServerPlayer p, String rawName, int e1, int e2, int type) {
        // Each failed check returns a message and changes nothing; technique points are only spent
        // after every check has passed.
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return "Crie o seu personagem primeiro.";
        NinjaTraits t = PlayerData.getTraits(p);
        if (t.noChakra) return "Sem chakra, não dá para criar jutsus.";
        if (Jutsus.stage(p) < Jutsus.minStageBase(p)) return "Você é jovem demais para criar jutsus.";
        if (!PlayerData.isNatureRevealed(p)) return "Descubra a sua natureza (Papel de Chakra) primeiro.";

        // Whitespace is trimmed and collapsed before the length check, so "  Big   Ball " becomes
        // "Big Ball" (8 characters).
        String name = rawName == null ? "" : rawName.trim().replaceAll("\\s+", " ");
        if (name.length() < 3 || name.length() > 22 || !name.matches("[\\p{L}0-9 ]+")) {
            return "Nome inválido (3 a 22 letras ou números).";
        }
        if (type < 0 || type >= TYPES.length) return "Tipo inválido.";

        int mask = knownMask(p);
        // Element indices are limited to 0..4, the range that the five-way switches in particle,
        // hitEffects and buff cover. The second element must also be known and must differ from
        // the first.
        if (e1 < 0 || e1 > 4 || (mask & (1 << e1)) == 0) return "Você não domina esse elemento.";
        if (e2 >= 0 && (e2 > 4 || e2 == e1 || (mask & (1 << e2)) == 0)) return "Segundo elemento inválido.";
        // Any value below -1 is stored as -1, the single-element marker that the rest of the code
        // tests with e2 >= 0.
        if (e2 < -1) e2 = -1;

        List<Entry> list = list(p);
        if (list.size() >= MAX) return "Limite de " + MAX + " jutsus criados (use /shinobi apagarjutsu).";
        for (Entry e : list) {
            // The comparison ignores case, matching the lowercased name hash in ability ids.
            if (e.name.equalsIgnoreCase(name)) return "Você já tem um jutsu com esse nome.";
        }

        int tp = tpCost(Affinity.code(p), e1, e2);
        if (!Progress.spendTech(p, tp)) {
            return "Pontos de técnica insuficientes (" + tp + " necessários).";
        }
        // The entry is added only when spendTech returned true.
        list.add(new Entry(name, e1, e2, type));
        save(p, list);
        return null;
    }

    public static boolean delete(ServerPlayer p, int index) {
        List<Entry> list = list(p);
        // Removing an entry shifts the later ones down, which changes their ability ids because
        // the id includes the index.
        if (index < 0 || index >= list.size()) return false;
        list.remove(index);
        save(p, list);
        return true;
    }

    // ===== execução =====

    /** Vira Ability com id formado pelo índice e pelo nome. */
    public static List<Ability> abilities(ServerPlayer p) {
        List<Ability> out = new ArrayList<>();
        List<Entry> list = list(p);
        for (int i = 0; i < list.size(); i++) {
            out.add(toAbility(i, list.get(i)));
        }
        return out;
    }

    private static Ability toAbility(int index, Entry e) {
        String label = e.name + " (" + NinjaTraits.NATURES[e.e1]
                + (e.e2 >= 0 ? "+" + NinjaTraits.NATURES[e.e2] : "") + ")";
        // For example, entry 0 gets "custom_0_" followed by the hex hash of its lowercased name.
        // The lambda captures this Entry, so the Ability keeps running the entry it was built
        // from.
        return new Ability("custom_" + index + "_" + Integer.toHexString(e.name.toLowerCase().hashCode()),
                label, chakraCost(e.e2, e.type), TYPE_CD[e.type], e.e1,
                p -> run(p, e));
    }

    /** Partículas do elemento. */
    private static ParticleOptions particle(int nat) {
        // Indices 0 to 3 each have their own particle, and every other index gets the default.
        return switch (nat) {
            case 0 -> ParticleTypes.f_123744_;
            case 1 -> ParticleTypes.f_123796_;
            case 2 -> ParticleTypes.f_175830_;
            case 3 -> new BlockParticleOption(
                    ParticleTypes.f_123794_,
                    Blocks.f_50493_.m_49966_());
            default -> ParticleTypes.f_123769_;
        };
    }

    /** Partícula de um elemento. */
    public static ParticleOptions particleOf(int nat) {
        return particle(nat);
    }

    /** Efeito de um elemento ao atingir alguém. */
    private static void hitEffects(ServerPlayer p, LivingEntity t, int nat, float power) {
        // With power 1.5, secs = 6, so the effects halved to 20*secs/2 last 60 ticks. Cases 1 and
        // default push the target along the horizontal direction from caster to target, scaled by
        // power, with a fixed vertical value.
        int secs = Math.round(4 * power);
        switch (nat) {
            case 0 -> t.m_20254_(secs);
            case 1 -> {
                Vec3 push = t.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(1.2 * power);
                t.m_20334_(push.f_82479_, 0.4, push.f_82481_);
                t.f_19864_ = true;
            }
            case 2 -> {
                AbilityTools.fx(t, MobEffects.f_19597_, 20 * secs / 2, 3);
                AbilityTools.fx(t, MobEffects.f_19613_, 20 * secs / 2, 0);
            }
            case 3 -> AbilityTools.fx(t, MobEffects.f_19597_, 20 * secs, 2);
            default -> {
                AbilityTools.fx(t, MobEffects.f_19597_, 20 * secs / 2, 1);
                Vec3 push = t.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(0.6 * power);
                t.m_20334_(push.f_82479_, 0.2, push.f_82481_);
                t.f_19864_ = true;
            }
        }
    }

    private static void hit(ServerPlayer p, LivingEntity t, Entry e, float dmg, float power) {
        // Damage is applied first, then the effects of each element, then particles at the
        // target's mid-height.
        t.m_6469_(p.m_269291_().m_269075_(p), dmg);
        hitEffects(p, t, e.e1, power);
        if (e.e2 >= 0) hitEffects(p, t, e.e2, power);
        ServerLevel lv = p.m_284548_();
        lv.m_8767_(particle(e.e1), t.m_20185_(), t.m_20186_() + t.m_20206_() / 2f, t.m_20189_(),
                14, 0.3, 0.4, 0.3, 0.05);
        if (e.e2 >= 0) {
            lv.m_8767_(particle(e.e2), t.m_20185_(), t.m_20186_() + t.m_20206_() / 2f, t.m_20189_(),
                    14, 0.3, 0.4, 0.3, 0.05);
        }
    }

    private static void run(ServerPlayer p, Entry e) {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        float power = Progress.chargePower();
        // Combinar dois elementos pega a média da sua eficiência.
        float aff = e.e2 >= 0
                ? (Affinity.damageMult(p, e.e1) + Affinity.damageMult(p, e.e2)) / 2f
                : Affinity.damageMult(p, e.e1);
        // For example, the projectile's 9 with two elements, boost 1.2 and affinity 1 gives
        // 9*1.25*1.2 = 13.5. Later, the wave deals 0.8 times this and the body strike 1.2 times.
        float dmg = TYPE_DMG[e.type] * (e.e2 >= 0 ? 1.25f : 1f) * boost * aff;
        lv.m_5594_(null, p.m_20183_(), SoundEvents.f_11874_,
                SoundSource.PLAYERS, 1f, 1.1f);

        switch (e.type) {
            case 0 -> { // projétil — raio
                Vec3 pos = p.m_146892_().m_82520_(0, -0.25, 0);
                Vec3 dir = p.m_20154_();
                // Range is 18 at power 1 and 25.2 at power 2. The beam steps 0.6 at a time and
                // stops at the first targetable entity within 0.9 of the step point, or at a block
                // whose state passes m_60815_.
                double max = 18 * (1 + 0.4 * (power - 1));
                for (double d = 0.6; d < max; d += 0.6) {
                    Vec3 at = pos.m_82549_(dir.m_82490_(d));
                    // Na combinação, o raio alterna a partícula de cada elemento.
                    lv.m_8767_(particle(!(d % 1.2 < 0.6) && e.e2 >= 0 ? e.e2 : e.e1),
                            at.f_82479_, at.f_82480_, at.f_82481_, 3, 0.08, 0.08, 0.08, 0.01);
                    LivingEntity target = null;
                    for (LivingEntity x : lv.m_6443_(LivingEntity.class,
                            new AABB(at, at).m_82400_(0.9),
                            t -> AbilityTools.isTargetable(p, t))) {
                        target = x;
                        break;
                    }
                    if (target != null) {
                        hit(p, target, e, dmg, power);
                        return;
                    }
                    if (lv.m_8055_(BlockPos.m_274446_(at)).m_60815_()) return;
                }
            }
            case 1 -> { // onda
                Vec3 look = p.m_20154_();
                for (int i = 1; i <= 9; i++) {
                    Vec3 at = p.m_146892_().m_82549_(look.m_82490_(i));
                    lv.m_8767_(particle(i % 2 != 0 && e.e2 >= 0 ? e.e2 : e.e1), at.f_82479_, at.f_82480_ - 0.2, at.f_82481_,
                            6, 0.25 + i * 0.07, 0.25, 0.25 + i * 0.07, 0.04);
                }
                // Who is hit comes from inCone(p, 9, 0.6), not from where the particles were
                // drawn.
                for (LivingEntity t : AbilityTools.inCone(p, 9, 0.6)) {
                    hit(p, t, e, dmg * 0.8f, power);
                }
            }
            case 2 -> { // área
                // Radius is 6 at power 1, so rings are drawn at 2, 4 and 6. At power 2 the radius
                // is 8.4 and the rings stop at 8.
                double radius = 6 * (1 + 0.4 * (power - 1));
                for (int r = 2; r <= radius; r += 2) {
                    for (int a = 0; a < 24; a++) {
                        double ang = a * Math.PI / 12;
                        lv.m_8767_(particle(a % 2 != 0 && e.e2 >= 0 ? e.e2 : e.e1),
                                p.m_20185_() + Math.cos(ang) * r, p.m_20186_() + 0.3, p.m_20189_() + Math.sin(ang) * r,
                                1, 0.05, 0.1, 0.05, 0.02);
                    }
                }
                // Targets come from the caster's bounding box grown by the radius, which is a box
                // rather than a circle.
                for (LivingEntity t : lv.m_6443_(
                        LivingEntity.class, p.m_20191_().m_82400_(radius),
                        t -> AbilityTools.isTargetable(p, t))) {
                    hit(p, t, e, dmg, power);
                }
            }
            case 3 -> { // corpo
                // At power 1 this is 160 ticks, given to each element's buff.
                int dur = Math.round(160 * power);
                buff(p, e.e1, dur);
                if (e.e2 >= 0) buff(p, e.e2, dur);
                lv.m_8767_(particle(e.e1), p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                        30, 0.5, 0.8, 0.5, 0.05);
                LivingEntity t = AbilityTools.nearestInCone(p, 3.5, 0.7);
                if (t != null) hit(p, t, e, dmg * 1.2f, power);
            }
            default -> { // invocação
                // Power 1 gives 2 summons. Their strength value is 3 + 0.4*dmg.
                int n = 1 + Math.round(power);
                ShadowCloneEntity.summon(p, n, 3f + dmg * 0.4f, 700, e.e1, e.e2);
            }
        }
    }

    private static void buff(ServerPlayer p, int nat, int dur) {
        // The buff goes on the caster, not on a target; the default branch covers index 4 and any
        // other value.
        switch (nat) {
            case 0 -> AbilityTools.fx(p, MobEffects.f_19600_, dur, 1);
            case 1 -> AbilityTools.fx(p, MobEffects.f_19596_, dur, 2);
            case 2 -> {
                AbilityTools.fx(p, MobEffects.f_19596_, dur, 1);
                AbilityTools.fx(p, MobEffects.f_19598_, dur, 1);
            }
            case 3 -> AbilityTools.fx(p, MobEffects.f_19606_, dur, 1);
            default -> AbilityTools.fx(p, MobEffects.f_19605_, dur, 1);
        }
    }
}
