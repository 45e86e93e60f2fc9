// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/** Damage types are loaded, as the game does, from data/<namespace>/damage_type/<path>.json on the class path. */
public class RegistryAccess {
    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        if (!key.equals(Registries.f_268580_)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<E>) new Registry<DamageType>(RegistryAccess::loadDamageType);
    }

    private static DamageType loadDamageType(ResourceKey<DamageType> key) {
        String file = "/data/" + key.location().namespace() + "/damage_type/" + key.location().path() + ".json";
        try (InputStream in = RegistryAccess.class.getResourceAsStream(file)) {
            if (in == null) return null;
            Matcher m = MESSAGE_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No message_id in " + file);
            // Only message_id is read from the JSON; the game's damage type also keeps its
            // scaling, exhaustion and effects.
            return new DamageType(m.group(1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
