/*
 * Gson-mapped response body holding the review form URL from the JSON url field.
 */
package com.sydato.android.appReview

import com.google.gson.annotations.SerializedName

data class AppReviewFormUrl(
    @SerializedName("url") val url: String
)
