/*
 * Checks the Adrity's fighting: it chases the nearest player, ignores damage while turning on
 * whoever hit it, and attacks at most once a second with either a killing melee hit or a sonic
 * boom that leaves the player at 8 health.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

class HuntAndAttackTest {

    @Test
    void huntsTheNearestPlayerTakesNoDamageAndTurnsOnItsAttacker() {
        Main game = Play.world();
        AdrityEntity adrity = Play.adrity(game, 38.5, 0.5);
        Play.ticks(game, 20);
        // Within 20 ticks it has the player as its target, has moved from x 38.5 to below 30, and
        // its path ends within 2 blocks of the player.
        assertSame(game.player, adrity.m_5448_());
        assertTrue(adrity.m_20185_() < 30, "chased the player: x " + adrity.m_20185_());
        assertTrue(adrity.m_21573_().m_26570_().m_77395_().m_77288_().m_203195_(game.player.m_20182_(), 2.0),
                "its path ends by the player");

        Monster attacker = new Monster(new EntityType<Monster>(null, 0.6F, 1.95F, "zombie"), game.overworld) { };
        attacker.setPos(adrity.m_20185_() + 3, 64, 0.5);
        game.overworld.addFreshEntity(attacker);
        // A 50-point hit from the monster is refused (false) and health stays at 60, yet five
        // ticks later the attacker is the target.
        assertFalse(adrity.m_6469_(adrity.m_269291_().m_269333_(attacker), 50.0F));
        assertEquals(60.0F, adrity.getHealth());
        Play.ticks(game, 5);
        assertSame(attacker, adrity.m_5448_());
    }

    @Test
    void attacksOnceASecondWithAKillingHitOrASonicBoom() throws InterruptedException {
        Set<String> seen = new HashSet<>();
        // Starts 2 blocks from the player (x 10.5) and moves one block further each run until both
        // attack kinds have been seen, giving up at distance 30.
        for (int distance = 2; seen.size() < 2 && distance < 30; distance++) {
            Main game = Play.world();
            AdrityEntity adrity = Play.adrity(game, 8.5 + distance, 0.5);
            assertTrue(Play.until(game, 100, false, () -> game.player.getHealth() < 20));
            // The first hit lands on a tick count that is a multiple of 20.
            assertEquals(0, adrity.f_19797_ % 20);
            if (!game.player.m_6084_()) {
                seen.add("melee");
                continue;
            }
            seen.add("sonic boom");
            assertEquals(8.0F, game.player.getHealth());
            assertEquals("lechazo_cosmico", game.player.getLastDamageSource().getMsgId());
            assertTrue(game.overworld.particles.contains(ParticleTypes.f_235902_));
            assertTrue(Math.abs(game.player.m_20184_().f_82479_) > 1.0, "knocked back");
            Play.ticks(game, 19);
            assertEquals(8.0F, game.player.getHealth(), "no second attack within the second");
        }
        assertEquals(Set.of("melee", "sonic boom"), seen);
    }
}
