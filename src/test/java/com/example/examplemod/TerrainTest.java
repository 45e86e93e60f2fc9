/*
 * Checks how the Adrity deals with terrain: breaking blocks in its way, placing dirt steps and
 * catching falls only when its level's place setting allows, climbing only when the climb setting
 * allows, and moving fast through lava.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

class TerrainTest {

    @Test
    void breaksBreakableBlocksInItsWayAndLeavesUnbreakableOnes() {
        Main game = Play.world();
        // Wall at x 14 from z -3 to 3 and y 64 to 66, with one f_50752_ block at (14, 65, 0);
        // after 20 ticks m_46859_ holds at (14, 64, 0) and the f_50752_ block remains.
        Play.fill(game, Blocks.f_50069_, 14, 64, -3, 14, 66, 3);
        Play.fill(game, Blocks.f_50752_, 14, 65, 0, 14, 65, 0);
        Play.adrity(game, 20.5, 0.5);
        Play.ticks(game, 20);
        assertTrue(game.overworld.m_46859_(new BlockPos(14, 64, 0)));
        assertSame(Blocks.f_50752_, game.overworld.m_8055_(new BlockPos(14, 65, 0)).block());
    }

    @Test
    void buildsDirtStepsAndCatchesItsFallOnlyWhilePlacingIsAllowed() {
        for (boolean place : new boolean[] {true, false}) {
            Main game = Play.world();
            AdrityWorldSavedData.get(game.overworld).setPlaceBlocks(place);
            // Climbing is off, so placing dirt is its only way up; the player waits on a 3 by 7 by
            // 3 pillar reaching y 69.
            AdrityWorldSavedData.get(game.overworld).setCanClimb(false);
            Play.fill(game, Blocks.f_50069_, 7, 63, -1, 9, 69, 1);
            game.player.setPos(8.5, 70, 0.5);
            AdrityEntity falling = Play.adrity(game, 30.5, 0.5);
            // Set in the air at y 70; one tick later (30, 68, 0) holds f_50493_ only when placing
            // is on.
            falling.setPos(30.5, 70, 0.5);
            game.tick();
            assertEquals(place, game.overworld.m_8055_(new BlockPos(30, 68, 0)).block() == Blocks.f_50493_);

            falling.m_146870_();
            AdrityEntity climber = Play.adrity(game, 20.5, 0.5);
            int dirt = 0;
            // A second Adrity gets up to 120 ticks; the loop stops at the first tick with any
            // f_50493_ near it.
            for (int i = 0; i < 120 && dirt == 0; i++) {
                game.tick();
                dirt = dirtNear(game, climber.m_20183_());
            }
            assertEquals(place, dirt > 0, "dirt steps: " + dirt);
        }
    }

    @Test
    void climbsWallsOnlyWhileClimbingIsAllowed() throws InterruptedException {
        for (boolean climb : new boolean[] {true, false}) {
            Main game = Play.world();
            AdrityWorldSavedData.get(game.overworld).setCanClimb(climb);
            Play.fill(game, Blocks.f_50752_, 14, 64, -3, 14, 68, 3);
            AdrityEntity adrity = Play.adrity(game, 20.5, 0.5);
            // The wall reaches y 68; the Adrity gets above 67 within 100 ticks only when climbing
            // is on.
            assertEquals(climb, Play.until(game, 100, false, () -> adrity.m_20186_() > 67));
        }
    }

    @Test
    void swimsFastThroughLavaTowardItsTarget() {
        Main game = Play.world();
        Play.fill(game, Blocks.f_49991_, 10, 64, -3, 40, 64, 3);
        AdrityEntity adrity = Play.adrity(game, 38.5, 0.5);
        // Lava covers x 10 to 40; after 15 ticks it must have gone more than 12 blocks from x
        // 38.5.
        Play.ticks(game, 15);
        // On the ground it covers about 8 blocks in that time.
        assertTrue(adrity.m_20185_() < 26.5, "x " + adrity.m_20185_());
    }

    /**
     * Counts f_50493_ in a 7 by 5 by 7 box around center: 245 positions, ±3 on x and z, ±2 on y.
     */
    private static int dirtNear(Main game, BlockPos center) {
        int dirt = 0;
        for (int x = -3; x <= 3; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -3; z <= 3; z++) {
                    BlockPos pos = new BlockPos(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
                    if (game.overworld.m_8055_(pos).block() == Blocks.f_50493_) dirt++;
                }
            }
        }
        return dirt;
    }
}
