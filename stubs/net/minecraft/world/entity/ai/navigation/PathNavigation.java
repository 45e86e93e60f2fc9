// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Plain path finding: the nodes go along the straight line from the mob toward the goal, at the
 * mob's own height, and end at the last one whose two blocks are free within the range.
 */
public class PathNavigation {
    protected final Mob f_26494_;
    protected double f_26497_;
    private final Level level;
    private Path path;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.level = level;
    }

    public Path m_6570_(Entity entity, int range) {
        return build(entity.m_20183_(), range);
    }

    public Path m_7864_(BlockPos pos, int range) {
        return build(pos, range);
    }

    private Path build(BlockPos goal, int range) {
        BlockPos from = f_26494_.m_20183_();
        int dx = goal.m_123341_() - from.m_123341_();
        int dz = goal.m_123343_() - from.m_123343_();
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        List<Node> nodes = new ArrayList<>(List.of(new Node(from.m_123341_(), from.m_123342_(), from.m_123343_())));
        for (int i = 1; i <= Math.min(steps, range); i++) {
            BlockPos p = new BlockPos(from.m_123341_() + Math.round((float) dx * i / steps), from.m_123342_(),
                    from.m_123343_() + Math.round((float) dz * i / steps));
            if (solid(p) || solid(p.m_7494_())) break;
            nodes.add(new Node(p.m_123341_(), p.m_123342_(), p.m_123343_()));
        }
        return new Path(nodes);
    }

    private boolean solid(BlockPos pos) {
        return level.m_8055_(pos).block().solid;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_6570_(entity, 128), speed);
    }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.f_26497_ = speed;
        return path != null;
    }

    public Path m_26570_() {
        return path;
    }

    public boolean m_26571_() {
        return path == null || path.m_77392_();
    }

    public void m_26573_() {
        path = null;
    }

    /** Follows the path: a node the mob has come close to is passed, and the mob steers at the next. */
    public void m_7638_() {
        if (m_26571_()) return;
        Vec3 next = path.m_77382_(f_26494_, path.m_77399_());
        double dx = next.f_82479_ - f_26494_.m_20185_(), dz = next.f_82481_ - f_26494_.m_20189_();
        if (dx * dx + dz * dz < 0.25) {
            path.advance();
            if (m_26571_()) return;
            next = path.m_77382_(f_26494_, path.m_77399_());
        }
        f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, f_26497_);
    }
}
