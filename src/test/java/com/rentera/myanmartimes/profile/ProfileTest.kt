package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.login.after
import com.rentera.myanmartimes.utils.PaperUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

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
        assertEquals("Thida Win", PaperUtils.readUserVO().userName)

        // The profile screen refetches the user on start.
        val detail = vm.viewState.after({ vm.getUserProfileDetailById(id) }) { true }
        assertEquals("Thida Win", (detail as ProfileViewState.OnSuccessGetUserProfileDetailById).data.data!!.userName)
    }
}
