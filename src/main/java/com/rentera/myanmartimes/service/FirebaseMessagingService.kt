/*
 * Receives data push messages, sorts each one into an announcement, a promotion or an article, and
 * shows a notification that opens the matching screen. onMessageReceived fills the instance fields
 * from the payload, may download a picture, builds the intent and notification, then calls
 * saveDataWorks. saveDataWorks reads those same fields to store the item through MainViewModel, so
 * it must run after they are assigned for the current message. Messages with an empty data map are
 * ignored.
 */
package com.rentera.myanmartimes.service

import com.rentera.myanmartimes.BuildConfig
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.announceandpromo.AnnouncementActivity
import com.rentera.myanmartimes.announceandpromo.PromotionActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.main.MainViewModel
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity

import java.net.URL

import org.koin.java.KoinJavaComponent

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * MainViewModel is resolved lazily from Koin on first use, which happens inside saveDataWorks.
     */
    private val mainViewModel: MainViewModel by KoinJavaComponent.inject(MainViewModel::class.java)

    /**
     * These fields hold the current message, and all nine are reassigned on each non-empty
     * message, so no value carries over from an earlier one.
     */
    private var imageUrl : String? = null
    private var id : String = ""
    private var title : String = ""
    private var articleId : String = ""
    private var shareLink : String = ""
    private var articleLanguage : String = "english"
    private var description : String = ""
    private var promoType : String = ""
    private var date : String = ""

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        var firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.isAutoInitEnabled = true

        val data = remoteMessage.data

        if (data.isNotEmpty()) {
            Log.d("FIREBAE_MESSAGE", "$data")

            val intent: Intent
            // Missing keys fall back to empty strings, except that title and language have their
            // own defaults and imageUrl stays null.
            id = data["id"] ?: ""
            title = data["title"] ?: "Daily Courier"
            articleId = data["articleId"] ?: ""
            shareLink = data["shareLink"] ?: ""
            articleLanguage = data["language"] ?: "english"
            description = data["description"] ?: ""
            imageUrl = data["imageurl"]
            promoType = data["promo_type"] ?: ""
            date = data["date"] ?: ""

            var bitmapIcon: Bitmap? = null
            // The round launcher icon is turned into a bitmap for the large icon, which is shown
            // only when a picture was decoded.
            var drawable =
                ContextCompat.getDrawable(this@FirebaseMessagingService, R.mipmap.ic_launcher_round)
            if (drawable != null) {
                bitmapIcon = drawable.toBitmap()
            }

            var bitmap: Bitmap? = null

            // The branch is chosen like this: an empty articleId with an empty promo_type gives an
            // announcement; an empty articleId with promo_type "x" gives a promotion; any
            // non-empty articleId gives an article, whatever promo_type holds. saveDataWorks
            // repeats the same tests.
            if (articleId.isEmpty() && promoType.isEmpty()) {
                if (!imageUrl.isNullOrEmpty()) {
                    try {
                        // Announcement image paths are appended to BuildConfig.API_HOST. A failed
                        // download or decode leaves bitmap null, and the notification then stays
                        // text-only.
                        val url = URL("${BuildConfig.API_HOST}$imageUrl")
                        bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {

                    }
                }
                intent = AnnouncementActivity.intent(
                    this@FirebaseMessagingService,
                    id = id,
                    title = title,
                    description = description,
                    imageUrl = imageUrl
                )
            } else if(articleId.isEmpty() && promoType.isNotEmpty()) {
                // No picture is downloaded here, so promotion notifications are always text-only.
                intent = PromotionActivity.intent(
                    this@FirebaseMessagingService,
                    id = id,
                    title = title,
                    description = description,
                    imageUrl = imageUrl,
                    promoType = PromotionActivity.promoType(promoType)
                )
            } else {
                if (!imageUrl.isNullOrEmpty()) {
                    try {
                        // Article images are used as the absolute URL sent in the payload, with no
                        // host prefix.
                        val url = URL("$imageUrl")
                        bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {

                    }

                }

                // Only the id and language are set, and NewDetailActivity gets the image as a
                // separate argument.
                val articleVO = ArticleVO(
                    id_ = articleId,
                    language = articleLanguage
                )

                intent = NewDetailActivity.intent(
                    this@FirebaseMessagingService,
                    articleVO = articleVO,
                    image = imageUrl ?: ""
                )
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, and the newest message replaces its extras. FLAG_IMMUTABLE supplies
            // the mutability flag that newer Android versions require.
            val pendingIntent = PendingIntent.getActivity(
                this@FirebaseMessagingService,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // The heading is fixed, and the payload title becomes the body text.
            val builder =
                NotificationCompat.Builder(
                    this,
                    getString(R.string.default_notification_channel_id)
                )
                    .setSmallIcon(R.mipmap.ic_launcher_foreground)
                    .setContentTitle("Daily Courier")
                    .setContentText(title)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // The expanded picture style is applied only when a bitmap was actually decoded.
            if (!imageUrl.isNullOrEmpty() && bitmap != null) {
                builder.setLargeIcon(bitmapIcon)
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(bitmapIcon))
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8.0. Creating a channel with an existing id leaves
            // its settings unchanged, so calling this on every message is only effective the first
            // time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        getString(R.string.default_notification_channel_id),
                        "Daily Courier Notification Channel",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                notificationChannel.setShowBadge(true)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // The fixed id 500 means each new notification replaces the one still showing.
            notificationManager.notify(500, builder.build())
            // Runs last, after the fields have been set for this message, so the stored item
            // matches the notification.
            saveDataWorks()
        }
    }

    /**
     * Stores the current message through MainViewModel using the same three-way split as
     * onMessageReceived. An item saved as a promotion is therefore the same one whose notification
     * opens PromotionActivity.
     */
    private fun saveDataWorks() {
        if (articleId.isEmpty() && promoType.isEmpty()) {
            mainViewModel.addAnnouncement(
                AnnouncementVO(
                    id = id,
                    description = description,
                    imageUrl = imageUrl ?: "",
                    title = title,
                    date = date
                )
            )
        } else if(articleId.isEmpty() && promoType.isNotEmpty()) {
            mainViewModel.addPromotion(
                PromotionVO(
                    id = id,
                    description = description,
                    promoType = promoType,
                    title = title,
                    date = date
                )
            )
        } else {
            // Articles that arrive by push are stored with addedByMobile set to false.
            mainViewModel.addNewsNotification(
                NewsNotificationVO(
                    id = id,
                    articleDate = date,
                    articleId = articleId,
                    articleImageUrl = imageUrl ?: "",
                    articleTitle = title,
                    shareLink = shareLink,
                    language = articleLanguage,
                    addedByMobile = false
                )
            )
        }

    }
}
