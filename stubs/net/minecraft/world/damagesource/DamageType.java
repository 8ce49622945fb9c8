// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

/** A damage type: its message id, the exhaustion it causes and the damage type tags it is in. */
public record DamageType(String msgId, float exhaustion, Set<TagKey<DamageType>> tags) {
}
