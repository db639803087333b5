/*
 * Plays one short sound from a raw resource through a SoundPool that allows one stream at a time.
 * Call loadSound first and then playSound as often as needed; release drops the pool and resets
 * the id, so later plays do nothing until the next load.
 */
package app.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundPlayer {
    private SoundPool soundPool;
    /**
     * The value -1 means nothing is loaded, and playSound checks it together with the pool.
     */
    private int soundId = -1;

    public void release() {
        if (soundPool != null) {
            try {
                soundPool.release();
            } catch (IllegalStateException e) {
                // the pool is dropped anyway
            }
            soundPool = null;
            soundId = -1;
        }
    }

    public void loadSound(Context context, int soundResId) {
        // An id of zero or below is ignored, and any earlier pool and sound stay in place.
        if (soundResId > 0) {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(aa)
                    .build();
            soundId = soundPool.load(context, soundResId, 1);
        }
    }

    public void playSound() {
        if (soundPool != null && soundId != -1) {
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
