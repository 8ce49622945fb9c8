// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;

/** Membership is kept by each DamageType (its tags set). */
public class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = TagKey.bind(Registries.DAMAGE_TYPE, "bypasses_invulnerability");
    public static final TagKey<DamageType> f_268490_ = TagKey.bind(Registries.DAMAGE_TYPE, "bypasses_armor");
    public static final TagKey<DamageType> IS_EXPLOSION = TagKey.bind(Registries.DAMAGE_TYPE, "is_explosion");
}
