/*
 * Recolors a text view from an AppTheme according to the style resource id kept in its
 * chameleon_style view tag. applyTheme first lets the GBCompatTextView superclass apply its own
 * theming. It then asks ChameleonStyleGraph five separate times which of a given set of style ids
 * matches the tagged style: once each for the background tint, text color, solid background color,
 * hint color and compound drawable tint. Each answer is compared against that set's ids in an
 * if/else chain that reads one ThemeColor from the theme and applies it. A property whose answer
 * matches no branch keeps the value it already had.
 */
package com.sydato.ui.themeable;

import static com.sydato.ui.R.style.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydato.chameleon.ChameleonStyleGraph;
import com.sydato.chameleon.R;
import com.sydato.chameleon.ReplacesView;
import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

/**
 * Text view that joins app theming through AppThemeThemeable; everything it adds to
 * GBCompatTextView happens in applyTheme, and the constructors only pass their arguments up
 * unchanged.
 */
@ReplacesView(viewClass = AppCompatTextView.class)
public class ChameleonGBCompatTextView extends GBCompatTextView implements AppThemeThemeable {
    public ChameleonGBCompatTextView(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses, taking the XML attributes; nothing here reads them,
     * the superclass receives them as given.
     */
    public ChameleonGBCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChameleonGBCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme(AppTheme appTheme) {
        // Runs first so the assignments below win: for a matched style each setter here overrides
        // whatever the superclass chose for the same property, while unmatched properties keep the
        // superclass result.
        super.applyTheme(appTheme);
        // The chameleon_style tag must hold an Integer style resource id. Any other type throws
        // ClassCastException before any color is applied.
        Integer styleResId = (Integer) getTag(R.id.chameleon_style);

        // The unqualified ids come from the static import of com.sydato.ui.R.style, while the tag
        // key comes from the chameleon library's R. This first lookup only drives the background
        // tint: spinner items get the picker icon color and badges the badge background, each
        // wrapped by ColorStateList.valueOf into a single-color list that uses the same color in
        // every state.
        int parent = ChameleonStyleGraph.INSTANCE.findClosestParent(styleResId,
                GuidebookTheme_SpinnerItemStyle,
                badge);
        // Comparing with == works because resource ids are plain ints; a returned id equal to
        // neither candidate leaves the tint untouched.
        if (parent == GuidebookTheme_SpinnerItemStyle) {
            setSupportBackgroundTintList(ColorStateList.valueOf(appTheme.get(ThemeColor.PICKER_ICON_PRIMARY)));
        } else if (parent == badge) {
            setSupportBackgroundTintList(ColorStateList.valueOf(appTheme.get(ThemeColor.BADGE_BGD)));
        }

        // Second, separate lookup for the text color, with a much larger candidate set; because
        // each lookup gets its own set, the answer here need not match the one above. A badge
        // style, for example, gets its BADGE_BGD tint from the first lookup and its BADGE_TEXT
        // color from this one.
        parent = ChameleonStyleGraph.INSTANCE.findClosestParent(styleResId,
                Text_AppBgd,
                Text_AppBgd_Sub,
                Text_AppBgd_IconPrimary,
                Text_Card,
                Text_Card_Sub,
                Text_NavbarBgd,
                Text_Row,
                Text_AppBgd_Row,
                Text_AppBgd_Row_Sub,
                Pill,
                Header,
                ListStyleSub,
                listStyleHeader,
                section_title,
                GuidebookTheme_section_title,
                section_title_refresh,
                GuidebookTheme_section_title_refresh,
                schedule_section_title,
                GuidebookTheme_schedule_section_title,
                Text_Picker,
                EmptyViewText_Main,
                EmptyViewText_Sub,
                EmptyViewText_Main_Card,
                EmptyViewText_Sub_Card,
                GuidebookTheme_DropDownItemTextAppearance,
                GuidebookTheme_DropDownItemTextAppearance_AppBgd,
                GuidebookTheme_SpinnerItemStyle,
                ButtonText_Footer,
                item_container_menu_menuitem_text,
                item_container_menu_parent_text,
                item_container_menu_menuitem_subtext,
                appBgdLink,
                AccountProviderHeaderText,
                GuideHeader_Main,
                GuideHeader_Sub,
                Text_Layer,
                FeedText,
                FeedText_Sub,
                FeedBanner_Main,
                FeedBanner_Sub,
                Text_Cover,
                Text_Cover_Sub,
                Text_Callout,
                Text_Link,
                badge,
                Text_AppBgd_Row_IconPrimary,
                Text_Banner,
                MobileAdminHeader,
                TextAppearance_AppCompat_Subhead,
                GuidebookTheme_Dialog_TitleText,
                ActionBarTitleText,
                GuidebookWidget_PopupList,
                RtlOverlay_Widget_AppCompat_PopupMenuItem_Text,
                GuidebookWidget_TextView_SingleLine_AdHocEvent,
                GuidebookWidget_Switch,
                GuidebookWidget_Switch_Row,
                Text_Layer_Sub,
                Text_Highlight,
                Text_Overline,
                Text_Overline_Card,
                ItemScheduleTime,
                ItemScheduleTime_Card,
                ItemScheduleTime_Sub,
                ItemScheduleTime_Card_Sub,
                GuidebookTheme_Dialog_TitleText,
                GuidebookTheme_Dialog_SubtitleText,
                Icon_Footer_Primary,
                Text_Footer,
                Text_Danger_Small,
                Text_Overline_Primary,
                ButtonPrimaryText

        );

        // Several styles share one color: all six section title variants use LIST_HEADER_TEXT,
        // Text_Row and Text_AppBgd_Row both use ROW_TEXT_MAIN, and appBgdLink and Text_Link both
        // use APP_BGD_LINK. Adding a style means adding it to the candidate list above and as a
        // branch here; a candidate without a branch sets nothing.
        if (parent == Text_AppBgd) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        } else if (parent == Text_AppBgd_Sub) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == Text_AppBgd_IconPrimary) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_ICON_PRIMARY));
        } else if (parent == Text_Card) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_MAIN));
        } else if (parent == Text_Card_Sub) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_SUB));
        } else if (parent == Text_NavbarBgd) {
            setTextColor(appTheme.get(ThemeColor.NAVBAR_TEXT_MAIN));
        } else if (parent == Text_Row) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_MAIN));
        } else if (parent == Text_AppBgd_Row) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_MAIN));
        } else if (parent == Text_AppBgd_Row_Sub) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_SUB));
        } else if (parent == Pill) {
            setTextColor(appTheme.get(ThemeColor.PILL_TEXT));
        } else if (parent == Header) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == ListStyleSub) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_SUB));
        } else if (parent == listStyleHeader) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_MAIN));
        } else if (parent == section_title) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == GuidebookTheme_section_title) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == section_title_refresh) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == GuidebookTheme_section_title_refresh) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == schedule_section_title) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == GuidebookTheme_schedule_section_title) {
            setTextColor(appTheme.get(ThemeColor.LIST_HEADER_TEXT));
        } else if (parent == Text_Picker) {
            setTextColor(appTheme.get(ThemeColor.PICKER_TEXT_MAIN));
        } else if (parent == EmptyViewText_Main) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        } else if (parent == EmptyViewText_Sub) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == EmptyViewText_Main_Card) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_MAIN));
        } else if (parent == EmptyViewText_Sub_Card) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_SUB));
        } else if (parent == GuidebookTheme_DropDownItemTextAppearance) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == GuidebookTheme_DropDownItemTextAppearance_AppBgd) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        } else if (parent == GuidebookTheme_SpinnerItemStyle) {
            setTextColor(appTheme.get(ThemeColor.PICKER_TEXT_MAIN));
        } else if (parent == ButtonText_Footer) {
            setTextColor(appTheme.get(ThemeColor.BUTTON_FOOTER_TEXT));
        } else if (parent == item_container_menu_menuitem_text) {
            setTextColor(appTheme.get(ThemeColor.DRAWER_ROW_TEXT_MAIN));
        } else if (parent == item_container_menu_parent_text) {
            setTextColor(appTheme.get(ThemeColor.DRAWER_ROW_TEXT_MAIN));
        } else if (parent == item_container_menu_menuitem_subtext) {
            setTextColor(appTheme.get(ThemeColor.DRAWER_ROW_TEXT_SUB));
        } else if (parent == appBgdLink) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_LINK));
        } else if (parent == AccountProviderHeaderText) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == GuideHeader_Main) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_MAIN));
        } else if (parent == GuideHeader_Sub) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_SUB));
        } else if (parent == Text_Layer) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == FeedText) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_MAIN));
        } else if (parent == FeedText_Sub) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_SUB));
        } else if (parent == FeedBanner_Main) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_MAIN));
        } else if (parent == FeedBanner_Sub) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_SUB));
        } else if (parent == Text_Cover) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_MAIN));
        } else if (parent == Text_Cover_Sub) {
            setTextColor(appTheme.get(ThemeColor.COVER_TEXT_SUB));
        } else if (parent == Text_Callout) {
            setTextColor(appTheme.get(ThemeColor.CALLOUT_TEXT));
        } else if (parent == Text_Link) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_LINK));
        } else if (parent == badge) {
            setTextColor(appTheme.get(ThemeColor.BADGE_TEXT));
        } else if (parent == Text_AppBgd_Row_IconPrimary) {
            setTextColor(appTheme.get(ThemeColor.ROW_ICON_PRIMARY));
        } else if (parent == Text_Banner) {
            setTextColor(appTheme.get(ThemeColor.HIGHLIGHT_TEXT_MAIN));
        } else if (parent == MobileAdminHeader) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == TextAppearance_AppCompat_Subhead) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        } else if (parent == GuidebookTheme_Dialog_TitleText) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == ActionBarTitleText) {
            setTextColor(appTheme.get(ThemeColor.NAVBAR_TEXT_MAIN));
        } else if (parent == GuidebookWidget_PopupList) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == RtlOverlay_Widget_AppCompat_PopupMenuItem_Text) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == GuidebookWidget_TextView_SingleLine_AdHocEvent) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_SUB));
        } else if (parent == GuidebookWidget_Switch) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        } else if (parent == GuidebookWidget_Switch_Row) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_MAIN));
        } else if (parent == Text_Layer_Sub) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_SUB));
        } else if (parent == Text_Highlight) {
            setTextColor(appTheme.get(ThemeColor.HIGHLIGHT_TEXT_MAIN));
        } else if (parent == Text_Overline) {
            setTextColor(appTheme.get(ThemeColor.APP_BGD_TEXT_SUB));
        } else if (parent == Text_Overline_Card) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_SUB));
        } else if (parent == ItemScheduleTime) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_MAIN));
        } else if (parent == ItemScheduleTime_Card) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_MAIN));
        } else if (parent == ItemScheduleTime_Sub) {
            setTextColor(appTheme.get(ThemeColor.ROW_TEXT_SUB));
        } else if (parent == ItemScheduleTime_Card_Sub) {
            setTextColor(appTheme.get(ThemeColor.CARD_TEXT_SUB));
        } else if (parent == GuidebookTheme_Dialog_TitleText) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_MAIN));
        } else if (parent == GuidebookTheme_Dialog_SubtitleText) {
            setTextColor(appTheme.get(ThemeColor.LAYER_TEXT_SUB));
        } else if (parent == Icon_Footer_Primary) {
            setTextColor(appTheme.get(ThemeColor.FOOTER_ICON_PRIMARY));
        } else if (parent == Text_Footer) {
            setTextColor(appTheme.get(ThemeColor.FOOTER_TEXT_MAIN));
        } else if (parent == Text_Danger_Small) {
            setTextColor(appTheme.get(ThemeColor.DANGER_PRIMARY));
        } else if (parent == Text_Overline_Primary) {
            setTextColor(appTheme.get(ThemeColor.ROW_ICON_PRIMARY));
        } else if (parent == ButtonPrimaryText) {
            setTextColor(appTheme.get(ThemeColor.BUTTON_PRIMARY_TEXT));
        }

        // Third lookup, for a solid background color. Only the four section_title variants are
        // here, not the two schedule_section_title styles, and those four get LIST_HEADER_BGD
        // behind their LIST_HEADER_TEXT text. None of these six ids is a candidate in the tint
        // lookup.
        parent = ChameleonStyleGraph.INSTANCE.findClosestParent(styleResId,
               section_title,
               GuidebookTheme_section_title,
               section_title_refresh,
               GuidebookTheme_section_title_refresh,
               Text_Banner,
                Text_Layer_KeylineBgd);
        if (parent == section_title) {
            setBackgroundColor(appTheme.get(ThemeColor.LIST_HEADER_BGD));
        } else if (parent == GuidebookTheme_section_title) {
            setBackgroundColor(appTheme.get(ThemeColor.LIST_HEADER_BGD));
        } else if (parent == section_title_refresh) {
            setBackgroundColor(appTheme.get(ThemeColor.LIST_HEADER_BGD));
        } else if (parent == GuidebookTheme_section_title_refresh) {
            setBackgroundColor(appTheme.get(ThemeColor.LIST_HEADER_BGD));
        } else if (parent == Text_Banner) {
            setBackgroundColor(appTheme.get(ThemeColor.HIGHLIGHT_BGD));
        } else if (parent == Text_Layer_KeylineBgd) {
            // Text_Layer_KeylineBgd is a candidate only in this set, so it has no text color
            // branch of its own.
            setBackgroundColor(appTheme.get(ThemeColor.LAYER_KEYLINE));
        }

        // Single-candidate lookup: only a style resolving to Text_AppBgd_Row gets a hint color,
        // ROW_TEXT_SUB, the same color Text_AppBgd_Row_Sub uses for its main text.
        parent = ChameleonStyleGraph.INSTANCE.findClosestParent(styleResId, Text_AppBgd_Row);
        if (parent == Text_AppBgd_Row) {
            setTextColorHint(appTheme.get(ThemeColor.ROW_TEXT_SUB));
        }

        // Text_AppBgd_IconPrimary colors both its text, set above, and its compound drawables with
        // APP_BGD_ICON_PRIMARY, so icons beside the text match it in every state.
        parent = ChameleonStyleGraph.INSTANCE.findClosestParent(styleResId, Text_AppBgd_IconPrimary);
        if (parent == Text_AppBgd_IconPrimary) {
            setCompoundDrawableTintList(ColorStateList.valueOf(appTheme.get(ThemeColor.APP_BGD_ICON_PRIMARY)));
        }
    }
}
