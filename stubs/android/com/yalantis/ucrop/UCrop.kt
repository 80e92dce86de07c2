// Stand-in for the uCrop image cropper (com.yalantis.ucrop), which the package registry here does not serve.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Crops an image without a screen of its own: start() decodes the source, cuts the largest
 * centred area of the asked aspect ratio, scales it down to the max result size, writes it to the
 * destination Uri (JPEG, or PNG for a ".png" name), and then hands the result back through the
 * caller's onActivityResult(REQUEST_CROP, RESULT_OK | RESULT_ERROR, data), posted on the main
 * thread, as the real cropping screen would. getOutput(data)/getError(data) read that Intent.
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    fun withAspectRatio(x: Float, y: Float): UCrop = apply { aspectX = x; aspectY = y }
    fun useSourceImageAspectRatio(): UCrop = apply { aspectX = 0f; aspectY = 0f }
    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        maxWidth = if (width < 10) 10 else width
        maxHeight = if (height < 10) 10 else height
    }
    fun withOptions(options: Options): UCrop = this

    fun start(activity: Activity) = start(activity, REQUEST_CROP)

    fun start(activity: Activity, requestCode: Int) {
        val result = crop(activity)
        Handler(Looper.getMainLooper()).post {
            deliverToActivity(activity, requestCode, result.first, result.second)
        }
    }

    fun start(context: Context, fragment: Fragment) = start(context, fragment, REQUEST_CROP)

    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val result = crop(context)
        Handler(Looper.getMainLooper()).post {
            fragment.onActivityResult(requestCode, result.first, result.second)
        }
    }

    /** Does the crop now; (RESULT_OK, data with the output Uri) or (RESULT_ERROR, data with the error). */
    fun crop(context: Context): Pair<Int, Intent> {
        return try {
            val size = cropTo(context)
            val data = Intent()
                .putExtra(EXTRA_OUTPUT_URI, destination)
                .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, size.first.toFloat() / size.second)
                .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, size.first)
                .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, size.second)
            Pair(Activity.RESULT_OK, data)
        } catch (e: Throwable) {
            Pair(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e))
        }
    }

    private fun open(context: Context, uri: Uri): InputStream =
        if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream()
        else context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")

    private fun openOut(context: Context, uri: Uri): OutputStream =
        if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).also { it.parentFile?.mkdirs() }.outputStream()
        else context.contentResolver.openOutputStream(uri) ?: throw IllegalArgumentException("cannot write $uri")

    private fun cropTo(context: Context): Pair<Int, Int> {
        // Read the bounds first and decode with a sample size near the wanted result size.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(context, source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("not an image: $source")
        var sample = 1
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        }
        val decoded = open(context, source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IllegalArgumentException("cannot decode $source")

        // Largest centred area with the asked ratio.
        var w = decoded.width
        var h = decoded.height
        if (aspectX > 0f && aspectY > 0f) {
            val ratio = aspectX / aspectY
            if (w.toFloat() / h > ratio) w = Math.max(1, Math.round(h * ratio)) else h = Math.max(1, Math.round(w / ratio))
        }
        var cropped = Bitmap.createBitmap(decoded, (decoded.width - w) / 2, (decoded.height - h) / 2, w, h)

        // Scale down to fit the max result size.
        if (maxWidth > 0 && maxHeight > 0 && (w > maxWidth || h > maxHeight)) {
            val scale = Math.min(maxWidth.toFloat() / w, maxHeight.toFloat() / h)
            val nw = Math.max(1, Math.round(w * scale))
            val nh = Math.max(1, Math.round(h * scale))
            cropped = Bitmap.createScaledBitmap(cropped, nw, nh, true)
        }
        val png = destination.lastPathSegment?.endsWith(".png", ignoreCase = true) == true
        openOut(context, destination).use {
            if (!cropped.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it))
                throw IllegalStateException("cannot write $destination")
        }
        return Pair(cropped.width, cropped.height)
    }

    /** Options the real cropping screen takes; nothing here reads them. */
    class Options

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "$PREFIX.CropAspectRatio"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "$PREFIX.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "$PREFIX.ImageHeight"
        const val EXTRA_ERROR = "$PREFIX.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        fun getOutputImageWidth(intent: Intent): Int = intent.getIntExtra(EXTRA_OUTPUT_IMAGE_WIDTH, -1)

        @JvmStatic
        fun getOutputImageHeight(intent: Intent): Int = intent.getIntExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, -1)

        @JvmStatic
        fun getError(result: Intent): Throwable? = result.getSerializableExtra(EXTRA_ERROR) as Throwable?

        /** Calls the activity's (protected) onActivityResult, which dispatches to its override. */
        private fun deliverToActivity(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
            val m = Activity::class.java.getDeclaredMethod(
                "onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java
            )
            m.isAccessible = true
            m.invoke(activity, requestCode, resultCode, data)
        }
    }
}
