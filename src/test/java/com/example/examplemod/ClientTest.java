/*
 * Client-side checks in the Play world: how long the /adrity overlay lasts, the renderer's quad
 * and texture stages, and the scream a dying player hears.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.RenderType;

class ClientTest {

    @Test
    void overlayCommandShowsTheImageFor200Ticks() {
        Main game = Play.world();
        // After 199 ticks the image and the Adrity label are still drawn and the 200th tick clears
        // them, so the overlay lasts 200 ticks.
        assertEquals(1, game.runCommand("adrity"));
        Play.ticks(game, 199);
        assertEquals(List.of(new Drawn("adrity:textures/gui/adrity.png", 103, 10, 220, 220),
                new Drawn("Adrity", 213, 238, 0, 0)), game.gui.drawn);
        game.tick();
        assertTrue(game.gui.drawn.isEmpty());

        game.client.f_91074_ = null;
        // With f_91074_ null the command returns 0 and nothing appears on the next tick.
        assertEquals(0, game.runCommand("adrity"));
        game.tick();
        assertTrue(game.gui.drawn.isEmpty());
    }

    @Test
    void rendererDrawsATurnedQuadAtChestHeightInTheStageTexture() {
        Main game = Play.world();
        AdrityEntity adrity = Play.adrity(game, 60.5, 0.5);
        // Yaw 90 turns the quad so it has no extent on x, spans 1.5 on z and stands from y 0.1 to
        // 1.6.
        adrity.setRot(90.0F, 0.0F);
        Map<RenderType, VertexConsumer> buffers = game.render(adrity);
        assertEquals("adrity:textures/gui/adrity.png", buffers.keySet().iterator().next().texture().toString());
        List<VertexConsumer.Vertex> quad = buffers.values().iterator().next().vertices;
        assertEquals(4, quad.size());
        Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
        quad.forEach(v -> { min.min(v.position()); max.max(v.position()); });
        assertEquals(0.0F, max.x - min.x, 1e-4);
        assertEquals(1.5F, max.z - min.z, 1e-4);
        assertEquals(0.1F, min.y, 1e-4);
        assertEquals(1.6F, max.y, 1e-4);

        // Despawn ticks of 1000 and 2000 switch the texture to adrityv2 and adrityv3.
        adrity.setDespawnTicks(1000);
        assertEquals("adrity:textures/gui/adrityv2.png", game.render(adrity).keySet().iterator().next().texture().toString());
        adrity.setDespawnTicks(2000);
        assertEquals("adrity:textures/gui/adrityv3.png", game.render(adrity).keySet().iterator().next().texture().toString());
    }

    @Test
    void aPlayerDyingWhileAnAdrityLivesHearsTheScream() {
        Main quiet = Play.world();
        quiet.player.m_6074_();
        quiet.tick();
        assertFalse(quiet.client.m_91106_().played.contains("adrity:adrity_aa"));

        Main game = Play.world();
        Play.adrity(game, 60.5, 0.5);
        game.player.m_6074_();
        // The scream comes through the channel, so it is heard only after the following tick, not
        // at the moment of death; with no Adrity alive nothing plays.
        assertTrue(game.client.m_91106_().played.isEmpty());
        game.tick();
        assertEquals(List.of("adrity:adrity_aa"), game.client.m_91106_().played);
    }
}
