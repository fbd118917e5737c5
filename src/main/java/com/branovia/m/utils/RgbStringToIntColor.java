/*
 * Turns a colour string into an Android int colour, either in "#" form or as three decimal
 * components.
 */
package com.branovia.m.utils;

import android.graphics.Color;

/**
 * 颜色字符串转 int 颜色："#ff8800"，或 "rgb(255,136,0)" / "255,136,0"
 */
public class RgbStringToIntColor {

    public static int parse(String rgb) {
        // A null argument throws a NullPointerException here.
        String value = rgb.trim();
        if (value.startsWith("#")) {
            return Color.parseColor(value);
        }
        // Strips every character except digits and commas: "rgb(255,136,0)" becomes "255,136,0"
        // and splits into three parts.
        String[] parts = value.replaceAll("[^0-9,]", "").split(",");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Unknown color: " + rgb);
        }
        return Color.rgb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
