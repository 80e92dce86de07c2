package com.rentera.myanmartimes.notification

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.list.rados.fast_list.bind
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.announceandpromo.AnnouncementActivity
import com.rentera.myanmartimes.announceandpromo.PromotionActivity
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.notification.othernotfications.OtherNotificationsActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.showSnackBar
import kotlinx.android.synthetic.main.item_promo_announcement.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The news notifications of the app language, then the announcements and the promotions, in one
 * list. Unread rows are bold; a row opens the article, the announcement or the promotion. Two
 * buttons above the list open all the announcements or all the promotions.
 */
class NotificationListActivity : BaseActivity() {

    private val notificationViewModel: NotificationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)
        setUpActionBar(findViewById(R.id.toolbar), getString(R.string.txt_title_notification))
        findViewById<View>(R.id.btnAnnouncements).setOnClickListener {
            startActivity(OtherNotificationsActivity.intent(this, OtherNotificationsActivity.announcementType))
        }
        findViewById<View>(R.id.btnPromotions).setOnClickListener {
            startActivity(OtherNotificationsActivity.intent(this, OtherNotificationsActivity.promotionType))
        }
        notificationViewModel.viewState.observe(this, Observer {
            when (it) {
                is NotificationViewState.OnSuccessAllNotificationPreparations ->
                    bindRows(it.newsNotification + it.announcements + it.promotions)
                is NotificationViewState.OnFailNotification -> showSnackBar(it.message)
                else -> {}
            }
        })
    }

    /** Runs on every start, so a row read on its own screen is no longer bold on return. */
    override fun onStart() {
        super.onStart()
        if (PaperUtils.readAppLanguage() == "en") notificationViewModel.prepareAllEnglishNotificationData()
        else notificationViewModel.prepareAllMyanmarNotificationData()
    }

    private fun bindRows(rows: List<Any>) {
        findViewById<RecyclerView>(R.id.recyclerview).bind(rows, R.layout.item_promo_announcement) { itemView, row, _ ->
            val (title, date, read) = when (row) {
                is NewsNotificationVO -> Triple(row.articleTitle, row.articleDate, row.isRead)
                is AnnouncementVO -> Triple(row.title, row.date, row.isRead)
                else -> (row as PromotionVO).let { Triple(it.title, it.date, it.isRead) }
            }
            itemView.coverView.visibility = View.GONE
            itemView.title.typeface = Typeface.create(itemView.title.typeface, if (read) Typeface.NORMAL else Typeface.BOLD)
            itemView.title.setMMText(title)
            itemView.date.setMMText(date.articleDateFormat())
            itemView.setOnClickListener {
                startActivity(when (row) {
                    is NewsNotificationVO -> NewDetailActivity.intent(this, ArticleVO(id_ = row.articleId, language = row.language))
                    is AnnouncementVO -> AnnouncementActivity.intent(this, row.id, row.title, row.description, row.imageUrl)
                    else -> (row as PromotionVO).let { PromotionActivity.intent(this, it.id, it.title, it.description, null, PromotionActivity.promoType(it.promoType)) }
                })
            }
        }
    }
}
