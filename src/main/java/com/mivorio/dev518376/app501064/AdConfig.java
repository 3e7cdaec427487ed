/*
 * Defines where an ad can go; CONTENT is the only place.
 */
package com.mivorio.dev518376.app501064;

/**
 * Where ads are placed.
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
