/*
 * Checks three profile features against the test server: renaming a signed-in user through the
 * view model, a premium user's plan and expiry on the profile screen, and a photo taken in the
 * profile editor appearing in the main screen's drawer header. The photo test keeps the main
 * activity's controller, stops it while the profile screen runs, then starts it again to see the
 * header bind anew. The loaded address is read from the Glide request that is stored on the header
 * image as a view tag.
 */
package com.rentera.myanmartimes.profile

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.login.after
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.utils.PaperUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun aNewNameIsSavedOnTheServerAndInTheStoredUser() {
        TestServer.start()
        val id = Accounts.signIn("thida@example.com")
        val vm = ProfileViewModel()
        // What ProfileActivity.editModeOff calls when the edited name differs.
        val updated = vm.viewState.after({ vm.updateUserProfileName("Thida Win", imageUrl = false) }) { true }
        assertEquals(1, (updated as ProfileViewState.OnSuccessUpdateProfileName).data.data)
        // The stored user carries the new name as well as the server.
        assertEquals("Thida Win", PaperUtils.readUserVO().userName)

        // The profile screen refetches the user on start.
        val detail = vm.viewState.after({ vm.getUserProfileDetailById(id) }) { true }
        assertEquals("Thida Win", (detail as ProfileViewState.OnSuccessGetUserProfileDetailById).data.data!!.userName)
    }

    @Test
    fun aPremiumUsersProfileShowsTheBoughtPlanAndItsExpiry() {
        TestServer.start()
        // seedPaidPlan returns the plan's title, which must then appear on the screen.
        val title = Accounts.seedPaidPlan(Accounts.signIn("premium-profile@example.com"))
        PaperUtils.writeAppLanguage("en")
        // As the Settings screen's Profile entry opens it; the plan history and the user refresh both answer.
        val profile = Screens.open(ProfileActivity::class.java, ProfileActivity.intent(RuntimeEnvironment.getApplication()))
        Screens.text(profile, title)
        // The expiry value must be shown and non-blank.
        await { profile.findViewById<TextView>(R.id.tv_valid_subscribe_date_value)?.takeIf { it.isShown && it.text.isNotBlank() } }
    }

    @Test
    fun anUploadedPhotoIsLoadedFromTheServerInTheDrawerHeader() {
        TestServer.start()
        Accounts.signIn("photo@example.com")
        PaperUtils.writeAppLanguage("en")
        PaperUtils.writeFirstTime(false) // past the first run's plan screen
        val main = Robolectric.buildActivity(MainActivityUi::class.java).setup()
        // Reads the Glide request stored on the header image as a view tag. getTag gives null
        // until a request is set, and the request's string holds the model it loads.
        fun header() = main.get().findViewById<View>(R.id.userProfileImage).getTag(R.id.glide_custom_view_target_tag)?.toString()
        await { header() }
        main.pause().stop() // the drawer's profile entry covers it

        // Storage and camera permissions are granted before the profile screen opens, so any
        // runtime check in the photo flow passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        shadowOf(profile).clickMenuItem(R.id.edit)
        profile.findViewById<View>(R.id.ivChoosePhoto).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) } // "Take new image"
        // The camera intent was started for a result. receiveResult answers it with RESULT_OK and
        // a 60 by 40 bitmap under the extra data, the key under which a camera capture with no
        // output file returns its thumbnail.
        val camera = shadowOf(profile).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The confirm dialog is a DialogFragment; its positive button accepts the photo.
        val done = await { profile.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        (done.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        profile.finish()

        // Back on the main screen, onStart refetches the user and binds the header again.
        main.start().resume()
        // await runs until the tag names a file under uploads/user/. A tag string of the form
        // ...[model=X, transcodeClass=...] then yields X.
        val link = await { header()?.takeIf { "uploads/user/" in it } }.substringAfter("[model=").substringBefore(", transcodeClass")
        assertTrue(link, link.startsWith(BuildConfig.API_HOST))
        // Fetching the address must give a non-empty body, so the stored file can be downloaded
        // from the server.
        assertTrue(URL(link).readBytes().isNotEmpty())
    }
}
