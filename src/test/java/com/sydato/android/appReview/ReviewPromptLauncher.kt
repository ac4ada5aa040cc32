package com.sydato.android.appReview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start command, not a test: opens the review prompt the way the app does and writes its
 * screen to target/review-prompt.png. Run with `mvn test -Dtest=ReviewPromptLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewPromptLauncher {
    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        AppReviewDialog.start(application)
        val intent = shadowOf(application).nextStartedActivity
        val screen = Robolectric.buildActivity(AppReviewDialog::class.java, intent).setup().get().window.decorView
        // Robolectric gives the floating window a fixed square; lay it out at its own height.
        screen.measure(MeasureSpec.makeMeasureSpec(screen.width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        screen.layout(0, 0, screen.measuredWidth, screen.measuredHeight)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/review-prompt.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
