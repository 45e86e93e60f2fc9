package com.example.examplemod;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/*
 * Reproductor de video basado en fotogramas sueltos (frame_0001.jpg...) + audio .ogg.
 * Hay dos escenas: SCARE (lado derecho) y SLEEP (abajo a la derecha, se dispara
 * al empezar a dormir). Se dibujan desde los eventos de render del cliente.
 */
@Mod.EventBusSubscriber(modid = "adrity", value = Dist.CLIENT)
public class AdrityVideoPlayer {

    /** Donde se dibuja el video en la pantalla. */
    public enum Position { RIGHT, BOTTOM_RIGHT }


    private static final Logger LOGGER = LogUtils.getLogger();

    public static final int FPS = 30;
    /**
     * 1e9 / 30 = 33,333,333 ns per frame; integer division drops the fraction, so playback runs
     * slightly fast.
     */
    private static final long FRAME_NS = 1_000_000_000L / FPS;
    /**
     * Upper bound on the frame scan: 3000 frames at 30 fps is 100 seconds.
     */
    private static final int MAX_FRAMES = 3000;

    /**
     * Sentinel compared by identity; it is never drawn and never closed, because every player
     * shares it.
     */
    private static final NativeImage END_OF_VIDEO = new NativeImage(1, 1, false);

    /**
     * Escena de video2/frame_NNNN.jpg, dibujada en el lado derecho, con el audio de
     * video_audio2.ogg; avisa al servidor cuando termina.
     */
    public static final AdrityVideoPlayer SCARE = new AdrityVideoPlayer(
            "adrity_video_overlay",
            "/assets/adrity/video2/frame_%04d.jpg",
            "/assets/adrity/sounds/video_audio2.ogg",
            ExampleMod.VIDEO_AUDIO2_SOUND,
            Position.RIGHT,
            true
    );

    /**
     * Escena que arranca al empezar a dormir: abajo a la derecha.
     */
    public static final AdrityVideoPlayer SLEEP = new AdrityVideoPlayer(
            "adrity_sleep_overlay",
            "/assets/adrity/video/frame_%04d.jpg",
            "/assets/adrity/sounds/video_audio.ogg",
            ExampleMod.VIDEO_AUDIO_SOUND,
            Position.BOTTOM_RIGHT,
            false
    );

    private final String textureName;
    private final String frameResource;
    private final String audioResource;
    private final RegistryObject<SoundEvent> sound;
    private final Position position;

    /** Solo la escena *SCARE* avisa el fin por red. */
    private final boolean notifyServerOnEnd;

    /** Cuantos fotogramas consecutivos existen; se detecta leyendo los recursos. */
    private int frameCount;
    private int frameWidth;
    private int frameHeight;

    /**
     * Capacity 4 bounds decoded frames held in memory; the decoder blocks on put until the render
     * thread polls.
     */
    private final ArrayBlockingQueue<NativeImage> frameQueue = new ArrayBlockingQueue<>(4);
    private Thread decoderThread;

    private DynamicTexture texture;
    private ResourceLocation textureId;

    private long startNanos;
    private long lastProgressNanos;
    private int shownFrames;
    private boolean decoderDone;
    private boolean playing;
    private boolean closing;

    private AdrityVideoPlayer(String textureName, String frameResource, String audioResource,
                              RegistryObject<SoundEvent> sound, Position position,
                              boolean notifyServerOnEnd) {
        this.textureName = textureName;
        this.frameResource = frameResource;
        this.audioResource = audioResource;
        this.sound = sound;
        this.position = position;
        this.notifyServerOnEnd = notifyServerOnEnd;
    }

