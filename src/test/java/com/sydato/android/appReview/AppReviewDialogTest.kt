/*
 * Drives the review prompt end to end under Robolectric. Each test opens it through
 * AppReviewDialog.start, sets a star rating and clicks, then checks the app_review preferences and
 * which activity or toast followed. Builder-server calls reach a MockWebServer through the
 * builder.url system property.
 */
package com.sydato.android.appReview

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewSwitcher
import com.sydato.android.R
import com.sydato.android.app.activity.WebViewActivity
import com.sydato.android.appReview.persistence.AppReviewRequestManager
import com.sydato.persistence.BaseSessionState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppReviewDialogTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE, and this is the same file AppReviewRequestManager writes, so the
     * tests read its records back directly.
     */
    private val prefs = application.getSharedPreferences(AppReviewRequestManager.PREFS_NAME, 0)
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // The property is JVM-wide; clearing it sends later tests back to the default address
        // instead of a shut-down server.
        System.clearProperty("builder.url")
        server.shutdown()
    }

    /** Opens the prompt as the app does: through AppReviewDialog.start and the intent it starts. */
    private fun open(): AppReviewDialog {
        AppReviewDialog.start(application)
        // The intent is taken off the shadow's queue, so a second open in one test reads only the
        // newer start.
        val intent = shadowOf(application).nextStartedActivity
        return Robolectric.buildActivity(AppReviewDialog::class.java, intent).setup().get()
    }

    private fun AppReviewDialog.stars() = findViewById<RatingBar>(R.id.stars)
    private fun AppReviewDialog.button(id: Int) = findViewById<TextView>(id)
    private fun AppReviewDialog.shownTag() = findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag

    /** Runs the main looper until the builder server's answer has arrived there. */
    private fun awaitMain(done: () -> Boolean) {
        // Gives up silently after ten seconds; the assertion after the call then reports the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun startOpensThePrompt() {
        val dialog = open()
        assertEquals(AppReviewDialog::class.java.name, dialog.intent.component!!.className)
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue(dialog.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val title = dialog.findViewById<TextView>(R.id.reviewDialogTitle)
        // layer_bgd #E0E0E0 with its HSV value raised by 0.02
        assertEquals(0xFFE5E5E5.toInt(), (title.background as ColorDrawable).color)
        assertEquals(5, dialog.stars().numStars)
        assertEquals(dialog.getString(R.string.REVIEW_PROMPT_FIRST_RUN),
            (dialog.findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView as TextView).text.toString())
        assertEquals("Dismiss", dialog.button(R.id.positive_button).text.toString())
        assertEquals("Later", dialog.button(R.id.negative_button).text.toString())
        assertFalse(dialog.button(R.id.negative_button).isClickable)
    }

    @Test
    fun dismissingRecordsTheCurrentRating() {
        val unrated = open()
        unrated.button(R.id.positive_button).performClick()
        assertTrue(unrated.isFinishing)
        // A never-rated prompt records 0; the -1 default tells a missing key apart from that.
        assertEquals(0f, prefs.getFloat(AppReviewRequestManager.PROMPT_DISMISSED, -1f))

        val later = open()
        later.stars().rating = 3f
        later.button(R.id.negative_button).performClick()
        assertTrue(later.isFinishing)
        assertEquals(3f, prefs.getFloat(AppReviewRequestManager.PROMPT_DISMISSED, -1f))

        val outside = open()
        outside.stars().rating = 2f
        // A touch outside the window dismisses like the two buttons, and onTouchEvent reports it
        // consumed.
        assertTrue(outside.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0)))
        assertTrue(outside.isFinishing)
        assertEquals(2f, prefs.getFloat(AppReviewRequestManager.PROMPT_DISMISSED, -1f))
        // None of the three dismissals sets the never-show-again flag.
        assertFalse(prefs.contains(AppReviewRequestManager.NEVER_SHOW_AGAIN))
    }

    @Test
    fun lowRatingSendsFeedbackByEmail() {
        val dialog = open()
        dialog.stars().rating = 4.5f
        // 4.5 is below a full rating, so the view tagged negative is shown.
        assertEquals("negative", dialog.shownTag())
        assertEquals("OK", dialog.button(R.id.positive_button).text.toString())
        assertEquals("Later", dialog.button(R.id.negative_button).text.toString())
        dialog.button(R.id.positive_button).performClick()

        val chooser = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send feedback with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(Uri.parse("mailto:support@example.com"), email.data)
        assertEquals("Example App Issue", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Worked example: the rating 4.5 appears as 4 stars. The space line shows SpacesManager's
        // default id 1, and the guide line reads N/A while GlobalsUtil.GUIDE_ID is -1.
        assertEquals("\n\n\nAndroid ${Build.VERSION.RELEASE}\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}" +
            "\nSpace: 1\nGuide: N/A\nRating: 4 stars\nApp version: v7.18.0", email.getStringExtra(Intent.EXTRA_TEXT))
        // The stored rating keeps its fraction, and the prompt is switched off for good.
        assertEquals(4.5f, prefs.getFloat(AppReviewRequestManager.FEEDBACK_LINK_TAPPED, -1f))
        assertTrue(prefs.getBoolean(AppReviewRequestManager.NEVER_SHOW_AGAIN, false))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun fullRatingOpensTheReviewForm() {
        server.enqueue(MockResponse().setBody("""{"url": "https://forms.test/review/42"}"""))
        // Set before the prompt opens, so the click's call goes to the mock server.
        System.setProperty("builder.url", server.url("/").toString())
        BaseSessionState.getInstance().data = "session-42"
        val dialog = open()
        dialog.stars().rating = 5f
        assertEquals("positive", dialog.shownTag())
        dialog.button(R.id.positive_button).performClick()

        // takeRequest returns null after the wait, which the !! turns into a failure here.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/service/v5/g2-review-form/", request.path)
        // The session string travels unchanged as the Authorization header.
        assertEquals("session-42", request.getHeader("Authorization"))
        // The page starts only once the answer has reached the main thread, so the test waits
        // before reading the queue.
        awaitMain { shadowOf(application).peekNextStartedActivity() != null }
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://forms.test/review/42", intent.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://forms.test/review/42", shadowOf(webView).lastLoadedUrl)
        assertEquals(5f, prefs.getFloat(AppReviewRequestManager.REVIEW_LINK_TAPPED, -1f))
        assertTrue(prefs.getBoolean(AppReviewRequestManager.NEVER_SHOW_AGAIN, false))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun failedReviewFormCallShowsAnError() {
        // A server started and then shut down leaves a local URL on which nothing listens, so the
        // connection itself fails.
        val unreachable = MockWebServer().apply { start(); shutdown() }.url("/")
        // First no server answers; then the server refuses the session with an error status.
        server.enqueue(MockResponse().setResponseCode(401))
        BaseSessionState.getInstance().data = "session-7"
        for (base in listOf(unreachable, server.url("/"))) {
            System.setProperty("builder.url", base.toString())
            // Reset in each pass so the first pass's toast cannot end the second pass's wait at
            // once.
            ShadowToast.reset()
            val dialog = open()
            dialog.stars().rating = 5f
            dialog.button(R.id.positive_button).performClick()

            awaitMain { ShadowToast.shownToastCount() > 0 }
            assertEquals(dialog.getString(R.string.UNKNOWN_ERROR), ShadowToast.getTextOfLatestToast())
            // Neither failure starts the web page; null means no activity was queued.
            assertEquals(null, shadowOf(application).nextStartedActivity)
        }
    }

    @Test
    fun reRatingSwapsTheDetailView() {
        val dialog = open()
        val switcher = dialog.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        // Ratings 3, 2 and 1 show the negative view and 5 the positive one. The moves from 3 to 5
        // and 5 to 2 swap in both directions, and 2 to 1 re-rates within one side.
        for ((rating, tag) in listOf(3f to "negative", 5f to "positive", 2f to "negative", 1f to "negative")) {
            dialog.stars().rating = rating
            assertEquals(tag, dialog.shownTag())
            // One child after every change means a swap replaces the detail view rather than
            // stacking a new one.
            assertEquals(1, switcher.childCount)
        }
    }
}
