/*
 * Plays each sound on a fresh MediaPlayer and frees that player when its playback completes, so
 * overlapping calls share no player.
 */
package com.sybenor.facelockscreen.lockservice;

import android.content.Context;
import android.media.MediaPlayer;

import com.sybenor.facelockscreen.R;

public class SoundPlayer {
    public static void playUnlockSound(Context context) {
        MediaPlayer mp = MediaPlayer.create(context, R.raw.unlock_sound);
        mp.start();
        mp.setOnCompletionListener(new CompletionReleaser());
    }

    
    /**
     * Also used for the denial sound in FaceScanFragment.
     */
    static class CompletionReleaser implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }
}
