// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fluids.FluidType;

public class LivingEntity extends Entity {
    protected boolean jumping;
    protected Vec3 moveInput = Vec3.ZERO;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private float speed;
    private boolean sleeping;
    private DamageSource lastDamageSource;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(type);
        if (supplier != null) supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        this.health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float getHealth() {
        return health;
    }

    public float m_21233_() {
        AttributeInstance max = m_21051_(Attributes.f_22276_);
        return max == null ? 20.0F : (float) max.m_22135_();
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public boolean m_5803_() {
        return sleeping;
    }

    public void startSleeping() {
        sleeping = true;
    }

    /**
     * Always false here, so move's climbing branch in m_7023_ never runs, unlike Minecraft, which
     * checks the block the entity stands in.
     */
    public boolean m_6147_() {
        return false;
    }

    /**
     * Always true here, even when dead, unlike Minecraft, which requires the entity to be alive,
     * not a spectator and not on a climbable block.
     */
    public boolean m_6129_() {
        return true;
    }

    public boolean m_203441_(FluidState fluid) {
        return false;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Takes the full amount off health at once, with no armour, invulnerability time or
        // knockback as in Minecraft; nothing here reads whether the death event was cancelled.
        if (invulnerable || health <= 0) return false;
        lastDamageSource = source;
        m_21153_(health - amount);
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        return true;
    }

    @Override
    public void m_6074_() {
        if (health <= 0) return;
        lastDamageSource = m_269291_().genericKill();
        health = 0;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    /** Forge: a jump while in a fluid. */
    public void jumpInFluid(FluidType type) {
        m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6084_()) aiStep();
    }

    protected void aiStep() {
        if (jumping) {
            if (m_20077_()) jumpInFluid(new FluidType());
            else if (onGround) m_20256_(new Vec3(m_20184_().f_82479_, 0.42, m_20184_().f_82481_));
        }
        m_7023_(moveInput);
        // Living entities push each other apart.
        for (Entity other : level.entities) {
            double dx = m_20185_() - other.m_20185_(), dz = m_20189_() - other.m_20189_();
            double d = Math.max(Math.abs(dx), Math.abs(dz));
            if (other != this && other instanceof LivingEntity && d >= 0.01 && d < (m_20205_() + other.m_20205_()) / 2
                    && Math.abs(m_20186_() - other.m_20186_()) < m_20206_()) {
                m_5997_(dx / d * 0.05, 0.0, dz / d * 0.05);
            }
        }
    }

    /**
     * Applies the motion: the input (a direction) is reached at this entity's speed, faster on the
     * ground than in the air; gravity pulls down, weaker in lava; a climbable wall lifts.
     */
    public void m_7023_(Vec3 input) {
        boolean lava = m_20077_();
        double keep = lava || onGround ? 0.5 : 0.91;
        Vec3 v = m_20184_();
        double vy = f_19862_ && m_6147_() ? 0.2 : (v.f_82480_ - (noGravity ? 0 : lava ? 0.02 : 0.08)) * (lava ? 0.5 : 0.98);
        m_20256_(move(new Vec3(v.f_82479_ * keep + input.f_82479_ * speed * (1 - keep), vy,
                v.f_82481_ * keep + input.f_82481_ * speed * (1 - keep))));
    }
}
