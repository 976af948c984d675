/*
 * Gates interstitial ads on a per-user shown counter and a pending flag, both stored in MMKV, and
 * keeps a launch count there too. shouldShowInsertAd reads the skip threshold from the common
 * config and caches it for incrementInsertShownCount. It returns true once the counter reaches
 * that threshold, clearing the pending flag at that point. Views queued with addPendingTask stay
 * in memory until flushPendingTasks shows them in order.
 */
package app.ads

import app.ad.insert.InsertAdView
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.global.GlobalInstance
import ByteStringDecoder.StringDecoder as ByteStringDecoder
import java.util.concurrent.locks.ReentrantLock

/**
 * 插屏广告管理器
 */
object InsertAdManager {
    /**
     * Copied from commonConfig by shouldShowInsertAd; while still 0, incrementInsertShownCount
     * never writes, since 0 + 1 > 0.
     */
    private var insertSkipTimes = 0

    init {
        // 解码结果未使用
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * The pending flag's key has no uid appended, so all users share one flag.
     */
    private val insertAdKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    
    // 写入显示次数时加锁
    private val lock = Any()

    init {
        ReentrantLock()
    }
    
    private val pendingTasks = mutableListOf<InsertAdView>()
    
    /**
     * 是否应该显示插屏广告
     */
    fun shouldShowInsertAd(): Boolean {
        GlobalInstance.commonConfig?.let { commonConfig ->
            insertSkipTimes = commonConfig.insertSkipTimes
            if (!commonConfig.showInsertAd) return false

            val count = getInsertShownCount()
            val insertAdPending = isInsertAdPending()
            // Example: threshold 3 and count 3 clears the flag and returns true; count 2 returns
            // false and leaves the flag as it is.
            if (insertAdPending && count >= commonConfig.insertSkipTimes) {
                setInsertAdPending(false)
            }
            return count >= commonConfig.insertSkipTimes
        }
        // Without a common config, no interstitial is shown.
        return false
    }
    
    /**
     * 获取插屏广告显示次数
     */
    fun getInsertShownCount(): Int =
        CoreMMKV.mmkv.decodeInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + GlobalInstance.uid, 0)
    
    /**
     * 设置插屏广告显示次数
     */
    fun setInsertShownCount(count: Int) {
        // The uid suffix gives each user a separate counter, which defaults to 0.
        val key = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + GlobalInstance.uid
        synchronized(lock) {
            CoreMMKV.mmkv.encode(key, count)
        }
    }
    
    /**
     * 增加插屏广告显示次数
     */
    fun incrementInsertShownCount() {
        val count = getInsertShownCount()
        // Caps the counter at insertSkipTimes: with a threshold of 3, a count of 3 stays at 3.
        if (count + 1 > insertSkipTimes) return
        setInsertShownCount(count + 1)
    }
    
    /**
     * 重置插屏广告显示次数
     */
    fun resetInsertShownCount() = setInsertShownCount(0)
    
    /**
     * 是否有待显示的插屏广告
     */
    fun isInsertAdPending(): Boolean = CoreMMKV.mmkv.decodeBool(insertAdKey, true)
    
    /**
     * 设置插屏广告待显示状态
     */
    fun setInsertAdPending(pending: Boolean) {
        // Until this writes false, isInsertAdPending reports true by default.
        CoreMMKV.mmkv.encode(insertAdKey, pending)
    }
    
    /**
     * 获取应用启动次数
     */
    fun getLaunchCount(): Int =
        CoreMMKV.mmkv.decodeInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
    
    /**
     * 设置应用启动次数
     */
    fun setLaunchCount(count: Int) {
        // The launch count key carries no uid, so one count is shared across users.
        CoreMMKV.mmkv.encode(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), count)
    }
    
    /**
     * 重置应用启动次数
     */
    fun resetLaunchCount() = setLaunchCount(0)
    
    /**
     * 增加应用启动次数
     */
    fun incrementLaunchCount() {
        setLaunchCount(getLaunchCount() + 1)
    }
    
    /**
     * 添加待处理的插屏广告任务
     */
    fun addPendingTask(insertAdView: InsertAdView) {
        pendingTasks.add(insertAdView)
    }
    
    /**
     * 刷新待处理的插屏广告
     */
    fun flushPendingTasks() {
        while (pendingTasks.isNotEmpty()) {
            // Each view is removed before it is shown, and the loop runs until the queue is empty.
            val task = pendingTasks.removeFirstOrNull()
            task?.showFullScreenAd(true, task.getAdData())
        }
    }
}
