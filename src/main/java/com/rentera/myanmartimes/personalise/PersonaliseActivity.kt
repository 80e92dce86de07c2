/*
 * Lets the user pick English and Myanmar categories on two tabs and save them.
 * PersonaliseViewModel keeps the selected id lists, which bindChips callbacks fill, and its
 * viewState LiveData drives render. An intro launch builds the pager at once; otherwise the
 * activity first asks the view model for categories and builds the pager on
 * OnSuccessCategoriesAndSubcategories. The Next button and the Skip item run the same check of at
 * least five picks per language, then save locally and, for account type 3, also post to the
 * server.
 */
package com.rentera.myanmartimes.personalise

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.notification.NotificationActivity
import com.rentera.myanmartimes.personalise.adapters.PersonaliseViewPagerAdapter
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.createChip
import com.rentera.myanmartimes.utils.createChipForMyanmar
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import me.zalvivan.mdetect.MMButtonView
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonaliseActivity : BaseActivity() {

    /**
     * EXTRA_FLAG carries INTRO or NOT_INTRO, which decides whether the pager is built at once,
     * whether Skip shows, where success leads and whether back opens SubscribePlanActivity.
     */
    companion object {
        const val EXTRA_FLAG = "extra flag"
        const val INTRO = 1
        const val NOT_INTRO = 2
    }

    private var intentFlag: Int? = null

    private val personaliseViewModel: PersonaliseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personalise)
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.personalise_title)) {
            onBackPressed()
        }
        // getIntExtra returns a plain Int, defaulting to INTRO when the extra is absent, so
        // intentFlag is non-null after this line.
        intentFlag = intent.getIntExtra(EXTRA_FLAG, INTRO)
        setUpOnClicks()
        // Observation starts before the category request below, so its result state reaches
        // render.
        subscribeUi()
        if (intentFlag != null && intentFlag== INTRO){
            setUpViewPager2WithTabLayout()
        }else{
            personaliseViewModel.categoriesAndSubCategories()
        }
    }

    override fun setUpOnClicks() {
        findViewById<MMButtonView>(R.id.btnPersonaliseNext).setOnClickListener {
            onPersonaliseNext()
        }
    }

    private fun onPersonaliseNext() {
        when {
            // English is checked first. With 3 English and 7 Myanmar picks, tab 0 is selected, the
            // snackbar shows and nothing is saved.
            personaliseViewModel.selectedEnglishCategories.size < 5 -> {
                val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                tabLayout.selectTab(tabLayout.getTabAt(0))
                showSnackBar("Please select at least 5 sections.")
            }
            personaliseViewModel.selectedMyanmarCategories.size < 5 -> {
                val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                tabLayout.selectTab(tabLayout.getTabAt(1))
                showSnackBar("Please select at least 5 sections.")
            }
            else -> {
                // Only account type 3 also posts to the server; the local write below runs for
                // every account type without waiting on any viewState.
                if (PaperUtils.readAccountType() == 3) {
                    personaliseViewModel.operatePersonalise(
                        PaperUtils.readUserVO().id,
                        personaliseViewModel.selectedEnglishCategories,
                        personaliseViewModel.selectedMyanmarCategories
                    )
                }
                writeGuestPersonalisation()
            }
        }
    }

    private fun writeGuestPersonalisation() {
        try {
            // The loading view is shown and hidden in the same block. If either write throws, it
            // stays up until the error dialog's callback hides it.
            LoadingView.showLoadingProgress(this)
            PaperUtils.writeEnglishPersonalisation(personaliseViewModel.selectedEnglishCategories)
            PaperUtils.writeMyanmarPersonalisation(personaliseViewModel.selectedMyanmarCategories)
            LoadingView.hideLoadingProgress()
            SuccessDialog.Builder(this, "Personalisation Success.") {
                // NOT_INTRO goes back through SplashActivity with splash-again set, while the
                // intro flow moves on to NotificationActivity.
                if (intentFlag != null && intentFlag== NOT_INTRO){
                    finish()
                    startActivity<SplashActivity>("splash-again" to true)
                }else{
                    finish()
                    startActivity<NotificationActivity>("splash-again" to true)
                }
            }.show(supportFragmentManager, PersonaliseActivity::class.java.simpleName)
        } catch (exception: Exception) {
            ErrorDialog.Builder(this, "Personalisation Failed.") {
                LoadingView.hideLoadingProgress()
            }.show(
                supportFragmentManager,
                PersonaliseActivity::class.java.simpleName
            )
        }
    }

    private fun subscribeUi() {
        personaliseViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }

    private fun renderPersonaliseLoading() {
    }

    private fun renderPostPersonaliseSuccess() {
        LoadingView.hideLoadingProgress()
        // Resetting to OnIdeal keeps the success state from being rendered again when LiveData
        // redelivers its latest value to a new observer, such as after rotation.
        personaliseViewModel.viewState.postValue(PersonaliseViewState.OnIdeal)
    }

    private fun renderPersonaliseFailed(personaliseFailed: PersonaliseViewState.OnFailedPersonalise) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, personaliseFailed.message) {
            LoadingView.hideLoadingProgress()
        }.show(
            supportFragmentManager,
            PersonaliseActivity::class.java.simpleName
        )
    }

    /**
     * OnIdeal and any other state fall to the empty branch.
     */
    private fun render(viewState: PersonaliseViewState) {
        when (viewState) {
            is PersonaliseViewState.OnLoadingPersonalise -> {
                renderPersonaliseLoading()
            }
            is PersonaliseViewState.OnFailedPersonalise -> {
                renderPersonaliseFailed(viewState)
            }
            is PersonaliseViewState.OnSuccessPostPersonalise -> {
                renderPostPersonaliseSuccess()
            }
            is PersonaliseViewState.OnSuccessCategoriesAndSubcategories -> {
                setUpViewPager2WithTabLayout()
            }
            else -> {}
        }
    }

    private fun setUpViewPager2WithTabLayout() {
        findViewById<ViewPager2>(R.id.viewpager).adapter = PersonaliseViewPagerAdapter(this)
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewpager)
        ) { tab, position ->
            if (position == 0) {
                tab.text = resources.getString(R.string.text_eng)
            } else if (position == 1) {
                tab.text = resources.getString(R.string.text_mm)
            }
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.skip_menu, menu)
        val skip = menu?.findItem(R.id.skip)
        skip?.let {
            // Skip is hidden only for NOT_INTRO; an intro launch or an absent extra shows it.
            if (intentFlag != null && intentFlag== NOT_INTRO){
                it.isVisible = false
            }else{
                it.isVisible = true
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Skip does not bypass validation; it runs the same five-per-language check as Next.
            R.id.skip -> onPersonaliseNext()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilds the group's chips and reports each initially checked id through selectedCategory,
     * so the caller's selection is filled before any tap.
     */
    fun bindChips(
        chipGroup: ChipGroup,
        oldCategories: List<CategoryVO>,
        selectedCategory: (String) -> Unit,
        unselectedCategory: (String) -> Unit,
        isMyanmar: Boolean = false
    ) {
        chipGroup.removeAllViews()
        // Ids of categories the server marked preferred; an empty result switches pre-selection to
        // the first five.
        val oldCategoryIds = oldCategories.filter { it.preferred }.map { it.id }
        for (i in oldCategories.indices){
            lateinit var chip: Chip
            if (isMyanmar){
                chip = chipGroup.context.createChipForMyanmar(oldCategories[i].category)
            }else {
                chip = chipGroup.context.createChip(oldCategories[i].category)
            }
            chip.textSize = 16f
            // Without any preferred categories, the first five are pre-selected
            if (oldCategoryIds.isEmpty()) {
                // With 8 categories and none preferred, indices 0 to 4 start checked and their
                // five ids are reported; with fewer than five, all are.
                if (i in 0..4) {
                    chip.isChecked = true
                    selectedCategory(oldCategories[i].id)
                }
            } else {
                if (oldCategoryIds.contains(oldCategories[i].id)) {
                    chip.isChecked = true
                    selectedCategory(oldCategories[i].id)
                }
            }

            // The listener is attached after the initial isChecked, so pre-selection reports each
            // id once, through the direct call only.
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedCategory(oldCategories[i].id)
                else unselectedCategory(oldCategories[i].id)
            }
            chipGroup.addView(chip)
        }
    }

    override fun onBackPressed() {
        // The toolbar's back arrow also calls this, so both routes finish the screen and, on the
        // intro flow, open SubscribePlanActivity.
        super.onBackPressed()
        if (intentFlag != null && intentFlag== INTRO){
            startActivity<SubscribePlanActivity>()
        }
    }

}
