/*
 * Encodes NV21 preview frames as H.264 and writes them into an MP4 file. The constructor
 * configures the encoder from RecorderConfig and opens the muxer. start starts the encoder and
 * keeps the executor. writeFrame copies each frame and queues its encoding there. stop queues one
 * last end-of-stream pass that drains the output and then stops and releases both. start must come
 * before writeFrame or stop, because both hand their work to the stored executor.
 */
package recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

/** 把预览帧（NV21）编码为 H.264，写入 mp4 文件；编码在 start 给出的线程池上进行。 */
public class VideoRecorder {

    private final MediaCodec encoder;
    private final MediaMuxer muxer;
    private final RecorderConfig config;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private ExecutorService executor;
    private volatile boolean recording;
    /**
     * Stays -1 until the encoder reports its output format. stop checks it so the muxer is stopped
     * only if it was started.
     */
    private int track = -1;
    /**
     * Counts the input buffers queued so far, including the end-of-stream buffer. Each timestamp
     * is frameIndex × 1,000,000 / frameRate microseconds, so at 25 fps frame 50 is stamped
     * 2,000,000 µs.
     */
    private long frameIndex;

    public VideoRecorder(String path, RecorderConfig config) throws IOException {
        this.config = config;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.getWidth(), config.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getVideoBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        // Requests one key frame per second of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(ExecutorService executor) {
        this.executor = executor;
        encoder.start();
        recording = true;
    }

    /** 复制一帧交给编码线程 */
    public void writeFrame(byte[] nv21) {
        if (!recording) {
            return;
        }
        // The copy is taken because the caller may reuse its preview buffer as soon as this
        // returns, while the encoding task runs later.
        final byte[] frame = nv21.clone();
        executor.execute(() -> encode(frame, false));
    }

    public void stop() {
        // Cleared before the final task is queued, so writeFrame calls made after stop queue no
        // more frames.
        recording = false;
        executor.execute(() -> {
            encode(null, true);
            encoder.stop();
            encoder.release();
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
        });
    }

    private void encode(byte[] frame, boolean end) {
        // Waits at most 10 ms for an input buffer. If none comes, the frame is dropped and
        // frameIndex is not advanced, but ready output is still drained below.
        int input = encoder.dequeueInputBuffer(10_000);
        if (input >= 0) {
            long time = frameIndex++ * 1_000_000L / config.getFrameRate();
            if (end) {
                encoder.queueInputBuffer(input, 0, 0, time, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                ByteBuffer buffer = encoder.getInputBuffer(input);
                buffer.clear();
                buffer.put(frame);
                encoder.queueInputBuffer(input, 0, frame.length, time, 0);
            }
        }
        int output;
        // Ordinary frames drain only the output that is already ready, using timeout 0. The
        // end-of-stream pass waits up to 10 ms per turn, until the end-of-stream buffer arrives or
        // the encoder returns try-again.
        while ((output = encoder.dequeueOutputBuffer(info, end ? 10_000 : 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format change comes before the first encoded data. The single track is added
                // and the muxer started here, because writeSampleData needs a started muxer.
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (output >= 0) {
                // Codec-config buffers are skipped because the track's format from getOutputFormat
                // already carries that data. Empty buffers and output that arrives before the
                // track exists are released unwritten.
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, encoder.getOutputBuffer(output), info);
                }
                encoder.releaseOutputBuffer(output, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }
}
