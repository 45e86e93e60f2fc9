/*
 * Checks the per-level saved data: flags and spawn bonus survive a save and reload, other levels
 * keep their own values, an empty tag reads as both flags allowed but not initialized, and only a
 * new level takes the pending static settings.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

class WorldSettingsTest {

    @Test
    void settingsAndBonusAreKeptPerLevelAndReloaded() {
        Main game = Play.world();
        AdrityWorldSavedData data = AdrityWorldSavedData.get(game.overworld);
        data.setPlaceBlocks(false);
        Play.adrity(game, 60.5, 0.5);

        // Reloading builds a new data object from the saved tag; place is still false, climb is
        // true and the bonus from one spawn is 200.
        ServerLevel reloaded = game.loadLevel(Level.f_46428_, game.overworld.m_8895_().save());
        AdrityWorldSavedData again = AdrityWorldSavedData.get(reloaded);
        assertNotSame(data, again);
        assertFalse(AdrityWorldSavedData.isPlaceBlocksAllowed(reloaded));
        assertTrue(AdrityWorldSavedData.isCanClimbAllowed(reloaded));
        assertEquals(200, again.getBonus(Level.f_46428_));
        assertTrue(AdrityWorldSavedData.isPlaceBlocksAllowed(game.server.m_129880_(Level.f_46429_)));
    }

    @Test
    void oldSavesReadTrueAndOnlyNewLevelsTakeThePendingSettings() {
        AdrityWorldSavedData old = AdrityWorldSavedData.load(new CompoundTag());
        assertTrue(old.canPlaceBlocks() && old.canClimb());
        assertFalse(old.isInitialized());

        // PENDING_CAN_CLIMB is static and shared, so it is restored in finally to keep later tests
        // on the default.
        AdrityWorldSetting.PENDING_CAN_CLIMB = false;
        try {
            Main game = Play.world();
            assertFalse(AdrityWorldSavedData.isCanClimbAllowed(game.overworld));
            assertTrue(AdrityWorldSavedData.isPlaceBlocksAllowed(game.overworld));
            AdrityWorldSavedData.get(game.overworld).setCanClimb(true);
            // After the level was set up, changing its climb flag and reloading keeps true instead
            // of the pending false.
            ServerLevel reloaded = game.loadLevel(Level.f_46428_, game.overworld.m_8895_().save());
            assertTrue(AdrityWorldSavedData.isCanClimbAllowed(reloaded));
        } finally {
            AdrityWorldSetting.PENDING_CAN_CLIMB = true;
        }
    }
}
