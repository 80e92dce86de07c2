/*
 * Shows one announcement passed in through intent extras and records it through
 * NotificationViewModel. The companion's intent builder writes the extras that onCreate reads back
 * into fields. onCreate then runs fonts, subscribeUi and bindUI in that order, so both image paths
 * see the final imageUrl. The cover image URL is BuildConfig.API_HOST followed by the relative
 * url. It is loaded once in bindUI and again each time the image-download preference LiveData
 * emits true; a false emission hides the cover and clears the Glide disk cache.
 */
package com.rentera.myanmartimes.announceandpromo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.notification.NotificationViewModel
import com.rentera.myanmartimes.utils.fonts
import com.rentera.myanmartimes.utils.load
import kotlinx.android.synthetic.main.activity_anouncement.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class AnnouncementActivity : BaseActivity() {

    companion object {
        private const val idExtra = "id-extra"
        private const val titleExtra: String = "title-extra"
        private const val descriptionExtra: String = "description-extra"
        private const val imageUrlExtra: String = "image-url-extra"

        /**
         * Builds the launch intent. The image extra is written only when imageUrl is non-null,
         * which lets onCreate detect a missing image with hasExtra and leave imageUrl null.
         */
        fun intent(
            context: Context,
            id:String,
            title: String,
            description: String,
            imageUrl: String? = null
        ): Intent {
            return Intent(context, AnnouncementActivity::class.java).apply {
                putExtra(idExtra, id)
                putExtra(titleExtra, title)
                putExtra(descriptionExtra, description)
                if (imageUrl != null) putExtra(imageUrlExtra, imageUrl)
            }
        }
    }

    private var announcementId = ""
    private var title = ""
    private var description = ""
    private var imageUrl: String? = null

    private val notificationViewModel : NotificationViewModel by viewModel()

    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anouncement)
        setUpActionBar(toolbar, "Announcement")

        // Missing text extras fall back to empty strings, so bindUI and the stored AnnouncementVO
        // never receive null.
        announcementId = intent?.getStringExtra(idExtra)?: ""
        title = intent?.getStringExtra(titleExtra)?: ""
        description = intent?.getStringExtra(descriptionExtra)?: ""

        if (intent?.hasExtra(imageUrlExtra) == true) {
            imageUrl = intent?.getStringExtra(imageUrlExtra)
        }

        fonts()
        subscribeUi()
        bindUI()
    }

    private fun subscribeUi() {
        // Using this activity as the owner ties the subscription to its lifecycle. Each true
        // emission reapplies the same cover visibility rule as bindUI.
        preferenceViewModel.imageDownloadLiveData.observe(this, Observer {
            if (it) {
                coverAnnouncement.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                imageUrl?.let { url ->
                    if (url.isNotEmpty()) coverAnnouncement.load("${com.rentera.myanmartimes.BuildConfig.API_HOST}$url")
                }
            } else {
                preferenceViewModel.clearGlideDiskCache(this)
                coverAnnouncement.visibility = View.GONE
            }
        })
    }

    private fun bindUI() {
        headlineAnnouncement.setMMText(title)
        descriptionAnnouncement.setMMText(description)

        coverAnnouncement.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageUrl?.let {for_image_url ->
            if (coverAnnouncement.visibility == View.VISIBLE) {
                // The `!= false` check also passes while the LiveData has no value yet (null), so
                // the image loads before the preference is first known. Only an explicit false
                // skips the load here.
                if (preferenceViewModel.imageDownloadLiveData.value != false) {
                    coverAnnouncement.load("${com.rentera.myanmartimes.BuildConfig.API_HOST}$for_image_url")
                }
            }
        }

        // Each opening passes the announcement to the view model's update call, with a missing
        // image stored as an empty string.
        notificationViewModel.updateDbAnnouncements(
            AnnouncementVO(
                announcementId,
                description,
                imageUrl?:"",
                title
            )
        )

    }

    private fun fonts() {
        this.fonts(headlineAnnouncement, R.style.ArticleTitle)
        this.fonts(descriptionAnnouncement, R.style.BodyText)
    }
}
