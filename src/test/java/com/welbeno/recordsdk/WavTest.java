/*
 * Checks the WAV writer and the Huffman voice encoder byte by byte. The wav helper writes PCM to a
 * temporary file, runs copyWaveFile with 1024, a pair list and a flag, and reads the output back
 * as little-endian. Flag 0 gives a plain 44-byte PCM header. Flag 1 inserts an "FLLR" chunk that
 * holds "DRWF", the flag and at most 20 pairs, and writes the Huffman-encoded recording as the
 * body. The encoder test checks the "!!"-prefixed Base64 form, the "HUF1" header with the sample
 * count, a size below half the PCM, and null for empty input.
 */
package com.welbeno.recordsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.welbeno.Speech;
import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.recordsdk.utils.PairIntegerBean;
import com.welbeno.recordsdk.utils.WriteWAVHeader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WavTest {

    /**
     * Gives each test fresh input and output files, which the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ByteBuffer wav(byte[] pcm, List<PairIntegerBean> pairs, int flag) throws Exception {
        File in = folder.newFile(), out = folder.newFile();
        Files.write(in.toPath(), pcm);
        WriteWAVHeader.copyWaveFile(in.getPath(), out.getPath(), 1024, pairs, (short) flag);
        // Read as little-endian, because every multi-byte WAV and chunk field is stored that way.
        return ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String text(ByteBuffer buffer, int at) {
        return new String(buffer.array(), at, 4);
    }

    /**
     * Pair i holds (i, 100 + i), so any pair read back can be traced, e.g. index 19 is (19, 119).
     */
    private static List<PairIntegerBean> pairs(int count) {
        List<PairIntegerBean> pairs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pairs.add(new PairIntegerBean(i, 100 + i));
        }
        return pairs;
    }

    @Test
    public void huffmanEncodeStringGivesBangBangAndBase64OfTheCompressedVoice() throws Exception {
        byte[] pcm = Speech.clean();
        String encoded = HuffmanUtils.HuffmanEncodeString(pcm);
        assertTrue(encoded.startsWith("!!"));
        byte[] model = Base64.decode(encoded.substring(2), Base64.DEFAULT);
        assertArrayEquals(HuffmanUtils.HuffmanEncodeByte(pcm), model);
        ByteBuffer head = ByteBuffer.wrap(model).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("HUF1", text(head, 0));
        // The header's count is samples, not bytes: 80000 bytes of 16-bit PCM give 40000.
        assertEquals(pcm.length / 2, head.getInt(4));
        assertTrue(model.length < pcm.length / 2);
        // Empty input gives null, not an empty "!!" string.
        assertNull(HuffmanUtils.HuffmanEncodeString(new byte[0]));
    }

    @Test
    public void plainWavHasTheHeaderItsCommentsDescribe() throws Exception {
        byte[] pcm = {1, 2, 3, 4, 5, 6};
        ByteBuffer wav = wav(pcm, null, 0);
        assertEquals(44 + 6, wav.capacity());
        assertEquals("RIFF", text(wav, 0));
        // The RIFF size counts everything after its own 8 bytes: 6 data bytes + 36 header bytes =
        // 42.
        assertEquals(6 + 36, wav.getInt(4));
        assertEquals("WAVE", text(wav, 8));
        assertEquals("fmt ", text(wav, 12));
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        // Byte rate is 16000 samples × 1 channel × 2 bytes = 32000, and block align is 2.
        assertEquals(32000, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", text(wav, 36));
        assertEquals(6, wav.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav.array(), 44, 50));
    }

    @Test
    public void fllrChunkHoldsTheFlagAndAtMostTwentyPairs() throws Exception {
        byte[] pcm = Speech.clean();
        ByteBuffer wav = wav(pcm, pairs(25), 1);
        // A 16-byte fixed part plus 20 pairs of 8 bytes makes 176 bytes; the 25 pairs given are
        // cut to 20.
        int fllr = 16 + 20 * 8;
        assertEquals(pcm.length + 36 + fllr, wav.getInt(4));
        assertEquals("FLLR", text(wav, 36));
        // The chunk size leaves out its own 8-byte id and size fields: 176 − 8 = 168.
        assertEquals(fllr - 8, wav.getInt(40));
        assertEquals("DRWF", text(wav, 44));
        // The flag is at 48 and the pair count at 50, and pairs start at 52, so the last pair,
        // index 19, begins at 52 + 152 = 204.
        assertEquals(1, wav.getShort(48));
        assertEquals(20, wav.getShort(50));
        assertEquals(19, wav.getInt(52 + 19 * 8));
        assertEquals(119, wav.getInt(56 + 19 * 8));
        // The data chunk follows the FLLR chunk at 36 + 176 = 212, and its body starts at 220.
        assertEquals("data", text(wav, 36 + fllr));
        // The body is the recording's own bytes, encoded.
        assertArrayEquals(HuffmanUtils.HuffmanEncodeByte(pcm), Arrays.copyOfRange(wav.array(), 44 + fllr, wav.capacity()));

        // No list but the Huffman bit: an empty chunk; an empty list: no chunk at all.
        ByteBuffer noList = wav(pcm, null, 1);
        assertEquals("FLLR", text(noList, 36));
        assertEquals(0, noList.getShort(50));
        // An empty FLLR chunk is 16 bytes, so data moves from 36 to 52.
        assertEquals("data", text(noList, 52));
        assertEquals("data", text(wav(pcm, new ArrayList<>(), 1), 36));
    }
}
