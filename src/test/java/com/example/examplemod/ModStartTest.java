/*
 * Checks that loading the mod registers the entity type under its id and all three sounds, and
 * that a spawned Adrity has 60 max health and one render buffer.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

class ModStartTest {

    @Test
    void forgeLoadsTheModAndItsRegistrations() {
        Main game = Play.world();
        assertSame(ExampleMod.ADRITY.get(), ForgeRegistries.ENTITY_TYPES.getValue(Main.ADRITY));
        for (String sound : new String[] {"adrity_aa", "video_audio", "video_audio2"}) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("adrity", sound)), sound);
        }
        AdrityEntity adrity = Play.adrity(game, 60.5, 0.5);
        assertEquals(60.0F, adrity.m_21233_());
        // One render type, so the renderer draws into a single buffer.
        assertEquals(1, game.render(adrity).size());
    }
}
