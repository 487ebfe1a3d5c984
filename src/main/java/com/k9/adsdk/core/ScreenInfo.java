/*
 * Plain holder for screen orientation and layout sizes; nothing here sets the public fields, and
 * toString prints them all for logging.
 */
package com.k9.adsdk.core;

/**
 * 屏幕信息
 */
public class ScreenInfo {

    /**
     * Printed as isLandscape by toString.
     */
    public boolean landscape;

    /**
     * 屏幕旋转角度
     */
    public int realOrientation;

    /**
     * 中心区域宽度
     */
    public int centerWidth;

    /**
     * 中心区域高度
     */
    public int centerHeight;

    /**
     * 通用宽度
     */
    public int commonWidth;

    /**
     * 通用窄宽度
     */
    public int smallCommonWidth;


    @Override
    public String toString() {
        return "ScreenInfo{" +
                "isLandscape=" + landscape +
                ", realOrientation=" + realOrientation +
                ", centerWidth=" + centerWidth +
                ", centerHeight=" + centerHeight +
                ", commonWidth=" + commonWidth +
                ", smallCommonWidth=" + smallCommonWidth +
                '}';
    }
}
