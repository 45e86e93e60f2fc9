// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Keeps what it played. */
public class SoundManager {
    public final List<String> played = new ArrayList<>();

    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound.sound().m_11660_().toString());
    }
}
