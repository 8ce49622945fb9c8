// Stand-in for the Minecraft/Forge host (not served here): one spawn attempt as Forge's natural spawner makes it.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public class Spawner {
    /**
     * The type's placement rule at the spot, then the mob is made and placed, Forge's PositionCheck
     * (DEFAULT: room for the mob's box) and FinalizeSpawn are posted, and the mob joins the level.
     * Answers the mob that joined, or null.
     */
    public static Mob attempt(ServerLevel level, EntityType<?> type, BlockPos pos, MobSpawnType reason) {
        if (!SpawnPlacements.checkSpawnRules(type, level, reason, pos, level.m_213780_())) return null;
        Entity e = type.m_20615_(level);
        if (!(e instanceof Mob mob)) return null;
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360f, 0f);
        MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, level, reason);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY || (check.getResult() == Event.Result.DEFAULT && !level.m_45786_(mob))) return null;
        MobSpawnEvent.FinalizeSpawn fin = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), reason);
        if (!MinecraftForge.EVENT_BUS.post(fin)) mob.m_6518_(level, level.m_6436_(pos), reason, null, null);
        if (fin.isSpawnCancelled() || !level.m_7967_(mob)) return null;
        return mob;
    }
}
