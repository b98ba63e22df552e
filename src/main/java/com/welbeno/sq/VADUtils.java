/*
 * Converts between little-endian byte arrays and 16-bit sample arrays, and offers a one-call
 * quality check that runs a QualityDetector with its default settings.
 */
package com.welbeno.sq;

public class VADUtils {
  
  // 将byte数组转换成short数组
  static short[] byteArray2ShortArray(byte[] data) {
    if (data == null || data.length <= 0) {
      return null;
    }
    // An odd trailing byte is dropped; null or empty input returns null.
    int size = data.length / 2;
    short[] retVal = new short[size];
    for (int i = 0; i < size; i++)
      retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);

    return retVal;
  }

  /**
   * (func)麦克语音质量检测入口（包含：电平、底噪、无声、伪截幅）
   * (in)buffer 音频数据（16bit小端的字节数组）
   * (return) code 见SqResult：
   *               0x00质量合格，
   *               0x01检测出错，
   *               0x02参数错误，
   *               0x04无语音，
   *               0x08存在无声或者采样频率不对，
   *               0x10伪截幅，
   *               0x20电平低（输入的声音太小），
   *               0x40电平高（过载，输入的声音太大），
   *               0x80存在噪声（底噪大）
   * */
  public static int checkVoiceQuality(byte[] buffer) {
    int result = 0;
    // With the defaults, the LOW, LOUD and SNR checks run on 16-bit samples at 16 kHz, with a
    // bad-segment ratio of 0.3.
    QualityDetector qd = new QualityDetector();
    result = qd.detect(buffer);
    return result;
  }

  // 将short 数组转换成 byte 数组
  static byte[] shortArray2ByteArray(short[] data) {
    if (data == null || data.length <= 0) {
      return null;
    }
    byte[] retVal = new byte[2 * data.length];
    for (int i = 0; i < data.length; i++) {
      // Writes the low byte first, then the high byte, matching byteArray2ShortArray.
      retVal[i * 2] = (byte) (data[i] & 0x000000ff);
      retVal[i * 2 + 1] = (byte) ((data[i] >> 8) & 0x000000ff);
    }

    return retVal;
  }

}
