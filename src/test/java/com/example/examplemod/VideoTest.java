/*
 * Checks the client videos: the scare video sent by packet plays its audio, is drawn in a fixed
 * box or fitted to an open screen, keys black out and frees its texture at the end; sleeping plays
 * the sleep video bottom right, which sends nothing to the server.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraftforge.network.PacketDistributor;

class VideoTest {

    @Test
    void scareVideoPlaysOnTheRightAndOverScreensKeyedUntilItsEnd() throws InterruptedException {
        Main game = Play.world();
        ExampleMod.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new PlayAdrityVideoPacket());
        game.tick();
        assertTrue(game.client.m_91106_().played.contains("adrity:video_audio2"));
        Drawn drawn = game.gui.drawn.get(0);
        // First frame at (35, 0), sized 427 by 240; only the position and size are compared, not
        // what is drawn.
        assertEquals(new Drawn(drawn.what(), 35, 0, 427, 240), drawn);
        DynamicTexture texture = game.client.m_91097_().textures.values().iterator().next();
        assertTrue(texture.uploads() > 0);
        assertEquals(0, texture.m_117991_().m_84985_(0, 0), "black keyed out");

        Screen screen = new Screen();
        screen.f_96543_ = 200;
        screen.f_96544_ = 100;
        // With a 200 by 100 screen set, a single draw of height 100 follows.
        game.client.f_91080_ = screen;
        game.tick();
        assertEquals(1, game.gui.drawn.size());
        assertEquals(100, game.gui.drawn.get(0).height());

        assertTrue(Play.until(game, 100, true, () -> !AdrityVideoPlayer.SCARE.isPlaying()));
        // After SCARE stops, no dynamic texture remains registered.
        assertTrue(game.client.m_91097_().textures.isEmpty());
    }

    @Test
    void sleepingPlaysTheSleepVideoBottomRight() {
        Main game = Play.world();
        game.client.f_91074_.startSleeping();
        game.tick();
        AdrityVideoPlayer.SLEEP.stop();
        assertTrue(game.client.m_91106_().played.contains("adrity:video_audio"));
        assertEquals(291, game.gui.drawn.get(0).x());
        assertEquals(174, game.gui.drawn.get(0).y());
        assertEquals(128, game.gui.drawn.get(0).width());
    }

    @Test
    void theSleepVideoTellsTheServerNothing() {
        Main game = Play.world();
        Play.adrity(game, 140.5, 0.5);
        // A null connection during the countdown keeps the scare's end from reaching the server;
        // stopping the sleep video afterwards must not end the journey either.
        game.client.connection = null;
        Play.ticks(game, 121);
        game.client.connection = new ClientPacketListener(game.player);
        game.client.f_91074_.startSleeping();
        game.tick();
        assertTrue(AdrityVideoPlayer.SLEEP.isPlaying());
        AdrityVideoPlayer.SLEEP.stop();
        assertTrue(AdrityEntity.isOnDimensionJourney(game.player));
    }
}
