// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Goals by priority: each tick stops those that cannot go on, starts those that can, then ticks the running ones. */
public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(Map.entry(priority, goal));
        goals.sort(Map.Entry.comparingByKey());
    }

    public void tick() {
        for (Map.Entry<Integer, Goal> entry : goals) {
            Goal goal = entry.getValue();
            if (running.contains(goal)) {
                if (!goal.m_8045_()) {
                    goal.m_8041_();
                    running.remove(goal);
                }
            } else if (goal.m_8036_()) {
                goal.m_8056_();
                running.add(goal);
            }
        }
        for (Map.Entry<Integer, Goal> entry : goals) {
            if (running.contains(entry.getValue())) entry.getValue().m_8037_();
        }
    }
}
