// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An explosion: hurts (a projectile's blast in its owner's name) and pushes entities within twice its radius; breaks blocks unless NONE. */
public class Explosion {
    public static final DamageType DAMAGE = new DamageType("explosion", 0.1F, Set.of(DamageTypeTags.IS_EXPLOSION));
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final Level.ExplosionInteraction interaction;
    private final List<Entity> hit = new ArrayList<>();
    private final List<BlockPos> broken = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.interaction = interaction;
    }

    public Entity source() { return source; }

    public Vec3 center() { return new Vec3(x, y, z); }

    public float radius() { return radius; }

    public List<Entity> hitEntities() { return hit; }

    public List<BlockPos> brokenBlocks() { return broken; }

    public void explode() {
        level.recordSound("minecraft:entity.generic.explode", x, y, z, 4.0F, 1.0F);
        level.particleCounts.merge(radius >= 2.0F ? "minecraft:explosion_emitter" : "minecraft:explosion", 1, Integer::sum);
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity e : level.m_6249_(source, box, e -> true)) {
            double dx = e.m_20185_() - x, dy = e.m_20188_() - y, dz = e.m_20189_() - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double frac = dist / reach;
            if (frac > 1.0 || dist == 0) continue;
            double impact = 1.0 - frac;
            // Minecraft scales the impact by how much of the entity the blast sees past blocks,
            // and truncates the damage to a whole number. Here the entity always counts as fully
            // exposed and the fraction is kept.
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            hit.add(e);
            Entity cause = source instanceof Projectile pr && pr.m_19749_() != null ? pr.m_19749_() : source;
            e.m_6469_(new DamageSource(DAMAGE, source, cause), damage);
            e.m_20256_(e.m_20184_().m_82520_(dx / dist * impact, dy / dist * impact, dz / dist * impact));
        }
        if (interaction == Level.ExplosionInteraction.NONE) return;
        int r = (int) Math.ceil(radius);
        for (int bx = -r; bx <= r; bx++)
            for (int by = -r; by <= r; by++)
                for (int bz = -r; bz <= r; bz++) {
                    // This stub removes every non-air, fluid-free block inside the radius sphere
                    // except the two excluded kinds. It makes no blast-resistance check and has no
                    // random falloff, unlike Minecraft's ray-cast breaking.
                    if (bx * bx + by * by + bz * bz > radius * radius) continue;
                    BlockPos p = new BlockPos((int) Math.floor(x) + bx, (int) Math.floor(y) + by, (int) Math.floor(z) + bz);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60795_() || !s.m_60819_().m_76178_() || s.m_60713_(Blocks.f_50752_) || s.m_60713_(Blocks.f_50080_)) continue;
                    level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                    broken.add(p);
                }
    }
}
