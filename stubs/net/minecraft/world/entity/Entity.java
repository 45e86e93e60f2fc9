// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    protected final RandomSource f_19796_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19862_;
    protected Level level;
    protected boolean onGround;
    protected boolean invulnerable;
    protected boolean noGravity;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float maxUpStep = 0.6F;
    private RemovalReason removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = new RandomSource(level.seeds.nextLong());
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    /**
     * Only counts ticks here; Minecraft's tick also runs the base per-tick updates such as fire,
     * portals and fluid state.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public float m_20205_() {
        return type.width;
    }

    public float m_20206_() {
        return type.height;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** The stand-in has no water. */
    public boolean m_20069_() {
        return false;
    }

    /**
     * Looks only at the fluid of the one block at the entity's position, unlike Minecraft, which
     * tests lava against the entity's whole bounding box.
     */
    public boolean m_20077_() {
        return level.m_6425_(m_20183_()).lava();
    }

    public boolean m_6084_() {
        return removed == null;
    }

    public boolean m_213877_() {
        return removed != null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * Overwrites any earlier reason and leaves the entity in its level's list, unlike Minecraft,
     * which keeps the first reason and has the level drop the entity.
     */
    public void m_142687_(RemovalReason reason) {
        removed = reason;
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Moves by the given motion, the entity being a column of its height: a solid block it would
     * enter stops it sideways (setting f_19862_) unless it can step up onto it, and stops it up and
     * down; blocks it already stands in do not hold it. Returns the motion that was left.
     */
    protected Vec3 move(Vec3 motion) {
        f_19862_ = false;
        double vx = motion.f_82479_, vy = motion.f_82480_, vz = motion.f_82481_;
        double nx = x + vx, nz = z + vz;
        if (enters(x, z, nx, z, y)) {
            if (onGround && !enters(x, z, nx, z, y + maxUpStep)) y = Math.floor(y) + 1;
            else { nx = x; vx = 0; f_19862_ = true; }
        }
        if (enters(nx, z, nx, nz, y)) {
            if (onGround && !enters(nx, z, nx, nz, y + maxUpStep)) y = Math.floor(y) + 1;
            else { nz = z; vz = 0; f_19862_ = true; }
        }
        double ny = y + vy;
        onGround = false;
        int head = (int) Math.floor(y + type.height - 0.001);
        for (int by = (int) Math.floor(y) - 1; vy < 0 && by >= Math.floor(ny); by--) {
            if (solid(nx, by, nz)) { ny = by + 1; vy = 0; onGround = true; }
        }
        for (int by = head + 1; vy > 0 && by <= Math.floor(ny + type.height - 0.001); by++) {
            if (solid(nx, by, nz)) { ny = y; vy = 0; }
        }
        setPos(nx, ny, nz);
        return new Vec3(vx, vy, vz);
    }

    /** Whether moving from one column to another enters a solid block at the given height. */
    private boolean enters(double fromX, double fromZ, double toX, double toZ, double atY) {
        if (Math.floor(fromX) == Math.floor(toX) && Math.floor(fromZ) == Math.floor(toZ)) return false;
        for (int by = (int) Math.floor(atY); by <= Math.floor(atY + type.height - 0.001); by++) {
            if (solid(toX, by, toZ)) return true;
        }
        return false;
    }

    private boolean solid(double px, int by, double pz) {
        return level.m_8055_(BlockPos.m_274561_(px, by, pz)).block().solid;
    }
}
