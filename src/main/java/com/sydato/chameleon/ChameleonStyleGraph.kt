/*
 * Holds a fixed child-to-parent map of themeable style resources and walks it upward to find which
 * of several styles a given style descends from. A caller passes a style and the styles it has
 * colours for. findClosestParent climbs one parent at a time and stops at the first match, so a
 * nearer ancestor wins over a farther one. Styles absent from the map as keys are roots, and the
 * walk ends on them.
 */
package com.sydato.chameleon

import com.sydato.ui.R.style.*

/**
 * The parent of each themeable style as the resources declare it (res/values/styles.xml: a
 * dotted name is the child of its name less the last part).
 */
object ChameleonStyleGraph {
    // Keys are child styles and values are their direct parents. Roots such as Text or
    // GuidebookTheme appear only as values. The map must stay free of cycles, or findClosestParent
    // never ends.
    private val parents: Map<Int, Int> = mapOf(
        ButtonText_Footer to ButtonText,
        EmptyViewText_Main to EmptyViewText,
        EmptyViewText_Main_Card to EmptyViewText_Main,
        EmptyViewText_Sub to EmptyViewText,
        EmptyViewText_Sub_Card to EmptyViewText_Sub,
        FeedBanner_Main to FeedBanner,
        FeedBanner_Sub to FeedBanner,
        FeedText_Sub to FeedText,
        GuidebookTheme_Dialog to GuidebookTheme,
        GuidebookTheme_Dialog_SubtitleText to GuidebookTheme_Dialog,
        GuidebookTheme_Dialog_TitleText to GuidebookTheme_Dialog,
        GuidebookTheme_DropDownItemTextAppearance to GuidebookTheme,
        GuidebookTheme_DropDownItemTextAppearance_AppBgd to GuidebookTheme_DropDownItemTextAppearance,
        GuidebookTheme_schedule to GuidebookTheme,
        GuidebookTheme_schedule_section to GuidebookTheme_schedule,
        GuidebookTheme_schedule_section_title to GuidebookTheme_schedule_section,
        GuidebookTheme_section to GuidebookTheme,
        GuidebookTheme_section_title to GuidebookTheme_section,
        GuidebookTheme_section_title_refresh to GuidebookTheme_section_title,
        GuidebookTheme_SpinnerItemStyle to GuidebookTheme,
        GuidebookWidget_PopupList to GuidebookWidget,
        GuidebookWidget_Switch to GuidebookWidget,
        GuidebookWidget_Switch_Row to GuidebookWidget_Switch,
        GuidebookWidget_TextView to GuidebookWidget,
        GuidebookWidget_TextView_SingleLine to GuidebookWidget_TextView,
        GuidebookWidget_TextView_SingleLine_AdHocEvent to GuidebookWidget_TextView_SingleLine,
        GuideHeader_Main to GuideHeader,
        GuideHeader_Sub to GuideHeader,
        Icon_Footer to Icon,
        Icon_Footer_Primary to Icon_Footer,
        ItemScheduleTime_Card to ItemScheduleTime,
        ItemScheduleTime_Card_Sub to ItemScheduleTime_Card,
        ItemScheduleTime_Sub to ItemScheduleTime,
        section_title_refresh to section_title,
        Text_AppBgd to Text,
        Text_AppBgd_IconPrimary to Text_AppBgd,
        Text_AppBgd_Row to Text_AppBgd,
        Text_AppBgd_Row_IconPrimary to Text_AppBgd_Row,
        Text_AppBgd_Row_Sub to Text_AppBgd_Row,
        Text_AppBgd_Sub to Text_AppBgd,
        Text_Banner to Text,
        Text_Callout to Text,
        Text_Card to Text,
        Text_Card_Sub to Text_Card,
        Text_Cover to Text,
        Text_Cover_Sub to Text_Cover,
        Text_Danger to Text,
        Text_Danger_Small to Text_Danger,
        Text_Footer to Text,
        Text_Highlight to Text,
        Text_Layer to Text,
        Text_Layer_KeylineBgd to Text_Layer,
        Text_Layer_Sub to Text_Layer,
        Text_Link to Text,
        Text_NavbarBgd to Text,
        Text_Overline to Text,
        Text_Overline_Card to Text_Overline,
        Text_Overline_Primary to Text_Overline,
        Text_Picker to Text,
        Text_Row to Text
    )

    /**
     * Walks from the style itself up through its parents and gives back the first one that is
     * among the candidates, or 0 when none is.
     */
    fun findClosestParent(styleResId: Int, vararg candidates: Int): Int {
        // Worked example: findClosestParent(Text_Card_Sub, Text_Card, Text) checks Text_Card_Sub
        // itself and finds it is not a candidate, so it moves to Text_Card and returns it; Text is
        // never reached. The style itself counts, so a style listed among the candidates is
        // returned at once.
        var style: Int? = styleResId
        while (style != null) {
            if (style in candidates) {
                return style
            }
            // A style with no entry gives null here, which ends the loop and leads to the 0
            // result; with no candidates at all, every call gives 0.
            style = parents[style]
        }
        return 0
    }
}
