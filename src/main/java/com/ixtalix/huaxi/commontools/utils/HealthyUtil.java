package com.ixtalix.huaxi.commontools.utils;

import java.math.BigDecimal;

/**
 * 计算跟健康相关一些数值
 */

public class HealthyUtil {
    /**
     * 输入步数,得到今日行走距离
     *
     * @param steps    步数
     * @param height   身高(单位 厘米)
     */
    public Double calculateDistance(int steps, Double height) {
        if (height == null) height = 170.0;//身高 cm
        // With the 170 cm default the stride is about 0.5377, so 1000 steps give 537.75; heights
        // of 155.911 or less give zero or negative distance.
        double strilde = (height - 155.911) / 100 / 0.262;
        return new BigDecimal(steps * strilde).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 输入步数、体重、身高,
     * 得到今日消耗卡路里
     *
     * @param steps    步数
     * @param weight   体重(单位 千克)
     * @param height   身高(单位 厘米)
     */
    public Double calculateCalorie(int steps, Double weight, Double height) {
        if (weight == null) weight = 60.0;//体重 kg
        Double dis = calculateDistance(steps, height);
        // Uses the already rounded distance: 60 kg over 537.75 gives 60 × 0.53775 × 1.036 = 33.43.
        return new BigDecimal(weight * (dis / 1000) * 1.036d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
