/*
 * Keeps per-world settings: an extra tick count per dimension, keyed by the dimension's location
 * string, plus two permissions for placing blocks and climbing that default to true, and a flag
 * recording whether either was ever set. get fetches or creates the instance from the level's data
 * storage, while load and m_7176_ convert it to and from NBT. Every setter marks it changed so it
 * gets saved.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class AdrityWorldSavedData extends SavedData {

    private static final String TAG_BONUS = "bonus_by_dim";
    private static final String TAG_PLACE_BLOCKS = "place_blocks";
    private static final String TAG_CAN_CLIMB = "can_climb";
    private static final String TAG_INITIALIZED = "initialized";

    // dimId -> ticks extra
    private final Map<String, Integer> bonusByDimension = new HashMap<>();
    private boolean placeBlocks = true;
    private boolean canClimb = true;
    private boolean initialized = false;

    public static AdrityWorldSavedData get(ServerLevel level) {
        return level.m_8895_()
            .m_164861_(AdrityWorldSavedData::load, AdrityWorldSavedData::new, "adrity_world_data");
    }

    public static AdrityWorldSavedData load(CompoundTag nbt) {
        AdrityWorldSavedData data = new AdrityWorldSavedData();
        // A missing bonus tag leaves the map empty, matching how an empty map is saved.
        if (nbt.m_128441_(TAG_BONUS)) {
            CompoundTag c = nbt.m_128469_(TAG_BONUS);
            for (String key : c.m_128431_()) {
                data.bonusByDimension.put(key, c.m_128451_(key));
            }
        }
        // Leer un booleano inexistente devuelve false; un mundo viejo sin estas keys
        // debe quedar en true, asi que se verifica que la key exista antes de leerla.
        data.placeBlocks = !nbt.m_128441_(TAG_PLACE_BLOCKS) || nbt.m_128471_(TAG_PLACE_BLOCKS);
        data.canClimb = !nbt.m_128441_(TAG_CAN_CLIMB) || nbt.m_128471_(TAG_CAN_CLIMB);
        // Unlike the two permissions, a missing initialized key means false.
        data.initialized = nbt.m_128441_(TAG_INITIALIZED) && nbt.m_128471_(TAG_INITIALIZED);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        CompoundTag c = new CompoundTag();
        for (Map.Entry<String, Integer> e : bonusByDimension.entrySet()) {
            c.m_128405_(e.getKey(), e.getValue());
        }
        // La lista solo se escribe si tiene entradas.
        if (!c.m_128456_()) {
            nbt.m_128365_(TAG_BONUS, c);
        }
        nbt.m_128379_(TAG_PLACE_BLOCKS, placeBlocks);
        nbt.m_128379_(TAG_CAN_CLIMB, canClimb);
        nbt.m_128379_(TAG_INITIALIZED, initialized);
        return nbt;
    }

    // Fuera del servidor siempre se permite.
    public static boolean isPlaceBlocksAllowed(Level level) {
        if (level instanceof ServerLevel server) return AdrityWorldSavedData.get(server).placeBlocks;
        return true;
    }

    public boolean isInitialized() { return initialized; }

    public boolean canPlaceBlocks() { return placeBlocks; }

    public void setPlaceBlocks(boolean value) {
        // The first call always saves, even with an unchanged value, because initialized is still
        // false; for example, setPlaceBlocks(true) on a fresh world sets initialized and marks the
        // data changed, and a second identical call returns early.
        if (this.placeBlocks == value && this.initialized) return; // nada que guardar
        this.placeBlocks = value;
        this.initialized = true;
        this.m_77762_();
    }

    public static boolean isCanClimbAllowed(Level level) {
        if (level instanceof ServerLevel server) return AdrityWorldSavedData.get(server).canClimb;
        return true;
    }

    public boolean canClimb() { return canClimb; }

    public void setCanClimb(boolean value) {
        // Same first-call rule as setPlaceBlocks; both setters share the one initialized flag, so
        // setting either one counts.
        if (this.canClimb == value && this.initialized) return; // nada que guardar
        this.canClimb = value;
        this.initialized = true;
        this.m_77762_();
    }

    public int getBonus(ResourceKey<Level> dim) {
        // An absent dimension reads as 0.
        return bonusByDimension.getOrDefault(dim.m_135782_().toString(), 0);
    }

    public void addBonus(ResourceKey<Level> dim, int ticks) {
        String k = dim.m_135782_().toString();
        // Adds to the stored value, starting from 0: 100 then 50 gives 150; negative ticks
        // subtract, and int overflow wraps.
        bonusByDimension.put(k, bonusByDimension.getOrDefault(k, 0) + ticks);
        this.m_77762_();
    }

    public void setBonus(ResourceKey<Level> dim, int ticks) {
        // Replaces rather than adds.
        bonusByDimension.put(dim.m_135782_().toString(), ticks);
        this.m_77762_();
    }

    public void removeBonus(ResourceKey<Level> dim) {
        // Marks the data changed even when the dimension had no entry.
        bonusByDimension.remove(dim.m_135782_().toString());
        this.m_77762_();
    }
}
