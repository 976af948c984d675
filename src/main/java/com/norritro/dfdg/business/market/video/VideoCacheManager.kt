/*
 * Picks whether a video plays from a local cache file or from its remote URL, and schedules
 * uncached videos for download on a bounded thread pool. getPlayableUrl checks a stored flag keyed
 * by the URL hash. On a miss it hands the bean to enqueueVideo, which takes a runnable from
 * CachePool and submits it, or pushes the bean onto a capped stack. A daemon timer, started by the
 * first getPlayableUrl call, pops one parked bean per tick and tries again. Both enqueueVideo and
 * the timer take runnables and change the stack under one shared ReentrantLock.
 */
package com.norritro.dfdg.business.market.video

import videocache.CacheRunnable
import android.os.Environment
import app.animation.Logger
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.application.App
import com.norritro.dfdg.entity.SimpleVideoBean
import hashing.HashUtils
import ByteStringDecoder.StringDecoder
import java.io.File
import java.util.Stack
import java.util.Timer
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.timer
import kotlin.concurrent.withLock

object VideoCacheManager {

    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Uses the external cache dir when the storage state matches the decoded value or external
     * storage is not removable, falling back to cacheDir if externalCacheDir is null; the path is
     * computed once.
     */
    val localCacheDir by lazy {
        val cachePath =
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                (App.instance.externalCacheDir?.absolutePath ?: App.instance.cacheDir.absolutePath) + File.separator + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                App.instance.cacheDir.absolutePath + File.separator + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

        cachePath
    }

    private val runnablePool by lazy { CachePool() }

    val cachingVideos by lazy { HashSet<SimpleVideoBean>() }

    /**
     * The timer pops the newest bean first, while enqueueVideo drops the oldest at index 0 once 32
     * are held.
     */
    private val blockStack by lazy { Stack<SimpleVideoBean>() }

    private val locker by lazy { ReentrantLock() }

    private val cacheExecutor by lazy {
        // A SynchronousQueue holds no tasks, so once 16 threads are busy, execute throws
        // RejectedExecutionException, which callers catch to park the bean.
        ThreadPoolExecutor(5, 16, 60L, TimeUnit.SECONDS, SynchronousQueue())
    }

    // Runs the video on a free runnable, or parks it on the block stack when none can take it.
    fun enqueueVideo(bean: SimpleVideoBean) {
        locker.withLock {
            val runnable = runnablePool.getCanUsedRunnable()
            if (runnable != null) {
                runnable.bean = bean
                // Set before submission so getCanUsedRunnable skips this runnable; reset if the
                // executor rejects it.
                runnable.busy = true
                try {
                    cacheExecutor.execute(runnable)
                    return
                } catch (e: RejectedExecutionException) {
                    e.printStackTrace()
                    runnable.busy = false
                }
            }
            // Example: with 32 beans parked, the one at index 0 is removed before the push, so the
            // size stays 32.
            if (blockStack.size >= 32) {
                blockStack.removeAt(0)
            }
            blockStack.push(bean)
        }
    }

    fun ensureCacheDir() {
        val eFile = File(localCacheDir)
        if (!eFile.exists()) {
            eFile.mkdirs()
        }
    }

    fun hashUrl(url: String): String = HashUtils.hash(url)

    // Periodically hands parked videos to a free runnable.
    val pollingTimer: Timer by lazy {
        // First tick after 3 seconds, then every 5 seconds, on a daemon thread.
        timer(name = StringDecoder.decode(byteArrayOf(), byteArrayOf()), daemon = true, initialDelay = 3000L, period = 5000L) {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + blockStack.size)
            if (!blockStack.empty()) {
                locker.lock()
                val runnable = runnablePool.getCanUsedRunnable()
                if (runnable != null) {
                    val bean = blockStack.pop()
                    // A popped bean that is already in cachingVideos is discarded, not pushed
                    // back.
                    if (bean !in cachingVideos) {
                        runnable.bean = bean
                        runnable.busy = true
                        try {
                            cacheExecutor.execute(runnable)
                        } catch (e: RejectedExecutionException) {
                            e.printStackTrace()
                            runnable.busy = false
                            // Pushed back on top, so the next tick retries this bean first.
                            blockStack.push(bean)
                        }
                    }
                }
                locker.unlock()
            }
        }
    }

    fun getPlayableUrl(entry: SimpleVideoBean): String {
        // Reading the lazy property starts the polling timer on the first call.
        pollingTimer
        // With a default of false, a URL with no stored flag counts as uncached and its remote URL
        // is returned.
        val isCached = CoreMMKV.mmkv.decodeBool(hashUrl(entry.url), false)
        if (isCached) return localCacheDir + File.separator + hashUrl(entry.url) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (entry !in cachingVideos) {
            enqueueVideo(entry)
        }
        return entry.url
    }

    class CachePool : ArrayList<CacheRunnable>() {

        private val maxSize = 16

        override fun add(element: CacheRunnable): Boolean {
            return if (size < maxSize)
                super.add(element)
            else
                false
        }

        override fun addAll(elements: Collection<CacheRunnable>): Boolean {
            return if (size < maxSize) {
                // Example: at size 14, adding 5 runnables adds only the first 2.
                if (size + elements.size <= maxSize) {
                    super.addAll(elements)
                } else {
                    super.addAll(elements.toMutableList().subList(0, maxSize - size))
                }
            } else {
                false
            }
        }

        override fun add(index: Int, element: CacheRunnable) {
            // When full or when index is 16 or more, the insert is ignored without an error.
            if (size < maxSize && index < maxSize) {
                super.add(index, element)
            }
        }

        fun getCanUsedRunnable(): CacheRunnable? {
            // Below 16 entries it always creates and stores a new runnable, with a placeholder
            // bean the caller overwrites, instead of reusing idle ones; at 16 it returns the first
            // non-busy runnable, or null if all are busy.
            return if (size < maxSize) {
                CacheRunnable(SimpleVideoBean()).apply {
                    this@CachePool.add(this)
                }
            } else {
                firstOrNull { !it.busy }
            }
        }

    }
}
