/*
 * Sets up process-wide state when the application starts. It first stores the application context
 * in a static field, then starts Koin dependency injection with the app's feature modules. After
 * that it initializes Facebook app events, Paper storage and MDetect, applies the saved night
 * mode, and subscribes to a push topic. Each step runs once, in this order, before any activity is
 * created.
 */
package com.rentera.myanmartimes.app

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.appevents.AppEventsLogger
import com.rentera.myanmartimes.aboutcontactus.contactUsModule
import com.rentera.myanmartimes.author.authorModule
import com.rentera.myanmartimes.bookmark.bookmarkModule
import com.rentera.myanmartimes.epaper.ePaperModule
import com.rentera.myanmartimes.faq.faqModule
import com.rentera.myanmartimes.feedback.feedbackModule
import com.rentera.myanmartimes.helpandsupports.helpAndSupportModule
import com.rentera.myanmartimes.login.createaccount.createAccountModule
import com.rentera.myanmartimes.login.emaillogin.appLoginModule
import com.rentera.myanmartimes.login.forgotpassword.forgotPasswordModule
import com.rentera.myanmartimes.login.login.loginModule
import com.rentera.myanmartimes.main.fragments.home.homeModule
import com.rentera.myanmartimes.main.fragments.newslist.newsListModule
import com.rentera.myanmartimes.main.mainModule
import com.rentera.myanmartimes.main.newdetail.newDetailModule
import com.rentera.myanmartimes.notification.notificationModule
import com.rentera.myanmartimes.personalise.personaliseModule
import com.rentera.myanmartimes.premiumarticles.premiumArticlesModule
import com.rentera.myanmartimes.profile.profileModule
import com.rentera.myanmartimes.search.searchModule
import com.rentera.myanmartimes.service.FCMUtils
import com.rentera.myanmartimes.splash.splashModule
import com.rentera.myanmartimes.subscribeplan.subscribePlanModule
import com.rentera.myanmartimes.transactionhistory.transactionHistoryModule
import com.rentera.myanmartimes.utils.PaperUtils
import io.paperdb.Paper
import me.zalvivan.mdetect.MDetect
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so App.context is set before anything below reads it; reading the
        // lateinit field before this assignment throws UninitializedPropertyAccessException.
        context = applicationContext
        startKoin {
            androidContext(applicationContext)
            // Loads Koin properties from the koin.properties file in assets, so module definitions
            // can read them.
            androidFileProperties()
            // Registering a module only records its definitions; single instances are built on
            // first request, so nothing here creates the database or interceptors yet.
            modules(
                listOf(
                    appModule,
                    appLoginModule,
                    splashModule,
                    mainModule,
                    loginModule,
                    personaliseModule,
                    homeModule,
                    newsListModule,
                    searchModule,
                    faqModule,
                    bookmarkModule,
                    authorModule,
                    newDetailModule,
                    notificationModule,
                    createAccountModule,
                    loginModule,
                    subscribePlanModule,
                    ePaperModule,
                    contactUsModule,
                    feedbackModule,
                    profileModule,
                    helpAndSupportModule,
                    transactionHistoryModule,
                    forgotPasswordModule,
                    premiumArticlesModule
                )
            )
        }
        AppEventsLogger.activateApp(this)
        Paper.init(applicationContext)
        MDetect.init(applicationContext)

        // Runs after Paper.init so the stored theme mode is read from an initialized Paper store;
        // the mode returned is applied app-wide.
        AppCompatDelegate.setDefaultNightMode(PaperUtils.readThemeMode())
        FCMUtils.subscribeToTopic("mmtimes")
    }

    companion object {
        /**
         * Holds the application context set in onCreate; as the Application context it lives for
         * the whole process, unlike an Activity context.
         */
        lateinit var context: Context
    }
}
