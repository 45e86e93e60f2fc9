// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;

    public Path(List<Node> nodes) {
        this.nodes = nodes;
    }

    public boolean m_77392_() {
        return nextNodeIndex >= nodes.size();
    }

    public int m_77399_() {
        return nextNodeIndex;
    }

    public int m_77398_() {
        return nodes.size();
    }

    public void advance() {
        nextNodeIndex++;
    }

    /**
     * The entity is ignored here, while the game offsets by its width plus one, truncated, times
     * 0.5, so width 1.4 gives 1.0.
     */
    public Vec3 m_77382_(Entity entity, int index) {
        Node node = nodes.get(index);
        return new Vec3(node.x() + 0.5, node.y(), node.z() + 0.5);
    }

    public Node m_77395_() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }
}
