/*
 * Tracks attack spells in flight and, when two of them meet, stages a large burst of fire with
 * damage around the meeting point. A caller registers each spell with open, which returns a Src.
 * It then calls move on that Src every tick with the current position and radius, and calls close
 * when the spell ends. All Src instances share the static list ALL, which move scans for overlaps.
 * On a hit, clash plays sounds and particles at once and queues expanding fire rings and lingering
 * fire damage through Scheduler.after. The ring, column and fan particle helpers are public, and
 * clash uses ring, which uses column.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** 攻撃魔法同士がぶつかった時に爆発/炎の大演出を出す。
 *  同じ持ち主の術同士が衝突した場合は演出と威力が大きくなる。
 *  進行中の攻撃魔法は毎ティック move() で位置を更新し、相手と接近したら衝突させる
 *  (見通し不問の当たり判定なので壁越しでもぶつかる)。 */
public class FireClash {

    /**
     * Kind only matters in move: two sources from the same owner collide only when their kinds
     * differ.
     */
    public static final int KIND_BALL = 0;
    public static final int KIND_DRAGON = 1;
    public static final int KIND_WALL = 2;

    /** 進行中の攻撃魔法 1 本ぶんの位置と強度 */
    public static class Src {
        final ServerLevel level;
        final ServerPlayer player;
        final UUID owner;
        final int kind;
        final float boost;
        Vec3 pos = Vec3.f_82478_;
        double radius = 1.0;
        /**
         * Holds the tick of the most recent move. Other sources skip this one once it is more than
         * 3 ticks old, and open purges it after 200.
         */
        long last;
        public boolean dead;
        /**
         * Cleared only by close; a closed source is skipped as a collision target.
         */
        boolean open = true;

        Src(ServerLevel level, ServerPlayer player, int kind, float boost) {
            this.level = level;
            this.player = player;
            this.owner = player.m_20148_();
            this.kind = kind;
            this.boost = boost;
            this.last = level.m_46467_();
        }

        /** 弾の現在位置/半径を毎ティック更新し、相手の攻撃魔法に接近したらこちらも
         *  消滅して衝突を発動する。戻り値 true でもう動かす必要の無い(消滅/衝突済み)状態。 */
        public boolean move(Vec3 p, double r) {
            if (dead) return true;
            this.pos = p;
            this.radius = r;
            this.last = level.m_46467_();
            // Loops over a copy of ALL, so changes to the list cannot disturb this iteration.
            for (Src o : new ArrayList<>(ALL)) {
                if (o == this || o.dead || !o.open || o.level != level) continue;
                if (level.m_46467_() - o.last > 3) continue; // 3 ティックより長く更新の無い弾とは衝突させない
                if (o.owner.equals(owner) && o.kind == kind) continue; // 同じ持ち主の同じ種類同士は衝突させない
                // Spheres overlap when the centre distance is at most the sum of radii; for radii
                // 1.0 and 1.5, centres 2.4 apart collide. The method returns at the first overlap,
                // so each move triggers at most one clash.
                if (o.pos.m_82554_(p) <= r + o.radius) {
                    // Both sides are marked dead, so neither can clash again, and later move calls
                    // on either return true at once.
                    dead = true;
                    o.dead = true;
                    clash(this, o);
                    return true;
                }
            }
            return false;
        }

        /** 終了を記録してリストから外す */
        public void close() {
            open = false;
            ALL.remove(this);
        }
    }

    /**
     * Grows only through open and shrinks only through close or the purge inside open.
     */
    private static final List<Src> ALL = new ArrayList<>();

    /** 攻撃魔法の発動を登録する。これ以降、相手の攻撃魔法と接触すれば衝突演出が発動する */
    public static Src open(ServerLevel level, ServerPlayer p, int kind, float boost) {
        // Stale entries are dropped only here, so they stay in the list until the next spell is
        // registered.
        ALL.removeIf(x -> !x.open || x.level.m_46467_() - x.last > 200); // 閉じた/古い登録の掃除
        Src s = new Src(level, p, kind, boost);
        ALL.add(s);
        return s;
    }

