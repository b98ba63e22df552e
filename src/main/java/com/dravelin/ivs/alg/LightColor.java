/*
 * Five light colour constants, in declared order, with LightNone at ordinal 0.
 */
package com.dravelin.ivs.alg;

public enum LightColor {
    LightNone,
    LightWhite,
    LightRed,
    LightGreen,
    LightBlue
}
