package com.welbeno.sq;

/**
 * Bit flags that select QualityDetector checks and can be combined with OR. ALL is -1, so every
 * bit is set, including bits no check uses.
 */
public class DetectionFlag {
  /** <pre>
   *  电平低 (声音诊断用)
   */
  public final static int LOW = 0x01;      

  /** <pre>
   *  电平高 (声音诊断用)
   */
  public final static int LOUD = 0x02;    

  /** <pre>
   * 存在噪声 (声音诊断用)
   */
  public final static int SNR = 0x04;

  /** <pre>
   * 存在无声或者采样频率不对 (声音诊断用)
   */
  public final static int STRANGE = 0x08;

  /** <pre>
   * 存在伪截幅 (声音诊断用)
   */
  public final static int FAKE_TRUNCATION = 0x10; 

  /** 
   * <pre>
   * 全部检测:
   * 电平低
   * 电平高
   * 存在噪声
   * 存在无声或者采样频率不对
   * 存在伪截幅 </pre>
   */
  public final static int ALL = -1;


  /** <pre> 
   * 默认检测:
   * 电平低
   * 电平高
   * 存在噪声</pre>
   */
  public final static int DEFAULT = 0x07;

  /** <pre>
   * 没有任何检测</pre>
   */
  public final static int NONE = 0x00;
}
