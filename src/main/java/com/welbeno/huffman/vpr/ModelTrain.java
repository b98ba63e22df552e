package com.welbeno.huffman.vpr;

/** 压缩的结果，由 native 的 compression 填写：压缩后的模型语音与其字节数 */
public class ModelTrain {

    private int result;
    private byte[] modelVoice;

    public int getResult() {
        return result;
    }

    public byte[] getModelVoice() {
        return modelVoice;
    }
}
