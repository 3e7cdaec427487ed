package com.mivorio.dev518376.app501064;

public final class FlagUtils {

    /**
     * Determines if bit 3 (value 8) is set.
     *
     * @return {@code true} if set, {@code false} if not.
     */
    public static boolean isFlagSet(int flags) {
        // For example, flags 12 (8|4) gives true and flags 7 gives false.
        return (flags & 8) != 0;
    }
}
