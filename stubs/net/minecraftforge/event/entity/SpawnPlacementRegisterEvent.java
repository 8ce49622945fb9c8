// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
        REPLACE,
        OR,
        AND
    }

    public record Entry(EntityType<?> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                        SpawnPlacements.SpawnPredicate<?> predicate, Operation operation) {
    }

    private final List<Entry> entries = new ArrayList<>();

    /**
     * This stub starts with an empty list and changes nothing in SpawnPlacements until the host
     * calls apply(), unlike Forge, whose event is built over the game's merged placement map.
     */
    public SpawnPlacementRegisterEvent() {
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
                                            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate,
                                            Operation operation) {
        entries.add(new Entry(entityType, placementType, heightmap, predicate, operation));
    }

    public List<Entry> getEntries() {
        return List.copyOf(entries);
    }

    /** Host: merges the registered rules into SpawnPlacements (OR/AND with an existing rule, or REPLACE). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void apply() {
        for (Entry e : entries) {
            SpawnPlacements.Data old = SpawnPlacements.get(e.entityType());
            SpawnPlacements.SpawnPredicate next = e.predicate();
            SpawnPlacements.SpawnPredicate prev = old == null ? null : old.predicate();
            SpawnPlacements.SpawnPredicate merged = next;
            if (prev != null && e.operation() == Operation.OR) {
                merged = (t, l, r, p, rnd) -> prev.m_217080_(t, l, r, p, rnd) || next.m_217080_(t, l, r, p, rnd);
            } else if (prev != null && e.operation() == Operation.AND) {
                merged = (t, l, r, p, rnd) -> prev.m_217080_(t, l, r, p, rnd) && next.m_217080_(t, l, r, p, rnd);
            }
            SpawnPlacements.register((EntityType) e.entityType(), e.placementType(), e.heightmap(), merged);
        }
    }
}
