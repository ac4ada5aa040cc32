/*
 * Retrofit interface that fetches the review form URL by GET, sending the given token as the
 * Authorization header.
 */
package com.sydato.android.appReview

import com.sydato.rest.rest.BuilderAPI
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface AppReviewApi {
    @GET("/service/v5/g2-review-form/")
    @BuilderAPI
    fun getReviewFormUrl(@Header("Authorization") token: String): Call<AppReviewFormUrl>
}
