/*
 * Sampling rates in hertz and sample precisions in bits; the detectors reject 8-bit precision.
 */
package com.welbeno.sq;

public class SamplingArg {
  public static final int SAMPLING_RATE_16K = 16 * 1000;
  
  public static final int SAMPLING_RATE_8K = 8 * 1000;
  
  public static final int SAMPLING_PRECISION_16BITS = 16;
  
  public static final int SAMPLING_PRECISION_8BITS = 8;  
}
