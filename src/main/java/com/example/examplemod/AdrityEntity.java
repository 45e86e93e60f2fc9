package com.example.examplemod;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.PacketDistributor;

public class AdrityEntity extends Monster {

    private static final EntityDataAccessor<Byte> DATA_CLIMB_FLAGS =
            SynchedEntityData.m_135353_(AdrityEntity.class, EntityDataSerializers.f_135027_);

    private static final EntityDataAccessor<Integer> DATA_SPAWN_DURATION =
            SynchedEntityData.m_135353_(AdrityEntity.class, EntityDataSerializers.f_135028_);

    private static final double MOVE_SPEED = 0.78;
    private static final double SWIM_SPEED_MULTIPLIER = 17.2;
    private static final float DAMAGE = 10.0F;

    private static final int STAIR_PLACE_COOLDOWN = 1;

    // ── Escaleras ────────────────────────────────────────────────────────────
    private BlockPos lastStepPlaced = null;
    // Última dirección cardinal usada para construir la escalera.
    private int buildDirX = 0;
    private int buildDirZ = -1;

    // Cache del chequeo de ruta: evita recalcular el pathfinding cada tick.
    private static final int PATH_CHECK_DELAY = 2; // ticks entre chequeos
    private int pathCheckCooldown = 0;
    private boolean canReachWithoutBlocks = false;

    // ── Anti-atascado ────────────────────────────────────────────────────────
    // Cuenta los ticks en los que el mob ni se acerca al objetivo ni se mueve
    // claramente; al pasar el umbral rompe bloques alrededor, salta y se
    // empuja hacia el objetivo.
    private int stuckTicks = 0;
    private double lastChaseX;
    private double lastChaseZ;

    // Ticks trepando sin acercarse al objetivo. A partir de 40 se permite
    // el desatasco también mientras trepa.
    private int climbingStuckTicks = 0;

    // Ticks que lleva el objetivo por encima del mob. Pasados 20 empieza a
    // construir escalones hacia él.
    private int aboveTargetTicks = 0;

    // Ticks que el objetivo lleva sin moverse.
    private int idleTicks = 0;

    // ── Scare event por inactividad ──────────────────────────────────────────
    // Tras 1s quieto manda una cuenta atrás en el chat y luego dispara el
    // modo susto (video + teleports).
    private int countdownTicks = -1;
    private int lastAnnouncedSecond = -1;
    private double lastPlayerX;
    private double lastPlayerZ;
    private int teleportStep = 0;
    private int teleportTimer = 0;
    private int teleportCycles = 0;
    private boolean milkAttackActive = false;
    private boolean scareTriggered = false;

    // Matriz de viaje: guarda la posición original del jugador durante los
    // saltos entre dimensiones para devolverlo al terminar.
    private static final Map<UUID, JourneyData> ACTIVE_JOURNEYS =
            new ConcurrentHashMap<>();

    private static final class JourneyData {
        final AdrityEntity adrity;
        final ServerLevel originLevel;
        final Vec3 originPos;
        final float originYaw;
        final float originPitch;

        JourneyData(AdrityEntity adrity,
                    ServerLevel level,
                    Vec3 pos,
                    float yaw, float pitch) {
            this.adrity = adrity;
            this.originLevel = level;
            this.originPos = pos;
            this.originYaw = yaw;
            this.originPitch = pitch;
        }
    }

    // Distancia (al cuadrado) al objetivo en el tick anterior, para detectar atascos.
    private double lastChaseDist = Double.MAX_VALUE;

    // ── Tiempo de aparición escalable ────────────────────────────────────────
    // Duración base: 200 ticks (10s). Cada spawn suma tiempo para los
    // siguientes; al agotarse se desvanece aunque el jugador siga vivo.
    public static final int DESPAWN_AFTER_TICKS = 200;

