// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>(null, 0.6F, 1.8F, "player");

    /** The chat lines shown to this player. */
    public final List<String> chat = new ArrayList<>();

    public Player(Level level) {
        super(TYPE, level);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // Action-bar messages also land in chat here.
        chat.add(message.getString());
    }
}
