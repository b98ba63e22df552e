/*
 * Holds recording parameters as plain mutable fields that are filled one setter at a time. Video
 * size, bit rate and frame rate also have getters, which VideoRecorder reads when it configures
 * the encoder and when it stamps frames.
 */
package recorder;

/** 录像参数 */
public class RecorderConfig {

    private boolean audioEnabled;
    private int audioBitRate, audioSampleRate, audioBitDepth, audioChannels;
    /**
     * Nothing checks these values. The frame rate becomes a divisor in VideoRecorder's frame
     * timestamps, so it must be positive before recording.
     */
    private int width, height, videoBitRate, frameRate;

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioBitDepth(int audioBitDepth) {
        this.audioBitDepth = audioBitDepth;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
