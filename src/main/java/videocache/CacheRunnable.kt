/*
 * Downloads one video into VideoCacheManager's cache directory under a name derived from the URL's
 * hash, then records that name as cached in MMKV. While the download runs, the video is listed in
 * cachingVideos; the finally block removes it and clears busy on success or failure.
 */
package videocache

import ByteStringDecoder.StringDecoder
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.business.market.video.VideoCacheManager
import com.norritro.dfdg.entity.SimpleVideoBean
import java.io.File
import java.net.URL

/** Downloads the video of [bean] into the cache directory and marks its URL as cached. */
class CacheRunnable(var bean: SimpleVideoBean) : Runnable {
    @Volatile
    var busy = false

    override fun run() {
        // The local copy keeps add and remove on the same object even if bean is reassigned
        // mid-run.
        val video = bean
        VideoCacheManager.cachingVideos.add(video)
        try {
            VideoCacheManager.ensureCacheDir()
            val name = VideoCacheManager.hashUrl(video.url)
            val target = File(VideoCacheManager.localCacheDir, name + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            URL(video.url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            // The flag is written only after the whole stream has been copied, so a failed
            // download is not marked as cached.
            CoreMMKV.mmkv.encode(name, true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            VideoCacheManager.cachingVideos.remove(video)
            busy = false
        }
    }
}
