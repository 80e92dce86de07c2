/*
 * Shows an about and contact screen filled from view states emitted by ContactUsViewModel.
 * onCreate sets the layout, toolbar and click handlers, then subscribes, and each state goes
 * through render. Loading starts the shimmer. A success whose message is "success" binds the
 * fields. Any other success, or a failure, shows an ErrorDialog that finishes the activity. The
 * phone and web click handlers read their labels back from the views at click time, so they act on
 * whatever bindData last wrote.
 */
package com.rentera.myanmartimes.aboutcontactus

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.list.rados.fast_list.bind
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.api.responses.ContactUs
import com.rentera.myanmartimes.utils.actionDial
import com.rentera.myanmartimes.utils.actionEmailSendTo
import com.rentera.myanmartimes.utils.actionView
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.viewpods.IconLabelViewPod
import me.zalvivan.mdetect.MMTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.rentera.myanmartimes.views.customviews.mmtextview.MMTextView as ItemMMTextView

class AboutContactUsActivity : BaseActivity() {

    /**
     * Koin supplies the view model lazily, scoped to this activity.
     */
    private val contactUsViewModel: ContactUsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_about_contact_us)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, resources.getString(R.string.about_contact_us_title))

        this.setUpOnClicks()

        // Observing starts last, after the toolbar and click handlers are set up.
        this.subscribeUi()
    }

    private fun subscribeUi() {

        this.contactUsViewModel.viewState.observe(this, Observer {
            this.render(it)
        })
    }

    private fun bindData(contactUs: ContactUs) {

        // The image path is joined directly onto BuildConfig.API_HOST with nothing inserted
        // between, so any separating slash must come from one of the two values.
        this.findViewById<AppCompatImageView>(R.id.aboutImage).load("${BuildConfig.API_HOST}${contactUs.imageUrl}")

        this.findViewById<MMTextView>(R.id.aboutDescription).setMMText(contactUs.description)

        this.findViewById<IconLabelViewPod>(R.id.aboutPhone)
            .findViewById<MMTextView>(R.id.label).setMMText(contactUs.phone)

        // The email field holds comma-separated addresses, so "a@x,b@y" becomes two rows, each
        // opening its own send-to action.
        this.bindEmails(contactUs.email.split(","))

        this.findViewById<IconLabelViewPod>(R.id.aboutWeb)
            .findViewById<MMTextView>(R.id.label).setMMText(contactUs.website)

        // The single address is wrapped in a list so it reuses the same row layout and binding as
        // the emails.
        this.bindAddresses(listOf(contactUs.address))
    }

    private fun bindEmails(emails: List<String>) {

        // Inside this lambda the receiver is the row view, so findViewById and setOnClickListener
        // act on that row, and the activity must be named with this@ to start the email action.
        this.findViewById<RecyclerView>(R.id.recyclerViewEmails).bind(emails, R.layout.item_only_text) { email: String, position: Int ->

            val textView = findViewById<ItemMMTextView>(R.id.textView)

            textView.text = email

            setOnClickListener {

                this@AboutContactUsActivity.actionEmailSendTo(email, "Example News", "")
            }
        }
    }

    private fun bindAddresses(addresses: List<String>) {

        this.findViewById<RecyclerView>(R.id.recyclerViewAddress).bind(addresses, R.layout.item_only_text) { address: String, position: Int ->

            val textView = findViewById<ItemMMTextView>(R.id.textView)

            textView.setMMText(address)
        }
    }

    private fun render(state: ContactUsViewState) {

        when (state) {

            is ContactUsViewState.OnLoadingContactUs -> this.renderContactUsLoading()
            is ContactUsViewState.OnFailedContactUs -> this.renderContactUsFailed(state)
            is ContactUsViewState.OnSuccessContactUs -> this.renderContactUsSuccess(state)
        }
    }

    private fun renderContactUsLoading() {

        this.startShimmer()
    }

    private fun renderContactUsFailed(state: ContactUsViewState.OnFailedContactUs) {

        this.stopShimmer()

        // The dialog's callback calls finish, so closing the error also leaves this screen.
        ErrorDialog.Builder(this, state.message) {

            finish()
        }
        .show(supportFragmentManager, AboutContactUsActivity::class.java.simpleName)
    }

    private fun renderContactUsSuccess(state: ContactUsViewState.OnSuccessContactUs) {

        this.stopShimmer()

        // A delivered response can still carry a non-success message, which is handled like a
        // failure. The comparison ignores case, so "Success" also binds.
        when (state.data.message.toLowerCase()) {

            "success" -> bindData(state.data.data)

            else -> ErrorDialog.Builder(this, "Something went wrong.") {

                finish()
            }
            .show(supportFragmentManager, AboutContactUsActivity::class.java.simpleName)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        this.menuInflater.inflate(R.menu.about_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Unmatched items fall through, and every path returns the superclass result.
        when (item.itemId) {

            R.id.facebook -> this.actionView("https://www.facebook.com/examplenewspage/")
            R.id.twitter -> this.actionView("https://twitter.com/ExampleNewsPage")
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setUpOnClicks() {

        this.findViewById<IconLabelViewPod>(R.id.aboutPhone).setOnClickListener {

            val phone = findViewById<IconLabelViewPod>(R.id.aboutPhone).findViewById<MMTextView>(R.id.label)

            // actionDial reports false when no dial can start, and the Snackbar is then anchored
            // to the tapped view.
            if (!this.actionDial(phone.text.toString())) {

                Snackbar.make(it, "Phone call failed", Snackbar.LENGTH_SHORT).show()
            }
        }

        this.findViewById<IconLabelViewPod>(R.id.aboutWeb).setOnClickListener {

            // Prefix a scheme when the website label has none
            val url = findViewById<IconLabelViewPod>(R.id.aboutWeb).findViewById<MMTextView>(R.id.label)
                .text.let { if(it.startsWith("http")) it else "https://${it}" }

            this.actionView(url.toString())
        }
    }

    private fun stopShimmer() {

        this.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).stopShimmer()
        // The shimmer is hidden as well as stopped, and startShimmer reverses both in the opposite
        // order.
        this.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).visibility = View.GONE
    }

    private fun startShimmer() {

        this.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).visibility = View.VISIBLE
        this.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).startShimmer()
    }
}
