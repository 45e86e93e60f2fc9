// Stand-in host (stubs/): does Forge's and the game's part of a single-player run, on the stand-in.
// Members of the stand-in that the mod does not call have readable names.
package net.minecraft.client.main;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod once, as Forge does, and runs single-player worlds: a server with the overworld,
 * the Nether and the End (a stone floor at y 63 on bedrock in each), one player logged in, and ticks that
 * run the server, the client's tick events and tasks, a GUI render and entity renders.
 */
public final class Main {
    public static final ResourceLocation ADRITY = new ResourceLocation("adrity", "adrity");
    private static final int FULL_BRIGHT = 15728880;
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static final Map<EntityType<?>, EntityRenderer<Entity>> RENDERERS = new HashMap<>();
    private static boolean modLoaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld;
    public final ServerPlayer player;
    public final Minecraft client;
    /** What the last GUI render drew. */
    public GuiGraphics gui = new GuiGraphics();

    private PrintStream log;
    private int ticks;
    private int chatShown;
    private int clientSoundsShown;
    private final Map<Level, Integer> soundsShown = new HashMap<>();
    private String dimensionShown;
    private float healthShown;
    private List<GuiGraphics.Drawn> guiShown = List.of();

    /** Loads the mod if not yet loaded, and starts a world with the player standing at (8.5, 64, 0.5). */
    public static Main start() {
        if (!modLoaded) {
            loadMod();
            modLoaded = true;
        }
        return new Main();
    }

    private Main() {
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            loadLevel(dimension, new HashMap<>());
        }
        overworld = server.m_129880_(Level.f_46428_);
        player = new ServerPlayer(overworld);
        player.setPos(8.5, 64, 0.5);
        overworld.addFreshEntity(player);
        healthShown = player.getHealth();
        client = Minecraft.restart();
        client.f_91073_ = new ClientLevel(Level.f_46428_);
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        client.connection = new ClientPacketListener(player);
    }

    /** Forge's part: the mod bus, the @Mod class, the event subscribers, registration, attributes, renderers, client commands. */
    @SuppressWarnings("unchecked")
    private static void loadMod() {
        try {
            Path toml = Path.of(Main.class.getResource("/META-INF/mods.toml").toURI());
            // Only the first modId is taken, found by a regex; Forge parses the TOML and accepts
            // several mods in one file.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            if (!modId.find()) throw new IllegalStateException("mods.toml names no mod");
            Path root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
                }
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            ForgeMod.ATTRIBUTES.register(modBus);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId.group(1))
                        && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            modBus.post(new RegisterEvent());
            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(renderers);
            renderers.providers.forEach((type, provider) ->
                    RENDERERS.put(type, (EntityRenderer<Entity>) provider.create(new EntityRendererProvider.Context())));
            // Client commands are registered once, at load; Forge posts this event each time the
            // client receives the server's command tree.
            MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
        } catch (Exception e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    /** Creates a level, or reloads it from what its data storage saved, and posts its load event. */
    public ServerLevel loadLevel(ResourceKey<Level> dimension, Map<String, CompoundTag> saved) {
        ServerLevel level = new ServerLevel(server, dimension, saved, new BlockPos(0, 64, 0));
        // Each level gets a flat floor over x -48 to 160 and z -48 to 48 (209 by 97 columns) in
        // place of the game's world generation.
        for (int x = -48; x <= 160; x++) {
            for (int z = -48; z <= 48; z++) {
                level.m_7731_(new BlockPos(x, 62, z), Blocks.f_50752_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        server.levels.put(dimension, level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    /** Creates an Adrity through its registered entity type and adds it to the level. */
    public Entity spawnAdrity(ServerLevel level, double x, double y, double z) {
        Entity adrity = ForgeRegistries.ENTITY_TYPES.getValue(ADRITY).m_20615_(level);
        adrity.setPos(x, y, z);
        level.addFreshEntity(adrity);
        return adrity;
    }

    /** Runs a client command, as typed in chat without the slash. */
    public int runCommand(String command) {
        return COMMANDS.execute(command, new CommandSourceStack());
    }

    /** One tick: the server, the client's tasks and tick events, the GUI render and the renders of the player's level. */
    public void tick() {
        ticks++;
        // The server ticks on this thread, before the client's tasks and events; in the game the
        // integrated server has its own thread.
        server.tick();
        client.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The GUI is drawn once per tick into a fresh GuiGraphics; the game draws it each frame,
        // at a rate not tied to ticks.
        gui = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(client.m_91268_(), gui));
        if (client.f_91080_ != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(client.f_91080_, gui));
        // Every entity of the player's level with a renderer is drawn, with none of the distance
        // or view culling the game applies.
        for (Entity entity : player.m_9236_().entities) {
            if (RENDERERS.containsKey(entity.getType())) render(entity);
        }
        if (log != null) report();
    }

    /** Renders the entity through its registered renderer; returns the vertices each render type got. */
    public Map<RenderType, VertexConsumer> render(Entity entity) {
        Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();
        PoseStack poseStack = new PoseStack();
        // Partial ticks are fixed at 1 and light at full brightness; the game passes the frame's
        // tick fraction and the entity's light.
        RENDERERS.get(entity.getType()).m_7392_(entity, entity.m_146908_(), 1.0F, poseStack,
                type -> buffers.computeIfAbsent(type, t -> new VertexConsumer()), FULL_BRIGHT);
        if (!poseStack.clear()) throw new IllegalStateException("A renderer left its pose pushed: " + entity.getType());
        return buffers;
    }

    private void report() {
        while (chatShown < player.chat.size()) print("chat: " + player.chat.get(chatShown++));
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        if (!dimension.equals(dimensionShown)) print("player in " + (dimensionShown = dimension) + " at " + player.m_20183_());
        for (ServerLevel level : server.levels.values()) {
            int shown = soundsShown.getOrDefault(level, 0);
            for (; shown < level.sounds.size(); shown++) print("sound in " + level.m_46472_().m_135782_() + ": " + level.sounds.get(shown));
            soundsShown.put(level, shown);
        }
        List<String> played = client.m_91106_().played;
        while (clientSoundsShown < played.size()) print("sound on the client: " + played.get(clientSoundsShown++));
        if (player.getHealth() < healthShown) {
            healthShown = player.getHealth();
            print("player hurt by " + player.getLastDamageSource().getMsgId() + ", health " + healthShown);
            if (healthShown <= 0) print("player died");
        }
        if (!gui.drawn.equals(guiShown)) print("gui drew " + ((guiShown = gui.drawn).isEmpty() ? "nothing" : guiShown));
    }

    private void print(String line) {
        log.printf("[%5.2f s] %s%n", ticks / 20.0, line);
    }

    /** The start: a world with the player standing still and an Adrity 100 blocks away, run for 20 seconds. */
    public static void main(String[] args) throws InterruptedException {
        Main game = start();
        game.log = System.out;
        game.spawnAdrity(game.overworld, 108.5, 64, 0.5);
        System.out.println("Single-player world: the player stands still at (8.5, 64, 0.5), an Adrity appears at (108.5, 64, 0.5).");
        for (int i = 0; i < 400; i++) {
            game.tick();
            Thread.sleep(50);
        }
        System.out.println("20 seconds have passed.");
    }
}
