/*
 * Converts a yuan amount string to whole fen by rounding half up to two decimals and then
 * multiplying by 100, so "1.005" gives 101.
 */
package com.k9.adsdk.util;

import java.math.BigDecimal;

public class AmountUtil {
    private static final int BIG_DECIMAL_SCALE = 2;

    public static int yuanToFen(String yuan) {
        BigDecimal decimal = new BigDecimal(yuan);
        BigDecimal hundred = new BigDecimal("100");
        return decimal.setScale(BIG_DECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).multiply(hundred).intValue();
    }
}