    // ── Tipos de daño propios ────────────────────────────────────────────────
    private static final ResourceKey<DamageType> LECHAZO_COSMICO = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("adrity", "lechazo_cosmico"));
    private static final ResourceKey<DamageType> CORRIDA = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("adrity", "corrida"));
    // Escalación sobrepuesta: cada spawn del Adrity suma +200 ticks.
    private static final Map<Level, Integer> bonusTicksByLevel = new WeakHashMap<>();
    // Guarda el tiempo restante de esta instancia (decrece por tick)
    private int despawnTicksLeft = DESPAWN_AFTER_TICKS;

    // ── Contador de Adritys vivos en el mundo ────────────────────────────────────
    private static final AtomicInteger LIVING_ADRITY_COUNT = new AtomicInteger(0);
    // Todo el mundo hasta su borde (±30.000.000): con infinitos las coordenadas de sección se
    // desbordan y la búsqueda no encuentra nada.
    public static final AABB WORLD_AABB = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    public AdrityEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // The constructor counts this instance as alive. countedForCounter ensures the matching
        // decrement in the removal override happens at most once per instance.
        this.m_21530_();
        this.m_21553_(false);
        this.m_20242_(false);
        this.m_7910_(0.35F);
        this.m_20331_(true);
        this.m_274367_(1.05F);
        this.m_21153_(this.m_21233_());
        // Heredar cualquier bonificación sobrepuesta acumulada (escalación)
        this.despawnTicksLeft = DESPAWN_AFTER_TICKS + getBonusTicksForLevel(level);
        // Sincronizar la duración con el cliente
        this.f_19804_.m_135381_(DATA_SPAWN_DURATION, this.despawnTicksLeft);
        // Incrementar contador de Adritys vivos
        if (!countedForCounter) { LIVING_ADRITY_COUNT.incrementAndGet(); countedForCounter = true; }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new AdrityClimbNavigation(this, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CLIMB_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(DATA_SPAWN_DURATION, DESPAWN_AFTER_TICKS);
    }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_CLIMB_FLAGS) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.f_19804_.m_135370_(DATA_CLIMB_FLAGS);
        // Bit 0 is the climbing flag. -2 is ~1, so clearing keeps any other bits.
        this.f_19804_.m_135381_(DATA_CLIMB_FLAGS, climbing ? (byte) (flags | 1) : (byte) (flags & -2));
    }

    @Override
    public boolean m_6147_() {
        // Climbing needs both the world setting and the synced flag, which is set server-side from
        // horizontal collision each tick.
        return AdrityWorldSavedData.isCanClimbAllowed(this.m_9236_()) && this.isClimbing();
    }

    // ── Contador estático de Adritys vivos ───────────────────────────────────

    public static boolean isAnyAdrityAlive() {
        return LIVING_ADRITY_COUNT.get() > 0;
    }

    /** Resetea el contador */
    public static void resetAdrityCounter() {
        LIVING_ADRITY_COUNT.set(0);
    }

    /**
     * This is false until the constructor increments the live counter, and it is reset on removal
     * so a second removal call does not decrement twice.
     */
    private boolean countedForCounter = false;

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (countedForCounter) { LIVING_ADRITY_COUNT.decrementAndGet(); countedForCounter = false; }
        super.m_142687_(reason);
    }

    // ── Métodos estáticos de persecución ─────────────────────────────────────

    /** Añade ticks a la persecución de todos los Adritys vivos en el nivel */
    public static void addPersecutionTime(Level level, int ticks) {
        List<AdrityEntity> adritys = level.m_6443_(AdrityEntity.class,
            WORLD_AABB, e -> e.m_6084_());
        for (AdrityEntity adrity : adritys) {
            adrity.despawnTicksLeft += ticks;
            adrity.f_19804_.m_135381_(DATA_SPAWN_DURATION, adrity.despawnTicksLeft);
        }
    }

    /**
     * Suma +200 ticks a la bonificación sobrepuesta del nivel.
     * Llamar cuando Adrity spawnea.
     * En el servidor se persiste en AdrityWorldSavedData.
     */
    public static void registerSpawnForEscalation(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            AdrityWorldSavedData data = AdrityWorldSavedData.get(serverLevel);
            data.addBonus(serverLevel.m_46472_(), 200);
        } else {
            // Off the server the bonus lives in a weak map keyed by Level, so an unloaded level's
            // entry can be dropped. On the server it goes through AdrityWorldSavedData, per
            // dimension key.
            bonusTicksByLevel.compute(level, (lvl, current) ->
                    current == null ? 200 : current + 200);
        }
    }

    /** Lee la bonificación actual para un nivel dado */
    private static int getBonusTicksForLevel(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            AdrityWorldSavedData data = AdrityWorldSavedData.get(serverLevel);
            return data.getBonus(serverLevel.m_46472_());
        }
        return bonusTicksByLevel.getOrDefault(level, 0);
    }

    /** Lee la duración total del siguiente Adrity a spawnear */
    public static int getNextSpawnDurationTicks(Level level) {
        return DESPAWN_AFTER_TICKS + getBonusTicksForLevel(level);
    }

    /** Resetea la persecución de todos los Adritys vivos en el nivel */
    public static void resetPersecutionTime(Level level) {
        List<AdrityEntity> adritys = level.m_6443_(AdrityEntity.class,
            WORLD_AABB, e -> e.m_6084_());
        for (AdrityEntity adrity : adritys) {
            adrity.despawnTicksLeft = DESPAWN_AFTER_TICKS;
            adrity.f_19804_.m_135381_(DATA_SPAWN_DURATION, DESPAWN_AFTER_TICKS);
        }
        // Resetear también la bonificación sobrepuesta
        if (level instanceof ServerLevel serverLevel) {
            // This clears the level-wide bonus as well as live instances, so the next spawn again
            // starts at exactly DESPAWN_AFTER_TICKS.
            AdrityWorldSavedData.get(serverLevel).removeBonus(serverLevel.m_46472_());
        } else {
            bonusTicksByLevel.remove(level);
        }
    }

    /** Fija despawnTicksLeft y DATA_SPAWN_DURATION */
    public void setDespawnTicks(int ticks) {
        this.despawnTicksLeft = ticks;
        this.f_19804_.m_135381_(DATA_SPAWN_DURATION, ticks);
    }

    /** Devuelve true si la duración sincronizada llega a 1000 ticks (etapa 2) */
    public boolean isEscalatedStage() {
        return this.f_19804_.m_135370_(DATA_SPAWN_DURATION) >= 1000;
    }

    /** Devuelve true si la duración sincronizada llega a 2000 ticks (etapa 3) */
    public boolean isUltraStage() {
        return this.f_19804_.m_135370_(DATA_SPAWN_DURATION) >= 2000;
    }

    // ── Inmunidad total ──────────────────────────────────────────────────────
    // Los Adritys no reciben daño; si el atacante es un ser vivo (que no sea
    // otro Adrity), lo toman como objetivo.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity livingAttacker
                && livingAttacker != this
                && !(livingAttacker instanceof AdrityEntity)) {
            this.m_6710_(livingAttacker);
        }
        // Always returning false makes every damage source ineffective. The only effect is
        // re-targeting a living attacker that is not another Adrity.
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, MOVE_SPEED)
                .m_22268_(Attributes.f_22281_, DAMAGE)
                .m_22268_(Attributes.f_22277_, 128.0)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), SWIM_SPEED_MULTIPLIER);
    }

    @Override
    public void jumpInFluid(FluidType type) {
        this.m_20256_(this.m_20184_().m_82520_(0.0, 0.04F, 0.0));
    }

    // Aceleración rápida en lava hacia el objetivo.
    @Override
    public void m_7023_(Vec3 travelVector) {
        super.m_7023_(travelVector);
        // The lava boost is server-only and only applies while in lava. It is skipped when the
        // fluid at the mob's block position matches the check on that line.
        if (this.m_9236_().f_46443_) return;
        if (!this.m_20077_() || !this.m_6129_()) return;
        if (this.m_203441_(this.m_9236_().m_6425_(this.m_20183_()))) return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // La aceleración escala con la stat swim_speed.
        AttributeInstance swimAttr = this.m_21051_(ForgeMod.SWIM_SPEED.get());
        if (swimAttr == null) return;
        // For example, with swim speed 17.2, the added horizontal push is 0.02 × 17.2 = 0.344 per
        // tick, aimed at the target.
        double accel = 0.02 * swimAttr.m_22135_();
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        // This guards against dividing by zero when the target is directly above or below.
        if (h > 0.001) {
            double nx = dx / h;
            double nz = dz / h;
            this.m_20256_(this.m_20184_().m_82520_(nx * accel, 0.0, nz * accel));
        }
        // Empuje ascendente suave para que no se quede hundido persiguiendo
        if (this.m_20184_().f_82480_ < 0.06) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.015, 0.0));
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new ChasePlayerGoal(this));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new AlwaysTargetPlayerGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        this.setClimbing(AdrityWorldSavedData.isCanClimbAllowed(this.m_9236_()) && this.f_19862_);

        // Decrementar tiempo de persecución server-side (siempre, incluso sin jugadores).
        // Durante los teleports el timer se congela.
        if (teleportStep == 0) this.despawnTicksLeft--;
        if (teleportStep == 0 && this.despawnTicksLeft <= 0) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ExampleMod.ADRITY_AA_SOUND.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
            this.m_146870_();
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            // Limpiar estado al desaparecer el objetivo
            lastStepPlaced = null;
            idleTicks = 0;
            countdownTicks = -1;
            lastAnnouncedSecond = -1;
            teleportStep = 0;
            teleportTimer = 0;
            teleportCycles = 0;
            milkAttackActive = false;
            if (this.m_9236_() instanceof ServerLevel sl) {
                // With no target, the Adrity removes itself only when no live player remains in
                // the level.
                if (sl.m_6907_().stream().noneMatch(p -> p.m_6084_())) {
                    this.m_146870_();
                }
            }
            return;
        }

        // ── Scare event: jugador quieto ──
        // Solo una vez por Adrity y nunca mientras hay un susto en curso.
        if (!scareTriggered && !isScareEventActive()) {
            double px = target.m_20185_();
            double pz = target.m_20189_();
            double moved = Math.abs(px - lastPlayerX) + Math.abs(pz - lastPlayerZ);
            lastPlayerX = px;
            lastPlayerZ = pz;
            if (moved < 0.001) {
                idleTicks++;
                // Todavía no hay countdown: a los 20 ticks quieto (1s) avisa
                // con el primer mensaje. Si el jugador se mueve, se reinicia.
                if (countdownTicks < 0 && idleTicks >= 20) {
                    // 100 ticks gives a five-second countdown. Second 5 is announced here, so the
                    // loop below only announces 4 down to 1.
                    countdownTicks = 100;
                    lastAnnouncedSecond = 5;
                    if (target instanceof ServerPlayer cp) {
                        cp.m_5661_(Component.m_237113_("Adrity: 5..."), false);
                    }
                }
            } else {
                idleTicks = 0;
                // Only an active countdown is cancelled with a message. Moving while idleTicks is
                // still below 20 just resets the idle count silently.
                if (countdownTicks > 0 && target instanceof ServerPlayer cp) {
                    countdownTicks = -1;
                    lastAnnouncedSecond = -1;
                    cp.m_5661_(Component.m_237113_("Adrity: jeje, se movio..."), false);
                }
            }
            if (countdownTicks > 0 && target instanceof ServerPlayer cp) {
                countdownTicks--;
                // This rounds up to whole seconds. At 99 ticks left, (99 + 19) / 20 = 5, and at 80
                // ticks left, 99 / 20 = 4, so each number is announced once as the tick count
                // crosses a multiple of 20.
                int sec = (countdownTicks + 19) / 20;
                if (sec > 0 && sec != lastAnnouncedSecond) {
                    lastAnnouncedSecond = sec;
                    cp.m_5661_(Component.m_237113_("Adrity: " + sec + "..."), false);
                }
                if (countdownTicks <= 0) {
                    countdownTicks = -1;
                    lastAnnouncedSecond = -1;
                    triggerScareEvent(cp);
                }
            }
        }

        // Durante el susto, el Adrity alterna al jugador entre Nether y End
        if (teleportStep > 0) {
            // Estela de leche sobre el jugador
            spawnMilkParticles(target);
            if (target instanceof ServerPlayer player) {
                // The player alternates every 20 ticks: step 1 means the last jump was to the
                // Nether, so the next goes to the End, and the reverse. After 45 jumps (about 45
                // s), the player is returned even if the video-ended message never arrives.
                if (--teleportTimer <= 0) {
                    if (teleportStep == 1) {
                        teleportStep = 2;
                        teleportTimer = 20;
                        goToDimension(player, Level.f_46430_);
                    } else {
                        teleportStep = 1;
                        teleportTimer = 20;
                        goToDimension(player, Level.f_46429_);
                    }
                    if (++teleportCycles >= 45) {
                        returnPlayerToOrigin(player);
                    }
                }
            } else {
                teleportStep = 0;
                teleportTimer = 0;
                teleportCycles = 0;
            }
        }

        // Tras el susto, el Adrity dispara leche cada 2 ticks mientras el
        // objetivo esté a menos de 48 bloques.
        if (milkAttackActive && this.m_20280_(target) < 2304.0 && this.f_19797_ % 2 == 0) {
            shootMilkParticle(target);
        }

        // ── Anti-atascado ──
        // Atascado = ni se acercó al objetivo ni se movió claramente. Quieto
        // actúa a los 3 ticks, con movimiento lateral a los 8. Mientras trepa
        // solo actúa tras 40 ticks sin progresar. Al actuar rompe bloques
        // alrededor, salta y se empuja hacia el objetivo, y deja el contador
        // justo debajo del umbral para seguir insistiendo.
        double movedThisTick = Math.abs(this.m_20185_() - lastChaseX) + Math.abs(this.m_20189_() - lastChaseZ);
        double distNow = this.m_20280_(target);
        // The 0.25 margin is on squared distance, so small jitter toward the target does not count
        // as progress and reset the stuck counter.
        boolean gotCloser = distNow < lastChaseDist - 0.25;
        boolean clearlyMoving = movedThisTick >= 0.5;
        boolean effectivelyStuck = !gotCloser && !clearlyMoving;
        if (effectivelyStuck) {
            stuckTicks++;
            // A mob that is fully still (under 0.01 blocks moved) reacts after 3 ticks. One
            // sliding sideways waits 8 ticks.
            int threshold = movedThisTick < 0.01 ? 3 : 8;
            // While climbing, breaking free waits for 40 ticks without getting closer, so a wall
            // climb is not cut short by block breaking.
            boolean canBreakFree = !this.isClimbing() || climbingStuckTicks >= 40;
            if (stuckTicks >= threshold && canBreakFree) {
                breakBlocksAround();
                this.m_21569_().m_24901_();
                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                double h = Math.sqrt(dx * dx + dz * dz);
                if (h > 0.001) {
                    this.m_5997_(dx / h * 0.18, 0.0, dz / h * 0.18);
                }
                // Resetting to 2 instead of 0 leaves the counter near the threshold. A still mob
                // retries on the very next stuck tick, and a sliding one after about 6 more.
                stuckTicks = 2;
            }
        } else {
            stuckTicks = 0;
        }
        lastChaseX = this.m_20185_();
        lastChaseZ = this.m_20189_();
        lastChaseDist = distNow;

        // ¿El mob se queda trepando pero sin acercarse al jugador?
        if (this.isClimbing()) {
            if (gotCloser) {
                climbingStuckTicks = 0;
            } else {
                climbingStuckTicks++;
            }
        } else {
            climbingStuckTicks = 0;
        }

        if (this.f_19797_ % 2 == 0 && !this.isClimbing()) {
            // Detecta si el jugador está arriba/abajo para destruir bloques
            // en forma de escalera hacia él.
            if (target.m_20186_() > this.m_20186_() + 0.5) {
                aboveTargetTicks++;
                breakStaircaseUpArea(target);
            } else if (target.m_20186_() < this.m_20186_() - 0.5) {
                aboveTargetTicks = 0;
                breakStaircaseDownArea(target);
            } else {
                aboveTargetTicks = 0;
                breakBlocksAround();
            }
        }

        BlockPos feet = this.m_20183_();
        // The step-below check runs only when the target is not lower than the mob. It places dirt
        // under the feet only if that block is air, so a mob chasing downward is allowed to fall.
        boolean caughtFall = AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())
                && !this.isClimbing()
                && target.m_20186_() >= this.m_20186_() - 0.5
                && this.m_9236_().m_46859_(feet.m_7495_())
                && placeDirtStep(feet.m_7495_());

        // A path that is still being followed is not interrupted by stair building.
        boolean alreadyPathing = this.m_21573_().m_26570_() != null
                && !this.m_21573_().m_26571_();
        if (caughtFall) {
            lastStepPlaced = null;
        } else if (!canReachTargetWithoutBlocks(target) && !alreadyPathing) {
            if (target.m_20186_() > this.m_20186_() + 1.0) {
                // Stairs are only built after the target has been above for more than 20 counted
                // checks. That counter advances only on even ticks, so it takes about 40 ticks.
                if (aboveTargetTicks > 20 && !isClimbing()) {
                    climbUpToTarget(target);
                } else {
                    lastStepPlaced = null;
                }
            } else {
                lastStepPlaced = null;
            }
        }

        // Ataque cuerpo a cuerpo si está a ~1.6 bloques o menos
        double distanceToTarget = this.m_20280_(target);
        // 2.5 is a squared distance, about 1.58 blocks. The tick % 20 check limits attacks to one
        // per second.
        if (distanceToTarget < 2.5 && this.f_19797_ % 20 == 0) {
            if (target instanceof ServerPlayer) {
                // Against players, the melee branch also kills them outright after the damage,
                // whatever the damage did.
                if (this.f_19796_.m_188501_() < 0.5f) {
                    target.m_6469_(this.m_269291_().m_269333_(this), DAMAGE);
                    // Y lo mata directamente
                    target.m_6074_();
                } else {
                    sonicBoomAttack(target, distanceToTarget);
                }
            } else {
                if (this.f_19796_.m_188501_() < 0.5f) {
                    target.m_6469_(this.m_269291_().m_269333_(this), DAMAGE);
                } else {
                    sonicBoomAttack(target, distanceToTarget);
                }
            }
        }
    }

    /**
     * Rompe los bloques de un área de 3×3 horizontal y 3 de altura alrededor
     * del mob, excepto el bloque de sus pies.
     */
    private void breakBlocksAround() {
        if (this.m_5448_() == null) return;
        BlockPos center = this.m_20183_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy <= 2; dy++) {
                    // The block at the feet is skipped, so the mob does not dig out its own floor.
                    // This covers the 26 other cells of a 3×3×3 box starting at foot level.
                    if (dx == 0 && dz == 0 && dy == 0) continue;
                    BlockPos pos = new BlockPos(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    tryBreak(pos);
                }
            }
        }
    }

    /**
     * Escalera hacia arriba: despeja los bloques sobre la cabeza y anillos
     * cada vez más altos y anchos alrededor del mob.
     */
    private void breakStaircaseUpArea(LivingEntity target) {
        BlockPos center = this.m_20183_();
        // Siempre quita los 2 bloques de arriba
        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() + 1, center.m_123343_()));
        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() + 2, center.m_123343_()));

        // Siguiente escalón en la dirección cardinal hacia el objetivo.
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());
        if (Math.abs(target.m_146903_() - center.m_123341_()) >= Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }
        BlockPos stepFoot = new BlockPos(center.m_123341_() + dirX, center.m_123342_() + 1, center.m_123343_() + dirZ);
        BlockPos stepBody = stepFoot.m_7494_();
        if (!this.m_9236_().m_46859_(stepFoot) && this.m_9236_().m_46859_(stepBody)) {
            // El escalón es sólido y encima hay hueco: salta para subirlo
            this.m_21569_().m_24901_();
        }

        int rings = 3;
        // Each ring r clears the two blocks at heights r+1 and r+2 on the square perimeter at
        // distance r. For r = 3 that is the 24 perimeter cells, raised 4 and 5 blocks.
        for (int r = 1; r <= rings; r++) {
            int stepY = center.m_123342_() + r;
            for (int dx = -r; dx <= r; dx++) {
                int x = center.m_123341_() + dx;
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() + r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() + r));
            }
            // The z loop excludes the corners, since the x loop already covered them.
            for (int dz = -r + 1; dz <= r - 1; dz++) {
                int z = center.m_123343_() + dz;
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 2, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 2, z));
            }
        }
    }

    private void breakStaircaseDownArea(LivingEntity target) {
        BlockPos center = this.m_20183_();

        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() - 1, center.m_123343_()));

        int rings = 3;
        for (int r = 1; r <= rings; r++) {
            // Ring r uses a floor r blocks lower, so it clears heights -r+1 and -r+2. For r = 1
            // that is the foot and head levels at distance 1.
            int stepY = center.m_123342_() - r;

            for (int dx = -r; dx <= r; dx++) {
                int x = center.m_123341_() + dx;
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() + r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() + r));
            }

            for (int dz = -r + 1; dz <= r - 1; dz++) {
                int z = center.m_123343_() + dz;
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 2, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 2, z));
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // SCARE EVENT: jugador quieto (countdown + teleports + milk attack)
    // ══════════════════════════════════════════════════════════════════════

    private boolean isScareEventActive() {
        return teleportStep > 0 || milkAttackActive;
    }

    /** Dispara el modo de terror: video al jugador y teleports entre dimensiones. */
    private void triggerScareEvent(ServerPlayer player) {
        scareTriggered = true;
        idleTicks = 0;
        countdownTicks = -1;
        lastAnnouncedSecond = -1;

        // Estela inicial de leche al activar
        spawnMilkParticles(player);

        // Video solo para este jugador
        ExampleMod.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PlayAdrityVideoPacket());

        // Arranca la secuencia de dimensiones.
        startTeleportSequence(player);
    }

    private void startTeleportSequence(ServerPlayer player) {
        if (player.m_20194_() == null) return;
        // The origin is keyed by player UUID, so a second sequence for the same player replaces
        // the first origin with the player's current position.
        ACTIVE_JOURNEYS.put(player.m_20148_(), new JourneyData(this,
                (ServerLevel) player.m_9236_(),
                player.m_20182_(), player.m_146908_(), player.m_146909_()));
        // Primer salto al Nether; después alterna cada 20 ticks. El regreso al
        // origen llega al terminar el video (handleVideoEnded) o tras 45 ciclos.
        teleportStep = 1;
        teleportTimer = 20;
        teleportCycles = 0;
        goToDimension(player, Level.f_46429_);
    }

    /** Teleporta al jugador al spawn de la dimensión destino. */
    private void goToDimension(ServerPlayer player, ResourceKey<Level> dimKey) {
        if (player.m_20194_() == null) return;
        ServerLevel dim = player.m_20194_().m_129880_(dimKey);
        if (dim == null) return;
        Vec3 pos = dim.m_220360_().m_252807_();
        player.m_8999_(dim, pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
    }

    /** Devuelve al jugador a su origen tras completar los ciclos de teleports. */
    private void returnPlayerToOrigin(ServerPlayer player) {
        JourneyData data = ACTIVE_JOURNEYS.remove(player.m_20148_());
        if (data != null) {
            player.m_8999_(data.originLevel, data.originPos.f_82479_, data.originPos.f_82480_,
                    data.originPos.f_82481_, data.originYaw, data.originPitch);
        }
        teleportStep = 0;
        teleportTimer = 0;
        teleportCycles = 0;
    }

    /** True si el jugador está dentro de una matriz de viaje activa. */
    public static boolean isOnDimensionJourney(ServerPlayer player) {
        return ACTIVE_JOURNEYS.containsKey(player.m_20148_());
    }

    /**
     * Llamado cuando el cliente avisa que el video terminó. Vuelve al jugador
     * a su ubicación original y, si el Adrity sigue vivo, detiene los
     * teleports y activa el ataque de leche.
     */
    public static void handleVideoEnded(ServerPlayer player) {
        // Removing the entry makes the return happen only once. If returnPlayerToOrigin already
        // ran after 45 cycles, this returns early and the milk attack is not enabled.
        JourneyData data = ACTIVE_JOURNEYS.remove(player.m_20148_());
        if (data == null) return;
        player.m_8999_(data.originLevel, data.originPos.f_82479_, data.originPos.f_82480_,
                data.originPos.f_82481_, data.originYaw, data.originPitch);
        // The journey entry holds the Adrity itself, so its state is reset here from a static
        // context. This only happens if that instance is still alive and not removed.
        if (data.adrity != null && data.adrity.m_6084_() && !data.adrity.m_213877_()) {
            data.adrity.teleportStep = 0;
            data.adrity.teleportTimer = 0;
            data.adrity.teleportCycles = 0;
            data.adrity.milkAttackActive = true;
        }
    }

    /** Dispara una estela de partículas de leche hacia el jugador. */
    private void shootMilkParticle(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        double sx = this.m_20185_();
        double sy = this.m_20186_() + this.m_20206_() * 0.5;
        double sz = this.m_20189_();
        double tx = target.m_20185_();
        double ty = target.m_20186_() + target.m_20206_() * 0.5;
        double tz = target.m_20189_();
        double dx = tx - sx, dy = ty - sy, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 0.001) return;
        double speed = 0.9;
        double ux = dx / len, uy = dy / len, uz = dz / len;
        // una estela de partículas hacia el jugador simulando la leche al viento
        int drops = (int) Math.max(3, Math.min(12, len));
        for (int i = 0; i < drops; i++) {
            double step = (i + 1) * (len / drops);
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42455_)),
                    sx + ux * step, sy + uy * step, sz + uz * step,
                    1, ux * speed, uy * speed, uz * speed, 0.02);
        }
        // 1 de daño de tipo corrida por disparo
        Holder<DamageType> corrida = target.m_9236_()
                .m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(CORRIDA);
        target.m_6469_(new DamageSource(corrida, this), 1.0f);
    }

    /** Chorro de partículas de leche que convergen sobre el objetivo desde una dirección aleatoria por debajo. */
    private void spawnMilkParticles(LivingEntity target) {
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) return;
        double tx = target.m_20185_();
        double ty = target.m_20186_() + target.m_20206_() / 2.0;
        double tz = target.m_20189_();
        double nx = this.f_19796_.m_188500_() - 0.5;
        // ny is always between -0.5 and -1, so the particles start below the target's centre and
        // fly upward into it.
        double ny = -0.5 - this.f_19796_.m_188500_() * 0.5;
        double nz = this.f_19796_.m_188500_() - 0.5;
        // The floor of 0.001 avoids dividing by zero, though ny's range already keeps the length
        // at least 0.5.
        double nr = Math.max(0.001, Math.sqrt(nx * nx + ny * ny + nz * nz));
        nx /= nr; ny /= nr; nz /= nr;
        double speed = 1.1;
        // Disparo masivo hacia el jugador
        for (int i = 0; i < 14; i++) {
            double dist = (i + 1) * 0.45;
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42455_)),
                    tx + nx * dist, ty + ny * dist, tz + nz * dist,
                    1, -nx * speed, -ny * speed, -nz * speed, 0.02);
        }
    }

    // ── Rayo sónico ──────────────────────────────────────────────────────────
    // Estela de partículas hacia el objetivo, daño de tipo lechazo_cosmico y
    // un empujón fuerte hacia atrás.
    private void sonicBoomAttack(LivingEntity target, double distanceToTarget) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double nx = horizontal > 0.0 ? dx / horizontal : 0.0;
        double nz = horizontal > 0.0 ? dz / horizontal : 0.0;

        // la estela sónica llega hasta el objetivo (máximo 40 bloques)
        double step = 0.6;
        double distance = Math.sqrt(distanceToTarget);
        // The trail starts 1 block out and stops at 40 blocks or at the target, whichever is
        // nearer. Spacing is 0.6 blocks.
        for (double d = 1.0; d <= Math.min(distance, 40.0); d += step) {
            // En el servidor addParticle no muestra nada: se envían a los clientes (cuenta 0 = con velocidad).
            ((ServerLevel) this.m_9236_()).m_8767_(
                    ParticleTypes.f_235902_,
                    this.m_20185_() + nx * d,
                    this.m_20186_() + 0.5,
                    this.m_20189_() + nz * d,
                    0,
                    nx * 0.2,
                    0.0,
                    nz * 0.2,
                    1.0);
        }

        Holder<DamageType> lechazoCosmico = target.m_9236_()
                .m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(LECHAZO_COSMICO);
        target.m_6469_(new DamageSource(lechazoCosmico, this), 12.0f);

        double knockback = 5.0;
        // The push is mainly horizontal, 5 along the direction away from the Adrity, plus 1
        // upward. With no horizontal offset, only the upward part applies.
        target.m_5997_(nx * knockback, 1.0, nz * knockback);
    }

    // ── Escaleras ──────────────────────────────────────────────────────────

    private void climbUpToTarget(LivingEntity target) {
        if (!AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())) return;
        if (target.m_20186_() <= this.m_20186_() + 1.0) return;
        // With a cooldown of 1, tick % 1 is always 0, so this check never blocks.
        if (this.f_19797_ % STAIR_PLACE_COOLDOWN != 0) return;

        BlockPos center = this.m_20183_();
        // Una sola dirección cardinal, jamás diagonal: una escalera inclinada.
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());
        if (Math.abs(target.m_146903_() - center.m_123341_())
                >= Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }

        if (dirX != 0 || dirZ != 0) {
            BlockPos step = new BlockPos(center.m_123341_() + dirX, center.m_123342_(),
                    center.m_123343_() + dirZ);
            if (placeDirtStep(step)) {
                // Stopping navigation keeps the path follower from steering away while the mob
                // jumps onto the new block.
                this.m_21573_().m_26573_(); // prioridad: sube el bloque, no vagar por ahí
                this.m_21569_().m_24901_();
                // empuje al frente para pisar y trepar el bloque nuevo
                this.m_21566_().m_6849_(step.m_123341_() + 0.5, step.m_123342_() + 1.0,
                        step.m_123343_() + 0.5, MOVE_SPEED);
                return;
            }
        }

        // No se pudo poner el escalón delante: intenta en su propia posición y salta.
        placeDirtStep(center);
        this.m_21569_().m_24901_();
    }

    private boolean canReachTargetWithoutBlocks(LivingEntity target) {
        // Cacheado: la ruta solo se recalcula cada pocos ticks (PATH_CHECK_DELAY).
        if (pathCheckCooldown-- > 0) return canReachWithoutBlocks;
        pathCheckCooldown = PATH_CHECK_DELAY;

        PathNavigation nav = this.m_21573_();
        if (nav == null) {
            canReachWithoutBlocks = false;
            return false;
        }

        // Accuracy 1: the search ends next to the target; a path that stops short reads as
        // unreachable and triggers block placement.
        var path = nav.m_6570_(target, 1);
        if (path == null) {
            canReachWithoutBlocks = false;
            return false;
        }

        Node end = path.m_77395_();
        if (end == null) {
            canReachWithoutBlocks = false;
            return false;
        }

        BlockPos endPos = end.m_77288_();
        double dx = Math.abs(endPos.m_123341_() - target.m_146903_());
        double dz = Math.abs(endPos.m_123343_() - target.m_146907_());
        double dy = Math.abs(endPos.m_123342_() - target.m_146904_());
        // The target counts as reachable only if the path ends within one block of the target on
        // every axis. A path that stops short counts as unreachable.
        canReachWithoutBlocks = dx <= 1.0 && dz <= 1.0 && dy <= 1.0;
        return canReachWithoutBlocks;
    }

    /**
     * Una sola dirección cardinal hacia el jugador (escalera inclinada, nunca
     * diagonal). Si el jugador está justo encima, conserva la última dirección.
     */
    private int[] stairDirectionToward(LivingEntity target, BlockPos center) {
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());
        if (Math.abs(target.m_146903_() - center.m_123341_())
                >= Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }
        // When the target is in the same column, the last stored direction is reused. It starts as
        // (0, -1).
        if (dirX == 0 && dirZ == 0) return new int[]{buildDirX, buildDirZ};
        buildDirX = dirX;
        buildDirZ = dirZ;
        return new int[]{dirX, dirZ};
    }

    /**
     * true cuando el mob ya alcanzó, en la dirección dada, el último escalón
     * que colocó (o si aún no colocó ninguno).
     */
    private boolean readyForNextStep(int dirX, int dirZ) {
        if (lastStepPlaced == null) return true;
        // This projects onto the build axis. The step is reached once the mob's coordinate along
        // (dirX, dirZ) passes the block's centre.
        double mobProj = this.m_20185_() * dirX + this.m_20189_() * dirZ;
        double stepProj = (lastStepPlaced.m_123341_() + 0.5) * dirX
                + (lastStepPlaced.m_123343_() + 0.5) * dirZ;
        return mobProj >= stepProj;
    }

    private boolean placeDirtStep(BlockPos pos) {
        if (!AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())) return false;
        if (this.m_9236_().m_46859_(pos)) {
            // Flag 3 both updates neighbours and sends the change to clients.
            this.m_9236_().m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
            return true;
        }
        return false;
    }

    // ── Helpers ════════════════════════════════════════════════════════════

    private void tryBreak(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60795_()) return; // aire: nada que romper
        // A negative destroy speed marks an unbreakable block.
        if (state.m_60800_(this.m_9236_(), pos) < 0) return; // irrompible
        // The block drops as items, with this mob as the breaker.
        this.m_9236_().m_46953_(pos, true, this);
    }

    // ══════════════════════════════════════════════════════════════════════
    // GOALS
    // ══════════════════════════════════════════════════════════════════════

    private static class ChasePlayerGoal extends Goal {
        private static final int RECALC_INTERVAL = 8;
        // Cuántos ticks dura el cache de la última celda de aproximación buena.
        private static final int APPROACH_CACHE_TICKS = 100;
        // Cooldown tras un barrido de aproximación fallido.
        private static final int NO_PLAN_COOLDOWN = 60;
        // Predicción de ruta anticipada: planifica hacia donde el jugador se
        // está moviendo (velocidad × PREDICT_TICKS), no hacia su posición
        // actual. PREDICT_MAX limita la distancia proyectada en bloques.
        private static final double PREDICT_TICKS = 10.0;
        private static final double PREDICT_MAX = 12.0;
        private final AdrityEntity mob;
        private int recalcTicks = 0;
        // Última celda junto al objetivo a la que sí se pudo planear; se usa
        // como respaldo mientras dura el cache.
        private BlockPos approachCache = null;
        private int approachCacheTicks = 0;
        // Enfriamiento del barrido de aproximación cuando no encuentra plan.
        private int noPlanCooldown = 0;

        public ChasePlayerGoal(AdrityEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public void m_8056_() {
            mob.m_21573_().m_26573_();
            recalcTicks = 0;
            approachCache = null;
            approachCacheTicks = 0;
            noPlanCooldown = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null || !target.m_6084_()) return;

            mob.m_21563_().m_24960_(target, 360f, 360f);

            // Cuerpo a cuerpo: no se mueve más.
            if (mob.m_20280_(target) < 2.0) return;

            // El cache de aproximación caduca solo.
            if (approachCacheTicks > 0) approachCacheTicks--;
            else approachCache = null;

            PathNavigation nav = mob.m_21573_();
            if (--recalcTicks <= 0) {
                // A random 0 to 2 extra ticks staggers path searches, giving an interval of 8 to
                // 10 ticks.
                recalcTicks = RECALC_INTERVAL + mob.m_217043_().m_188503_(3);
                Path plan = planPath(nav, target);
                if (plan != null) {
                    nav.m_26536_(plan, MOVE_SPEED);
                } else {
                    nav.m_5624_(target, MOVE_SPEED);
                }
            }

            Vec3 steer = null;
            Path path = nav.m_26570_();
            if (path != null && !path.m_77392_()) {
                int idx = path.m_77399_();
                // Steering aims two nodes ahead, clamped to the last node, so movement cuts
                // corners instead of stopping at each node.
                int ahead = Math.min(idx + 2, path.m_77398_() - 1);
                Vec3 wp = path.m_77382_(mob, ahead);
                if (wp != null) steer = wp;
            }
            // With no usable path, the mob steers at the target's predicted position. The current
            // Y is kept so only horizontal movement is steered.
            if (steer == null) steer = predictPos(target);
            mob.m_21566_().m_6849_(steer.f_82479_, mob.m_20186_(), steer.f_82481_, MOVE_SPEED);
        }

        /**
         * Planea la ruta con prioridad: (1) directa al jugador, (2) a su
         * posición proyectada según la velocidad, (3) la celda de aproximación
         * cacheada, (4) un barrido de las celdas vecinas al jugador. Si nada
         * sirve, devuelve la ruta directa.
         */
        private Path planPath(PathNavigation nav, LivingEntity target) {
            // 1) directo al jugador
            Path direct = nav.m_6570_(target, 1);
            if (reaches(direct, target.m_20183_())) return direct;
            // 2) anticipación: hacia donde se está moviendo
            BlockPos predicted = predictTargetPos(target);
            // The predicted path is only tried when it differs from the target's block, which
            // would repeat the direct search.
            if (!predicted.equals(target.m_20183_())) {
                Path pPred = nav.m_7864_(predicted, 1);
                if (reaches(pPred, predicted)) return pPred;
            }
            // 3) respaldo cacheado
            if (approachCache != null && approachCacheTicks > 0) {
                Path pCached = nav.m_7864_(approachCache, 1);
                if (pCached != null) return pCached;
            }
            // 4) barrido de celdas vecinas al jugador: la más cercana con ruta
            if (noPlanCooldown > 0) {
                noPlanCooldown--;
                return direct;
            }
            BlockPos t = target.m_20183_();
            Path best = null;
            BlockPos bestCand = null;
            double bestDist = Double.MAX_VALUE;
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dz == 0 && dy == 0) continue;
                        BlockPos cand = new BlockPos(t.m_123341_() + dx, t.m_123342_() + dy, t.m_123343_() + dz);
                        Path p = nav.m_7864_(cand, 1);
                        if (p != null) {
                            // The Y passed is the target's own, so candidates are ranked by
                            // horizontal distance only. Ties keep the first found, starting from
                            // dy = -1.
                            double d = target.m_20275_(cand.m_123341_() + 0.5, target.m_20186_(), cand.m_123343_() + 0.5);
                            if (d < bestDist) { bestDist = d; best = p; bestCand = cand; }
                        }
                    }
                }
            }
            if (best != null) {
                approachCache = bestCand;
                approachCacheTicks = APPROACH_CACHE_TICKS;
                return best;
            }
            // Nada planeable: enfría el barrido y usa la ruta directa.
            noPlanCooldown = NO_PLAN_COOLDOWN;
            return direct;
        }

        /**
         * Posición del jugador proyectada PREDICT_TICKS ticks hacia delante
         * según su velocidad horizontal actual, capada a PREDICT_MAX bloques.
         */
        private BlockPos predictTargetPos(LivingEntity target) {
            Vec3 vel = target.m_20184_();
            double dx = vel.f_82479_ * PREDICT_TICKS;
            double dz = vel.f_82481_ * PREDICT_TICKS;
            double len = Math.sqrt(dx * dx + dz * dz);
            // For example, a velocity of 2 blocks per tick gives 20 blocks over 10 ticks, which is
            // scaled down to PREDICT_MAX = 12 in the same direction.
            if (len > PREDICT_MAX) { dx = dx / len * PREDICT_MAX; dz = dz / len * PREDICT_MAX; }
            return new BlockPos(target.m_146903_() + (int) Math.round(dx),
                    target.m_146904_(),
                    target.m_146907_() + (int) Math.round(dz));
        }

        /** Como {@link #predictTargetPos} pero devolviendo la posición exacta pa' steering. */
        private Vec3 predictPos(LivingEntity target) {
            Vec3 vel = target.m_20184_();
            double dx = vel.f_82479_ * PREDICT_TICKS;
            double dz = vel.f_82481_ * PREDICT_TICKS;
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > PREDICT_MAX) { dx = dx / len * PREDICT_MAX; dz = dz / len * PREDICT_MAX; }
            return new Vec3(target.m_20185_() + dx, target.m_20186_(), target.m_20189_() + dz);
        }

        /** El path existe y termina a 1 bloque de distancia del goal */
        private boolean reaches(Path p, BlockPos goal) {
            if (p == null) return false;
            Node end = p.m_77395_();
            if (end == null) return false;
            BlockPos e = end.m_77288_();
            // Each axis is checked separately, so a path ending at a diagonal corner one block off
            // on all three axes still counts.
            return Math.abs(e.m_123341_() - goal.m_123341_()) <= 1
                    && Math.abs(e.m_123343_() - goal.m_123343_()) <= 1
                    && Math.abs(e.m_123342_() - goal.m_123342_()) <= 1;
        }
    }

    private static class AdrityClimbNavigation extends AmphibiousPathNavigation {
        private BlockPos pathToPosition;

        AdrityClimbNavigation(Mob mob, Level level) {
            super(mob, level);
        }

        @Override
        public Path m_7864_(BlockPos pos, int dist) {
            // The last requested goal is remembered so tick-time movement in fluid or after the
            // path ends can still head there.
            this.pathToPosition = pos;
            return super.m_7864_(pos, dist);
        }

        @Override
        public Path m_6570_(Entity entity, int dist) {
            this.pathToPosition = entity.m_20183_();
            return super.m_6570_(entity, dist);
        }

        @Override
        public boolean m_5624_(Entity entity, double speed) {
            // The accuracy passed here is 0. When no path results, the goal position and speed are
            // kept and true is returned, so the fallback in the tick method moves toward it.
            Path path = m_6570_(entity, 0);
            if (path != null) {
                return m_26536_(path, speed);
            }
            this.pathToPosition = entity.m_20183_();
            this.f_26497_ = (float) speed;
            return true;
        }

        @Override
        public void m_7638_() {
            // En agua o lava: avanza en línea recta hacia el destino guardado
            if (this.f_26494_.m_20069_() || this.f_26494_.m_20077_()) {
                if (this.pathToPosition != null) {
                    double targetX = this.pathToPosition.m_123341_() + 0.5;
                    double targetZ = this.pathToPosition.m_123343_() + 0.5;
                    double dx = targetX - this.f_26494_.m_20185_();
                    double dz = targetZ - this.f_26494_.m_20189_();
                    if (dx * dx + dz * dz > 0.5) {
                        this.f_26494_.m_21566_().m_6849_(targetX, this.f_26494_.m_20186_(), targetZ, this.f_26497_);
                    }
                }
                return;
            }

            if (!this.m_26571_()) {
                super.m_7638_();
            } else {
                if (this.pathToPosition != null) {
                    double width = Math.max(this.f_26494_.m_20205_(), 1.0);
                    // The stored goal is cleared once the mob is within its width of the block, or
                    // stands above it within that width. Otherwise movement is aimed at the goal's
                    // corner coordinates.
                    if (this.pathToPosition.m_203195_(this.f_26494_.m_20182_(), width)
                            || (this.f_26494_.m_20186_() > this.pathToPosition.m_123342_()
                            && BlockPos.m_274561_(this.pathToPosition.m_123341_(), this.f_26494_.m_20186_(), this.pathToPosition.m_123343_()).m_203195_(this.f_26494_.m_20182_(), width))) {
                        this.pathToPosition = null;
                    } else {
                        this.f_26494_.m_21566_().m_6849_(this.pathToPosition.m_123341_(), this.pathToPosition.m_123342_(), this.pathToPosition.m_123343_(), this.f_26497_);
                    }
                }
            }
        }
    }

    private static class AlwaysTargetPlayerGoal extends Goal {
        private final AdrityEntity mob;

        public AlwaysTargetPlayerGoal(AdrityEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity current = this.mob.m_5448_();
            // The goal keeps running while there is no live target or the target is a player, so a
            // non-player target picked up from being hit ends the goal and then starts it again.
            return current == null || !current.m_6084_() || current instanceof ServerPlayer;
        }

        @Override
        public void m_8037_() {
            LivingEntity current = this.mob.m_5448_();
            // A live non-player target, such as a mob that hit the Adrity, is kept; otherwise the
            // nearest live player in this level becomes the target.
            if (current != null && current.m_6084_() && !(current instanceof ServerPlayer)) return;

            if (this.mob.m_9236_() instanceof ServerLevel serverLevel) {
                ServerPlayer nearest = null;
                double bestDist = Double.MAX_VALUE;

                for (ServerPlayer player : serverLevel.m_6907_()) {
                    if (!player.m_6084_()) continue;
                    double dist = this.mob.m_20280_(player);
                    if (dist < bestDist) {
                        bestDist = dist;
                        nearest = player;
                    }
                }

                if (nearest != null) {
                    this.mob.m_6710_(nearest);
                }
            }
        }
    }
}
