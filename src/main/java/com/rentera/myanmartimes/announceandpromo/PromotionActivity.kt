/*
 * Shows one promotion from intent extras, offers an action button chosen by its promo type, and
 * records the promotion through NotificationViewModel. Promo types travel between screens as Int
 * codes 0 to 3. promoType and promoTypeString convert between those codes and the strings
 * subscribe, epaper and other; every other value maps to promoNull or the text "null". onCreate
 * reads the extras and then runs fonts, bindUI and setupOnClick. The click handler finishes this
 * screen and opens the activity that matches the type.
 */
package com.rentera.myanmartimes.announceandpromo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.epaper.EPaperActivity
import com.rentera.myanmartimes.notification.NotificationViewModel
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.fonts
import com.rentera.myanmartimes.utils.load
import kotlinx.android.synthetic.main.activity_promotion.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionActivity : BaseActivity() {

    companion object {
        private const val idExtra = "id-extra"
        private const val titleExtra: String = "title-extra"
        private const val descriptionExtra: String = "description-extra"
        private const val imageUrlExtra: String = "image-url-extra"
        private const val promoTypeExtra = "promo-type"

        private const val promoSubscribe = 0
        private const val promoEPaper = 1
        private const val promoOther = 2
        private const val promoNull = 3

        /**
         * Turns a type string into its code. Matching is exact and case-sensitive, so "Subscribe"
         * gives promoNull (3).
         */
        fun promoType(promoSt : String) : Int {
            return when(promoSt) {
                "subscribe" -> {promoSubscribe}
                "epaper" -> {promoEPaper}
                "other" -> {promoOther}
                else -> {promoNull}
            }
        }

        /**
         * Inverse of promoType for the three known codes. Any other Int, including promoNull,
         * becomes the string "null", so promoTypeString(promoType("x")) gives "null", and feeding
         * "null" back gives 3 again.
         */
        fun promoTypeString(promo: Int): String {
            return when(promo) {
                promoSubscribe -> {"subscribe"}
                promoEPaper -> {"epaper"}
                promoOther -> {"other"}
                else -> {"null"}
            }
        }

        /**
         * Unlike the optional image, the promo type has no default here and is always written as
         * an Int code.
         */
        fun intent(
            context: Context,
            id:String,
            title: String,
            description: String,
            imageUrl: String? = null,
            promoType: Int
        ): Intent {
            return Intent(context, PromotionActivity::class.java).apply {
                putExtra(idExtra, id)
                putExtra(titleExtra, title)
                putExtra(descriptionExtra, description)
                if (imageUrl != null) putExtra(imageUrlExtra, imageUrl)
                putExtra(promoTypeExtra, promoType)
            }
        }
    }

    private var promotionId = ""
    private var title = ""
    private var description = ""
    private var imageUrl: String? = null
    private var promoType = promoNull

    private val notificationViewModel : NotificationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        setUpActionBar(toolbar, "Promotion")

        promotionId = intent?.getStringExtra(idExtra)?: ""
        title = intent?.getStringExtra(titleExtra)?: ""
        description = intent?.getStringExtra(descriptionExtra)?: ""

        if (intent?.hasExtra(imageUrlExtra) == true) {
            imageUrl = intent?.getStringExtra(imageUrlExtra)
        }

        // An absent promo-type extra reads as promoNull, which hides the action button in bindUI.
        promoType = intent?.getIntExtra(promoTypeExtra,promoNull)?:promoNull

        fonts()
        bindUI()
        setupOnClick()
    }

    private fun bindUI() {
        headlineAnnouncement.text = title
        descriptionAnnouncement.text = description

        coverAnnouncement.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Unlike AnnouncementActivity, the cover loads whenever a url is present, with no
        // image-download preference check.
        imageUrl?.let {for_image_url ->
            coverAnnouncement.load("${com.rentera.myanmartimes.BuildConfig.API_HOST}$for_image_url")
        }
        // The action button is shown for the types it serves: subscribe, e-paper and other.
        if (promoType != promoNull) {
            promoActionButton.visibility = View.VISIBLE
            // Subscribe and e-paper get their own labels, while promoOther falls to the else
            // branch and shows the articles label.
            promoActionButton.text = getString(when(promoType){
                promoSubscribe->{R.string.action_subscribe}
                promoEPaper->{R.string.action_epaper}
                else -> {R.string.action_articles}
            })
        } else {
            promoActionButton.visibility = View.GONE
        }



        // The stored PromotionVO carries the type in its string form, so an unknown type is saved
        // as "null".
        notificationViewModel.updateDbPromotions(
            PromotionVO(
                promotionId,
                description,
                promoTypeString(promoType),
                title
            )
        )
    }

    private fun setupOnClick() {
        promoActionButton.setOnClickListener {
            // finish() runs before the next activity starts, so this screen does not stay on the
            // back stack. promoNull needs no branch because bindUI hides the button for it.
            finish()
            when(promoType){
                promoSubscribe -> {
                    // SubscribePlanActivity receives the "extra flag" value 2 through Anko's extra
                    // pairs.
                    startActivity<SubscribePlanActivity>("extra flag" to 2)
                }
                promoEPaper -> {
                    startActivity<EPaperActivity>()
                }
                promoOther -> {
                    startActivity<SplashActivity>()
                }
            }

        }
    }

    private fun fonts() {
        this.fonts(headlineAnnouncement, R.style.ArticleTitle)
        this.fonts(descriptionAnnouncement, R.style.BodyText)
    }
}
