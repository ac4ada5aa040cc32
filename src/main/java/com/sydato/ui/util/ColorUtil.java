package com.sydato.ui.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * The colour with its brightness (HSV value) raised by amount when lighten is true, lowered
     * when false, clamped to 0..1; alpha is kept.
     */
    public static int lightenOrDarkenColorByAmount(int color, float amount, boolean lighten) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + (lighten ? amount : -amount)));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
