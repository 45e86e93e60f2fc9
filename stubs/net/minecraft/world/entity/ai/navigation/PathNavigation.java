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
 * mob's own height, while their two blocks are free. As in the game, the search ends at the first
 * node within `accuracy` blocks (Manhattan) of the goal.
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

    public Path m_6570_(Entity entity, int accuracy) {
        return build(entity.m_20183_(), accuracy);
    }

    public Path m_7864_(BlockPos pos, int accuracy) {
        return build(pos, accuracy);
    }

    private Path build(BlockPos goal, int accuracy) {
        BlockPos from = f_26494_.m_20183_();
        int dx = goal.m_123341_() - from.m_123341_();
        int dz = goal.m_123343_() - from.m_123343_();
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        List<Node> nodes = new ArrayList<>(List.of(new Node(from.m_123341_(), from.m_123342_(), from.m_123343_())));
        BlockPos at = from;
        for (int i = 1; i <= steps && manhattan(at, goal) > accuracy; i++) {
            BlockPos p = new BlockPos(from.m_123341_() + Math.round((float) dx * i / steps), from.m_123342_(),
                    from.m_123343_() + Math.round((float) dz * i / steps));
            if (solid(p) || solid(p.m_7494_())) break;
            nodes.add(new Node(p.m_123341_(), p.m_123342_(), p.m_123343_()));
            at = p;
        }
        return new Path(nodes);
    }

    private static int manhattan(BlockPos a, BlockPos b) {
        return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123342_() - b.m_123342_())
                + Math.abs(a.m_123343_() - b.m_123343_());
    }

    private boolean solid(BlockPos pos) {
        return level.m_8055_(pos).block().solid;
    }

    public boolean m_5624_(Entity entity, double speed) {
        // Accuracy 0 here; the game's moveTo to an entity asks for a path within 1 block.
        return m_26536_(m_6570_(entity, 0), speed);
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
        // A fixed half-block reach; the game's waypoint reach depends on the mob's width.
        if (dx * dx + dz * dz < 0.25) {
            path.advance();
            if (m_26571_()) return;
            next = path.m_77382_(f_26494_, path.m_77399_());
        }
        f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, f_26497_);
    }
}
