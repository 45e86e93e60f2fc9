/*
 * Shows a centred 220-pixel image with the caption "Adrity" beneath it for a fixed number of
 * client ticks. A command call arms the shared static state, the tick handler counts it down, and
 * the render handler draws only while it is armed.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AdrityOverlay {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("adrity", "textures/gui/adrity.png");

    private static final int DISPLAY_TICKS = 200; // ~10 segundos

    private static boolean active = false;
    private static int timer = 0;

    /**
     * Returns 1 when the overlay was armed and 0 when no player is present; calling again while
     * active restarts the full 200-tick countdown.
     */
    public static int triggerFromCommand(CommandSourceStack source) {

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null) return 0;

        active = true;
        timer = DISPLAY_TICKS;

        return 1;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {

        // Counting only the END phase makes each client tick decrement once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        if (active) {
            timer--;

            if (timer <= 0) {
                active = false;
            }
        }
    }

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {

        if (!active) return;

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null) return;

        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int width = 220;
        int height = 220;
        // On an 854x480 window, x = (854-220)/2 = 317 and y = (480-220)/2 = 130, so the caption
        // sits at y 358.
        int x = (screenWidth - width) / 2;
        int y = (screenHeight - height) / 2;

        // Imagen centrada
        gui.m_280163_(
                TEXTURE,
                x, y,
                0, 0,
                width, height,
                width, height
        );

        // Texto debajo de la imagen
        gui.m_280137_(
                mc.f_91062_,
                "Adrity",
                screenWidth / 2,
                y + height + 8,
                0xFFFFFF
        );
    }
}
