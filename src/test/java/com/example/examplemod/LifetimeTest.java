/*
 * Checks how long an Adrity lives: each spawn adds 200 ticks to the next one's duration in that
 * level only, the duration picks the stage, running out ends with a scream, and a dead player ends
 * every Adrity silently.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.world.level.Level;

class LifetimeTest {

    @Test
    void eachSpawnLengthensTheNextAndTheEndScreams() {
        Main game = Play.world();
        // 200 ticks before any spawn, 400 after one overworld spawn, while the other level stays
        // at 200.
        assertEquals(200, AdrityEntity.getNextSpawnDurationTicks(game.overworld));
        AdrityEntity adrity = Play.adrity(game, 60.5, 0.5);
        assertEquals(400, AdrityEntity.getNextSpawnDurationTicks(game.overworld));
        assertEquals(200, AdrityEntity.getNextSpawnDurationTicks(game.server.m_129880_(Level.f_46429_)));

        adrity.setDespawnTicks(30);
        // With 30 despawn ticks it is alive after 29 ticks and removed on the 30th, leaving one
        // adrity_aa sound.
        Play.ticks(game, 29);
        assertTrue(adrity.m_6084_());
        game.tick();
        assertTrue(adrity.m_213877_());
        assertEquals(List.of("adrity:adrity_aa"), game.overworld.sounds);
        assertFalse(AdrityEntity.isAnyAdrityAlive());
    }

    @Test
    void stagesFollowTheDurationWhichResetsAndNoLivePlayerEndsThem() {
        Main game = Play.world();
        List<AdrityEntity> spawned = new ArrayList<>();
        // Spawn 4 (index 3) is not yet escalated; spawn 5 is.
        for (int i = 0; i < 5; i++) spawned.add(Play.adrity(game, 60.5, 10.5 * i));
        assertFalse(spawned.get(3).isEscalatedStage());
        assertTrue(spawned.get(4).isEscalatedStage());

        // 1000 extra ticks escalate even the first spawn and make the fifth ultra; reset brings
        // the next duration back to 200.
        AdrityEntity.addPersecutionTime(game.overworld, 1000);
        assertTrue(spawned.get(0).isEscalatedStage());
        assertTrue(spawned.get(4).isUltraStage());
        AdrityEntity.resetPersecutionTime(game.overworld);
        assertFalse(spawned.get(4).isEscalatedStage());
        assertEquals(200, AdrityEntity.getNextSpawnDurationTicks(game.overworld));

        // The player's death removes every Adrity without any sound.
        game.player.m_6074_();
        game.tick();
        assertTrue(spawned.stream().allMatch(AdrityEntity::m_213877_));
        assertFalse(AdrityEntity.isAnyAdrityAlive());
        assertTrue(game.overworld.sounds.isEmpty());
    }
}
