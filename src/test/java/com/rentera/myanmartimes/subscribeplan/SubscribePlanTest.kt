package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.SubscribePlanVO
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.login.after
import com.rentera.myanmartimes.utils.PaperUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscribePlanTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun plansAreListedAndAnUnpaidPaymentOpensNoPaymentPageNorAPlan() {
        TestServer.start()
        val id = Accounts.signIn("buyer@example.com")
        PaperUtils.writeAppLanguage("en")
        val vm = SubscribePlanViewModel()
        val plans = plans(vm)
        assertEquals(listOf("Digital", "Digital + E-paper"), plans.map { it.title })
        assertTrue(plans.all { !it.price.isNullOrEmpty() && !it.active })

        // What a price button calls for a signed-in user with no current plan.
        val answer = vm.viewState.after({ vm.postSubscribedPlan(id, plans[0].price!![0].id) }) { true }
        val response = (answer as SubscribePlanViewState.OnSuccessSubscribedPlan).data
        // SubscribePlanFragment opens the payment page only on "Success", with the URL in data.
        assertNotEquals("Success", response.message)
        assertEquals("", response.data)
        assertTrue(plans(vm).none { it.active || !(it.expireDate as String?).isNullOrEmpty() })
    }

    private fun plans(vm: SubscribePlanViewModel): List<SubscribePlanVO> {
        val state = vm.viewState.after({ vm.getSubscribePlans() }) { it !is SubscribePlanViewState.OnLoadingSubscribePlan }
        return (state as SubscribePlanViewState.OnSuccessSubscribePlan).data.data!!
    }
}
