/*
 * Loads bitmaps for the app through Glide and scales them to a requested pixel size, and can also
 * download an image into one fixed file under the external cache directory. loadBitmap picks a
 * route by URL: a null or empty URL decodes the bundled R.mipmap.ahh resource and scales it at
 * once. Any other URL goes to Glide with rounded corners, and ScaledTarget scales the result.
 * scaleBitmap is the one resizing step, shared by every route that reports through ResultCallback.
 */
package app.image

import ByteStringDecoder.StringDecoder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mivono.base.glide.GlideApp
import com.norritro.dfdg.R
import com.norritro.dfdg.application.App
import java.io.File

object BitmapLoader {

    /**
     * Receives the final scaled bitmap, either from the fallback resource or from Glide's result.
     */
    fun interface ResultCallback {
        fun onResult(bitmap: Bitmap)
    }

    /**
     * Decoded once, when the object is first used; it names the subdirectory created by
     * fetchToCache.
     */
    @JvmField
    val cacheDirName = StringDecoder.decode(
        byteArrayOf(), byteArrayOf()
    )

    /**
     * The file name inside that subdirectory, so every fetchToCache call writes to the same path.
     */
    @JvmField
    val cacheFileName = StringDecoder.decode(
        byteArrayOf(), byteArrayOf()
    )


    /**
     * Returns the file path when the downloader reports success and null otherwise. A width or
     * height of 0 becomes 220.
     */
    fun fetchToCache(url: String, width: Int, height: Int): String? {
        val width = if (width == 0) 220 else width
        val height = if (height == 0) 220 else height
        // a missing external cache dir yields a path starting with "null"
        val appCacheDir =
            App.instance.applicationContext.externalCacheDir?.path + File.separator + cacheDirName
        val fileDir = File(appCacheDir)
        // mkdir creates only the last directory level and its result is not checked.
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        val path = appCacheDir + File.separator + cacheFileName
        return if (ImageDownloader.BitmapDownloader.download(url, width, height, path)) path else null
    }

    /**
     * The fallback branch calls back synchronously on the caller's thread and applies no rounded
     * corners; the Glide branch calls back later through ScaledTarget.
     */
    fun loadBitmap(url: String?, width: Int, height: Int, corner: Int, callback: ResultCallback) {
        if (url.isNullOrEmpty()) {
            val bitmap = BitmapFactory.decodeResource(
                App.instance.applicationContext.resources, R.mipmap.ahh
            )
            callback.onResult(scaleBitmap(bitmap, width, height))
        } else {
            GlideApp.with(App.instance.applicationContext).asBitmap().load(url).apply(
                RequestOptions().transform(RoundedCorners(corner))
            ).into(ScaledTarget(callback, width, height))
        }
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 100x50 to 200x200
     * scales by 2 and 4. The filter flag smooths the result.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val oldWidth = bitmap.width
        val oldHeight = bitmap.height
        val matrix = Matrix()
        matrix.postScale(width / oldWidth.toFloat(), height / oldHeight.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true)
    }

    class ScaledTarget(
        private val callback: ResultCallback, private val width: Int, private val height: Int
    ) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap, transition: Transition<in Bitmap>?
        ) {
            callback.onResult(scaleBitmap(resource, width, height))
        }

        /**
         * On failure the callback still receives the bundled fallback image at the requested size,
         * so callers get a bitmap on both outcomes.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            val bitmap = BitmapFactory.decodeResource(
                App.instance.applicationContext.resources, R.mipmap.ahh
            )
            callback.onResult(scaleBitmap(bitmap, width, height))
        }
    }

    /**
     * Hands Glide's bitmap to the caller's target as is, with no scaling or corner transform.
     */
    fun loadTarget(context: Context, url: String?, target: SimpleTarget<Bitmap>) {
        GlideApp.with(context).asBitmap().load(url).into(target)
    }
}
