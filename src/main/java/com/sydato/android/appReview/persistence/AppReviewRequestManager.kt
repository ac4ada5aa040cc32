/*
 * Records in a private preferences file named app_review how the review prompt was left. Each of
 * the three float keys holds the star rating at the moment of dismissing, tapping feedback or
 * tapping review, and a boolean key switches the prompt off. The companion holds one shared
 * instance: init must run before get, or reading the lateinit field throws. Each apply updates the
 * in-memory values at once.
 */
package com.sydato.android.appReview.persistence

import android.content.Context
import android.content.SharedPreferences

/**
 * Records in the app's SharedPreferences what became of the review prompt.
 */
class AppReviewRequestManager private constructor(private val prefs: SharedPreferences) {

    fun logPromptDismissed(rating: Float) = prefs.edit().putFloat(PROMPT_DISMISSED, rating).apply()

    fun logFeedbackLinkTapped(rating: Float) = prefs.edit().putFloat(FEEDBACK_LINK_TAPPED, rating).apply()

    fun logReviewLinkTapped(rating: Float) = prefs.edit().putFloat(REVIEW_LINK_TAPPED, rating).apply()

    fun logNeverShowAgain() = prefs.edit().putBoolean(NEVER_SHOW_AGAIN, true).apply()

    companion object {
        const val PREFS_NAME = "app_review"
        const val PROMPT_DISMISSED = "prompt_dismissed_rating"
        const val FEEDBACK_LINK_TAPPED = "feedback_link_tapped_rating"
        const val REVIEW_LINK_TAPPED = "review_link_tapped_rating"
        const val NEVER_SHOW_AGAIN = "never_show_again"

        private lateinit var instance: AppReviewRequestManager

        /**
         * Called by the Application in onCreate.
         */
        fun init(context: Context) {
            instance = AppReviewRequestManager(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
        }

        fun get(): AppReviewRequestManager = instance
    }
}
