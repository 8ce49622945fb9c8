/*
 * Keeps at most one driven orb per owner and kind, and one dragon per owner, in static maps. The
 * first call creates the entity and later calls move it. orb and dragon replace a cached entity
 * that was removed, lives in another level or has a different kind, while orbEnd and dragonEnd
 * discard it and forget it. spawn instead creates uncached effect entities, throttled by one
 * counter shared by all levels. The yaw and pitch helpers turn a direction vector into entity
 * rotation angles.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Серверные 3D-эффекты техник: управляемые сущности-шары ({@link JutsuOrbEntity}) и драконы
 * ({@link KirinDragonEntity}), закешированные по владельцу (шары ещё и по виду), а также
 * разовые спавны эффектов с лимитом за тик.
 */
public class Fx3D {
    /**
     * Keyed by owner UUID, "#" and kind, so one owner can drive several kinds at once. An entry
     * stays after its entity is gone, until it is replaced or ended.
     */
    private static final Map<String, JutsuOrbEntity> ORBS = new HashMap<>();
    /**
     * One dragon per owner whatever its kind, so calling dragon with a new kind discards the old
     * one.
     */
    private static final Map<UUID, KirinDragonEntity> DRAGONS = new HashMap<>();

    /** Шар владельца без поворота. */
    public static void orb(ServerLevel level, UUID owner, int kind, Vec3 pos, float size) {
        orb(level, owner, kind, pos, size, 0.0F);
    }

    public static void orb(ServerLevel level, UUID owner, int kind, Vec3 pos, float size, float yaw) {
        String key = owner + "#" + kind;
        JutsuOrbEntity e = ORBS.get(key);
        // Сущность удалена, в другом мире или другого вида — пересоздаём.
        if (e != null && (e.m_213877_() || e.m_9236_() != level || e.getKind() != kind)) {
            e.m_146870_();
            e = null;
        }
        if (e == null) {
            e = ModEntities.JUTSU_ORB.get().m_20615_(level);
            if (e == null) return;
            e.initDriven(kind, size);
            e.drive(pos, size, yaw);
            level.m_7967_(e);
            ORBS.put(key, e);
        } else {
            e.drive(pos, size, yaw);
        }
    }

    /** Шар, привязанный к игроку (id сущности игрока и режим привязки). */
    public static void orbHeld(ServerLevel level, ServerPlayer player, int kind, int mode, Vec3 pos, float size) {
        // orb first makes sure the entity exists, then it is looked up again under the same key.
        // If creation failed, nothing is attached.
        orb(level, player.m_20148_(), kind, pos, size, 0.0F);
        JutsuOrbEntity e = ORBS.get(player.m_20148_() + "#" + kind);
        if (e != null) e.attach(player.m_19879_(), mode);
    }

    /** Отвязать шар от владельца. */
    public static void detach(UUID owner, int kind) {
        JutsuOrbEntity e = ORBS.get(owner + "#" + kind);
        // Passes -1 for both the id and the mode. The orb stays cached, so orbEnd can still
        // discard it.
        if (e != null) e.attach(-1, -1);
    }

    /** Счётчик разовых спавнов в текущем тике. */
    private static long lastTick = -1;
    private static int spawned = 0;

    /** Разовый спавн эффекта; не больше 40 за тик, сверх лимита возвращает null. */
    public static JutsuOrbEntity spawn(ServerLevel level, int kind, int pal, Vec3 pos,
                                       float yaw, float pitch, float size, float len, int life,
                                       UUID follow, Vec3 vel) {
        long now = level.m_46467_();
        // The counter resets whenever the given level's game time changes. It is not kept per
        // level, so spawns in every level share the limit of 40.
        if (now != lastTick) { lastTick = now; spawned = 0; }
        if (++spawned > 40) return null;
        // Неподвижный эффект без привязки и скорости с коротким сроком живёт дольше.
        if (follow == null && vel == null && life > 0 && life < 100) life = Math.round(life * 1.8f) + 10;
        JutsuOrbEntity e = ModEntities.JUTSU_ORB.get().m_20615_(level);
        if (e == null) return null;
        e.initDriven(kind, size);
        e.setFx(pal, len, life, follow, vel);
        // There is no drive call and no caching, so only the caller holds the returned entity.
        e.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        e.m_146922_(yaw);
        e.m_146926_(pitch);
        level.m_7967_(e);
        return e;
    }

    /** Направление в yaw/pitch сущности. */
    public static float yawOfDir(Vec3 dir) {
        // Yaw 0 points along +Z. For example, dir (1,0,0) gives atan2(-1,0) = -90 degrees.
        return (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
    }

    public static float pitchOfDir(Vec3 dir) {
        double xz = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        // The result is negated so that upward directions give negative pitch. dir (0,1,0) gives
        // -90, and level directions give 0.
        return (float) -Math.toDegrees(Math.atan2(dir.f_82480_, xz));
    }

    public static float yawOf(Vec3 dir) {
        return (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
    }

    public static void orbEnd(UUID owner) {
        // Only kinds 0 to 7 are swept, so orbs cached under other kind numbers stay.
        for (int kind = 0; kind < 8; kind++) orbEnd(owner, kind);
    }

    public static void orbEnd(UUID owner, int kind) {
        JutsuOrbEntity e = ORBS.remove(owner + "#" + kind);
        if (e != null) e.m_146870_();
    }

    public static void dragon(ServerLevel level, UUID owner, int kind, Vec3 head, float size) {
        KirinDragonEntity e = DRAGONS.get(owner);
        if (e != null && (e.m_213877_() || e.m_9236_() != level || e.getKind() != kind)) {
            e.m_146870_();
            e = null;
        }
        if (e == null) {
            e = ModEntities.KIRIN_DRAGON.get().m_20615_(level);
            if (e == null) return;
            e.initDriven(kind, size);
            e.drive(head, size);
            level.m_7967_(e);
            DRAGONS.put(owner, e);
        } else {
            e.drive(head, size);
        }
    }

    public static void dragonEnd(UUID owner) {
        // The dragon is removed from the map before it is discarded, so the next dragon call for
        // this owner creates a fresh entity.
        KirinDragonEntity e = DRAGONS.remove(owner);
        if (e != null) e.m_146870_();
    }
}
