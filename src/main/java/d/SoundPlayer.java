package d;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * 活体检测的提示音。每个提示（1~7 中文，8~14 英文）以不同音高播放同一段提示音 raw/beep。
 */
public class SoundPlayer {

    private final SoundPool soundPool;
    private final int soundId;
    private float volume = 1f;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        soundId = soundPool.load(context, AppUtils.getResId(context, "raw", "beep"), 1);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void play(int index) {
        float rate = 0.75f + ((index - 1) % 7) * 0.2f;
        soundPool.play(soundId, volume, volume, 1, 0, rate);
    }

    public void release() {
        soundPool.release();
    }
}
