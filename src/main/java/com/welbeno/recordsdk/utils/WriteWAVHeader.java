/*
 * Turns a raw PCM file into a WAV file. copyWaveFile opens the input and passes its size to
 * WriteWaveFileHeader, then appends either the raw bytes or a HuffmanUtils encoding of them. The
 * header is the 44-byte RIFF/WAVE layout for 16000 Hz, 16-bit mono data. It may carry an extra
 * FLLR chunk between 'fmt ' and 'data' holding the flag and up to 20 integer pairs from the list.
 * Bit 0 of flag selects the encoded body; when no list is given, it also adds an FLLR chunk with
 * no pairs.
 */
package com.welbeno.recordsdk.utils;

import android.util.Log;

import com.welbeno.huffman.vpr.HuffmanUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * For WAV PCM Writer
 */
public class WriteWAVHeader {
    private static final String TAG = "WriteWAVHeader";
    private static final int IOFileMode = 0;
    /**
     * Copied once when this class loads and used for block align and bits per sample, while
     * byteRate reads Constants directly.
     */
    private static final int RECORDER_BPP = Constants.RECORDER_BPP;
    private static final int HUFFMAN_FLAG = 1;

    /**
     * Failures to open, read or write are caught and printed, so the caller gets no signal. sz
     * sets the buffer size of the plain copy and must be positive, since a zero-length read
     * returns 0 rather than -1.
     */
    public static void copyWaveFile(String inFilename, String outFilename, int sz, List<PairIntegerBean> thisList, short flag) {

        FileOutputStream os = null;

        long longSampleRate = Constants.RECORDER_SAMPLERATE;
        int channels = 1;
        // 16 bits x 16000 Hz x 1 channel / 8 = 32000 bytes per second.
        long byteRate = Constants.RECORDER_BPP * Constants.RECORDER_SAMPLERATE * channels / 8;

        byte[] data = new byte[sz];

        try {
            FileInputStream fis = new FileInputStream(inFilename);
            os = new FileOutputStream(outFilename);
            long totalAudioLen = fis.getChannel().size();
            // The RIFF size counts everything after its own 8-byte id and size: 36 more header
            // bytes plus the audio; WriteWaveFileHeader adds any FLLR bytes.
            long totalDataLen = totalAudioLen + 36;
            // The header goes first: the body (encoded or plain) follows it.
            WriteWaveFileHeader(os, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate, thisList, flag);

            // Bit 0 of flag picks the body; the header has already decided on its own whether to
            // include an FLLR chunk.
            if ((flag & HUFFMAN_FLAG) == HUFFMAN_FLAG) {
                int len;
                // input is only encoded when it fits into a single 400000-byte read; only the bytes
                // read are encoded
                byte[] src = new byte[400000];
                try {
                    len = fis.read(src);
                    // A file of 400000 bytes or more fills the buffer and gets no body; an empty
                    // file reads -1 and gets none either.
                    if (len <= 0 || len >= 400000) {
                        src = null;
                    } else {
                        src = Arrays.copyOf(src, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    src = null;
                }

                byte[] dstGroups = null;
                if (src != null) {
                    try {
                        dstGroups = HuffmanUtils.HuffmanEncodeByte(src);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // A null result, from no usable input or a failed encode, leaves the header alone
                // in the file.
                if (dstGroups != null) {
                    int len2 = dstGroups.length;
                    os.write(dstGroups);
                }
            } else {
                int read;
                // The plain path streams the whole file in sz-byte chunks, writing only the bytes
                // each read returned.
                while ((read = fis.read(data)) != -1) {
                    os.write(data, 0, read);
                }
            }


            fis.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole header is built in memory and written with one call at the stream's current
     * position, which copyWaveFile leaves at the file start.
     */
    private static void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate, List<PairIntegerBean> thisList, short flag) throws IOException {
        Log.d(TAG, "thisList：【" + (thisList == null ? "empty" : thisList.toString()) + "】");
        int listLen = 0;
        int xHuffmanLen = 0;

        // A list of n pairs (n capped to 20) adds 16 + 8n bytes: 8 for the FLLR id and size, 8 for
        // DRWF, flag and count, then two 4-byte ints per pair. For example, n = 3 gives 40 and an
        // 84-byte header. An empty list adds nothing, even with the Huffman bit set.
        if (thisList != null) {
            listLen = thisList.size();
            if (listLen > 20) {
                Log.d(TAG, "Warning! truncate the length(" + listLen + ")" + " to 20");
                listLen = 20;
            } else if (listLen < 1) {
                Log.d(TAG, "Warning! invalid length(" + listLen + ")");
                listLen = 0;
            }
            if (listLen > 0) {
                xHuffmanLen += 16 + listLen * 4 * 2;
            }
        } else {// no list given: still reserve room for the Huffman flag
            // Only the 16 fixed bytes, giving an FLLR chunk with a pair count of 0.
            if ((flag & HUFFMAN_FLAG) == HUFFMAN_FLAG) {
                xHuffmanLen += 8 + 4 + 4;
            }
        }
        int currentPos = 0;
        byte[] header = new byte[44 + xHuffmanLen];

        // Keeps the RIFF size equal to the file length minus 8 once the FLLR bytes are included.
        totalDataLen = totalDataLen + xHuffmanLen;

        header[currentPos++] = 'R'; // RIFF/WAVE header
        header[currentPos++] = 'I';
        header[currentPos++] = 'F';
        header[currentPos++] = 'F';
        header[currentPos++] = (byte) (totalDataLen & 0xff);
        header[currentPos++] = (byte) ((totalDataLen >> 8) & 0xff);
        header[currentPos++] = (byte) ((totalDataLen >> 16) & 0xff);
        header[currentPos++] = (byte) ((totalDataLen >> 24) & 0xff);
        header[currentPos++] = 'W';
        header[currentPos++] = 'A';
        header[currentPos++] = 'V';
        header[currentPos++] = 'E';
        header[currentPos++] = 'f'; // 'fmt ' chunk
        header[currentPos++] = 'm';
        header[currentPos++] = 't';
        header[currentPos++] = ' ';
        header[currentPos++] = 16; // 4 bytes: size of 'fmt ' chunk
        header[currentPos++] = 0;
        header[currentPos++] = 0;
        header[currentPos++] = 0;
        header[currentPos++] = 1; // format = 1
        header[currentPos++] = 0;
        header[currentPos++] = (byte) channels;
        header[currentPos++] = 0;
        header[currentPos++] = (byte) (longSampleRate & 0xff);
        header[currentPos++] = (byte) ((longSampleRate >> 8) & 0xff);
        header[currentPos++] = (byte) ((longSampleRate >> 16) & 0xff);
        header[currentPos++] = (byte) ((longSampleRate >> 24) & 0xff);
        header[currentPos++] = (byte) (byteRate & 0xff);
        header[currentPos++] = (byte) ((byteRate >> 8) & 0xff);
        header[currentPos++] = (byte) ((byteRate >> 16) & 0xff);
        header[currentPos++] = (byte) ((byteRate >> 24) & 0xff);
        header[currentPos++] = (byte) (channels * RECORDER_BPP / 8); // block align
        header[currentPos++] = 0;
        header[currentPos++] = (byte) RECORDER_BPP; // bits per sample
        header[currentPos++] = 0;

        // xHuffmanLen is either 0 or at least 16, so this runs whenever an FLLR chunk was reserved
        // above.
        if (xHuffmanLen > 8) {
            header[currentPos++] = 'F';
            header[currentPos++] = 'L';
            header[currentPos++] = 'L';
            header[currentPos++] = 'R';

            // The chunk size excludes its own 8-byte id and size, so n = 3 gives 32.
            int fllrLen = xHuffmanLen - 8;

            header[currentPos++] = (byte) (fllrLen & 0xff);
            header[currentPos++] = (byte) ((fllrLen >> 8) & 0xff);
            header[currentPos++] = (byte) ((fllrLen >> 16) & 0xff);
            header[currentPos++] = (byte) ((fllrLen >> 24) & 0xff);
            header[currentPos++] = 'D';
            header[currentPos++] = 'R';
            header[currentPos++] = 'W';
            header[currentPos++] = 'F';

            // Flag and pair count are little-endian 16-bit fields, like every multi-byte value in
            // the header.
            header[currentPos++] = (byte) (flag & 0xff);
            header[currentPos++] = (byte) ((flag >> 8) & 0xff);

            // listLen is at most 20 here, so the mask leaves it unchanged.
            listLen &= 0xffff;
            header[currentPos++] = (byte) (listLen & 0xff);
            header[currentPos++] = (byte) ((listLen >> 8) & 0xff);

            // When thisList is null, listLen is 0, so the loop never touches it. Each pair is
            // written as item1 then item2, each a little-endian 32-bit int.
            for (int i = 0; i < listLen; i++) {
                PairIntegerBean temp = thisList.get(i);
                int value = temp.getItem1();
                header[currentPos++] = (byte) (value & 0xff);
                header[currentPos++] = (byte) ((value >> 8) & 0xff);
                header[currentPos++] = (byte) ((value >> 16) & 0xff);
                header[currentPos++] = (byte) ((value >> 24) & 0xff);

                value = temp.getItem2();
                header[currentPos++] = (byte) (value & 0xff);
                header[currentPos++] = (byte) ((value >> 8) & 0xff);
                header[currentPos++] = (byte) ((value >> 16) & 0xff);
                header[currentPos++] = (byte) ((value >> 24) & 0xff);
            }
        }

        header[currentPos++] = 'd'; // 'data' chunk
        header[currentPos++] = 'a';
        header[currentPos++] = 't';
        header[currentPos++] = 'a';
        // The data size is the input file length, taken before any encoding of the body.
        header[currentPos++] = (byte) (totalAudioLen & 0xff);
        header[currentPos++] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[currentPos++] = (byte) ((totalAudioLen >> 16) & 0xff);
        // This is the header's last byte, at index 43 + xHuffmanLen, so currentPos is not
        // advanced.
        header[currentPos] = (byte) ((totalAudioLen >> 24) & 0xff);

        // IOFileMode is fixed at 0, so the header is always written.
        if (IOFileMode == 0) {
            out.write(header, 0, 44 + xHuffmanLen);
        }
    }
}
