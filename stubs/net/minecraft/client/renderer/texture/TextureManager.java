// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private int registered;

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        // One counter for all names, unlike the game.
        ResourceLocation id = new ResourceLocation("minecraft", "dynamic/" + name + "_" + ++registered);
        textures.put(id, texture);
        return id;
    }

    public void m_118513_(ResourceLocation id) {
        textures.remove(id);
    }
}
