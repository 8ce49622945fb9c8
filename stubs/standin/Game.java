// Stand-in for the Minecraft/Forge host (not served here): loads the mod as Forge does and runs one single-player game.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.jar.JarFile;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;

public class Game {
    public static final String MOD_PACKAGE = "com.example.shinobiblock";

    /** What loading the mod produced: shared by every world of this JVM, as the game keeps it. */
    public static Object mod;
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static List<KeyMapping> keys = List.of();
    public static List<NamedGuiOverlay> overlays = List.of();
    public static EntityRenderDispatcher renderers;
    public static Commands commands;
    private static Game current;
    /** The vanilla attack and use keys, as the interaction events name them. */
    public static KeyMapping attackKey, useKey;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ClientLevel clientLevel;
    public final Minecraft mc = Minecraft.m_91087_();
    public ServerPlayer player;
    /** A second player on the server (no client of its own), for what needs two, e.g. PvP. */
    public ServerPlayer second;
    public LocalPlayer local;
    private final java.util.Set<Entity> tracked = new java.util.HashSet<>();
    private final java.util.Set<String> moving = new java.util.HashSet<>();
    /** Position and motion the client's player last got from the server. */
    private Vec3 sentPos, sentMotion;

    private Game() {
        server = new MinecraftServer();
        level = server.m_129783_();
        clientLevel = new ClientLevel(Level.f_46428_);
        clientLevel.chunksFrom = level;
        mc.f_91073_ = clientLevel;
        mc.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** The world seed: each start draws its randoms from it, so a run repeats (Main takes a new one). */
    public static long seed = 7L;

    /** Loads the mod once for this JVM, then starts a new world and logs a new player in. */
    public static Game start() {
        if (mod == null) loadMod();
        if (current != null) current.quit();
        net.minecraft.util.RandomSource.SEEDS.setSeed(seed);
        current = new Game();
        current.login(UUID.randomUUID(), "Ninja");
        return current;
    }

    /** The player leaves the world (client and server see the logout) and the server stops. */
    public void quit() {
        logOut();
        server.stop();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Server and client see the player leave; the open screen closes. */
    private void logOut() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(local));
        mc.m_91152_(null);
    }

    // ---------------------------------------------------------------- loading

