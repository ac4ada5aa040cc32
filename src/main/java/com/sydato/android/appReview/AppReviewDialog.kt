/*
 * Activity shown as a dialog that asks for a star rating and then sends the user either to a
 * review web form or to a support email. It opens with a Dismiss button and an unclickable
 * negative button. Each rating change swaps a positive or negative detail view into the
 * ViewSwitcher and rebinds both buttons. A full rating takes the positive path, which requests the
 * form URL and opens it in WebViewActivity, while a lower rating opens an email chooser. Button
 * taps and outside touches log an event on AppReviewRequestManager before finishing.
 */
package com.sydato.android.appReview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import com.sydato.android.R
import com.sydato.android.app.activity.WebViewActivity
import com.sydato.android.appReview.persistence.AppReviewRequestManager
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.util.ContactUtil
import com.sydato.util.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppReviewDialog : ObservableActivity() {
    private lateinit var positiveView: View
    private lateinit var negativeView: View

    /**
     * Built once for each activity instance, when the activity is constructed.
     */
    var api: AppReviewApi = RetrofitProvider.newBuilderApi(AppReviewApi::class.java)

    /**
     * Both buttons are looked up inside buttonBar on every call, so the IDs only need to be unique
     * within that container.
     */
    private fun getNegativeButton(): ComponentButton {
        return findViewById<View>(R.id.buttonBar).findViewById<ComponentButton>(R.id.negative_button)
    }

    private fun getPositiveButton(): ComponentButton {
        return findViewById<View>(R.id.buttonBar).findViewById<ComponentButton>(R.id.positive_button)
    }


    /**
     * Runs on every rating change below full, so each call replaces the listeners rather than
     * adding to them.
     */
    private fun onNegativeRating() {
        setNegativeButtonClickListener()

        populateDetailView(negativeView)

        getPositiveButton().setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val emailIntent = ContactUtil.getEmailIntent(getString(R.string.SUPPORT_EMAIL))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Example App Issue")

                // The body lists Android release, manufacturer, model, current space id, guide id
                // (or N/A when negative) and the rating truncated to an int, so 3.5 stars is
                // reported as 3.
                val emailAttachment = getString(
                    R.string.REVIEW_PROMPT_EMAIL_ATTACHMENT,
                    Build.VERSION.RELEASE,
                    Build.MANUFACTURER,
                    Build.MODEL,
                    SpacesManager.get().currentSpace.id,
                    if (GlobalsUtil.GUIDE_ID < 0) "N/A" else GlobalsUtil.GUIDE_ID,
                    findViewById<AppCompatRatingBar>(R.id.stars).rating.toInt(),
                    "v7.18.0"
                )
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailAttachment)

                val dialogTitle = getString(R.string.REVIEW_PROMPT_CHOOSE_EMAIL_CLIENT)

                ContextCompat.startActivity(
                    this@AppReviewDialog,
                    Intent.createChooser(emailIntent, dialogTitle),
                    null
                )

                // The log gets the raw float rating, unlike the truncated value placed in the
                // email.
                AppReviewRequestManager.get().logFeedbackLinkTapped(findViewById<AppCompatRatingBar>(R.id.stars).rating)

                onPositiveAction()
            }

        })
    }

    /**
     * Shared exit for both rating paths: calls logNeverShowAgain and then closes the activity.
     */
    internal fun onPositiveAction() {
        AppReviewRequestManager.get().logNeverShowAgain()
        finish()
    }

    private fun onPositiveRating() {
        setNegativeButtonClickListener()

        populateDetailView(positiveView)

        getPositiveButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The call is only enqueued, and onPositiveAction runs right after, so the
                // response is handled after finish() has already been called.
                api.getReviewFormUrl(BaseSessionState.getInstance().data).enqueue(object: Callback<AppReviewFormUrl> {
                    override fun onFailure(call: Call<AppReviewFormUrl>, t: Throwable) {
                        ToastUtil.showToastBottom(applicationContext, R.string.UNKNOWN_ERROR)
                    }

                    override fun onResponse(call: Call<AppReviewFormUrl>, response: Response<AppReviewFormUrl>) {
                        // A non-2xx response shows the generic error toast and opens nothing.
                        if (!response.isSuccessful) {
                            ToastUtil.showToastBottom(applicationContext, R.string.UNKNOWN_ERROR)
                            return
                        }
                        val intent = Intent(applicationContext, WebViewActivity::class.java)
                        // A null or unparsed body leaves the url extra null.
                        intent.putExtra("url", response.body()?.url)
                        startActivity(intent)
                    }

                })
                AppReviewRequestManager.get()
                    .logReviewLinkTapped(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                onPositiveAction()
            }
        })
    }



    /**
     * A null tag on the current child means the initial content is still showing, so the first
     * switch relabels the buttons to OK and Later.
     */
    private fun populateDetailView(view: View) {
        if (null == findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag) {
            getPositiveButton().setText(R.string.OK)
            getNegativeButton().setText(R.string.LATER)
        }

        // When the tags differ, the new view is appended and shown; for example, rating 2 adds
        // negativeView next to the initial content and shows it.
        if (findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag != view.tag) {
            findViewById<ViewSwitcher>(R.id.viewSwitcher).addView(view)
            findViewById<ViewSwitcher>(R.id.viewSwitcher).showNext()
        }

        // Dropping the old child leaves a single view, so the next addView stays within
        // ViewSwitcher's limit of two children.
        if (findViewById<ViewSwitcher>(R.id.viewSwitcher).childCount > 1) {
            findViewById<ViewSwitcher>(R.id.viewSwitcher).removeViewAt(0)
        }
    }

    /**
     * Re-enables the negative button that onCreate made unclickable, and makes it log a dismissal
     * with the current rating before closing.
     */
    private fun setNegativeButtonClickListener() {
        getNegativeButton().isClickable = true
        getNegativeButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppReviewRequestManager.get()
                    .logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // let touches outside the dialog reach onTouchEvent as ACTION_OUTSIDE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        setContentView(R.layout.app_review)

        // The title background is derived from the theme's layer_bgd colour, shifted by 0.02.
        val themeColor =
            ColorUtil.lightenOrDarkenColorByAmount(AppThemeUtil.getColor(this, R.color.layer_bgd), 0.02f, true)

        findViewById<TextView>(R.id.reviewDialogTitle).setBackgroundColor(themeColor)

        val stars = findViewById<AppCompatRatingBar>(R.id.stars)

        // fromUser is ignored, so programmatic rating changes also switch paths. With 5 stars, 4.5
        // goes negative and only 5 goes positive.
        stars.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                if (rating < findViewById<AppCompatRatingBar>(R.id.stars).numStars) {
                    onNegativeRating()
                } else {
                    onPositiveRating()
                }
            }
        }

        val inflater: LayoutInflater = LayoutInflater.from(this)
        // Inflated without a parent so populateDetailView can later attach them to the
        // ViewSwitcher.
        positiveView = inflater.inflate(R.layout.positive_review, null)
        negativeView = inflater.inflate(R.layout.negative_review, null)

        // Before any rating, the positive button acts as Dismiss; populateDetailView relabels it
        // on the first rating.
        getPositiveButton().text = getString(R.string.DISMISS)
        getPositiveButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppReviewRequestManager.get().logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                finish()
            }

        })
        // The negative button stays inert until a rating is chosen.
        getNegativeButton().isClickable = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_OUTSIDE is delivered because of the window flags set in onCreate, and counts as a
        // dismissal.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            AppReviewRequestManager.get()
                .logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AppReviewDialog::class.java)
            // NEW_TASK lets callers start the dialog from a non-activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
