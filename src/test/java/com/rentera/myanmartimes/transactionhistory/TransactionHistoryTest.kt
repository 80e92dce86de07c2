/*
 * Seeds one paid plan for a signed-in user and checks that the transaction history view model
 * lists only that plan, active and with an expiry, on one page.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.login.after
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun historyListsTheUsersPlanAsActive() {
        TestServer.start()
        val id = Accounts.signIn("history@example.com")
        val title = Accounts.seedPaidPlan(id)
        val vm = TransactionHistoryViewModel()
        // Loading states are skipped, and whatever state comes next is cast to the success type.
        val state = vm.viewState.after({ vm.getTransactionHistory() }) { it !is TransactionHistoryViewState.OnLoadingTransactionHistroy }
        val page = (state as TransactionHistoryViewState.OnSuccessTransactionHistory).data
        assertEquals(listOf(title), page.subscribePlanHistoryList.map { it.title })
        // An active entry is labelled "Expiry Date on <date>" by the screen.
        assertTrue(page.subscribePlanHistoryList[0].active)
        assertTrue(page.subscribePlanHistoryList[0].expireDate.isNotEmpty())
        // The single seeded plan fits on one page.
        assertEquals(1, page.totalPages)
    }
}