    private static void loadMod() {
        try {
            BuiltInRegistries.bootstrap();
            ModList.get().add("forge");
            ModList.get().add("minecraft");
            ModList.get().add("playeranimator");
            ModList.get().add("shinobiblock");
            ModLoadingContext.get().setActiveNamespace("shinobiblock");
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            Class<?> modClass = null;
            for (Class<?> c : scan()) {
                if (c.isAnnotationPresent(Mod.class)) modClass = c;
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) SUBSCRIBERS.add(c);
            }
            if (modClass == null) throw new IllegalStateException("no @Mod class in " + MOD_PACKAGE);
            mod = modClass.getConstructor().newInstance();
            for (Class<?> c : SUBSCRIBERS) c.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().get().register(c);

            List<ResourceKey<? extends Registry<?>>> order = List.of(Registries.BLOCK, Registries.ITEM,
                    Registries.ENTITY_TYPE, Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.PARTICLE_TYPE,
                    Registries.ATTRIBUTE, Registries.FLUID, Registries.f_279569_);
            for (ResourceKey<? extends Registry<?>> key : order) modBus.post(new net.minecraftforge.registries.RegisterEvent(key));
            for (ResourceLocation id : BuiltInRegistries.f_256780_.m_6566_()) BuiltInRegistries.f_256780_.m_7745_(id).setId(id);
            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
            SpawnPlacementRegisterEvent spawns = new SpawnPlacementRegisterEvent();
            modBus.post(spawns);
            spawns.apply();
            modBus.post(new FMLCommonSetupEvent());
            for (ModConfig cfg : ModLoadingContext.get().getConfigs()) modBus.post(new ModConfigEvent.Loading(cfg));
            modBus.post(new FMLClientSetupEvent());

            RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
            modBus.post(keyEvent);
            keys = keyEvent.getKeyMappings();
            RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
            modBus.post(overlayEvent);
            overlays = overlayEvent.getOverlays();

            Minecraft mc = Minecraft.m_91087_();
            EntityModelSet models = new EntityModelSet();
            EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
            modBus.post(layers);
            layers.getLayerDefinitions().forEach((loc, def) -> models.put(loc, def.get()));
            ResourceManager resources = ResourceManager.classpath(Game.class.getClassLoader());
            ItemRenderer items = new ItemRenderer();
            renderers = new EntityRenderDispatcher(items, resources, models);
            EntityRenderersEvent.RegisterRenderers renderEvent = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(renderEvent);
            for (EntityRenderersEvent.RegisterRenderers.Entry e : renderEvent.getRenderers()) renderers.register(e.entityType(), e.provider());
            modBus.post(new EntityRenderersEvent.AddLayers(renderers.renderers(), renderers.skins(), models));
            mc.entityModels = models;
            mc.itemRenderer = items;
            mc.entityRenderDispatcher = renderers;
            mc.resourceManager = resources;
            mc.textureManager = new TextureManager();
            mc.renderBuffers = new RenderBuffers();

            commands = new Commands();
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
            attackKey = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
            useKey = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not load the mod", e);
        }
    }

    /** The mod's classes, as Forge's scan finds them on the class path (directory or jar). */
    private static List<Class<?>> scan() throws ReflectiveOperationException {
        String path = MOD_PACKAGE.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = Game.class.getClassLoader().getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) for (File f : files) names.add(f.getName());
                } else if (url.getProtocol().equals("jar")) {
                    String jar = url.getPath().substring(5, url.getPath().indexOf('!'));
                    try (JarFile jf = new JarFile(java.net.URLDecoder.decode(jar, "UTF-8"))) {
                        jf.stream().map(e -> e.getName()).filter(n -> n.startsWith(path + "/") && n.indexOf('/', path.length() + 1) < 0)
                                .forEach(n -> names.add(n.substring(path.length() + 1)));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("could not scan " + MOD_PACKAGE, e);
        }
        List<Class<?>> out = new ArrayList<>();
        names.stream().filter(n -> n.endsWith(".class")).sorted().forEach(n -> {
            try {
                out.add(Class.forName(MOD_PACKAGE + "." + n.substring(0, n.length() - 6), false, Game.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return out;
    }

    // ---------------------------------------------------------------- players

    /** A player joins the world: the server player, its client twin, then Forge's login event. */
    public void login(UUID id, String name) {
        join(new GameProfile(id, name), null);
    }

    private void join(GameProfile profile, CompoundTag saved) {
        player = new ServerPlayer(server, level, profile);
        if (saved != null) player.load(saved);
        level.addPlayer(player);
        server.m_6846_().add(player);
        SimpleChannel.SERVER_PLAYER = () -> player;
        local = new LocalPlayer(clientLevel, profile, new ClientPacketListener(this::command));
        local.setId(player.m_19879_());
        syncLocal();
        clientLevel.addEntity(local);
        mc.f_91074_ = local;
        mc.f_91075_ = local;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A second player joins two blocks in front of the first, facing it. */
    public ServerPlayer joinSecond() {
        second = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Ninja2"));
        level.addPlayer(second);
        server.m_6846_().add(second);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(second));
        double yaw = Math.toRadians(player.m_146908_());
        second.m_7678_(player.m_20185_() - Math.sin(yaw) * 2, player.m_20186_(), player.m_20189_() + Math.cos(yaw) * 2,
                player.m_146908_() + 180f, 0f);
        return second;
    }

    /** The player leaves and joins again; the game keeps its saved data in between. */
    public void relog() {
        logOut();
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        server.m_6846_().remove(player);
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        level.removeEntity(player);
        clientLevel.removeEntity(local);
        join(player.m_36316_(), saved);
    }

    /** The client's player follows the server's one, as the server's updates would carry it. */
    private void syncLocal() {
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        local.m_21153_(player.m_21223_());
        local.m_150109_().replaceWith(player.m_150109_());
        local.f_19797_ = player.f_19797_;
        local.m_20256_(player.m_20184_());
        local.m_6853_(player.m_20096_());
        local.f_19862_ = player.f_19862_;
        sentPos = local.m_20182_();
        sentMotion = local.m_20184_();
    }

    // ---------------------------------------------------------------- actions

    /** Lets n game ticks pass: the server's, then the client's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (player.m_213877_()) respawn();
            track();
            clientLevel.setGameTime(level.m_46467_(), level.m_46468_());
            clientLevel.mirror(level);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            input();
            syncLocal();
            pick();
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            // one frame a tick: an open screen draws (and runs what it does while drawing)
            if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(), -1, -1, 0f);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            moved();
        }
    }

    /** The client moves its own player: what its tick did to position, motion and ground reaches the server, as the move packets carry it. */
    private void moved() {
        if (!local.m_20182_().equals(sentPos)) player.m_6034_(local.m_20185_(), local.m_20186_(), local.m_20189_());
        if (!local.m_20184_().equals(sentMotion)) player.m_20256_(local.m_20184_());
        if (local.m_20096_() != player.m_20096_()) player.m_6853_(local.m_20096_());
    }

    /**
     * As KeyboardInput each client tick: the held movement keys make the player's Input, Forge posts
     * MovementInputUpdateEvent, and the player walks (or jumps) by what the listeners left of it.
     */
    private void input() {
        Input in = local.f_108618_;
        in.f_108568_ = mc.f_91066_.f_92085_.m_90857_();
        in.f_108569_ = moving.contains("back");
        in.f_108570_ = moving.contains("left");
        in.f_108571_ = moving.contains("right");
        in.f_108572_ = mc.f_91066_.f_92089_.m_90857_();
        in.f_108573_ = local.m_6144_();
        in.setImpulses();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(local, in));
        if (!player.m_6084_()) return;
        double f = in.f_108567_, l = in.f_108566_, len = Math.sqrt(f * f + l * l);
        if (len > 1) { f /= len; l /= len; }
        double yaw = Math.toRadians(player.m_146908_());
        double speed = player.m_21133_(Attributes.f_22279_) * (player.m_20142_() ? 1.3 : 1.0) * (player.m_20096_() ? 1.0 : 0.2);
        Vec3 v = player.m_20184_().m_82520_((-Math.sin(yaw) * f + Math.cos(yaw) * l) * speed, 0, (Math.cos(yaw) * f + Math.sin(yaw) * l) * speed);
        player.m_20334_(v.f_82479_, in.f_108572_ && player.m_20096_() ? 0.42 : v.f_82480_, v.f_82481_);
    }

    /** The console holds movement keys (forward, back, left, right, jump) until the next move line; none lets go. */
    public void move(String... dirs) {
        moving.clear();
        for (String d : dirs) if (!d.isBlank() && !d.equals("none")) moving.add(d);
        mc.f_91066_.f_92085_.setDown(moving.contains("forward"));
        mc.f_91066_.f_92089_.setDown(moving.contains("jump"));
    }

    /** A command typed in chat (without the slash), run as the player; failures are shown in chat. */
    public void command(String text) {
        command(player, text);
    }

    public void command(ServerPlayer player, String text) {
        CommandSourceStack source = source(player);
        try {
            commands.m_230957_(source, text);
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    private CommandSourceStack source(ServerPlayer player) {
        return new CommandSourceStack(player, player.m_20182_(), player.m_284548_(),
                player.getPermissionLevel(), player.m_7755_().getString(), player.m_7755_(), server);
    }

    /** What Tab offers for a half-typed command (without the slash). */
    public List<String> suggest(String text) {
        List<String> out = new ArrayList<>();
        commands.m_82094_().getCompletionSuggestions(text, source(player)).join().getList().forEach(s -> out.add(s.getText()));
        return out;
    }

    /**
     * The player sees the entities within 64 blocks (start and stop of tracking, as boss bars and
     * Forge's StartTracking need) and touches those its box meets (items and arrows picked up).
     */
    private void track() {
        for (Entity e : new ArrayList<>(level.entities())) {
            if (sees(e) && tracked.add(e)) {
                e.m_6457_(player);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
            }
        }
        tracked.removeIf(e -> {
            if (sees(e)) return false;
            e.m_6452_(player);
            return true;
        });
        if (!player.m_6084_()) return;
        for (Entity e : level.m_6249_(player, player.m_20191_().m_82377_(1.0, 0.5, 1.0), x -> !x.m_213877_())) e.m_6123_(player);
    }

    private boolean sees(Entity e) {
        return e != player && !e.m_213877_() && e.m_9236_() == level && e.m_20280_(player) < 64 * 64;
    }

    /** After death the player comes back at the spawn point, keeping what the game keeps. */
    private void respawn() {
        ServerPlayer old = player;
        server.m_6846_().remove(old);
        player = new ServerPlayer(server, level, old.m_36316_());
        player.restoreFrom(old, false);
        level.addPlayer(player);
        server.m_6846_().add(player);
        tracked.forEach(e -> e.m_6452_(old));
        tracked.clear();
        clientLevel.removeEntity(local);
        local.setId(player.m_19879_());
        clientLevel.addEntity(local);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    /** Holds a key mapping for n ticks, then lets it go. */
    public void key(String name, int ticks) {
        KeyMapping k = KeyMapping.byName(name);
        if (k == null) throw new IllegalArgumentException("no key mapping " + name);
        int code = k.getKey().m_84873_();
        k.setDown(true);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, 1, 0));
        tick(Math.max(1, ticks));
        k.setDown(false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, 0, 0));
    }


    /** What the player looks at: the nearest entity within 3 blocks or block within 4.5 along the view. */
    public HitResult pick() {
        Vec3 eye = player.m_146892_();
        Vec3 view = player.m_20252_(1f);
        HitResult hit = null;
        for (double d = 0; d <= 4.5; d += 0.05) {
            BlockPos pos = BlockPos.m_274446_(eye.m_82549_(view.m_82490_(d)));
            if (!level.m_8055_(pos).m_60795_()) {
                // the face the ray entered by: the last of the block's near sides that it crossed
                double[] o = {eye.f_82479_, eye.f_82480_, eye.f_82481_}, v = {view.f_82479_, view.f_82480_, view.f_82481_};
                int[] b = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
                int axis = 0;
                double t = -1;
                for (int i = 0; i < 3; i++) {
                    double ti = v[i] == 0 ? -1 : ((v[i] > 0 ? b[i] : b[i] + 1) - o[i]) / v[i];
                    if (ti > t) { t = ti; axis = i; }
                }
                Direction face = Direction.m_122366_(axis == 0 ? -v[0] : 0, axis == 1 ? -v[1] : 0, axis == 2 ? -v[2] : 0);
                hit = new BlockHitResult(eye.m_82549_(view.m_82490_(Math.max(0, t))), face, pos, false);
                break;
            }
        }
        double best = hit == null ? 3.0 : Math.min(3.0, hit.m_82450_().m_82554_(eye));
        Vec3 end = eye.m_82549_(view.m_82490_(best));
        for (Entity e : level.m_6249_(player, player.m_20191_().m_82400_(4.0), x -> !x.m_5833_() && x.m_6087_())) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(eye, end);
            if (at.isPresent() && at.get().m_82554_(eye) <= best) {
                best = at.get().m_82554_(eye);
                hit = new EntityHitResult(e, at.get());
            }
        }
        if (hit == null) hit = BlockHitResult.m_82426_(end, Direction.m_122366_(view.f_82479_, view.f_82480_, view.f_82481_), BlockPos.m_274446_(end));
        mc.f_91077_ = hit;
        return hit;
    }

    /** Left click: the mod may take the click; otherwise the vanilla attack on the entity looked at. */
    public void attack() {
        HitResult hit = pick();
        var event = new InputEvent.InteractionKeyMappingTriggered(0, attackKey, InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        player.m_21011_(InteractionHand.MAIN_HAND, true);
        if (hit instanceof EntityHitResult eh) player.attack(eh.m_82443_());
    }

    /** Right click with the held item, held for n ticks (eating, charging), then let go. */
    public void use(int ticks) {
        HitResult hit = pick();
        var event = new InputEvent.InteractionKeyMappingTriggered(1, useKey, InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (hit instanceof EntityHitResult eh && player.interactOn(eh.m_82443_(), InteractionHand.MAIN_HAND).m_19077_()) return;
        // an item cooling down is not used, as the game mode checks before using it
        if (player.m_36335_().m_41519_(player.m_21205_().m_41720_())) return;
        player.m_21205_().m_41682_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks && player.isUsingItem(); i++) tick(1);
        if (player.isUsingItem()) player.releaseUsingItem();
    }

    /** Right click on the block looked at with the held item. */
    public void useOn() {
        if (!(pick() instanceof BlockHitResult bh) || bh.m_6662_() != HitResult.Type.BLOCK) {
            Console.show("host", "nenhum bloco na mira");
            return;
        }
        player.m_21205_().m_41661_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, player.m_21205_(),
                bh.m_82425_(), bh.m_82434_(), bh.m_82450_()));
    }

    /** Right click on an entity by id. */
    public void interact(int id) {
        Entity e = level.m_6815_(id);
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        player.interactOn(e, InteractionHand.MAIN_HAND);
    }

    public void give(String item, int count) {
        give(player, item, count);
    }

    public void give(ServerPlayer player, String item, int count) {
        Item it = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(item.contains(":") ? item : "minecraft:" + item));
        if (it == null || it == Items.f_41852_) throw new IllegalArgumentException("no item " + item);
        player.m_150109_().m_36054_(new ItemStack(it, count));
    }

    public void hold(int slot) {
        player.m_150109_().selected = slot;
    }

    public void look(double x, double y, double z) {
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(x, y, z));
        syncLocal();
    }

    public void tp(double x, double y, double z) {
        player.m_6021_(x, y, z);
        syncLocal();
    }

    public void sneak(boolean on) {
        player.setShiftKeyDown(on);
        local.setShiftKeyDown(on);
    }

    public void sprint(boolean on) {
        player.setSprinting(on);
        local.setSprinting(on);
    }

    /** Entities within r blocks: id, type, name, position and health. */
    public List<String> entities(double r) {
        List<String> out = new ArrayList<>();
        for (Entity e : level.m_6249_(null, player.m_20191_().m_82400_(r), x -> true)) {
            String hp = e instanceof LivingEntity le ? String.format(" %.1f/%.1f", le.m_21223_(), le.m_21233_()) : "";
            out.add(e.m_19879_() + " " + e.m_6095_().getId() + " \"" + e.m_7755_().getString() + "\" "
                    + String.format("%.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_()) + hp);
        }
        return out;
    }

    /** The inventory: slot, item, count, name and tooltip. */
    public List<String> inventory() {
        List<String> out = new ArrayList<>();
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.m_41619_()) continue;
            List<String> tip = new ArrayList<>();
            for (Component c : s.m_41651_(player, TooltipFlag.f_256752_)) tip.add(c.getString());
            out.add(i + (i == inv.selected ? "*" : "") + " " + BuiltInRegistries.ITEM.m_7981_(s.m_41720_()) + " x" + s.m_41613_()
                    + " \"" + s.m_41786_().getString() + "\"" + (tip.size() > 1 ? " " + tip.subList(1, tip.size()) : ""));
        }
        return out;
    }

    /** The creative inventory: each tab's title and items. */
    public List<String> tabs() {
        List<String> out = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
            List<String> items = new ArrayList<>();
            for (ItemStack s : tab.m_260957_()) items.add(s.m_41786_().getString());
            out.add(tab.m_40786_().getString() + " (" + items.size() + "): " + String.join(", ", items));
        }
        return out;
    }

    /** A chest filled from a loot table, after the mods changed the table. */
    public List<String> loot(String table) {
        LootTableLoadEvent event = new LootTableLoadEvent(new ResourceLocation(table), new LootTable());
        MinecraftForge.EVENT_BUS.post(event);
        List<String> out = new ArrayList<>();
        for (ItemStack s : event.getTable().roll(level.m_213780_())) out.add(s.m_41613_() + " " + s.m_41786_().getString());
        return out;
    }

    /** A spawn of that mob tried at the player's feet, for that cause (natural, spawner, command...). */
    public net.minecraft.world.entity.Mob spawn(String id, net.minecraft.world.entity.MobSpawnType reason) {
        net.minecraft.world.entity.EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
        if (type == null) throw new IllegalArgumentException("no entity type " + id);
        return Spawner.attempt(level, type, player.m_20183_(), reason);
    }

    // ---------------------------------------------------------------- screens

    public Screen screen() {
        return mc.f_91080_;
    }

    /** The open screen: its title, numbered widgets and the text it draws this frame. */
    public List<String> readScreen() {
        return readScreen(false);
    }

    /** The same, with each text's position when at is set (to click what is no widget). */
    public List<String> readScreen(boolean at) {
        List<String> out = new ArrayList<>();
        Screen s = screen();
        if (s == null) {
            out.add("no screen");
            return out;
        }
        out.add("title: " + s.m_96636_().getString());
        List<AbstractWidget> ws = s.widgets();
        for (int i = 0; i < ws.size(); i++) {
            AbstractWidget w = ws.get(i);
            if (!w.f_93624_) continue;
            out.add("  " + i + ": " + w.getClass().getSimpleName() + " \"" + w.m_6035_().getString() + "\""
                    + (w.f_93623_ ? "" : " (inactive)"));
        }
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, -1, -1, 0f);
        for (GuiGraphics.Text t : g.texts) out.add("  text: " + t.text() + (at ? " @" + t.x() + "," + t.y() : ""));
        for (GuiGraphics.EntityDraw e : g.entities) out.add("  entity: " + e.name() + " " + e.vertices());
        return out;
    }

    public void click(int n) {
        AbstractWidget w = screen().widgets().get(n);
        screen().m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0, 0);
    }

    /** A mouse click at a point of the screen. */
    public void clickAt(double x, double y) {
        screen().m_6375_(x, y, 0);
    }

    /** The mouse wheel turned n notches (negative: down), one event a notch. */
    public void scroll(int n) {
        for (int i = 0; i < Math.abs(n); i++) screen().m_6050_(-1, -1, Math.signum(n));
    }

    public void type(int n, String text) {
        Screen s = screen();
        s.m_7522_(s.widgets().get(n));
        for (char c : text.toCharArray()) s.m_5534_(c, 0);
    }

    /** A key on the open screen; with no screen open, the key goes to the game (pressed, then released). */
    public void press(int glfwKey) {
        if (screen() == null) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(glfwKey, 0, 1, 0));
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(glfwKey, 0, 0, 0));
            return;
        }
        screen().m_7933_(glfwKey, 0, 0);
    }

}
