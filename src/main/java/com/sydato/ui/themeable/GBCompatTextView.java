package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

/**
 * Base of the themeable text views. A plain GBCompatTextView keeps the colours of its style.
 */
public class GBCompatTextView extends AppCompatTextView implements AppThemeThemeable {
    public GBCompatTextView(Context context) {
        super(context);
    }

    public GBCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme(AppTheme appTheme) {
    }

    /**
     * Sets the colour of the hint text.
     */
    public void setTextColorHint(int color) {
        setHintTextColor(color);
    }
}