    /** 攻撃魔法同士が衝突した時の爆発/炎の演出 */
    private static void clash(Src a, Src b) {
        ServerLevel lv = a.level;
        Vec3 mid = a.pos.m_82549_(b.pos).m_82490_(0.5);
        boolean combo = a.owner.equals(b.owner); // 自分の術同士なら特に大きく
        // For boosts 1.0 and 2.0 the mean is 1.5, so a same-owner combo gives 2.25 and a mixed
        // pair gives 1.8.
        float boost = (a.boost + b.boost) * 0.5f * (combo ? 1.5f : 1.2f);
        double maxR = combo ? 11 : 9, h = combo ? 9 : 7.5;
        Vec3 c = JutsuFx.ground(lv, mid.m_82520_(0, 3, 0));

        // 即時: 衝突音 + 中心の爆発
        lv.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 3f, 0.5f);
        lv.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11892_, SoundSource.PLAYERS, 3f, 0.6f);
        lv.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11705_, SoundSource.PLAYERS, 2f, 0.4f);
        lv.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 2, 0.5, 0.5, 0.5, 0);
        lv.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_ + 2, c.f_82481_, 1, 0, 0, 0, 0);

        // 爆炎の柱の輪を徐々に広げる
        int waves = 14;
        for (int w = 1; w <= waves; w++) {
            final int wave = w;
            Scheduler.after(lv, w, () -> {
                // The radius grows linearly, so with maxR 9, wave 7 gives 1 + 8 * 7 / 14 = 5.
                // Column height reaches full h at wave 6.
                double r = 1.0 + (maxR - 1.0) * wave / waves;
                ring(lv, c, r, h * Math.min(1.0, 0.4 + wave * 0.1), 36, 1.2);
                // Damage lands on waves 3, 6, 9 and 12. It hits entities within the box of
                // half-width r + 2, except those closer than r - 3 to the centre, so only the
                // advancing edge is hit.
                if (wave % 3 == 0) {
                    for (LivingEntity e : around(a.player, lv, c, r + 2)) {
                        if (e.m_20182_().m_82554_(c) < r - 3) continue;
                        e.f_19802_ = 0;
                        // Damage is always credited to a's player, even when b has a different
                        // owner.
                        e.m_6469_(a.player.m_269291_().m_269075_(a.player), 10f * boost);
                        e.m_20254_(10);
                        JutsuFx.shove(e, c, 1.6, 0.45);
                    }
                }
            });
        }
        // 広がり終えた後に続く炎の嵐
        for (int k = 0; k < 14; k++) {
            // 14 pulses start at tick 16 and repeat every 4 ticks, so the last runs at tick 68.
            Scheduler.after(lv, waves + 2 + k * 4, () -> {
                ring(lv, c, maxR - 1.5, h * 0.8, 30, 0.8);
                ring(lv, c, maxR - 4, h * 0.55, 20, 0.6);
                for (LivingEntity e : around(a.player, lv, c, maxR)) {
                    e.f_19802_ = 0;
                    e.m_6469_(a.player.m_269291_().m_269075_(a.player), 3f * boost);
                    e.m_20254_(6);
                }
            });
        }
    }

    private static List<LivingEntity> around(ServerPlayer p, ServerLevel lv, Vec3 c, double r) {
        // Searches a cube rather than a sphere, keeping only entities that
        // AbilityTools.isTargetable accepts for p.
        return lv.m_6443_(LivingEntity.class,
                new AABB(c, c).m_82377_(r, r, r),
                e -> AbilityTools.isTargetable(p, e));
    }

    /** 炎の柱を円環状に並べる */
    public static void ring(ServerLevel lv, Vec3 c, double r, double h, int n, double density) {
        for (int i = 0; i < n; i++) {
            // Columns are evenly spaced, so n = 36 places them 10 degrees apart.
            double ang = i * Math.PI * 2 / n;
            Vec3 g = JutsuFx.ground(lv, new Vec3(c.f_82479_ + Math.cos(ang) * r, c.f_82480_ + 3, c.f_82481_ + Math.sin(ang) * r));
            column(lv, g, h, density);
        }
    }

    /** 1 本の炎の柱 */
    public static void column(ServerLevel lv, Vec3 g, double h, double density) {
        // Counts truncate, so density 0.6 gives 6 and 3 particles, while the last two calls still
        // emit at least 1.
        lv.m_8767_(ParticleTypes.f_123744_, g.f_82479_, g.f_82480_ + h * 0.5, g.f_82481_, (int) (10 * density), 0.35, h * 0.35, 0.35, 0.03);
        lv.m_8767_(ParticleTypes.f_175834_, g.f_82479_, g.f_82480_ + h * 0.45, g.f_82481_, (int) (5 * density), 0.3, h * 0.4, 0.3, 0.02);
        lv.m_8767_(ParticleTypes.f_123756_, g.f_82479_, g.f_82480_ + h * 0.7, g.f_82481_, Math.max(1, (int) density), 0.3, h * 0.2, 0.3, 0);
        lv.m_8767_(ParticleTypes.f_123755_, g.f_82479_, g.f_82480_ + h, g.f_82481_, Math.max(1, (int) density), 0.4, 0.3, 0.4, 0.02);
    }

    /** 炎の柱を扇状に並べる */
    public static void fan(ServerLevel lv, Vec3 origin, Vec3 fwd, double r, double h, double arcDeg, int arcs, double density) {
        // Places 2 * arcs + 1 columns, evenly stepped from -arcDeg to +arcDeg around fwd.
        for (int j = -arcs; j <= arcs; j++) {
            Vec3 d = JutsuFx.rotY(fwd, j * (arcDeg / arcs));
            Vec3 g = JutsuFx.ground(lv, origin.m_82549_(d.m_82490_(r)).m_82520_(0, 3, 0));
            // Columns shorten toward the edges, and the outermost ones are 70% of h.
            double top = h * (1.0 - 0.3 * Math.abs(j) / arcs);
            column(lv, g, top, density);
        }
    }
}
