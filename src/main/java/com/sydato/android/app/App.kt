/*
 * Opens the review-prompt preference store when the process starts, before any activity can use
 * it.
 */
package com.sydato.android.app

import android.app.Application
import com.sydato.android.appReview.persistence.AppReviewRequestManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppReviewRequestManager.init(this)
    }
}
