/*
 * Holds static state for a broadcast receiver that, while a pause is awaited, records the audio
 * item carried by a broadcast reporting the audio service's Paused state.
 */
package com.mivorio.dev518376.app501064;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    static AudioServiceReceiver audioServiceReceiver;

    /**
     * Set elsewhere; the receiver clears it after capturing one item.
     */
    static boolean awaitingPause;
    static AudioItem currentAudio;

    static LocalBroadcastManager localBroadcastManager;

    /**
     * AudioService.State.valueOf needs the extra to name a State constant exactly, or it throws.
     * Only Paused is acted on, and only while awaitingPause is set.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentAction = intent.getAction();
                if ("".equals(intentAction)) {
                    String action = intent.getStringExtra("");
                    switch (AudioService.State.valueOf(action)) {
                        case Paused: {
                            if (awaitingPause) {
                                currentAudio = (AudioItem) intent.getParcelableExtra("");
                                awaitingPause = false;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

}
