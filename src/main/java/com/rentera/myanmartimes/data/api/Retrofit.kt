/*
 * Builds one Retrofit service per API interface, each on its own newly built OkHttpClient, all
 * against the same host and all using Gson for bodies. Every public factory goes through create,
 * which calls client to put the interceptor stack together at that moment. The connectivity and
 * Chucker interceptors are looked up from Koin only if Koin is running when the factory is called.
 * A service built before that keeps a client without them. Every factory except jwtApi takes the
 * caller's TokenInterceptor and adds it after the Koin interceptors.
 */
package com.rentera.myanmartimes.data.api

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.aboutcontactus.ContactUsApi
import com.rentera.myanmartimes.app.JwtApi
import com.rentera.myanmartimes.author.AuthorApi
import com.rentera.myanmartimes.bookmark.BookmarkApi
import com.rentera.myanmartimes.epaper.EPaperApi
import com.rentera.myanmartimes.faq.FaqApi
import com.rentera.myanmartimes.feedback.FeedbackApi
import com.rentera.myanmartimes.helpandsupports.HelpAndSupportApi
import com.rentera.myanmartimes.login.createaccount.CreateAccountApi
import com.rentera.myanmartimes.login.emaillogin.AppLoginApi
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordApi
import com.rentera.myanmartimes.login.login.LoginApi
import com.rentera.myanmartimes.main.MainApi
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import com.rentera.myanmartimes.main.fragments.newslist.NewsListApi
import com.rentera.myanmartimes.main.newdetail.NewDetailApi
import com.rentera.myanmartimes.notification.NotificationApi
import com.rentera.myanmartimes.personalise.PersonaliseAPI
import com.rentera.myanmartimes.premiumarticles.PremiumArticlesApi
import com.rentera.myanmartimes.profile.ProfileApi
import com.rentera.myanmartimes.search.SearchApi
import com.rentera.myanmartimes.splash.SplashApi
import com.rentera.myanmartimes.subscribeplan.SubscribePlanApi
import com.rentera.myanmartimes.transactionhistory.TransactionHistoryApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API clients against BuildConfig.API_HOST. The connectivity check and Chucker come from
 * Koin once the app has started it; the token interceptor is handed in by each module.
 */
object Retrofit {
    /**
     * OkHttp runs interceptors in the order they were added. The connectivity check therefore
     * throws for an offline request before the TokenInterceptor runs, so no token request is made
     * either.
     */
    private fun client(vararg interceptors: Interceptor) = OkHttpClient.Builder().apply {
        // getOrNull is null until Koin has been started. In that case the client gets only the
        // interceptors passed in, and it keeps that setup for its whole life.
        GlobalContext.getOrNull()?.let { koin ->
            addInterceptor(koin.get<InternetConnectivityInterceptor>())
            addInterceptor(koin.get<ChuckerInterceptor>())
        }
        // Caller interceptors go last, so Chucker sees each request before the Authorization
        // header is added.
        interceptors.forEach { addInterceptor(it) }
    }.build()

    /**
     * Inline with a reified type so that T::class.java names the requested service interface. Each
     * call builds a new Retrofit and a new client. Retrofit's baseUrl throws unless
     * BuildConfig.API_HOST ends with a slash.
     */
    private inline fun <reified T> create(vararg interceptors: Interceptor): T =
        retrofit2.Retrofit.Builder()
            .baseUrl(BuildConfig.API_HOST)
            .client(client(*interceptors))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(T::class.java)

    /**
     * No token interceptor here. TokenInterceptor calls this service to get its token, so the
     * token request itself goes out without an Authorization header.
     */
    fun jwtApi(): JwtApi = create()
    /**
     * Each of the remaining factories adds the caller's TokenInterceptor, so its requests carry
     * the bearer header whenever a token can be obtained.
     */
    fun splashApi(tokenInterceptor: TokenInterceptor): SplashApi = create(tokenInterceptor)
    fun notificationApi(tokenInterceptor: TokenInterceptor): NotificationApi = create(tokenInterceptor)
    fun helpAndSupportApi(tokenInterceptor: TokenInterceptor): HelpAndSupportApi = create(tokenInterceptor)
    fun profileApi(tokenInterceptor: TokenInterceptor): ProfileApi = create(tokenInterceptor)
    fun contactUsApi(tokenInterceptor: TokenInterceptor): ContactUsApi = create(tokenInterceptor)
    fun feedbackApi(tokenInterceptor: TokenInterceptor): FeedbackApi = create(tokenInterceptor)
    fun searchApi(tokenInterceptor: TokenInterceptor): SearchApi = create(tokenInterceptor)
    fun personaliseApi(tokenInterceptor: TokenInterceptor): PersonaliseAPI = create(tokenInterceptor)
    fun subscribePlanApi(tokenInterceptor: TokenInterceptor): SubscribePlanApi = create(tokenInterceptor)
    fun epaperApi(tokenInterceptor: TokenInterceptor): EPaperApi = create(tokenInterceptor)
    fun createNewAccountApi(tokenInterceptor: TokenInterceptor): CreateAccountApi = create(tokenInterceptor)
    fun appLoginApi(tokenInterceptor: TokenInterceptor): AppLoginApi = create(tokenInterceptor)
    fun loginWithGoogleAndFacebookApi(tokenInterceptor: TokenInterceptor): LoginApi = create(tokenInterceptor)
    fun forgotPasswordApi(tokenInterceptor: TokenInterceptor): ForgotPasswordApi = create(tokenInterceptor)
    fun transactionHistoryApi(tokenInterceptor: TokenInterceptor): TransactionHistoryApi = create(tokenInterceptor)
    fun newDetailApi(tokenInterceptor: TokenInterceptor): NewDetailApi = create(tokenInterceptor)
    fun mainApi(tokenInterceptor: TokenInterceptor): MainApi = create(tokenInterceptor)
    fun newsListApi(tokenInterceptor: TokenInterceptor): NewsListApi = create(tokenInterceptor)
    fun homeApi(tokenInterceptor: TokenInterceptor): HomeApi = create(tokenInterceptor)
    fun premiumArticlesApi(tokenInterceptor: TokenInterceptor): PremiumArticlesApi = create(tokenInterceptor)
    fun authorApi(tokenInterceptor: TokenInterceptor): AuthorApi = create(tokenInterceptor)
    fun bookmarkApi(tokenInterceptor: TokenInterceptor): BookmarkApi = create(tokenInterceptor)
    fun faqApi(tokenInterceptor: TokenInterceptor): FaqApi = create(tokenInterceptor)
}
