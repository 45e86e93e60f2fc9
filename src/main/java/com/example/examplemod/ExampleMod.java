/*
 * Sets up the adrity mod when the loader constructs it: the constructor attaches two deferred
 * registers (one entity type, three sounds) to the mod event bus, registers three message types on
 * one network channel and, on the client only, puts the overlay on the Forge bus. The nested
 * subscriber classes then react to game events: entity attributes and renderers on the mod bus,
 * and on the Forge bus the escalation count for fresh spawns, per-level settings on level load,
 * the scream sent to a dying player and the client /adrity command. The static registry objects
 * and CHANNEL are shared by all of them.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Clase principal del mod: registra la entidad, los sonidos, el canal de red y, en el cliente,
 * el renderer, el overlay y el comando /adrity.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {

    /**
     * Namespace of every id the mod creates (registry names, the channel id and the sound ids), so
     * the death sound is adrity:adrity_aa.
     */
    public static final String MODID = "adrity";

    /**
     * Both accept predicates compare with equals, so client and server only connect when their
     * version strings are identical.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Entries stay pending until register(modBus) runs in the constructor; a RegistryObject such
     * as ADRITY can only be read with get() after that registration has happened.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The supplier runs at registration time, not at class load, and the name adrity under MODID
     * gives the id adrity:adrity.
     */
    public static final RegistryObject<EntityType<AdrityEntity>> ADRITY = ENTITY_TYPES.register("adrity",
            () -> EntityType.Builder.m_20704_(AdrityEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20712_("adrity"));

    /**
     * Each sound's registry name is also the path of its SoundEvent location, so the id and the
     * sound location match (see sound).
     */
    public static final RegistryObject<SoundEvent> ADRITY_AA_SOUND = sound("adrity_aa");
    public static final RegistryObject<SoundEvent> VIDEO_AUDIO_SOUND = sound("video_audio");
    public static final RegistryObject<SoundEvent> VIDEO_AUDIO2_SOUND = sound("video_audio2");

    /**
     * Channel id is adrity:main; the version supplier and both accept predicates use
     * PROTOCOL_VERSION.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public ExampleMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(modBus);
        SOUND_EVENTS.register(modBus);

        // Servidor -> cliente: video y grito; cliente -> servidor: fin del video.
        int id = 0;
        // Message ids follow registration order (0, 1, 2) and identify the type on the wire, so
        // both sides must register the same classes in the same order; reordering these calls
        // changes the ids.
        CHANNEL.registerMessage(id++, PlayAdrityVideoPacket.class, PlayAdrityVideoPacket::encode,
                PlayAdrityVideoPacket::new, PlayAdrityVideoPacket::handle);
        CHANNEL.registerMessage(id++, PlayDeathSoundPacket.class, PlayDeathSoundPacket::encode,
                PlayDeathSoundPacket::new, PlayDeathSoundPacket::handle);
        CHANNEL.registerMessage(id++, VideoEndedPacket.class, VideoEndedPacket::encode,
                VideoEndedPacket::new, VideoEndedPacket::handle);

        // A dedicated server never creates the overlay; FMLEnvironment.dist reads the physical
        // side, not the logical one.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(new AdrityOverlay());
        }
    }

    /**
     * Builds a deferred SoundEvent whose location is MODID:name, the same string as its registry
     * name, so callers pass only the path.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(MODID, name)));
    }

    /** Grito de muerte en el cliente (en su hilo principal). */
    public static void playDeathScreamLocal() {
        // Reads ADRITY_AA_SOUND.get(), so it may only run after sound registration has finished.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ADRITY_AA_SOUND.get(), 1.0F, 1.0F));
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            // Registers the attribute map built from AdrityEntity.createAttributes() for the type;
            // ModStartTest expects 60.0F from the spawned entity's m_21233_().
            event.put(ADRITY.get(), AdrityEntity.createAttributes().m_22265_());
        }
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class ForgeEvents {
        // Cada Adrity nuevo suma tiempo a los siguientes (escalación).
        @SubscribeEvent
        public static void onEntityJoin(EntityJoinLevelEvent event) {
            // Chunks reloading a saved Adrity fire the same event with loadedFromDisk true;
            // skipping them keeps each Adrity counted once, and client levels are ignored.
            if (event.getEntity() instanceof AdrityEntity && !event.loadedFromDisk()
                    && event.getLevel() instanceof ServerLevel level) {
                AdrityEntity.registerSpawnForEscalation(level);
            }
        }

        // Un nivel que aún no tiene ajustes toma los pendientes.
        @SubscribeEvent
        public static void onLevelLoad(LevelEvent.Load event) {
            if (event.getLevel() instanceof ServerLevel level) {
                AdrityWorldSavedData data = AdrityWorldSavedData.get(level);
                // Only data not yet initialized copies the static PENDING values, so a level with
                // initialized data keeps its saved flags and, for the rest, whatever PENDING holds
                // at load time decides.
                if (!data.isInitialized()) {
                    data.setPlaceBlocks(AdrityWorldSetting.PENDING_PLACE_BLOCKS);
                    data.setCanClimb(AdrityWorldSetting.PENDING_CAN_CLIMB);
                }
            }
        }

        // El jugador que muere con un Adrity vivo escucha el grito.
        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            // Players only, and only while isAnyAdrityAlive() holds; the packet carries the sound
            // id as a string (adrity:adrity_aa) and goes to that one player.
            if (event.getEntity() instanceof ServerPlayer player && AdrityEntity.isAnyAdrityAlive()) {
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new PlayDeathSoundPacket(ADRITY_AA_SOUND.getId().toString()));
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // AdrityRenderer::new serves as the renderer provider for the registered type.
            event.registerEntityRenderer(ADRITY.get(), AdrityRenderer::new);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
            // The command returns whatever triggerFromCommand gives; ClientTest expects 1 with a
            // local player and 0 with f_91074_ null.
            event.getDispatcher().register(Commands.m_82127_("adrity")
                    .executes(ctx -> AdrityOverlay.triggerFromCommand(ctx.getSource())));
        }
    }
}
