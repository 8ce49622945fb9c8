// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * One DamageSources serves every entity here, whereas Minecraft's damageSources() returns the
     * one owned by the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private AABB bb;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19864_;
    public boolean f_19812_;
    public float f_19789_;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Entity.RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private int remainingFireTicks;
    private int ticksFrozen;
    private Pose pose = Pose.STANDING;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = getEyeHeightFor(pose, dimensions);
    }

    // ---- identity, type, level ----

    public int m_19879_() {
        return id;
    }

    /** Host: the client's copy takes the server entity's id, as the spawn and login packets carry it. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    /** Host: moves the entity into another level (dimension change). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return DAMAGE_SOURCES;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public Packet<ClientGamePacketListener> m_5654_() {
        return null; // the host mirrors entities to the client itself
    }

    /**
     * Empty in this stub; Minecraft calls m_6210_ here when the synced pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void onAddedToWorld() {
    }

    public void onRemovedFromWorld() {
    }

    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {
    }

    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {
    }

    /** A player touches this entity (items and arrows are picked up). */
    public void m_6123_(net.minecraft.world.entity.player.Player player) {
    }

    // ---- save / load (vanilla saveWithoutId and load, with Forge's persistent data) ----

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Uses its own layout: Pos is a compound of x, y, z and both rotations, Tags is a
        // comma-joined string and CustomName is plain text. Minecraft writes Pos and Rotation as
        // lists, Tags as a string list and CustomName as JSON, and it also saves motion.
        tag.m_128365_("Pos", posList());
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (!tags.isEmpty()) tag.m_128359_("Tags", String.join(",", tags));
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    private CompoundTag posList() {
        CompoundTag pos = new CompoundTag();
        pos.m_128347_("x", m_20185_());
        pos.m_128347_("y", m_20186_());
        pos.m_128347_("z", m_20189_());
        pos.m_128350_("yRot", yRot);
        pos.m_128350_("xRot", xRot);
        return pos;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        m_7678_(pos.m_128459_("x"), pos.m_128459_("y"), pos.m_128459_("z"), pos.m_128457_("yRot"), pos.m_128457_("xRot"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128448_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        tags.clear();
        if (tag.m_128441_("Tags")) for (String t : tag.m_128461_("Tags").split(",")) if (!t.isEmpty()) tags.add(t);
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    // ---- position ----

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public int m_146903_() {
        return (int) Math.floor(position.f_82479_);
    }

    public int m_146907_() {
        return (int) Math.floor(position.f_82481_);
    }

    public double m_20188_() {
        return position.f_82480_ + eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(lerp(partialTick, f_19854_, m_20185_()), lerp(partialTick, f_19855_, m_20186_()), lerp(partialTick, f_19856_, m_20189_()));
    }

    private static double lerp(float t, double a, double b) {
        return a + t * (b - a);
    }

    public double m_20208_(double scale) {
        return m_20185_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20262_(double scale) {
        return m_20189_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Host: remembers this tick's start position and rotation (what the level does before each tick). */
    public void setOldPosAndRot() {
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** Host: one tick of this entity as the level runs it. */
    public void tickInLevel() {
        setOldPosAndRot();
        ++f_19797_;
        m_8119_();
    }

    // ---- rotation ----

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        // Clamped to -90..90 here; Minecraft's setter only rejects non-finite values and keeps the
        // rest as given.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public Vec3 m_20154_() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 m_20252_(float partialTick) {
        float x = f_19860_ + (xRot - f_19860_) * partialTick;
        float y = f_19859_ + (yRot - f_19859_) * partialTick;
        return calculateViewVector(x, y);
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0);
        double g = -yRot * (Math.PI / 180.0);
        double h = Math.cos(g);
        double i = Math.sin(g);
        double j = Math.cos(f);
        double k = Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public Direction m_6350_() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (i) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.m_90377_(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) (-(Math.atan2(dy, h) * 180.0 / Math.PI)));
        // Unlike Minecraft, this does not wrap the yaw. Because atan2 gives -180..180, the stored
        // value can range from -270 to 90.
        m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** Moves by the given amount: blocks that block motion stop it (ground, walls, ceiling); landing ends a fall. */
    public void m_6478_(MoverType type, Vec3 move) {
        if (f_19794_) {
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
            return;
        }
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        double ny = y + move.f_82480_;
        boolean landed = false;
        boolean ceiling = false;
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        // Collision here checks only whole blocks whose state gives m_280296_ true, in the column
        // at the entity's centre, rather than the bounding box against block shapes as Minecraft
        // does, and nothing steps up. Example: at y 5.3 moving -1.0 with a blocking block at y 4,
        // the scan tries 5 and then 4, and the entity lands at y 5.0.
        if (move.f_82480_ < 0) {
            for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny); --by) {
                if (by + 1 <= y + 1.0E-7 && blocks(bx, by, bz)) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        } else if (move.f_82480_ > 0) {
            double h = dimensions.height;
            for (int by = (int) Math.floor(y + h); by <= (int) Math.floor(ny + h); ++by) {
                if (by >= y + h - 1.0E-7 && blocks(bx, by, bz)) {
                    ny = by - h;
                    ceiling = true;
                    break;
                }
            }
        }
        double nx = x + move.f_82479_, nz = z + move.f_82481_;
        boolean hitX = move.f_82479_ != 0 && wallAt(nx, ny, z);
        boolean hitZ = move.f_82481_ != 0 && wallAt(hitX ? x : nx, ny, nz);
        if (hitX) nx = x;
        if (hitZ) nz = z;
        m_6034_(nx, ny, nz);
        f_19862_ = hitX || hitZ;
        onGround = landed;
        Vec3 v = deltaMovement;
        if (hitX || hitZ || landed || ceiling) m_20334_(hitX ? 0 : v.f_82479_, landed || ceiling ? 0 : v.f_82480_, hitZ ? 0 : v.f_82481_);
        checkFallDamage(ny - y, landed);
    }

    private boolean wallAt(double x, double y, double z) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        int top = (int) Math.floor(y + Math.max(0.01, dimensions.height - 0.01));
        for (int by = (int) Math.floor(y + 0.01); by <= top; ++by) if (blocks(bx, by, bz)) return true;
        return false;
    }

    private boolean blocks(int x, int y, int z) {
        BlockState state = level.m_8055_(new BlockPos(x, y, z));
        return state != null && state.m_280296_();
    }

    protected void checkFallDamage(double dy, boolean onGround) {
        if (m_20069_()) {
            f_19789_ = 0;
        } else if (onGround) {
            // Goes straight to m_142535_ with multiplier 1, whereas Minecraft routes the landing
            // through the block landed on, which can change the damage.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- size ----

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return dimensions.width;
    }

    public float m_20206_() {
        return dimensions.height;
    }

    public float m_20192_() {
        return eyeHeight;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    protected float getEyeHeightFor(Pose pose, EntityDimensions dims) {
        return dims.height * 0.85F;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        // Only stores the pose. In Minecraft, setting the pose updates the synced data and so the
        // size, while here the dimensions and eye height wait for m_6210_.
        this.pose = pose;
    }

    /** Recomputes the size for the current pose; Forge lets EntityEvent.Size change it. */
    public void m_6210_() {
        EntityDimensions dims = m_6972_(pose);
        net.minecraftforge.event.entity.EntityEvent.Size event =
                new net.minecraftforge.event.entity.EntityEvent.Size(this, pose, dims, getEyeHeightFor(pose, dims));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    // ---- removal ----

    public void m_146870_() {
        m_142687_(Entity.RemovalReason.DISCARDED);
    }

    public void m_142687_(Entity.RemovalReason reason) {
        // Only records the first reason; Minecraft also ends riding and tells the level's entity
        // callback here.
        if (removalReason == null) removalReason = reason;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    /** Whether a click's ray can pick this entity (living ones while not removed). */
    public boolean m_6087_() {
        return false;
    }

    public void m_6074_() {
        m_142687_(Entity.RemovalReason.KILLED);
    }

    // ---- tick ----

    public void m_8119_() {
        baseTick();
    }

    public void baseTick() {
        // Covers only fire and thawing. Minecraft's baseTick also handles lava, portals and
        // falling out of the world, and it clears fire on the client instead of counting it down.
        // Minecraft thaws living entities in their movement step.
        if (remainingFireTicks > 0) {
            if (type.fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(m_269291_().onFire(), 1.0F);
                --remainingFireTicks;
            }
            if (m_20069_()) remainingFireTicks = 0;
        }
        if (ticksFrozen > 0) ticksFrozen = Math.max(0, ticksFrozen - 2);
        swimming = sprinting && m_20069_();
    }

    // ---- damage ----

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Lacks two of Minecraft's cases: a creative player's damage still hurts invulnerable
        // entities, and fire damage never hurts fire-immune types.
        return m_213877_() || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void m_20254_(int seconds) {
        // Applies no Fire Protection reduction, which Minecraft applies to living entities. For
        // example, 8 seconds gives 160 ticks, and a longer burn already running is kept.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    // ---- state flags ----

    public boolean m_20069_() {
        // Checks only the fluid at the entity's block position, whereas Minecraft tracks water
        // contact over the whole bounding box.
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_20077_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13132_);
    }

    public boolean m_6069_() {
        return swimming;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20145_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    /** Nothing rides anything here. */
    public boolean m_20159_() {
        return false;
    }

    // ---- tags and names ----

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public Component m_7770_() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    // ---- distances ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- world interaction ----

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemEntity m_19983_(ItemStack stack) {
        // Unlike Minecraft, the new item entity gets no default pickup delay.
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public void m_213846_(Component message) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION

    }
}
