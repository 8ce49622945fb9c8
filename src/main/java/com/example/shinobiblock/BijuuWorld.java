/*
 * Holds the saved world state for the nine bijuus in parallel arrays indexed by bijuu id: owner
 * UUID and name, an optional place, and the game time when a respawn becomes allowed. get() loads
 * the data from the overworld's data storage under NAME, or creates it the first time. Every
 * mutator marks the data dirty so it is written on save. A bijuu is free exactly when its owner id
 * is null. Dimension and coordinates mean something only while hasPlace is true.
 */
package com.example.shinobiblock;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado dos 9 bijuus no mundo. Por bijuu: dono (UUID) ou livre, o local
 * sorteado (dimensao+posicao) e o gameTime a partir do qual pode renascer.
 */
public class BijuuWorld extends SavedData {

    private static final String NAME = "shinobiblock_bijuus";
    private static final int COUNT = 9;

    /**
     * Owner ids are stored as UUID strings and compared against player.toString().
     */
    private final String[] ownerId = new String[COUNT];
    private final String[] ownerName = new String[COUNT];
    private final boolean[] hasPlace = new boolean[COUNT];
    private final String[] dimension = new String[COUNT];
    private final double[] x = new double[COUNT];
    private final double[] y = new double[COUNT];
    private final double[] z = new double[COUNT];
    /**
     * Defaults to 0, so a fresh entry can spawn at any non-negative game time.
     */
    private final long[] respawnAt = new long[COUNT];

    public static BijuuWorld get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                BijuuWorld::load, BijuuWorld::new, NAME);
    }

    public boolean isFree(int i) {
        return ownerId[i] == null;
    }

    public boolean isOwnedBy(int i, UUID player) {
        return ownerId[i] != null && ownerId[i].equals(player.toString());
    }

    public String ownerName(int i) {
        return ownerName[i] == null ? "?" : ownerName[i];
    }

    public boolean hasPlace(int i) {
        return hasPlace[i];
    }

    public String dimension(int i) {
        return dimension[i];
    }

    public double x(int i) {
        return x[i];
    }

    public double y(int i) {
        return y[i];
    }

    public double z(int i) {
        return z[i];
    }

    public boolean canSpawn(int i, long gameTime) {
        return gameTime >= respawnAt[i];
    }

    /** define o gameTime a partir do qual o bijuu pode renascer */
    public void setRespawn(int i, long gameTime) {
        respawnAt[i] = gameTime;
        m_77762_();
    }

    /**
     * Succeeds when the bijuu is free or already owned by the same player; in the second case only
     * the stored name is refreshed. Fails, changing nothing, when someone else owns it.
     */
    public boolean claim(int i, UUID player, String name) {
        if (ownerId[i] != null && !ownerId[i].equals(player.toString())) return false;
        ownerId[i] = player.toString();
        ownerName[i] = name;
        m_77762_();
        return true;
    }

    public void release(int i) {
        ownerId[i] = null;
        ownerName[i] = null;
        m_77762_();
    }

    public void releaseAllOf(UUID player) {
        for (int i = 0; i < COUNT; i++) {
            if (isOwnedBy(i, player)) release(i);
        }
    }

    /**
     * Only the flag is reset. The old coordinates stay in memory but are not written on the next
     * save.
     */
    public void clearPlace(int i) {
        hasPlace[i] = false;
        m_77762_();
    }

    /**
     * The spawner uses this both for a pending place, with a Y below -9000, and for the settled
     * ground position.
     */
    public void setPlace(int i, String dim, double px, double py, double pz) {
        hasPlace[i] = true;
        dimension[i] = dim;
        x[i] = px;
        y[i] = py;
        z[i] = pz;
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < COUNT; i++) {
            CompoundTag t = new CompoundTag();
            if (ownerId[i] != null) {
                t.m_128359_("owner", ownerId[i]);
                t.m_128359_("ownerName", ownerName[i] == null ? "" : ownerName[i]);
            }
            if (hasPlace[i]) {
                t.m_128359_("dim", dimension[i]);
                t.m_128347_("x", x[i]);
                t.m_128347_("y", y[i]);
                t.m_128347_("z", z[i]);
            }
            t.m_128356_("respawn", respawnAt[i]);
            list.add(t);
        }
        tag.m_128365_("bijuus", list);
        return tag;
    }

    public static BijuuWorld load(CompoundTag tag) {
        BijuuWorld w = new BijuuWorld();
        // Entries beyond the list's size keep their defaults: free, no place, and respawn time 0.
        ListTag list = tag.m_128437_("bijuus", 10); // 10 = compound
        for (int i = 0; i < COUNT && i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            w.respawnAt[i] = t.m_128454_("respawn");
            if (t.m_128441_("owner")) {
                w.ownerId[i] = t.m_128461_("owner");
                w.ownerName[i] = t.m_128461_("ownerName");
            }
            if (t.m_128441_("dim")) {
                w.hasPlace[i] = true;
                w.dimension[i] = t.m_128461_("dim");
                w.x[i] = t.m_128459_("x");
                w.y[i] = t.m_128459_("y");
                w.z[i] = t.m_128459_("z");
            }
        }
        return w;
    }
}
