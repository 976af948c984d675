/*
 * Groups app-wide helpers on a singleton: opening the web screen with a user-specific address,
 * writing and reading a policy flag in the shared MMKV store, comparing version strings part by
 * part, and formatting device memory figures. Constant strings come from StringDecoder at each
 * call rather than being stored. The web address is built from decoded pieces plus
 * GlobalInstance.uid and then passed through UrlHelper.appendCommonParams before it goes into the
 * launch bundle.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import ByteStringDecoder.StringDecoder
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.share.CoreMMKV
import com.mivono.extension.startActivity
import com.mivono.utils.ThreadUtils
import com.norritro.dfdg.common.component.WebActivity
import com.norritro.dfdg.global.GlobalInstance
import com.tencent.bugly.crashreport.CrashReport

object AppHelper {

    /**
     * Runs the decoder twice when the object is first accessed, discarding both results.
     */
    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun openWebActivity(activity: NoBindActivity) {
        activity.startActivity(WebActivity::class.java, Bundle().apply {
            // The uid sits between two decoded pieces, so it comes before the query string that
            // appendCommonParams adds.
            val urlStr = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + GlobalInstance.uid + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The bundle gets two extras: a fixed decoded pair here, and the full address with
            // common query params on the next line.
            putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), UrlHelper.appendCommonParams(urlStr))
        })
    }

    fun setPolicyAccepted() {
        // Only ever stores true; nothing here clears the flag.
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
    }

    /**
     * 比较两个版本号的大小
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 如果version1 > version2返回1，如果version1 < version2返回-1，如果version1 = version2返回0
     */
    fun compareVersion(version1: String, version2: String): Int {
        val versionArr1 = version1.split(*arrayOf<String>()).toTypedArray()
        val versionArr2 = version2.split(*arrayOf<String>()).toTypedArray()
        val maxLength = versionArr1.size.coerceAtLeast(versionArr2.size) //取最大长度值，缺少的位按0处理
        for (idx in 0 until maxLength) {
            // Each position is parsed separately, and a missing part counts as 0. For example,
            // parts [1,2] and [1,2,0] reach idx 2 as 0 - 0 and end at return 0.
            val diff = try {
                val part1 = if (versionArr1.size > idx) versionArr1[idx].toInt() else 0
                val part2 = if (versionArr2.size > idx) versionArr2[idx].toInt() else 0
                part1 - part2
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                CrashReport.postCatchedException(e, ThreadUtils.placeholderThread)
                return -1
            }
            // The first position that differs decides the result. For example, parts [1,10] and
            // [1,9] give diff 1 at idx 1 and return 1 without checking further parts.
            if (diff > 0) {
                return 1
            }
            if (diff < 0) {
                return -1
            }
        }
        return 0
    }

    fun isPolicyAccepted(): Boolean {
        return CoreMMKV.mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
    }

    fun getMemoryStatus(context: Context): String {
        // The safe cast yields null if the lookup returns anything else, which leads to the
        // fallback string at the end.
        val activityManager = context.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? ActivityManager
        if (activityManager != null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Converts bytes to MiB with integer division; for example, 8589934592 total bytes
            // gives 8192.
            val unit = 1024L * 1024L
            val totalMemory = memoryInfo.totalMem
            val availableMemory = memoryInfo.availMem
            // Used memory is derived as total minus available at the moment getMemoryInfo filled
            // the struct.
            val usedMemory = totalMemory - availableMemory
            return StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    totalMemory / unit + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    usedMemory / unit + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    availableMemory / unit + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
