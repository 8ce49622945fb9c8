// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Holds only these effects, and make builds each one as a plain MobEffect, whereas Minecraft
 * defines more effects and gives some, such as absorption, a subclass of their own.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = make("speed", MobEffectCategory.BENEFICIAL, 8171462)
            .addAttributeModifier(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = make("slowness", MobEffectCategory.HARMFUL, 5926017)
            .addAttributeModifier(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19598_ = make("haste", MobEffectCategory.BENEFICIAL, 14270531)
            .addAttributeModifier(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = make("mining_fatigue", MobEffectCategory.HARMFUL, 4866583)
            .addAttributeModifier(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = make("strength", MobEffectCategory.BENEFICIAL, 9643043)
            .addAttributeModifier(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19603_ = make("jump_boost", MobEffectCategory.BENEFICIAL, 2293580);
    public static final MobEffect f_19604_ = make("nausea", MobEffectCategory.HARMFUL, 5578058);
    public static final MobEffect f_19605_ = make("regeneration", MobEffectCategory.BENEFICIAL, 13458603);
    public static final MobEffect f_19606_ = make("resistance", MobEffectCategory.BENEFICIAL, 10044730);
    public static final MobEffect f_19607_ = make("fire_resistance", MobEffectCategory.BENEFICIAL, 14981690);
    public static final MobEffect f_19608_ = make("water_breathing", MobEffectCategory.BENEFICIAL, 3035801);
    public static final MobEffect f_19609_ = make("invisibility", MobEffectCategory.BENEFICIAL, 8356754);
    public static final MobEffect f_19610_ = make("blindness", MobEffectCategory.HARMFUL, 2039587);
    public static final MobEffect f_19611_ = make("night_vision", MobEffectCategory.BENEFICIAL, 2039713);
    public static final MobEffect f_19612_ = make("hunger", MobEffectCategory.HARMFUL, 5797459);
    public static final MobEffect f_19613_ = make("weakness", MobEffectCategory.HARMFUL, 4738376)
            .addAttributeModifier(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = make("poison", MobEffectCategory.HARMFUL, 5149489);
    public static final MobEffect f_19615_ = make("wither", MobEffectCategory.HARMFUL, 3484199);
    public static final MobEffect f_19617_ = make("absorption", MobEffectCategory.BENEFICIAL, 2445989);
    public static final MobEffect f_19619_ = make("glowing", MobEffectCategory.NEUTRAL, 9740385);
    public static final MobEffect f_19591_ = make("slow_falling", MobEffectCategory.BENEFICIAL, 16773073);
    public static final MobEffect f_19593_ = make("dolphins_grace", MobEffectCategory.BENEFICIAL, 8954814);

    private static MobEffect make(String name, MobEffectCategory category, int color) {
        return new MobEffect(category, color).named(name);
    }
}
