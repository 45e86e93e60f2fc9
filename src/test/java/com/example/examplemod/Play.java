package com.example.examplemod;

import java.util.function.BooleanSupplier;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/** Drives the start's single-player world (stubs/ host) in the tests. */
final class Play {
    private Play() {
    }

    /** A new world, the player standing at (8.5, 64, 0.5), no Adrity alive. */
    static Main world() {
        // The alive count is static, so each world starts from zero and tests stay independent.
        AdrityEntity.resetAdrityCounter();
        return Main.start();
    }

    static AdrityEntity adrity(Main game, double x, double z) {
        // Every Adrity stands at y 64, the player's level.
        return (AdrityEntity) game.spawnAdrity(game.overworld, x, 64, z);
    }

    static void ticks(Main game, int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    /** Ticks until the condition holds, at most the given ticks; 20 a second when in real time. */
    static boolean until(Main game, int maxTicks, boolean realTime, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) {
            game.tick();
            // 50 ms per tick matches 20 ticks a second, for things timed by the wall clock such as
            // the video.
            if (realTime) Thread.sleep(50);
        }
        // Checked once more, so a condition met on the last tick still counts.
        return condition.getAsBoolean();
    }

    /** Fills a box of blocks in the overworld. */
    static void fill(Main game, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                // Flag 3 is 1 | 2: update neighbours and send the change to clients.
                for (int z = z1; z <= z2; z++) game.overworld.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
            }
        }
    }
}
