package com.sydato.ui.theme;

import com.sydato.models.ThemeColor;

import java.util.EnumMap;
import java.util.Map;

/**
 * A theme's colours, one per ThemeColor.
 */
public class AppTheme {
    private final Map<ThemeColor, Integer> colors;

    public AppTheme(Map<ThemeColor, Integer> colors) {
        this.colors = new EnumMap<>(colors);
    }

    /**
     * The colour int that this theme gives to the named colour.
     */
    public int get(ThemeColor color) {
        return colors.get(color);
    }
}
