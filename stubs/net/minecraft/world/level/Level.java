// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Blocks in a map (air where none is set), the entities, and what was played here, for a run to read. */
public class Level {
    public static final ResourceKey<Level> f_46428_ = dimension("overworld");
    public static final ResourceKey<Level> f_46429_ = dimension("the_nether");
    public static final ResourceKey<Level> f_46430_ = dimension("the_end");

    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final Random seeds = new Random(0);
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    private static ResourceKey<Level> dimension(String name) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", name));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** Leaves air, or the fluid where the block is one, as the game does. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        // The drop flag is ignored; the game drops the block's items when it is true.
        if (m_46859_(pos)) return false;
        if (!m_6425_(pos).lava()) blocks.remove(pos);
        return true;
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).fluid();
    }

    /**
     * As the game: only entities in the 16-block sections that the box spans (grown by 2, by 4
     * below) are looked at, the section taken from the game's int floor of each bound.
     */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> within(e.m_20185_(), box.minX - 2, box.maxX + 2) && within(e.m_20186_(), box.minY - 4, box.maxY)
                        && within(e.m_20189_(), box.minZ - 2, box.maxZ + 2))
                .filter(e -> box.contains(e.m_20182_()) && filter.test(e)).toList();
    }

    private static boolean within(double pos, double min, double max) {
        return section(min) <= section(pos) && section(pos) <= section(max);
    }

    private static int section(double pos) {
        int i = (int) pos;
        return (pos < i ? i - 1 : i) >> 4;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.m_11660_().toString());
    }

    public RegistryAccess m_9598_() {
        return new RegistryAccess();
    }

    /** Adds an entity, as addFreshEntity does: Forge's join event is posted for it. */
    public void addFreshEntity(Entity entity) {
        // Added first, whatever listeners do; in Forge a cancelled join event keeps it out.
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
    }

    /** Ticks each entity of this level, then drops the removed ones. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
