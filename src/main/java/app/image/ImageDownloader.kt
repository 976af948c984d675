package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.net.URL

object ImageDownloader {
    object BitmapDownloader {
        /** Downloads the image at [url], scales it to [width] x [height] and saves it as PNG at [path]; false on any failure. */
        fun download(url: String, width: Int, height: Int, path: String): Boolean = try {
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            File(path).outputStream().use {
                Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            false
        }
    }
}
