/*
 * Turns little-endian 16-bit PCM bytes into compressed data through the native library, and sets
 * up that library's config files. InitConfig copies the Dear and embed_600 asset folders to
 * external storage and hands the CodeBook.dat path to ModelVoiceUtils.CompressionInit. Each encode
 * call splits its input into shorts and lets ModelVoiceUtils.startcompression fill a fresh
 * ModelTrain. It then returns that ModelTrain's model voice either as raw bytes or as a
 * two-character prefix plus Base64 text. The static block loads the native libraries the first
 * time this class is used.
 */
package com.welbeno.huffman.vpr;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class HuffmanUtils {

    /**
     * The 64-entry Base64 alphabet used by encode; a 6-bit index 0..63 picks the output byte, e.g.
     * 0 gives 'A', 26 gives 'a' and 63 gives '/'.
     */
    private static final byte[]  encodingTable	= {(byte) 'A', (byte) 'B', (byte) 'C',
            (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K',
            (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S',
            (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a',
            (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
            (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q',
            (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y',
            (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
            (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'};

    static {
		// Runs once at class initialization. ModelVoiceUtils has no load call of its own, so its
		// native init and compression depend on a library being loaded, as this block does. A
		// missing library fails class initialization with UnsatisfiedLinkError.
		System.loadLibrary("stlport_shared");
        System.loadLibrary("huffman");
		System.out.println("Load so success!");
	}

    /**
     * Returns null when the native compression reports anything other than 1; otherwise the
     * compressed bytes as text from fileToString. These methods do not check that InitConfig has
     * run.
     */
    public static String HuffmanEncodeString(byte[] readBuffer) throws UnsupportedEncodingException {

        short[] inSample = byteArray2ShortArray(readBuffer);
        ModelTrain myModelTrain = new ModelTrain();
        //将 inSample 压缩后 转为编码后的字符串返回
        boolean success = ModelVoiceUtils.startcompression(inSample, myModelTrain);//压缩后modelTrain中变量存储结果
        // The result code is only logged; success alone decides what is returned.
        int result= myModelTrain.getResult();
        Log.e("压缩开始",String.valueOf(success));
        Log.e("压缩结果",String.valueOf(result));
        if(!success){
            return  null;
        }else{
            return fileToString(myModelTrain.getModelVoice());//压缩后的模型语音
        }
    }

    /**
     * Same steps as HuffmanEncodeString, but returns the ModelTrain's compressed bytes without
     * text encoding, or null on failure.
     */
    public static byte[] HuffmanEncodeByte(byte[] readBuffer) throws UnsupportedEncodingException {

        short[] inSample = byteArray2ShortArray(readBuffer);
        ModelTrain myModelTrain = new ModelTrain();
        //将 inSample 压缩后 返回压缩后的byte[]
        boolean success = ModelVoiceUtils.startcompression(inSample, myModelTrain);//压缩后modelTrain中变量存储结果
        int result= myModelTrain.getResult();
        Log.e("压缩开始",String.valueOf(success));
        Log.e("压缩结果",String.valueOf(result));
        if(!success){
            return  null;
        }else{
            return myModelTrain.getModelVoice();
        }
    }



    protected static final short[] byteArray2ShortArray(byte[] b)
    {
        // Pairs bytes as little-endian samples: {0x34, 0x12} gives 0x1234 and {0x00, 0x80} gives
        // -32768. With an odd length the last byte is ignored, because length/2 rounds down.
        short[] result = new short[(b.length / 2)];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = (short)((b[(i * 2)] & 0x00FF) | ((b[(i * 2 + 1)] & 0x00FF) << 8));
        }
        return result;
    }
    /**
     * Output is two characters of code 33 followed by the Base64 text of voice, so a 3-byte input
     * yields a 2 + 4 = 6 character string.
     */
    protected static final String  fileToString(byte[] voice) throws UnsupportedEncodingException {
        byte[] initA = new byte[2];
        for(int i = 0; i <= 1; i++){
            initA[i] = 33;
        }
        // ISO-8859-1 maps each byte to the char with the same code, so the prefix does not depend
        // on the platform charset.
        String a = new String(initA, "ISO-8859-1");
        return a+new String(encode(voice));
    }

    /**
     * Base64 with padding: every 3 input bytes become 4 table bytes, and the output length is 4 *
     * ceil(n/3), e.g. 4 input bytes give 8 output bytes. Empty input yields an empty array.
     */
    protected static byte[] encode(byte[] input)
    {
        byte[] bArreglo = null;
        if (input.length % 3 == 0)
        {
            bArreglo = new byte[4 * input.length / 3];
        }
        else
        {
            bArreglo = new byte[4 * (input.length / 3 + 1)];
        }
        // ntri is the length covered by whole 3-byte groups; the 1 or 2 leftover bytes are written
        // into the last 4 output slots below.
        int ntri = input.length - input.length % 3;
        int bArre = 0;
        for (int i = 0; i < ntri; i += 3)
        {
            int s1 = input[i] & 255;
            int s2 = input[i + 1] & 255;
            int s3 = input[i + 2] & 255;
            // The 24 bits of s1, s2 and s3 are cut into four 6-bit indexes; the & 63 drops bits
            // shifted in from the neighbouring byte.
            bArreglo[bArre] = encodingTable[((s1 >>> 2) & 63)];
            bArreglo[(bArre + 1)] = encodingTable[((s1 << 4 | s2 >>> 4) & 63)];
            bArreglo[(bArre + 2)] = encodingTable[((s2 << 2 | s3 >>> 6) & 63)];
            bArreglo[(bArre + 3)] = encodingTable[(s3 & 63)];

            bArre += 4;
        }
        if (input.length % 3 == 1)
        {
            // One leftover byte: e.g. 0x4D (77) gives index 77>>>2 = 19 ('T') and (77<<4)&63 = 16
            // ('Q'), and the last two slots get padding byte 61.
            int s1 = input[(input.length - 1)] & 255;
            bArreglo[(bArreglo.length - 4)] = encodingTable[((s1 >>> 2) & 63)];
            bArreglo[(bArreglo.length - 3)] = encodingTable[(s1 << 4 & 63)];
            bArreglo[(bArreglo.length - 2)] = 61;
            bArreglo[(bArreglo.length - 1)] = 61;
        }
        else if (input.length % 3 == 2)
        {
            // Two leftover bytes fill three index slots from their 16 bits, the third index having
            // its low two bits zero, and a single padding byte 61 ends the output.
            int s1 = input[(input.length - 2)] & 255;
            int s2 = input[(input.length - 1)] & 255;
            bArreglo[(bArreglo.length - 4)] = encodingTable[((s1 >>> 2) & 63)];
            bArreglo[(bArreglo.length - 3)] = encodingTable[((s1 << 4 | s2 >>> 4) & 63)];
            bArreglo[(bArreglo.length - 2)] = encodingTable[(s2 << 2 & 63)];
            bArreglo[(bArreglo.length - 1)] = 61;
        }
        return bArreglo;
    }

    /**
     * Copies the config assets first, so that a copied CodeBook.dat can exist at the path given to
     * CompressionInit. CompressionInit reaches the native init only on its first call in the
     * process.
     */
    public static void InitConfig(Context context){
        writeConfigFromAssets(context);//把CodeBook.dat写入本地SD卡
        //初始化路径为com.dear.config/Dear
        ModelVoiceUtils.CompressionInit(Util.absolutePath("com.welbeno.config") + "/Dear/CodeBook.dat");
    }

    /**
     * 将压缩解压的配置文件拷贝到指定文件路径下
     *
     * @param context 当前的上下文
     */
    protected static final void writeConfigFromAssets(Context context)
    {
        System.out.println("in writeFromAssets");
        String prefix = Util.absolutePath("com.welbeno.config");
        // 拷贝压缩解压的配置文件
        File deardir = new File(prefix + "/Dear");
        File embdir = new File(prefix + "/embed_600");
        // Both target folders are deleted and recreated on every call, which drops files from
        // earlier copies. A failed mkdirs is only logged, and the copy is still attempted.
        File[] dirs = new File[] { deardir, embdir };
        for (File dir : dirs)
        {
            if (dir.exists())
            {
                Util.deleteDirectory(dir);
            }
            boolean res = dir.mkdirs();
            if (!res)
            {
                Log.d(context.getClass().getName(), "error mkdir " + dir);
            }
        }
        try
        {
            // Each asset under Dear and embed_600 is copied to the same relative path under
            // prefix. An IOException from listing skips the remaining copies with no report; copy
            // errors are handled inside CopyTo.
            String items[] = context.getResources().getAssets().list("Dear");
            for (int i = 0; i < items.length; i++)
            {
                CopyTo(context, "Dear/" + items[i], prefix);
            }

            String items1[] = context.getResources().getAssets()
                    .list("embed_600");
            for (int i = 0; i < items1.length; i++)
            {
                CopyTo(context, "embed_600/" + items1[i], prefix);

            }

        }
        catch (IOException e)
        {

        }

    }

    /**
     * Writes asset from to the file to/from, so the folder part of from must already exist under
     * to, as writeConfigFromAssets ensures. Copies in 2048-byte chunks until read returns -1;
     * errors are printed, not thrown.
     */
    protected static final void CopyTo(Context context, String from, String to)
    {
        InputStream fromFile = null;
        FileOutputStream toFile = null;
        try
        {
            fromFile = context.getResources().getAssets().open(from);
            File saveFile = new File(to, from);
            toFile = new FileOutputStream(saveFile);
            byte bt[] = new byte[2048];
            int c;
            while ((c = fromFile.read(bt)) > 0)
            {
                toFile.write(bt, 0, c);
            }
            fromFile.close();
            toFile.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Closes whatever was opened when the copy stopped midway. After a normal copy the
            // streams are already closed, and closing a closed stream again has no effect.
            try
            {
                if (fromFile != null)
                {
                    fromFile.close();
                }
                if (toFile != null)
                {
                    toFile.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
