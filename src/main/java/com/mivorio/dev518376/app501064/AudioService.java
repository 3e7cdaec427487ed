/*
 * Only two states exist, Paused and Playing, as enum constants.
 */
package com.mivorio.dev518376.app501064;

/**
 * The audio player's states as its broadcasts name them; nothing in this app plays audio.
 */
public final class AudioService {
    public enum State {
        Paused,
        Playing
    }
}
