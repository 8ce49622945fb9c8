// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the sounds listed here are registered; Minecraft's SoundEvents registers every vanilla
 * sound.
 */
public class SoundEvents {
    public static final SoundEvent f_11665_ = register("block.anvil.destroy");
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11669_ = register("block.anvil.place");
    public static final SoundEvent f_11671_ = register("block.anvil.use");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final Holder.Reference<SoundEvent> f_11689_ = registerForHolder("ambient.cave");
    public static final SoundEvent f_11690_ = register("entity.bee.loop_aggressive");
    public static final SoundEvent f_11699_ = register("block.bell.use");
    public static final SoundEvent f_11700_ = register("block.bell.resonate");
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11713_ = register("item.book.page_turn");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11737_ = register("block.beacon.ambient");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    public static final SoundEvent f_11767_ = register("block.chain.place");
    public static final SoundEvent f_11793_ = register("entity.cat.ambient");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_summon");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11887_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11890_ = register("entity.illusioner.mirror_move");
    public static final SoundEvent f_11892_ = register("entity.firework_rocket.blast");
    public static final SoundEvent f_11893_ = register("entity.firework_rocket.large_blast");
    public static final SoundEvent f_11894_ = register("entity.ender_dragon.growl");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11917_ = register("entity.generic.splash");
    public static final SoundEvent f_11936_ = register("entity.ghast.shoot");
    public static final SoundEvent f_11937_ = register("entity.ghast.warn");
    public static final SoundEvent f_11939_ = register("entity.ghast.scream");
    public static final SoundEvent f_11942_ = register("block.fire.ambient");
    public static final SoundEvent f_11983_ = register("block.glass.place");
    public static final SoundEvent f_11986_ = register("block.glass.break");
    public static final SoundEvent f_11993_ = register("block.gravel.break");
    public static final SoundEvent f_12008_ = register("block.grindstone.use");
    public static final SoundEvent f_12032_ = register("entity.hoglin.angry");
    public static final SoundEvent f_12049_ = register("entity.illusioner.cast_spell");
    public static final SoundEvent f_12052_ = register("entity.illusioner.prepare_mirror");
    public static final SoundEvent f_12057_ = register("entity.iron_golem.attack");
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12230_ = register("entity.phantom.flap");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12277_ = register("entity.player.splash");
    public static final SoundEvent f_12291_ = register("entity.puffer_fish.sting");
    public static final SoundEvent f_12313_ = register("entity.player.attack.knockback");
    public static final SoundEvent f_12314_ = register("entity.player.attack.crit");
    public static final SoundEvent f_12316_ = register("entity.player.attack.strong");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12318_ = register("entity.player.attack.weak");
    public static final SoundEvent f_12323_ = register("entity.player.hurt");
    public static final SoundEvent f_12331_ = register("entity.ravager.roar");
    public static final SoundEvent f_12333_ = register("block.sand.break");
    public static final SoundEvent f_12334_ = register("block.sand.place");
    public static final SoundEvent f_12344_ = register("entity.sheep.shear");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final Holder.Reference<SoundEvent> f_12355_ = registerForHolder("event.raid.horn");
    public static final SoundEvent f_12361_ = register("entity.ravager.step");
    public static final SoundEvent f_12363_ = register("entity.pillager.ambient");
    public static final SoundEvent f_12382_ = register("entity.skeleton.ambient");
    public static final SoundEvent f_12404_ = register("entity.slime.squish");
    public static final SoundEvent f_12423_ = register("block.smoker.smoke");
    public static final SoundEvent f_12434_ = register("entity.spider.ambient");
    public static final SoundEvent f_12442_ = register("block.stone.break");
    public static final SoundEvent f_12447_ = register("block.stone.place");
    public static final SoundEvent f_12450_ = register("entity.strider.step");
    public static final SoundEvent f_12473_ = register("entity.snowball.throw");
    public static final SoundEvent f_12474_ = register("block.snow.break");
    public static final SoundEvent f_12496_ = register("entity.villager.ambient");
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    public static final SoundEvent f_12509_ = register("entity.villager.yes");
    public static final SoundEvent f_12515_ = register("item.trident.hit_ground");
    public static final SoundEvent f_12519_ = register("item.trident.riptide_3");
    public static final SoundEvent f_12520_ = register("item.trident.throw");
    public static final SoundEvent f_12521_ = register("item.trident.thunder");
    public static final SoundEvent f_12554_ = register("entity.wither.spawn");
    public static final SoundEvent f_12555_ = register("entity.wither.death");
    public static final SoundEvent f_12558_ = register("entity.wither.shoot");
    public static final SoundEvent f_12563_ = register("entity.wolf.growl");
    public static final SoundEvent f_12630_ = register("block.wood.break");
    public static final SoundEvent f_12634_ = register("block.wood.hit");
    public static final SoundEvent f_12635_ = register("block.wood.place");
    public static final SoundEvent f_144048_ = register("block.amethyst_block.hit");
    public static final SoundEvent f_144053_ = register("block.amethyst_block.place");
    public static final SoundEvent f_144242_ = register("block.amethyst_cluster.break");
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
    public static final SoundEvent f_215769_ = register("entity.warden.roar");
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");
    public static final SoundEvent f_215779_ = register("entity.warden.emerge");
    public static final SoundEvent f_271300_ = register("block.cherry_leaves.break");
    public static final SoundEvent f_276532_ = register("block.suspicious_sand.break");

    private static SoundEvent register(String id) {
        ResourceLocation loc = new ResourceLocation("minecraft", id);
        return BuiltInRegistries.SOUND_EVENT.register(loc, SoundEvent.m_262824_(loc));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        return BuiltInRegistries.SOUND_EVENT.holder(register(id));
    }
}
