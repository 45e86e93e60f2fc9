// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final BlockPos sharedSpawn;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, CompoundTag> saved, BlockPos sharedSpawn) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(saved);
        this.sharedSpawn = sharedSpawn;
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * Counts every player in the level whatever their distance and ignores count, offsets and
     * speed, unlike Minecraft, which sends only to players near the point and counts those.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return m_6907_().size();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public BlockPos m_220360_() {
        return sharedSpawn;
    }
}
