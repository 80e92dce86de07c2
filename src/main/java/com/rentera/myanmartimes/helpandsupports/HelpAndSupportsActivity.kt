/*
 * Shows three support phone numbers and three email addresses fetched through a view model, and
 * turns a tap on each into a dial or email-compose action. onCreate sets up the toolbar, then
 * subscribeUi starts the fetch and observes the view state, which render sends to a loading,
 * success or failure handler. On success the list is stored back on the view model and copied into
 * the labels. The click listeners read that stored list, not the labels. The toolbar's "more" item
 * shows a badge that follows MainActivity's shared notification count and opens a popup whose
 * first entry logs out.
 */
package com.rentera.myanmartimes.helpandsupports

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.HelpAndSupportVO
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.utils.actionDial
import com.rentera.myanmartimes.utils.actionEmailSendTo
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.views.viewpods.IconLabelViewPod
import me.zalvivan.mdetect.MMTextView
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpAndSupportsActivity : BaseActivity() {

    /**
     * Injected by Koin; holds both the viewState LiveData and the last successfully loaded contact
     * list.
     */
    private val helpAndSupportViewModel: HelpAndSupportViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_supports)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolBarTitle = resources.getString(R.string.title_help_support)
        setUpActionBar(toolbar, toolBarTitle)

        subscribeUi()
        setUpOnClicks()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.more_only_menu, menu)

        val moreOption = menu?.findItem(R.id.more)
        val view = moreOption?.actionView

        view?.let {
            val textView = view.findViewById<TextView>(R.id.tvNotificationBadge)
            // Kept in the inherited field so setUpBadge can refresh this TextView later, when the
            // shared count changes.
            tvNotificationBadge = textView

            // Until MainActivity's count LiveData holds a value, the badge starts at 0.
            val countBadge = MainActivity.notificationBadgeCount.value ?: 0

            setUpBadge(countBadge)

            // A custom action view takes its own taps, so they are routed to onOptionsItemSelected
            // by hand; moreOption cannot be null here because the view came from it.
            view.setOnClickListener {
                onOptionsItemSelected(moreOption!!)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The popup is anchored to the on-screen view of the "more" item.
        val moreMenuItem = findViewById<View>(R.id.more)

        return when (item.itemId) {
            R.id.more -> {
                showPopUpMenuWindow(view = moreMenuItem) { position ->
                    when (position) {
                        // Only position 0 is handled; any other popup position does nothing.
                        0 -> logout()
                    }
                }
                true
            }
            else -> false
        }
    }

    private fun render(viewState: HelpAndSupportViewState) =
        when (viewState) {
            is HelpAndSupportViewState.OnLoadingHelpAndSupport -> renderOnLoadingHelpAndSupport()
            is HelpAndSupportViewState.OnSuccessHelpAndSupport -> renderOnSuccessHelpAndSupport(viewState)
            is HelpAndSupportViewState.OnFailHelpAndSupport -> renderOnFailHelpAndSupport(viewState)
        }

    private fun renderOnLoadingHelpAndSupport() {

    }

    private fun renderOnSuccessHelpAndSupport(viewState: HelpAndSupportViewState.OnSuccessHelpAndSupport) {
        // Stored so the click listeners in setUpOnClicks can read the same list that bindUi
        // displays.
        helpAndSupportViewModel.helpAndSupport = viewState.data.data
        bindUi(viewState.data.data)
    }

    private fun renderOnFailHelpAndSupport(viewState: HelpAndSupportViewState.OnFailHelpAndSupport) {
        Snackbar.make(findViewById(android.R.id.content), viewState.message, Snackbar.LENGTH_SHORT).show()
    }

    private fun subscribeUi() {
        // The fetch starts before observing; LiveData still hands the latest state to the new
        // observer.
        helpAndSupportViewModel.getHelpAndSupport()
        helpAndSupportViewModel.viewState.observe(this@HelpAndSupportsActivity, Observer { viewState ->
            render(viewState)
        })

        // The badge updates whenever the shared count changes, for as long as this activity's
        // lifecycle allows observation.
        MainActivity.notificationBadgeCount.observe(this@HelpAndSupportsActivity, Observer {
            setUpBadge(it)
        })
    }

    private fun bindUi(data: List<HelpAndSupportVO>) {
        // Indexes 0 to 2 are read directly, so the list needs at least three entries; a two-entry
        // list throws on data[2].
        findViewById<IconLabelViewPod>(R.id.contact1).findViewById<MMTextView>(R.id.label).text= "${data[0].phone}"
        findViewById<IconLabelViewPod>(R.id.contact2).findViewById<MMTextView>(R.id.label).text= "${data[1].phone}"
        findViewById<IconLabelViewPod>(R.id.contact3).findViewById<MMTextView>(R.id.label).text= "${data[2].phone}"

        findViewById<IconLabelViewPod>(R.id.mail1).findViewById<MMTextView>(R.id.label).text= "${data[0].email}"
        findViewById<IconLabelViewPod>(R.id.mail2).findViewById<MMTextView>(R.id.label).text= "${data[1].email}"
        findViewById<IconLabelViewPod>(R.id.mail3).findViewById<MMTextView>(R.id.label).text= "${data[2].email}"
    }

    override fun setUpOnClicks() {
        // getOrNull with safe calls means a missing entry or null phone makes the tap do nothing;
        // with two entries, contact3 and mail3 ignore taps.
        findViewById<IconLabelViewPod>(R.id.contact1).setOnClickListener { view ->
            helpAndSupportViewModel.helpAndSupport.getOrNull(0)?.phone?.let { callPhone(view, it) }
        }

        findViewById<IconLabelViewPod>(R.id.mail1).setOnClickListener {
            // The email uses the fixed subject "Sample News" and an empty body.
            helpAndSupportViewModel.helpAndSupport.getOrNull(0)?.email?.let { actionEmailSendTo(it, "Sample News", "")}
        }

        findViewById<IconLabelViewPod>(R.id.contact2).setOnClickListener { view ->
            helpAndSupportViewModel.helpAndSupport.getOrNull(1)?.phone?.let { callPhone(view, it) }
        }

        findViewById<IconLabelViewPod>(R.id.mail2).setOnClickListener {
            helpAndSupportViewModel.helpAndSupport.getOrNull(1)?.email?.let { actionEmailSendTo(it, "Sample News", "")}
        }

        findViewById<IconLabelViewPod>(R.id.contact3).setOnClickListener { view ->
            helpAndSupportViewModel.helpAndSupport.getOrNull(2)?.phone?.let { callPhone(view, it) }
        }

        findViewById<IconLabelViewPod>(R.id.mail3).setOnClickListener {
            helpAndSupportViewModel.helpAndSupport.getOrNull(2)?.email?.let { actionEmailSendTo(it, "Sample News", "")}
        }
    }

    private fun callPhone(view: View, phone: String) {
        // actionDial reports success as a Boolean; on false a short snackbar appears, anchored to
        // the tapped view.
        val phoneMeSuccess = actionDial(phone)
        if (!phoneMeSuccess) {
            val message = "Phone call failed"
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}