    /**
     * Inicia el video con transparencia (fondo negro convertido a alfa) como overlay;
     * la posicion la define {@link #position}.
     * Los frames se decodifican en segundo plano para no trabar el juego. Si ya se esta
     * reproduciendo devuelve true sin reiniciar; devuelve false si no se encontro el
     * primer fotograma.
     */
    public boolean startTransparent() {
        Minecraft mc = Minecraft.m_91087_();
        // Checked before any resource read, so a second start never rescans frames or replays
        // audio.
        if (playing) return true;

        NativeImage firstFrame = readFrame(1);
        if (firstFrame == null) {
            LOGGER.warn("[AdrityVideo] No se encontro el fotograma 1 del video en los recursos del mod.");
            return false;
        }

        // Cuenta cuantos fotogramas hay de forma consecutiva: hasta el primero que falte.
        int count = 1;
        // Only probes that frames exist; a gap ends the count even if later frames are present.
        while (count < MAX_FRAMES && frameResourceExists(count + 1)) {
            count++;
        }

        this.frameCount = count;
        this.frameWidth = firstFrame.m_84982_();
        this.frameHeight = firstFrame.m_85084_();

        frameQueue.clear();
        // Frame 1 is queued here because the decoder thread starts at index 2.
        frameQueue.offer(firstFrame);

        // Texture size is fixed from frame 1; later frames are assumed to share these dimensions.
        this.texture = new DynamicTexture(frameWidth, frameHeight, true);
        this.textureId = mc.m_91097_().m_118490_(textureName, texture);

        this.startNanos = System.nanoTime();
        this.lastProgressNanos = startNanos;
        this.shownFrames = 0;
        this.decoderDone = false;
        this.closing = false;
        this.playing = true;

        decoderThread = new Thread(this::decodeLoop, "Adrity-Video-Decoder-" + textureName);
        decoderThread.setDaemon(true);
        decoderThread.start();

        if (audioResourceExists()) {
            try {
                // Audio global de UI, sin posicion 3D.
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound.get(), 1.0F, 1.0F));
            } catch (Exception e) {
                LOGGER.warn("[AdrityVideo] No se pudo iniciar el audio del video: {}", e.toString());
            }
        }

        LOGGER.info("[AdrityVideo] Video transparente iniciado: {} frames de {}x{}.",
                frameCount, frameWidth, frameHeight);
        return true;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Detiene el video por completo: apaga el hilo de decodificacion y libera la textura.
     */
    public void stop() {
        // Returns early only when both are clear, so a second stop does nothing and sends no extra
        // packet.
        if (!playing && decoderThread == null) return;

        // Solo la escena de *SCARE* avisa al servidor que su video termino.
        if (notifyServerOnEnd) {
            try {
                Minecraft mc = Minecraft.m_91087_();
                if (mc != null && mc.f_91074_ != null && mc.m_91403_() != null) {
                    ExampleMod.CHANNEL.sendToServer(new VideoEndedPacket());
                }
            } catch (Throwable t) {
                LOGGER.warn("[AdrityVideo] No se pudo avisar al servidor del fin del video: {}", t.toString());
            }
        }

        playing = false;
        // Set before interrupt so the decoder also exits on its closing check if the interrupt is
        // missed between frames.
        closing = true;

        if (decoderThread != null) {
            decoderThread.interrupt();
            decoderThread = null;
        }

        NativeImage pending;
        // Closes every queued native image except the shared sentinel; a frame the decoder puts
        // after this drains, it takes back and closes itself.
        while ((pending = frameQueue.poll()) != null) {
            if (pending != END_OF_VIDEO) pending.close();
        }

        if (textureId != null) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null) mc.m_91097_().m_118513_(textureId);
            textureId = null;
        }
        texture = null;

        LOGGER.info("[AdrityVideo] Video detenido.");
    }

    // --- Render ---

    @SubscribeEvent
    public static void onGuiPost(RenderGuiEvent.Post event) {
        // Con una pantalla abierta se saltea; onScreenPost la pinta encima.
        Minecraft mc = Minecraft.m_91087_();
        // Without an open screen this draws; with one, onScreenPost draws instead, so the video is
        // not drawn twice.
        if (mc.f_91080_ == null) {
            renderAll(event.getGuiGraphics(), event.getWindow().m_85445_(), event.getWindow().m_85446_());
        }
    }

    /**
     * Pinta el video encima de las pantallas abiertas (pausa, inventario).
     */
    @SubscribeEvent
    public static void onScreenPost(ScreenEvent.Render.Post event) {
        renderAll(event.getGuiGraphics(), event.getScreen().f_96543_, event.getScreen().f_96544_);
    }

    /**
     * Arranca la escena SLEEP cuando el jugador empieza a dormir.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Resets the edge detector when leaving a world, so sleeping straight after rejoining
        // still counts as a new start.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            wasSleeping = false;
            return;
        }

        boolean sleeping = mc.f_91074_.m_5803_();
        // Only the transition from awake to asleep starts the scene, not every tick spent in bed.
        if (sleeping && !wasSleeping) SLEEP.startTransparent();
        wasSleeping = sleeping;
    }

    /** Ultimo estado de "durmiendo" visto por {@link #onClientTick}, para detectar el flanco de subida. */
    private static boolean wasSleeping = false;

    private static void renderAll(GuiGraphics guiGraphics, int width, int height) {
        SCARE.renderOverlay(guiGraphics, width, height);
        SLEEP.renderOverlay(guiGraphics, width, height);
    }

    private void renderOverlay(GuiGraphics guiGraphics, int width, int height) {
        if (!playing) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }

        long now = System.nanoTime();
        long elapsed = now - startNanos;
        // Frame due by wall clock; e.g. 500 ms elapsed gives frame 15.
        int targetFrame = (int) (elapsed / FRAME_NS);

        // Avanza a la velocidad real subiendo los fotogramas necesarios; si el juego va
        // por debajo de los FPS del video, los fotogramas atrasados se saltan.
        while (shownFrames <= targetFrame && !decoderDone) {
            NativeImage frame = frameQueue.poll();
            if (frame == null) break;
            if (frame == END_OF_VIDEO) {
                decoderDone = true;
                break;
            }

            texture.m_117991_().m_85054_(frame);
            // Applied to the texture's own image after the copy, so each frame is keyed out again
            // from scratch.
            makeBackgroundTransparent(texture.m_117991_());
            texture.m_117985_();
            frame.close();

            shownFrames++;
            // Refreshed only when a frame is actually uploaded; this feeds the two-second stall
            // timeout.
            lastProgressNanos = now;
        }

        int vw;
        int vh;
        int vx;
        int vy;
        if (position == Position.RIGHT) {
            // Toda la altura visible; parte del borde derecho queda fuera de pantalla.
            double scale = (double) height / frameHeight;
            vw = (int) Math.round(frameWidth * scale);
            vh = height;
            // Puts 92% of the width on screen and leaves the rest off the right edge; vy is always
            // 0 here.
            vx = width - (int) (vw * 0.92);
            vy = (height - vh) / 2;
        } else { // BOTTOM_RIGHT
            // Tamaño chico, pegado a la esquina derecha (parte inferior fuera de pantalla).
            vw = (int) (width * 0.30);
            vh = (int) Math.round(vw * (double) frameHeight / frameWidth);
            vx = width - vw - 8;
            // Shows the top 92% of the height, leaving the bottom 8% below the screen.
            vy = height - (int) (vh * 0.92);
        }

        RenderSystem.enableBlend();
        try {
            guiGraphics.m_280411_(textureId, vx, vy, vw, vh, 0.0F, 0.0F, frameWidth, frameHeight, frameWidth, frameHeight);
        } finally {
            RenderSystem.disableBlend();
        }

        // Limpieza cuando el video termina (ya se mostro todo) o si se traba.
        long totalNanos = frameCount * FRAME_NS;
        // Ends only when all frames are shown and the nominal time has passed, or two seconds pass
        // with no new frame.
        if ((decoderDone && shownFrames >= frameCount && elapsed >= totalNanos)
                || now - lastProgressNanos > 2_000_000_000L) {
            stop();
        }
    }

    // --- Decodificacion (hilo en segundo plano) ---

    private void decodeLoop() {
        try {
            for (int i = 2; i <= frameCount; i++) {
                // Also catches an interrupt the blocking put did not see, using the closing flag.
                if (Thread.currentThread().isInterrupted() || closing) return;
                NativeImage frame = readFrame(i);
                if (frame == null) {
                    LOGGER.warn("[AdrityVideo] Fotograma {} ilegible; el video se corta ahi.", i);
                    break;
                }
                try {
                    frameQueue.put(frame);
                } catch (InterruptedException e) {
                    frame.close(); // detenido con el fotograma en mano: nadie más lo cierra
                    throw e;
                }
                // Si stop() ya vació la cola, el fotograma recién puesto quedaría ahí sin cerrar.
                if (Thread.currentThread().isInterrupted() && frameQueue.remove(frame)) frame.close();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                // The sentinel is always queued, even after an error or interrupt, so the render
                // loop learns decoding ended.
                frameQueue.put(END_OF_VIDEO);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // --- Lectura de fotogramas ---

    private NativeImage readFrame(int index) {
        try (InputStream in = AdrityVideoPlayer.class.getResourceAsStream(String.format(frameResource, index))) {
            if (in == null) return null;
            return decodeFrame(in);
        } catch (Exception e) {
            LOGGER.warn("[AdrityVideo] Error leyendo el fotograma {}: {}", index, e.toString());
            return null;
        }
    }

    private boolean frameResourceExists(int index) {
        try (InputStream in = AdrityVideoPlayer.class.getResourceAsStream(String.format(frameResource, index))) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean audioResourceExists() {
        try (InputStream in = AdrityVideoPlayer.class.getResourceAsStream(audioResource)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Abre el fotograma como {@link NativeImage}. Si NativeImage.read falla con cualquier
     * {@link Throwable}, cae a ImageIO y copia los pixeles convertidos a ABGR.
     */
    private static NativeImage decodeFrame(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        try {
            // The bytes are buffered first so the fallback can read the same data again from the
            // start.
            return NativeImage.m_85058_(new ByteArrayInputStream(data));
        } catch (Throwable nativeFailed) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) throw new IOException("Formato de fotograma no soportado");
            BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = argb.createGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
            int[] pixels = ((DataBufferInt) argb.getRaster().getDataBuffer()).getData();
            NativeImage nativeImage = new NativeImage(argb.getWidth(), argb.getHeight(), false);
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are in row-major order: index i maps to x = i mod width, y = i / width.
                nativeImage.m_84988_(i % argb.getWidth(), i / argb.getWidth(), argbToAbgr(pixels[i]));
            }
            return nativeImage;
        }
    }

    /** {@link NativeImage} guarda los pixeles como ABGR, distinto a ARGB. */
    private static int argbToAbgr(int argb) {
        // Swaps the red and blue bytes while keeping alpha and green; e.g. 0xFF112233 becomes
        // 0xFF332211.
        return (argb & 0xFF00_0000) | ((argb & 0x00FF_0000) >> 16) | (argb & 0x0000_FF00) | ((argb & 0x0000_00FF) << 16);
    }

    /** Vuelve transparentes los pixeles casi negros para que solo se vea la imagen del overlay. */
    private static void makeBackgroundTransparent(NativeImage img) {
        int w = img.m_84982_();
        int h = img.m_85084_();
        // A pixel counts as background only if all three channels are at most 27.
        final int thr = 28;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgba = img.m_84985_(x, y);
                int r = (rgba >> 16) & 0xFF;
                int g = (rgba >> 8) & 0xFF;
                int b = rgba & 0xFF;
                // Writes 0, which is fully transparent with zero colour.
                if (r < thr && g < thr && b < thr) img.m_84988_(x, y, 0);
            }
        }
    }
}
