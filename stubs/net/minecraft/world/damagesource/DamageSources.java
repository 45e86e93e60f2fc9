// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(new Holder<>(new DamageType("mob")), mob);
    }

    public DamageSource genericKill() {
        return new DamageSource(new Holder<>(new DamageType("genericKill")), null);
    }
}
