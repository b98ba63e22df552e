/*
 * Result codes: 0, 1 and 2 are plain outcomes, while 0x04 to 0x80 are separate bits that
 * QualityDetector ORs per segment before reducing them to one code.
 */
package com.welbeno.sq;

public class SqResult {
  public static int ERROR = 1;

  public static int OK = 0;
  
  public static int INVALID_PARAMTER = 2;

  public static int SPEECH_FAKE_TRUNCATION = 0x00000010;

  public static int SPEECH_LOUD = 0x00000040;

  public static int SPEECH_LOW = 0x00000020;

  public static int SPEECH_NOISE = 0x00000080;

  public static int SPEECH_SILENCE = 0x00000004;

  public static int SPEECH_STRANGE = 0x00000008;
}
