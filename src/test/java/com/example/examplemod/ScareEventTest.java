/*
 * Walks through the scare: a player standing still gets a five-line countdown, then a journey
 * through other levels while the video plays, and returns to the start with 1 point of damage;
 * moving cancels the countdown, and without the video's end the journey ends on its own.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

class ScareEventTest {

    private static final List<String> COUNTDOWN =
            List.of("Adrity: 5...", "Adrity: 4...", "Adrity: 3...", "Adrity: 2...", "Adrity: 1...");

    private static ResourceKey<Level> dimension(Main game) {
        return game.player.m_9236_().m_46472_();
    }

    @Test
    void standingStillBringsTheCountdownTheJourneyAndTheMilk() throws InterruptedException {
        Main game = Play.world();
        // Placed at x 140.5, 132 blocks from the player; after 121 ticks all five lines are in
        // chat, the player is in f_46429_ and SCARE is playing.
        Play.adrity(game, 140.5, 0.5);
        Play.ticks(game, 121);
        assertEquals(COUNTDOWN, game.player.chat);
        assertSame(Level.f_46429_, dimension(game));
        assertTrue(AdrityVideoPlayer.SCARE.isPlaying());
        Play.ticks(game, 20);
        assertSame(Level.f_46430_, dimension(game));

        // Ticks with 50 ms pauses while waiting for SCARE to stop; afterwards the player is back
        // in f_46428_ at block (8, 64, 0) and within two ticks takes 1 damage of type corrida.
        assertTrue(Play.until(game, 100, true, () -> !AdrityVideoPlayer.SCARE.isPlaying()));
        assertSame(Level.f_46428_, dimension(game));
        assertEquals(new BlockPos(8, 64, 0), game.player.m_20183_());
        assertTrue(Play.until(game, 2, false, () -> game.player.getHealth() == 19.0F));
        assertEquals("corrida", game.player.getLastDamageSource().getMsgId());
    }

    @Test
    void movingDuringTheCountdownCancelsIt() {
        Main game = Play.world();
        Play.adrity(game, 140.5, 0.5);
        Play.ticks(game, 30);
        // One block of movement after 30 ticks stops the countdown after its first line.
        game.player.setPos(9.5, 64, 0.5);
        game.tick();
        assertEquals(List.of("Adrity: 5...", "Adrity: jeje, se movio..."), game.player.chat);
    }

    @Test
    void withoutTheVideosEndThePlayerIsBackAfter45JumpsAndNoMilkOrSecondScareFollows() {
        Main game = Play.world();
        Play.fill(game, Blocks.f_50752_, 29, 64, -1, 31, 66, 1);
        Play.fill(game, Blocks.f_50016_, 30, 64, 0, 30, 65, 0);
        Play.adrity(game, 30.5, 0.5);
        // A null connection means the client cannot send VideoEndedPacket; after 121 + 44 × 20
        // ticks the journey still runs, and 20 ticks later it has ended in f_46428_.
        game.client.connection = null;
        Play.ticks(game, 121 + 44 * 20);
        assertTrue(AdrityEntity.isOnDimensionJourney(game.player));
        Play.ticks(game, 20);
        assertFalse(AdrityEntity.isOnDimensionJourney(game.player));
        assertSame(Level.f_46428_, dimension(game));

        game.client.connection = new ClientPacketListener(game.player);
        // A late end packet changes nothing: no damage and no new countdown over 200 ticks.
        ExampleMod.CHANNEL.sendToServer(new VideoEndedPacket());
        Play.ticks(game, 200);
        assertEquals(20.0F, game.player.getHealth());
        assertEquals(COUNTDOWN, game.player.chat);
    }
}
