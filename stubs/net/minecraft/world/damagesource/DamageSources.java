// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Damage types here are fixed constants whose tags are set in code, while Minecraft builds its
 * DamageSources from a RegistryAccess and takes the types and their tags from the damage type
 * registry and data packs.
 */
public class DamageSources {
    private static final Set<TagKey<DamageType>> NONE = Set.of();
    private static final Set<TagKey<DamageType>> BYPASSES_ARMOR = Set.of(DamageTypeTags.f_268490_);
    private static final Set<TagKey<DamageType>> BYPASSES_ALL = Set.of(DamageTypeTags.f_268490_, DamageTypeTags.f_268738_);

    public static final DamageType GENERIC = new DamageType("generic", 0.0F, BYPASSES_ARMOR);
    public static final DamageType MAGIC = new DamageType("magic", 0.0F, BYPASSES_ARMOR);
    public static final DamageType WITHER = new DamageType("wither", 0.0F, BYPASSES_ARMOR);
    public static final DamageType FALL = new DamageType("fall", 0.0F, BYPASSES_ARMOR);
    public static final DamageType STARVE = new DamageType("starve", 0.0F, BYPASSES_ARMOR);
    public static final DamageType FREEZE = new DamageType("freeze", 0.0F, BYPASSES_ARMOR);
    public static final DamageType ON_FIRE = new DamageType("onFire", 0.0F, NONE);
    public static final DamageType GENERIC_KILL = new DamageType("genericKill", 0.0F, BYPASSES_ALL);
    public static final DamageType MOB_ATTACK = new DamageType("mob", 0.1F, NONE);
    public static final DamageType PLAYER_ATTACK = new DamageType("player", 0.1F, NONE);

    private final DamageSource generic = new DamageSource(GENERIC);
    private final DamageSource magic = new DamageSource(MAGIC);
    private final DamageSource wither = new DamageSource(WITHER);
    private final DamageSource fall = new DamageSource(FALL);
    private final DamageSource starve = new DamageSource(STARVE);
    private final DamageSource freeze = new DamageSource(FREEZE);
    private final DamageSource onFire = new DamageSource(ON_FIRE);
    private final DamageSource genericKill = new DamageSource(GENERIC_KILL);

    public DamageSource m_269425_() {
        return generic;
    }

    public DamageSource m_269264_() {
        return magic;
    }

    public DamageSource wither() {
        return wither;
    }

    public DamageSource fall() {
        return fall;
    }

    public DamageSource starve() {
        return starve;
    }

    public DamageSource freeze() {
        return freeze;
    }

    public DamageSource onFire() {
        return onFire;
    }

    public DamageSource m_287172_() {
        return genericKill;
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(PLAYER_ATTACK, player, player);
    }
}
