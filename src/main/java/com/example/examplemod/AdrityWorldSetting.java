/*
 * Two mutable static flags, both starting true; no instances.
 */
package com.example.examplemod;

public final class AdrityWorldSetting {

    public static boolean PENDING_PLACE_BLOCKS = true;

    public static boolean PENDING_CAN_CLIMB = true;

    private AdrityWorldSetting() {}
}
