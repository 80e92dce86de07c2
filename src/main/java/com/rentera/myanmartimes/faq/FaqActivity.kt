/*
 * Shows frequently asked questions as an expandable list, one group per question whose only child
 * is its answer. onCreate sets the toolbar and then subscribeUi, which starts the load and sends
 * each view state to render: loading shows a progress dialog, success posts the data into faqs,
 * and failure shows an error dialog. Every faqs emission builds the list, while text size and the
 * notification badge count are observed separately. The options menu offers logout through a
 * popup.
 */
package com.rentera.myanmartimes.faq

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.example.ktmmoe.navigation_list_view.adapter.ExpandableObject
import com.example.ktmmoe.navigation_list_view.model.ChildModel
import com.example.ktmmoe.navigation_list_view.model.HeaderModel
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import kotlinx.android.synthetic.main.activity_faq.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class FaqActivity : BaseActivity() {

    private val faqViewModel: FaqViewModel by viewModel()

    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_faq)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val title = resources.getString(R.string.faqs_title)
        setUpActionBar(toolbar, title)

        subscribeUi()
    }

    private fun renderFaqLoading() = LoadingView.showLoadingProgress(this)

    /**
     * The loaded list is posted into faqs rather than drawn here; the faqs observer in subscribeUi
     * builds the list view from it.
     */
    private fun renderFaqSuccess(state: FaqViewState.OnSuccessFaq) {
        LoadingView.hideLoadingProgress()
        faqViewModel.faqs.postValue(state.data)
    }

    /**
     * Hides the progress and shows the failure message; the callback given to the dialog closes
     * this screen.
     */
    private fun renderFaqFailed(state: FaqViewState.OnFailedFaq) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, state.message) {
            finish()
        }
            .show(supportFragmentManager, FaqActivity::class.java.simpleName)
    }

    private fun render(state: FaqViewState) = when (state) {
        is FaqViewState.OnLoadingFaq -> renderFaqLoading()
        is FaqViewState.OnSuccessFaq -> renderFaqSuccess(state)
        is FaqViewState.OnFailedFaq -> renderFaqFailed(state)
    }

    private fun subscribeUi() {
        // Starts the load; its loading, success and failure states reach render through the
        // viewState observer.
        faqViewModel.getFaqs()
        faqViewModel.viewState.observe(this, Observer { render(it) })
        faqViewModel.faqs.observe(this, Observer { faqs ->

            val child = mutableListOf<ChildModel>()
            // Answers are collected in the same order as faqs, so child[index] below is the answer
            // to the question at that index.
            faqs.forEach {
                child.add(ChildModel(answer = it.answer))
            }

            expandableList.init(this, PaperUtils.readAppLanguage(), PaperUtils.readThemeMode())

            // Each header gets exactly one child, its own answer: three faqs give headers 0, 1 and
            // 2 paired with child[0], child[1] and child[2].
            faqs.forEachIndexed { index, faqVO ->
                val header = HeaderModel(
                    title = faqVO.question,
                    child = listOf(child[index])
                )
                expandableList.addHeaderModel(header)
            }
            // Open and close icons plus the current text size; if no size has been set yet,
            // fontSize is given 0.
            expandableList.addExpandableObject(
                ExpandableObject(
                    ContextCompat.getDrawable(this, R.drawable.ic_add_circle)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_minus_circle)!!,
                    fontSize(preferenceViewModel.textSizeLiveData.value ?: 0)
                )
            )
            // Keep at most one group expanded at a time
            var previousItem = -1
            // Trace: nothing open (-1), tap 2 expands 2 and stores 2; tap 5 collapses 2, expands
            // 5, stores 5; tap 5 again collapses it and stores -1. previousItem belongs to this
            // emission's closure, so every rebuild starts with nothing recorded open.
            expandableList.addOnGroupClickListener { parent, _, groupPosition, _ ->

                if (previousItem != -1) {
                    parent.collapseGroup(previousItem)
                }

                previousItem = when (previousItem) {
                    groupPosition -> {
                        parent.collapseGroup(groupPosition)
                        -1
                    }
                    else -> {
                        parent.expandGroup(groupPosition, true)
                        groupPosition
                    }
                }

                // Returning true marks the click as handled, so the expand and collapse calls
                // above are the ones applied.
                return@addOnGroupClickListener true
            }
            expandableList.build()
        })

        // Later text size changes resize the built list without rebuilding it.
        preferenceViewModel.textSizeLiveData.observe(this, Observer {
            expandableList.changeTextSize(fontSize(it))
        })

        MainActivity.notificationBadgeCount.observe(this, Observer {
            setUpBadge(it)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_only_menu, menu)
        val menuItem = menu?.findItem(R.id.more)
        menuItem?.let { item ->
            item.actionView?.let { view ->
                val tvNotificationBadge = view.findViewById<TextView>(R.id.tvNotificationBadge)
                // Keeps the badge view so setUpBadge, called here with the current count or 0 and
                // later by the count observer, can update it.
                this@FaqActivity.tvNotificationBadge = tvNotificationBadge
                setUpBadge(MainActivity.notificationBadgeCount.value ?: 0)
                // A custom action view receives the item's clicks itself, so they are forwarded to
                // onOptionsItemSelected by hand.
                view.setOnClickListener {
                    onOptionsItemSelected(item)
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                // The popup is anchored at the more item's view; only choice 0, logout, is handled
                // and other indices do nothing.
                showPopUpMenuWindow(view = findViewById(R.id.more)) {
                    when (it) {
                        0 -> {
                            logout()
                        }
                    }
                }
                true
            }
            else -> false
        }
    }
}
