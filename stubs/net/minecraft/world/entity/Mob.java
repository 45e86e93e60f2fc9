// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final JumpControl jumpControl = new JumpControl();
    private final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }

    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    protected void m_8099_() {
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Nothing despawns in the stand-in. */
    public void m_21530_() {
    }

    /** No items lie about in the stand-in. */
    public void m_21553_(boolean canPickUpLoot) {
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public JumpControl m_21569_() {
        return jumpControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    @Override
    protected void aiStep() {
        // Ticks no look control and no sensing, unlike Minecraft's server AI step; the look
        // control here turns the mob at once instead of by limited steps each tick.
        if (!level.f_46443_) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.m_7638_();
            moveInput = moveControl.tick();
            jumping = jumpControl.tick();
        }
        super.aiStep();
    }
}
