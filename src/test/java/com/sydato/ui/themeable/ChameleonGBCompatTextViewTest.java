package com.sydato.ui.themeable;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import com.sydato.chameleon.R;
import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChameleonGBCompatTextViewTest {
    /** Each colour of the theme is told apart by its ordinal. */
    private static int color(ThemeColor themeColor) {
        return 0xFF000000 | (themeColor.ordinal() + 1);
    }

    /** A view of the given style, themed the way a screen themes it. */
    private static ChameleonGBCompatTextView themed(int style) {
        Map<ThemeColor, Integer> colors = new EnumMap<>(ThemeColor.class);
        for (ThemeColor themeColor : ThemeColor.values()) {
            colors.put(themeColor, color(themeColor));
        }
        ChameleonGBCompatTextView view = new ChameleonGBCompatTextView(RuntimeEnvironment.getApplication());
        view.setTag(R.id.chameleon_style, style);
        view.applyTheme(new AppTheme(colors));
        return view;
    }

    @Test
    public void aListedStyleGetsItsTextColor() {
        assertEquals(color(ThemeColor.CARD_TEXT_MAIN), themed(com.sydato.ui.R.style.Text_Card).getCurrentTextColor());
    }

    @Test
    public void oneStyleCanPickUpSeveralProperties() {
        ChameleonGBCompatTextView banner = themed(com.sydato.ui.R.style.Text_Banner);
        assertEquals(color(ThemeColor.HIGHLIGHT_TEXT_MAIN), banner.getCurrentTextColor());
        assertEquals(color(ThemeColor.HIGHLIGHT_BGD), ((ColorDrawable) banner.getBackground()).getColor());

        ChameleonGBCompatTextView badge = themed(com.sydato.ui.R.style.badge);
        assertEquals(color(ThemeColor.BADGE_TEXT), badge.getCurrentTextColor());
        assertEquals(color(ThemeColor.BADGE_BGD), badge.getSupportBackgroundTintList().getDefaultColor());

        ChameleonGBCompatTextView icon = themed(com.sydato.ui.R.style.Text_AppBgd_IconPrimary);
        assertEquals(color(ThemeColor.APP_BGD_ICON_PRIMARY), icon.getCurrentTextColor());
        assertEquals(color(ThemeColor.APP_BGD_ICON_PRIMARY), icon.getCompoundDrawableTintList().getDefaultColor());
    }

    @Test
    public void eachLookupTakesTheClosestListedAncestor() {
        // the style itself is listed for the text; only its parent Text.AppBgd.Row for the hint
        ChameleonGBCompatTextView row = themed(com.sydato.ui.R.style.Text_AppBgd_Row_Sub);
        assertEquals(color(ThemeColor.ROW_TEXT_SUB), row.getCurrentTextColor());
        assertEquals(color(ThemeColor.ROW_TEXT_SUB), row.getCurrentHintTextColor());
        // Text.Card.Sub and its parent Text.Card are both listed: the nearer wins
        assertEquals(color(ThemeColor.CARD_TEXT_SUB), themed(com.sydato.ui.R.style.Text_Card_Sub).getCurrentTextColor());
    }

    @Test
    public void aStyleWithNoListedAncestorKeepsItsColors() {
        int before = new ChameleonGBCompatTextView(RuntimeEnvironment.getApplication()).getCurrentTextColor();
        // Text.Danger is only the parent of a listed style; an AppCompat style is unknown to the graph
        assertEquals(before, themed(com.sydato.ui.R.style.Text_Danger).getCurrentTextColor());
        assertEquals(before, themed(com.sydato.ui.R.style.TextAppearance_AppCompat_Subhead_Inverse).getCurrentTextColor());
        assertEquals(color(ThemeColor.APP_BGD_TEXT_MAIN),
                themed(com.sydato.ui.R.style.TextAppearance_AppCompat_Subhead).getCurrentTextColor());
    }
}
