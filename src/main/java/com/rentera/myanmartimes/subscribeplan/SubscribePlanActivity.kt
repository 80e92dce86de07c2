/*
 * Shows the subscription plans as swipeable tabs and routes the user onward depending on how the
 * screen was opened. onCreate stores the entry flag in the view model, builds the pager adapter,
 * then starts loading and observing. Loading states drive a shimmer placeholder or an error
 * dialog. A success state copies the plan list into a second LiveData, whose observer fills the
 * adapter and labels the tabs. The stored flag then decides whether Skip is shown and where back,
 * Skip and returning results lead.
 */
package com.rentera.myanmartimes.subscribeplan

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.SubscribePlanVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.subscribeplan.adapters.SubscribePlanViewPagerAdapter
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import kotlinx.android.synthetic.main.activity_subscribe_plan.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscribePlanActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key holding INTRO or NOT_INTRO; it is read once in onCreate.
         */
        const val EXTRA_FLAG = "extra flag"
        const val INTRO = 1
        const val NOT_INTRO = 2
    }

    private lateinit var viewPagerAdapter: SubscribePlanViewPagerAdapter
    private val subscribePlanViewModel: SubscribePlanViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_plan)
        setUpActionBar(
            toolbar, resources.getString(R.string.subscription_plan)
        ) { onBackPressed() }

        // A launch without the extra defaults to INTRO, so it gets the Skip item and the intro
        // back/result routing.
        subscribePlanViewModel.isIntro = intent.getIntExtra(EXTRA_FLAG, INTRO)

        // Must run before subscribeUI: the plan observer calls the lateinit adapter, and touching
        // it uninitialised would throw.
        setUpViewPager2WithTabLayout()
        subscribeUI()
    }

    private fun setUpViewPager2WithTabLayout() {
        viewPagerAdapter = SubscribePlanViewPagerAdapter(this)
        viewpager.adapter = viewPagerAdapter
        // No mediator is attached yet, so there may be no tab at index 0; the safe call then skips
        // the selection.
        tabLayout.getTabAt(0)?.select()

        viewpager.setUserInputEnabled(true)
    }

    private fun setUpTabMediator(subscribePlanList: List<SubscribePlanVO>) {

        // Each tab's title comes from the plan at the same index, so tab order follows the server
        // list order. A new mediator is attached on every list delivery.
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = subscribePlanList[position].title
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.subscription_skip_menu, menu)

        val skip = menu?.findItem(R.id.subscription_skip)
        skip?.run {
            // Any flag other than NOT_INTRO, including unexpected values, shows Skip.
            if (subscribePlanViewModel.isIntro != NOT_INTRO) {
                isVisible = true
            } else {
                isVisible = false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }


    private fun subscribeUI() {
        // The request starts before the observers are added; LiveData hands the latest value to
        // each observer once it is registered.
        subscribePlanViewModel.getSubscribePlans()
        subscribePlanViewModel.viewState.observe(this, Observer {
            render(it)
        })

        subscribePlanViewModel.subscribePlanLiveData.observe(this, Observer {
            viewPagerAdapter.setData(it)
            setUpTabMediator(it)
        })

    }


    private fun stopShimmer() {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.visibility = View.GONE
    }

    private fun startShimmer() {
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
    }

    private fun render(viewState: SubscribePlanViewState) {
        if (viewState is SubscribePlanViewState.OnLoadingSubscribePlan) {
            renderSubscribePlanLoading()
        } else if (viewState is SubscribePlanViewState.OnSuccessSubscribePlan) {
            renderSubscribePlanSuccess(viewState)
        } else if (viewState is SubscribePlanViewState.OnFailSubscribePlan) {
            renderSubscribePlanFailed(viewState)
        }
    }


    private fun renderSubscribePlanLoading() {
        startShimmer()
    }

    private fun renderSubscribePlanSuccess(onSuccessSubscribePlan: SubscribePlanViewState.OnSuccessSubscribePlan) {
        stopShimmer()
        // Success is relayed through subscribePlanLiveData, and that observer updates the pager.
        // postValue delivers it on the main thread after this call returns.
        subscribePlanViewModel.subscribePlanLiveData.postValue(onSuccessSubscribePlan.data.data)
    }

    private fun renderSubscribePlanFailed(onFailSubscribePlan: SubscribePlanViewState.OnFailSubscribePlan) {
        stopShimmer()
        // The tag lookup stops repeated failures from stacking several error dialogs.
        if (supportFragmentManager.findFragmentByTag(SubscribePlanActivity::class.java.simpleName) == null) {
            ErrorDialog.Builder(this, onFailSubscribePlan.message)
                .show(supportFragmentManager, SubscribePlanActivity::class.java.simpleName)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.subscription_skip -> {
                // Closes this screen before opening personalisation, so back will not return here.
                finish()
                startActivity<PersonaliseActivity>()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super already finishes this screen. The intro routing below only adds where the user
        // goes next.
        super.onBackPressed()
        if (subscribePlanViewModel.isIntro == INTRO) {
            // In the intro flow, this account type goes on to personalisation. Any other type
            // marks first-time, clears the whole task and restarts at login.
            if (PaperUtils.readAccountType() == 3) {
                startActivity<PersonaliseActivity>()
            } else {
                PaperUtils.writeFirstTime(true)
                finishAffinity()
                startActivity<LoginActivity>()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned result, whatever its codes, closes this screen. The flag picks
        // personalisation for intro and the main screen otherwise.
        finish()
        if (subscribePlanViewModel.isIntro == INTRO) {
            startActivity<PersonaliseActivity>()
        } else {
            startActivity<MainActivityUi>()
        }
    }

}
