/*
 * An item that, on use, spawns a NinjaProjectile on the server with the speed, damage, pierce and
 * pickup rule given to its constructor, and plays a throw animation and sound. It then consumes
 * one item outside creative mode and starts a cooldown. The melee multimap is built once in the
 * constructor and returned only for the main hand slot.
 */
package com.example.shinobiblock;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Arma arremessável: ao usar, lança um NinjaProjectile.
 *
 * `kind` define o projétil e a animação de arremesso:
 *  - kind 3: animação "throw_fuuma"
 *  - kind 2 ou 4: animação "throw_shuriken"
 *  - demais: animação "throw_kunai"
 * Com meleeDamage > 0 a arma também recebe modificadores de ataque na mão principal.
 */
public class ThrowableWeaponItem extends Item {
    private final int kind;
    private final float speed;
    private final double throwDamage;
    private final int cooldown;
    private final int pierce;
    private final boolean pickable;
    /**
     * Null when meleeDamage is not positive; the item then falls back to the default attribute
     * modifiers in every slot.
     */
    private final Multimap<Attribute, AttributeModifier> melee;

    public ThrowableWeaponItem(Properties props, int kind, float speed, double throwDamage,
                               int cooldown, int pierce, boolean pickable,
                               double meleeDamage, double meleeSpeed) {
        super(props);
        this.kind = kind;
        this.speed = speed;
        this.throwDamage = throwDamage;
        this.cooldown = cooldown;
        this.pierce = pierce;
        this.pickable = pickable;
        if (meleeDamage > 0) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
            // Subtracting 1 accounts for the player's base attack damage of 1, so meleeDamage 5
            // gives a +4 modifier and 5 damage in total. meleeSpeed is added as given. Both
            // modifiers reuse the inherited base modifier UUID fields.
            b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier",
                    meleeDamage - 1d, AttributeModifier.Operation.ADDITION));
            b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier",
                    meleeSpeed, AttributeModifier.Operation.ADDITION));
            melee = b.build();
        } else {
            melee = null;
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (melee != null && slot == EquipmentSlot.MAINHAND) return melee;
        return super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the server spawns the projectile and plays the animation and sound; the stat, stack
        // shrink and cooldown below run on both sides.
        if (!level.f_46443_) {
            NinjaProjectile proj = new NinjaProjectile(level, player, kind);
            // Aims along the player's pitch and yaw with no extra vertical offset, at the given
            // speed and with an inaccuracy of 1.0.
            proj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
            proj.m_36781_(throwDamage);
            // With pierce 0 or less, the projectile keeps its default pierce level.
            if (pierce > 0) proj.m_36767_((byte) pierce);
            // Non-pickable weapons can never be collected. Pickable ones thrown in creative mode
            // can be picked up only by creative players; otherwise anyone can pick them up.
            proj.f_36705_ = !pickable
                    ? AbstractArrow.Pickup.DISALLOWED
                    : (player.m_150110_().f_35937_ ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED);
            level.m_7967_(proj);

            if (player instanceof ServerPlayer sp) {
                String anim = kind == 3 ? "throw_fuuma"
                        : (kind == 2 || kind == 4) ? "throw_shuriken"
                        : "throw_kunai";
                PlayerAnimations.play(sp, anim);
            }

            // Pitch varies randomly per throw, from 1.4 up to 1.7.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12473_, SoundSource.PLAYERS, 0.8F, 1.4F + level.m_213780_().m_188501_() * 0.3F);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        if (cooldown > 0) player.m_36335_().m_41524_(this, cooldown);

        // Returns success on the client and consume on the server, for the same stack.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
