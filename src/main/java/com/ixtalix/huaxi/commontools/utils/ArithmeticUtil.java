/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which uses each double's shortest decimal
 * string, so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
 */
package com.ixtalix.huaxi.commontools.utils;

import java.math.BigDecimal;

/**
 * 精确的加减运算（金额计算），避免 double 直接相加产生的误差
 */
public class ArithmeticUtil {

    public static double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // The exact decimal result is rounded back to the nearest double.
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }
}
