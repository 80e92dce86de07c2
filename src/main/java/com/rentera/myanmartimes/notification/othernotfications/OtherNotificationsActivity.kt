/*
 * Shows either promotions or announcements, chosen by the "type" extra, in a swipe-to-refresh list
 * backed by NotificationViewModel. onCreate binds the list and subscribes to LiveData, and onStart
 * asks the view model for stored data. Loading and failure states drive the refresh spinner and a
 * snackbar, and each list emission either fills the list or shows the empty view. A change to the
 * image-download preference rebinds the list, and the same "type" check picks both the adapter and
 * the data source, so the two stay in step.
 */
package com.rentera.myanmartimes.notification.othernotfications

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.list.rados.fast_list.bind
import com.list.rados.fast_list.update
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.announceandpromo.AnnouncementActivity
import com.rentera.myanmartimes.announceandpromo.PromotionActivity
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.notification.NotificationViewModel
import com.rentera.myanmartimes.notification.NotificationViewState
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import kotlinx.android.synthetic.main.activity_other_notifications.*
import kotlinx.android.synthetic.main.item_promo_announcement.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class OtherNotificationsActivity : BaseActivity(), EmptyViewPodDelegate {

    private val notificationViewModel : NotificationViewModel by viewModel()
    /**
     * Resolved lazily through Koin on first access; its image-download value also supplies the
     * default for setupRecyclerViews.
     */
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    companion object{
        // Values for the "type" extra; a missing or unknown value falls to promotions, because
        // both type checks default to promotionType and use an else branch.
        const val promotionType = 1
        const val announcementType = 2

        // The "type" extra set here is read again by setupRecyclerViews and getData.
        fun intent(context: Context, type:Int): Intent {
            val intent = Intent(context,OtherNotificationsActivity::class.java)
            intent.putExtra("type",type)
            return intent
        }
    }

    private lateinit var mEmptyViewPod: EmptyViewPod

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_notifications)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar,"Other Notifications")

        // mEmptyViewPod is lateinit, so it must be assigned before any list emission reaches
        // showEmptyView or hideEmptyView.
        setupEmptyView()

        setupRecyclerViews()

        subscribeUi()

        // A pull-to-refresh reloads the same list type; the spinner is turned off again by a list
        // emission or a failure state.
        swipeRefresh.setOnRefreshListener {
            getData()
        }

    }

    /**
     * A null preference value counts as true, so covers show until the preference says otherwise.
     */
    private fun setupRecyclerViews(showImage: Boolean = preferenceViewModel.imageDownloadLiveData.value ?: true) {
        when(intent.getIntExtra("type", promotionType)){
            announcementType ->{
                setupAnnouncementRecyclerView(showImage)
            }
            else -> {
                // Promotions take no showImage argument; their cover stays hidden whatever the
                // preference is.
                setupPromotionRecyclerView()
            }
        }
    }

    private fun setupPromotionRecyclerView() {
        // Binds the view model's current list, or an empty one if none has arrived yet; later
        // emissions replace the rows through recyclerview.update.
        recyclerview.bind(
            notificationViewModel.promotions.value ?: listOf(),
            R.layout.item_promo_announcement
        ) { itemView, vo, _ ->
            itemView.title.typeface = Typeface.create(itemView.title.typeface, if (vo.isRead) Typeface.NORMAL else Typeface.BOLD)
            itemView.title.setMMText(vo.title)
            itemView.coverView.visibility = View.GONE

            itemView.date.setMMText(vo.date.articleDateFormat())
            itemView.setOnClickListener {
                // Promotions pass null for the image, and promoType is converted through
                // PromotionActivity.promoType.
                startActivity(PromotionActivity.intent(itemView.context,vo.id,vo.title,vo.description,null,PromotionActivity.promoType(vo.promoType)))
            }
        }.layoutManager = LinearLayoutManager(this)
    }

    private fun setupAnnouncementRecyclerView(showImage: Boolean) {
        recyclerview.bind(
            notificationViewModel.announcements.value ?: listOf(),
            R.layout.item_promo_announcement
        ) { itemView, vo, _ ->
            itemView.title.typeface = Typeface.create(itemView.title.typeface, if (vo.isRead) Typeface.NORMAL else Typeface.BOLD)
            itemView.title.setMMText(vo.title)
            itemView.coverView.visibility = if (showImage) View.VISIBLE else View.GONE
            // Checks the visibility just set, so an image is loaded only when showImage is true;
            // the URL is API_HOST followed by the item's imageUrl.
            if (itemView.coverView.visibility == View.VISIBLE) {
                itemView.cover.load(com.rentera.myanmartimes.BuildConfig.API_HOST + vo.imageUrl)
            }
            itemView.date.setMMText(vo.date.articleDateFormat())
            itemView.setOnClickListener {
                startActivity(AnnouncementActivity.intent(itemView.context,vo.id,vo.title,vo.description,vo.imageUrl))
            }
        }.layoutManager = LinearLayoutManager(this)
    }

    override fun onStart() {
        super.onStart()
        // Queries again each time the screen becomes visible, so returning from a detail screen
        // loads the list again.
        getData()
    }

    private fun getData() {
        when(intent.getIntExtra("type", promotionType)){
            announcementType ->{
                notificationViewModel.getDbAnnouncements()
            }
            else -> {
                notificationViewModel.getDbPromotions()
            }
        }
    }

    private fun subscribeUi() {
        notificationViewModel.otherNotificationsViewState.observe(this, Observer {
            // Loading turns the spinner on, and failure turns it off and shows the message; other
            // states are ignored here because the list observers stop the spinner.
            when(it){

                is NotificationViewState.OnLoadingNotification -> swipeRefresh.isRefreshing = true
                is NotificationViewState.OnFailNotification -> {
                    swipeRefresh.isRefreshing = false
                    showSnackBar(it.message)
                }
                else -> {}
            }
        })
        notificationViewModel.promotions.observe(this, Observer {
            swipeRefresh.isRefreshing = false
            updatePromotionRecyclerView(it)
        })
        notificationViewModel.announcements.observe(this, Observer {
            swipeRefresh.isRefreshing = false
            updateAnnouncementRecyclerView(it)
        })

        preferenceViewModel.imageDownloadLiveData.observe(this, Observer {
            // Rebinding creates a new adapter with the new showImage value; turning downloads off
            // also clears the Glide disk cache.
            setupRecyclerViews(it)

            if (!it){
                preferenceViewModel.clearGlideDiskCache(this)
            }
        })
    }

    private fun updatePromotionRecyclerView(data: List<PromotionVO>) {
        // For example, an empty list with dataGetStarted false shows the empty view, while an
        // empty list with dataGetStarted true shows a visible list with zero rows.
        if (data.isNullOrEmpty() && !notificationViewModel.dataGetStarted) {

            showEmptyView()
        } else {
            hideEmptyView()

            recyclerview.update(data)
        }
    }

    private fun updateAnnouncementRecyclerView(data: List<AnnouncementVO>) {
        if (data.isNullOrEmpty() && !notificationViewModel.dataGetStarted) {

            showEmptyView()
        } else {
            hideEmptyView()

            recyclerview.update(data)
        }
    }

    override fun onTapTryAgain() {
        // The retry button reuses the same type-based load as refresh and onStart.
        getData()
    }

    private fun setupEmptyView() {

        // The delegate set here sends try-again taps to onTapTryAgain.
        mEmptyViewPod = emptyViewPod as EmptyViewPod
        mEmptyViewPod.setEmptyData("No Notifications.")
        mEmptyViewPod.setDelegate(this)
    }

    /**
     * showEmptyView and hideEmptyView set opposite visibilities, so only one of the empty view and
     * the list is shown at a time.
     */
    private fun showEmptyView(){
        mEmptyViewPod.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView(){
        mEmptyViewPod.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE

    }
}
