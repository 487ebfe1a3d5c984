/*
 * Holds a shared UTF-8 Charset constant for conversions.
 */
package com.k9.adsdk.config;

import java.nio.charset.Charset;

public class CharsetConfig {
    public static final Charset UTF8 = Charset.forName("UTF-8");
}
