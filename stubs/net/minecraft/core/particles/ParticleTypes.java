// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * Only these particle types are registered here, in this declaration order. Minecraft
     * registers many more and in another order, so registry iteration order differs, and looking
     * up any other particle id gives null here.
     */
    public static final SimpleParticleType f_123744_ = register(new SimpleParticleType(false, id("flame")));
    public static final SimpleParticleType f_123745_ = register(new SimpleParticleType(false, id("soul_fire_flame")));
    public static final SimpleParticleType f_123746_ = register(new SimpleParticleType(false, id("soul")));
    public static final SimpleParticleType f_123747_ = register(new SimpleParticleType(true, id("flash")));
    public static final SimpleParticleType f_123748_ = register(new SimpleParticleType(false, id("happy_villager")));
    public static final SimpleParticleType f_123750_ = register(new SimpleParticleType(false, id("heart")));
    public static final SimpleParticleType f_123753_ = register(new SimpleParticleType(false, id("item_slime")));
    public static final SimpleParticleType f_123754_ = register(new SimpleParticleType(false, id("item_snowball")));
    public static final SimpleParticleType f_123755_ = register(new SimpleParticleType(false, id("large_smoke")));
    public static final SimpleParticleType f_123756_ = register(new SimpleParticleType(false, id("lava")));
    public static final SimpleParticleType f_123758_ = register(new SimpleParticleType(false, id("note")));
    public static final SimpleParticleType f_123759_ = register(new SimpleParticleType(false, id("poof")));
    public static final SimpleParticleType f_123760_ = register(new SimpleParticleType(false, id("portal")));
    public static final SimpleParticleType f_123762_ = register(new SimpleParticleType(false, id("smoke")));
    public static final SimpleParticleType f_123763_ = register(new SimpleParticleType(false, id("sneeze")));
    public static final SimpleParticleType f_123765_ = register(new SimpleParticleType(false, id("squid_ink")));
    public static final SimpleParticleType f_123766_ = register(new SimpleParticleType(false, id("sweep_attack")));
    public static final SimpleParticleType f_123769_ = register(new SimpleParticleType(false, id("splash")));
    public static final SimpleParticleType f_123771_ = register(new SimpleParticleType(false, id("witch")));
    public static final SimpleParticleType f_123772_ = register(new SimpleParticleType(false, id("bubble_pop")));
    public static final SimpleParticleType f_123775_ = register(new SimpleParticleType(false, id("nautilus")));
    public static final SimpleParticleType f_123777_ = register(new SimpleParticleType(false, id("campfire_cosy_smoke")));
    public static final SimpleParticleType f_123783_ = register(new SimpleParticleType(false, id("ash")));
    public static final SimpleParticleType f_123784_ = register(new SimpleParticleType(false, id("crimson_spore")));
    public static final ParticleType<BlockParticleOption> f_123794_ = register(new ParticleType<>(false, id("block")));
    public static final SimpleParticleType f_123795_ = register(new SimpleParticleType(false, id("bubble")));
    public static final SimpleParticleType f_123796_ = register(new SimpleParticleType(false, id("cloud")));
    public static final SimpleParticleType f_123797_ = register(new SimpleParticleType(false, id("crit")));
    public static final SimpleParticleType f_123804_ = register(new SimpleParticleType(false, id("falling_water")));
    public static final ParticleType<DustParticleOptions> f_123805_ = register(new ParticleType<>(false, id("dust")));
    public static final SimpleParticleType f_123808_ = register(new SimpleParticleType(false, id("enchanted_hit")));
    public static final SimpleParticleType f_123809_ = register(new SimpleParticleType(false, id("enchant")));
    public static final SimpleParticleType f_123810_ = register(new SimpleParticleType(false, id("end_rod")));
    public static final SimpleParticleType f_123812_ = register(new SimpleParticleType(true, id("explosion_emitter")));
    public static final SimpleParticleType f_123813_ = register(new SimpleParticleType(true, id("explosion")));
    public static final ParticleType<BlockParticleOption> f_123814_ = register(new ParticleType<>(false, id("falling_dust")));
    public static final SimpleParticleType f_123815_ = register(new SimpleParticleType(false, id("firework")));
    public static final SimpleParticleType f_175821_ = register(new SimpleParticleType(false, id("snowflake")));
    public static final SimpleParticleType f_175827_ = register(new SimpleParticleType(false, id("glow")));
    public static final SimpleParticleType f_175830_ = register(new SimpleParticleType(false, id("electric_spark")));
    public static final SimpleParticleType f_175834_ = register(new SimpleParticleType(false, id("small_flame")));
    public static final SimpleParticleType f_235898_ = register(new SimpleParticleType(false, id("sculk_soul")));
    public static final SimpleParticleType f_235902_ = register(new SimpleParticleType(true, id("sonic_boom")));

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private static <T extends ParticleType<?>> T register(T type) {
        return BuiltInRegistries.PARTICLE_TYPE.register(type.name(), type);
    }
}
