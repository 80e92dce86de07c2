/*
 * Covers the help-menu screens against the test server. FAQs and feedback go through their view
 * models from Koin; the feedback test first loads the issue types because the sent feedback must
 * carry one of their ids, then fills the view model and uploads one image. Help & Support is built
 * as a real activity and its contact rows are read from the views, while the contact-us view model
 * is fetched afterwards and waited on. waitFor pumps the looper until a condition holds or 20
 * seconds pass, without failing itself.
 */
package com.rentera.myanmartimes.helpandsupports

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.aboutcontactus.ContactUsViewModel
import com.rentera.myanmartimes.aboutcontactus.ContactUsViewState
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.faq.FaqViewModel
import com.rentera.myanmartimes.faq.FaqViewState
import com.rentera.myanmartimes.feedback.FeedbackViewModel
import com.rentera.myanmartimes.feedback.FeedbackViewState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** FAQ, feedback, Help & Support and contact: the screens reached from the help menu. */
@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun faqsAreListed() {
        TestServer.start()
        val screen = GlobalContext.get().get<FaqViewModel>()
        screen.getFaqs()
        waitFor { screen.viewState.value.let { it is FaqViewState.OnSuccessFaq || it is FaqViewState.OnFailedFaq } }
        val faqs = (screen.viewState.value as FaqViewState.OnSuccessFaq).data
        // The first FAQ's question comes from the server's fixed data, so order matters here.
        assertEquals("How do I subscribe?", faqs.first().question)
        assertTrue(faqs.all { it.answer.isNotEmpty() })
    }

    @Test
    fun feedbackWithAPhotoIsSent() {
        TestServer.start()
        val screen = GlobalContext.get().get<FeedbackViewModel>()
        screen.getAllFeedbackIssues()
        waitFor { screen.viewState.value.let { it is FeedbackViewState.OnSuccessFeedbackIssues || it is FeedbackViewState.OnFailFeedbackIssues } }
        // The first issue type's id is the one the feedback is filed under and checked below.
        val issue = (screen.viewState.value as FeedbackViewState.OnSuccessFeedbackIssues).data.data.first().id!!

        screen.apply {
            this.issue = issue
            name = "Aye Aye"
            email = "aye@example.com"
            phone = "09123456789"
            feedback = "The e-paper page is blank."
            // A three-byte body sent as the part file named shot.png; the assertion below only
            // checks the stored path.
            image.add(MultipartBody.Part.createFormData("file", "shot.png", byteArrayOf(1, 2, 3).toRequestBody("image/*".toMediaTypeOrNull())))
            // The wait below accepts an upload failure as well as a failed or successful send, so
            // any outcome ends it.
            uploadFeedbackImages()
        }
        waitFor { screen.viewState.value.let { it is FeedbackViewState.OnSuccessFeedback || it is FeedbackViewState.OnFailFeedback || it is FeedbackViewState.OnFailUploadFeedbackImage } }
        val sent = (screen.viewState.value as FeedbackViewState.OnSuccessFeedback).data.data
        assertEquals(issue, sent.issue_type)
        assertEquals("The e-paper page is blank.", sent.feedback)
        // The server returns the stored image path, which must lie under uploads/feedback/.
        assertTrue(sent.images!!.startsWith("uploads/feedback/"))
    }

    @Test
    fun helpAndSupportOpensWithItsThreeContactsAndAboutUsIsShown() {
        TestServer.start()
        val help = Robolectric.buildActivity(HelpAndSupportsActivity::class.java).setup().get()
        // Each contact and mail id is a row holding its own label TextView, read from that row.
        fun labels(vararg rows: Int) = rows.map { help.findViewById<View>(it).findViewById<TextView>(R.id.label).text.toString() }
        // The third mail label contains an @ once the contacts have loaded, so this waits for the
        // data to reach the views.
        waitFor { labels(R.id.mail3)[0].contains("@") }
        assertEquals(listOf("+95 1 000 0001", "+95 1 000 0002", "+95 1 000 0003"), labels(R.id.contact1, R.id.contact2, R.id.contact3))
        assertEquals(listOf("subscriptions@example.com", "support@example.com", "advertising@example.com"), labels(R.id.mail1, R.id.mail2, R.id.mail3))

        // Obtaining the view model is enough to start its load; no method is called before
        // waiting.
        val about = GlobalContext.get().get<ContactUsViewModel>()
        waitFor { about.viewState.value.let { it is ContactUsViewState.OnSuccessContactUs || it is ContactUsViewState.OnFailedContactUs } }
        val contact = (about.viewState.value as ContactUsViewState.OnSuccessContactUs).data.data
        assertEquals("No. 1, Sample Road, Yangon", contact.address)
        assertEquals("contact@example.com", contact.email)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
