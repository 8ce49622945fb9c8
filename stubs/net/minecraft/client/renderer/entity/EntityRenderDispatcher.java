// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * Renderers by entity type (the host registers them from RegisterRenderers) and the player
 * renderers by skin ("default", "slim"). Name tags drawn are recorded in nameTags.
 */
public class EntityRenderDispatcher {
    public Camera f_114358_;
    public final List<String> nameTags = new ArrayList<>();
    private final ItemRenderer itemRenderer;
    private final ItemInHandRenderer itemInHandRenderer;
    private final ResourceManager resourceManager;
    private final EntityModelSet entityModels;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();
    /** Minecraft's own entity types have their renderers; here one plain renderer stands for them (name tag only). */
    private final EntityRenderer<Entity> vanilla;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, ResourceManager resourceManager, EntityModelSet entityModels) {
        this.itemRenderer = itemRenderer;
        this.resourceManager = resourceManager;
        this.entityModels = entityModels;
        this.itemInHandRenderer = new ItemInHandRenderer(this, itemRenderer);
        playerRenderers.put("default", new PlayerRenderer(context(), false));
        playerRenderers.put("slim", new PlayerRenderer(context(), true));
        vanilla = new EntityRenderer<>(context()) {
            @Override
            public ResourceLocation m_5478_(Entity entity) {
                return new ResourceLocation("minecraft", "textures/entity/" + entity.m_6095_().getId().m_135815_() + ".png");
            }
        };
    }

    public EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, resourceManager, entityModels);
    }

    public void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        renderers.put(type, provider.m_174009_(context()));
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    public Map<String, EntityRenderer<? extends Player>> skins() {
        return playerRenderers;
    }

    public ItemInHandRenderer itemInHandRenderer() {
        return itemInHandRenderer;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer) {
            // Every client player gets the "default" renderer here; Minecraft picks the renderer
            // named by the player's skin model, so "slim" is never chosen by this lookup.
            return (EntityRenderer<? super T>) playerRenderers.get("default");
        }
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer == null && entity.m_6095_().getId() != null && entity.m_6095_().getId().m_135827_().equals("minecraft")) renderer = vanilla;
        return (EntityRenderer<? super T>) renderer;
    }

    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double camX, double camY, double camZ) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        return renderer != null && renderer.m_5523_(entity, frustum, camX, camY, camZ);
    }

    /** Renders the entity at (x, y, z) relative to the camera. */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) return;
        // Only a translation and the renderer's own render happen here; Minecraft also adds the
        // renderer's render offset and draws the shadow, fire and debug hitboxes.
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
