/*
 * An AppCompat button with only the two-argument constructor that layout inflation calls.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, inflated from layouts.
 */
public class ComponentButton extends AppCompatButton {
    public ComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
