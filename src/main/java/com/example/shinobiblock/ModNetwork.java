/*
 * Opens the mod's single network channel and registers every message type on it. Each registration
 * pairs a packet class with its encode, decode and handle methods. Ids come from a counter in call
 * order, so the order of the registerMessage calls is part of the wire format that client and
 * server share. register() has to run before any of these packets is sent.
 */
package com.example.shinobiblock;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Used as this side's version and compared by both acceptance predicates below. Changing it
     * makes builds with different values refuse to connect to each other.
     */
    private static final String PROTOCOL = "1";

    /**
     * The channel id is shinobiblock:main. The lambda supplies the local version, and the two
     * PROTOCOL::equals predicates accept a remote client or server only when its version string is
     * exactly "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("shinobiblock", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    public static void register() {
        // Discriminators start at 0 and rise by one per call. OpenCreationScreenPacket gets 0,
        // AbilityActionPacket 4, SyncStatsPacket 5, and ShakePacket, the 23rd, gets 22. Inserting
        // or reordering a line renumbers everything after it, so both sides must run the same
        // sequence.
        int id = 0;
        CHANNEL.registerMessage(id++,
                OpenCreationScreenPacket.class,
                OpenCreationScreenPacket::encode,
                OpenCreationScreenPacket::decode,
                OpenCreationScreenPacket::handle);
        CHANNEL.registerMessage(id++,
                SubmitCharacterPacket.class,
                SubmitCharacterPacket::encode,
                SubmitCharacterPacket::decode,
                SubmitCharacterPacket::handle);
        CHANNEL.registerMessage(id++,
                SyncAppearancePacket.class,
                SyncAppearancePacket::encode,
                SyncAppearancePacket::decode,
                SyncAppearancePacket::handle);
        CHANNEL.registerMessage(id++,
                SyncNinjaStatePacket.class,
                SyncNinjaStatePacket::encode,
                SyncNinjaStatePacket::decode,
                SyncNinjaStatePacket::handle);
        CHANNEL.registerMessage(id++,
                AbilityActionPacket.class,
                AbilityActionPacket::encode,
                AbilityActionPacket::decode,
                AbilityActionPacket::handle);
// The remaining registrations follow the same encode, decode, handle pattern. Appending new
// packets after ShakePacket leaves every existing id unchanged.
CHANNEL.registerMessage(id++, SyncStatsPacket.class, SyncStatsPacket::encode, SyncStatsPacket::decode, SyncStatsPacket::handle);
CHANNEL.registerMessage(id++, SyncBijuuPacket.class, SyncBijuuPacket::encode, SyncBijuuPacket::decode, SyncBijuuPacket::handle);
CHANNEL.registerMessage(id++, SyncCursePacket.class, SyncCursePacket::encode, SyncCursePacket::decode, SyncCursePacket::handle);
CHANNEL.registerMessage(id++, SealFxPacket.class, SealFxPacket::encode, SealFxPacket::decode, SealFxPacket::handle);
CHANNEL.registerMessage(id++, ChargeFxPacket.class, ChargeFxPacket::encode, ChargeFxPacket::decode, ChargeFxPacket::handle);
CHANNEL.registerMessage(id++, OpenJutsuScreenPacket.class, OpenJutsuScreenPacket::encode, OpenJutsuScreenPacket::decode, OpenJutsuScreenPacket::handle);
CHANNEL.registerMessage(id++, CreateJutsuPacket.class, CreateJutsuPacket::encode, CreateJutsuPacket::decode, CreateJutsuPacket::handle);
CHANNEL.registerMessage(id++, SyncEyePacket.class, SyncEyePacket::encode, SyncEyePacket::decode, SyncEyePacket::handle);
CHANNEL.registerMessage(id++, RequestStatsPacket.class, RequestStatsPacket::encode, RequestStatsPacket::decode, RequestStatsPacket::handle);
CHANNEL.registerMessage(id++, StoryPacket.class, StoryPacket::encode, StoryPacket::decode, StoryPacket::handle);
CHANNEL.registerMessage(id++, StoryActionPacket.class, StoryActionPacket::encode, StoryActionPacket::decode, StoryActionPacket::handle);
CHANNEL.registerMessage(id++, OpenStatsPacket.class, OpenStatsPacket::encode, OpenStatsPacket::decode, OpenStatsPacket::handle);
CHANNEL.registerMessage(id++, ChakraMovePacket.class, ChakraMovePacket::encode, ChakraMovePacket::decode, ChakraMovePacket::handle);
CHANNEL.registerMessage(id++, KirinStormPacket.class, KirinStormPacket::encode, KirinStormPacket::decode, KirinStormPacket::handle);
CHANNEL.registerMessage(id++, DefensePacket.class, DefensePacket::encode, DefensePacket::decode, DefensePacket::handle);
CHANNEL.registerMessage(id++, AnimPacket.class, AnimPacket::encode, AnimPacket::decode, AnimPacket::handle);
CHANNEL.registerMessage(id++, CutscenePacket.class, CutscenePacket::encode, CutscenePacket::decode, CutscenePacket::handle);
CHANNEL.registerMessage(id++, ShakePacket.class, ShakePacket::encode, ShakePacket::decode, ShakePacket::handle);
    }
}
