// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7) return;
        double spread = 0.0172275 * inaccuracy;
        // Spreads each axis evenly within plus or minus spread, where Minecraft draws from a
        // triangle distribution of that width.
        Vec3 v = new Vec3(x / len + (m_217043_().m_188500_() - 0.5) * 2 * spread,
                y / len + (m_217043_().m_188500_() - 0.5) * 2 * spread,
                z / len + (m_217043_().m_188500_() - 0.5) * 2 * spread).m_82490_(speed);
        m_20256_(v);
        faceMotion(v);
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + roll) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        m_6686_(x, y, z, speed, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0.0 : s.f_82480_, s.f_82481_));
    }

    protected void faceMotion(Vec3 v) {
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(v.f_82480_, h) * 180.0 / Math.PI));
    }

    /** Damage posted by this projectile, credited to its owner. */
    protected DamageSource damageSource() {
        // Gives plain player, mob or generic damage, not Minecraft's arrow or fireball damage
        // types.
        if (owner instanceof Player p) return m_269291_().m_269075_(p);
        if (owner instanceof LivingEntity l) return m_269291_().m_269333_(l);
        return m_269291_().m_269425_();
    }

    protected boolean m_5603_(Entity e) {
        // Limits hits to living entities and spares the owner for five ticks, where Minecraft asks
        // the entity whether projectiles can hit it and spares the owner until the projectile
        // leaves it.
        return e != this && e.m_6084_() && e instanceof LivingEntity && !e.m_5833_()
                && !(e == owner && f_19797_ < 5);
    }

    /** The first entity or solid block met on the way from one point to the next, or null. */
    protected HitResult findHit(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        // Steps every quarter block against padded boxes and whole blocks, where Minecraft
        // ray-traces exact shapes.
        int n = Math.max(1, (int) Math.ceil(d.m_82553_() / 0.25));
        List<Entity> near = m_9236_().m_6443_(Entity.class, new AABB(from, to).m_82400_(1.0), this::m_5603_);
        Vec3 prev = from;
        for (int i = 1; i <= n; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / n));
            for (Entity e : near) {
                double hw = e.m_20205_() / 2.0 + 0.15;
                if (Math.abs(p.f_82479_ - e.m_20185_()) <= hw && Math.abs(p.f_82481_ - e.m_20189_()) <= hw
                        && p.f_82480_ >= e.m_20186_() - 0.15 && p.f_82480_ <= e.m_20186_() + e.m_20206_() + 0.15) {
                    return new EntityHitResult(e, p);
                }
            }
            BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_9236_().m_8055_(bp).m_280296_()) return blockHit(prev, p, bp);
            prev = p;
        }
        return null;
    }

    /** Where the way from a free point into a solid block crosses the block's surface, and which face that is. */
    private static BlockHitResult blockHit(Vec3 out, Vec3 in, BlockPos bp) {
        double x0 = bp.m_123341_(), y0 = bp.m_123342_(), z0 = bp.m_123343_();
        Direction face;
        double t;
        if (out.f_82480_ >= y0 + 1) { face = Direction.UP; t = (y0 + 1 - out.f_82480_) / (in.f_82480_ - out.f_82480_); }
        else if (out.f_82480_ < y0) { face = Direction.DOWN; t = (y0 - out.f_82480_) / (in.f_82480_ - out.f_82480_); }
        else if (out.f_82479_ < x0) { face = Direction.WEST; t = (x0 - out.f_82479_) / (in.f_82479_ - out.f_82479_); }
        else if (out.f_82479_ >= x0 + 1) { face = Direction.EAST; t = (x0 + 1 - out.f_82479_) / (in.f_82479_ - out.f_82479_); }
        else if (out.f_82481_ < z0) { face = Direction.NORTH; t = (z0 - out.f_82481_) / (in.f_82481_ - out.f_82481_); }
        else { face = Direction.SOUTH; t = out.f_82481_ >= z0 + 1 ? (z0 + 1 - out.f_82481_) / (in.f_82481_ - out.f_82481_) : 0; }
        Vec3 at = out.m_82549_(in.m_82546_(out).m_82490_(Math.max(0, Math.min(1, t))));
        return new BlockHitResult(at, face, bp, false);
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult eh) m_5790_(eh);
        else if (hit instanceof BlockHitResult bh) m_8060_(bh);
    }

    protected void m_5790_(EntityHitResult hit) {
    }

    protected void m_8060_(BlockHitResult hit) {
    }
}
