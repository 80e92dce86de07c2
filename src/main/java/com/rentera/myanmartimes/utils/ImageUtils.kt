package com.rentera.myanmartimes.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.provideGlideRequestOptions

/**
 * Loads [src] (a URL String, a Uri ...) with the app's placeholder; an empty or null source shows the
 * placeholder. An avatar is cropped to a circle and falls back to the guest icon.
 */
fun ImageView.load(src: Any?, isAvatar: Boolean = false) {
    val options = if (isAvatar) RequestOptions.circleCropTransform().placeholder(R.drawable.ic_guest_user).error(R.drawable.ic_guest_user)
    else provideGlideRequestOptions()
    Glide.with(this).load(src.takeUnless { it == "" }).apply(options).into(this)
}

/** As [load], for rows that are recycled: the previous row's image is cleared first and not cross-faded. */
fun loadForViewHolders(imageView: ImageView, url: String) {
    Glide.with(imageView).clear(imageView)
    Glide.with(imageView).load(url.ifEmpty { null }).apply(provideGlideRequestOptions().dontAnimate()).into(imageView)
}

/** The preload request for a list image; [show] false preloads nothing but the placeholder. */
fun RequestManager.loadImage(url: String?, show: Boolean): RequestBuilder<*> =
    load(if (show) url?.ifEmpty { null } else null).apply(provideGlideRequestOptions())

private val youtubeIdPattern = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})")

/** The video id of a YouTube link (watch, youtu.be, embed or shorts form), or null. */
fun String.youtubeVideoId(): String? = youtubeIdPattern.find(this)?.groupValues?.get(1)

/** The thumbnail image URL of a YouTube video id. */
fun String.youtubeThumbnail(): String = "https://img.youtube.com/vi/$this/hqdefault.jpg"
