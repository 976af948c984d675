/*
 * Reads four JSON assets in a fixed order. Each one is decoded into a MarketList and passed to its
 * own MarketModel callback: loaded, refreshed, failed, then click events. The start time, the end
 * time and the elapsed milliseconds are logged around the work.
 */
package com.norritro.dfdg.business.market

import android.content.Context
import com.mivono.data_core.helper.GsonHelper
import com.norritro.dfdg.entity.MarketList
import java.io.IOException
import java.io.InputStream
import app.animation.Logger
import market.MarketListManager as MarketModel
import ByteStringDecoder.StringDecoder

// Reads the bundled market lists from assets and hands them to MarketModel.
suspend fun loadMarketData(context: Context) {
    val start = System.currentTimeMillis()
    Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + start)

    var inputStream: InputStream? = null
    var inputStreamRefresh: InputStream? = null
    var inputStreamFail: InputStream? = null
    var inputStreamApi: InputStream? = null
    // An IOException at any step skips every later step, so later callbacks are not called.
    // Streams opened before the failure are still closed in finally.
    try {
        inputStream = context.applicationContext.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val bytes = inputStream.readBytes()
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val str = String(bytes)
        MarketModel.onMarketListLoaded(GsonHelper.toEntity(str, MarketList::class.java))

        inputStreamRefresh =
            context.applicationContext.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val bytesRefresh = inputStreamRefresh.readBytes()
        val strRefresh = String(bytesRefresh)
        MarketModel.onMarketListRefreshed(GsonHelper.toEntity(strRefresh, MarketList::class.java))


        inputStreamFail =
            context.applicationContext.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val bytesFail = inputStreamFail.readBytes()
        val strFail = String(bytesFail)
        MarketModel.onMarketListFailed(GsonHelper.toEntity(strFail, MarketList::class.java))

        inputStreamApi =
            context.applicationContext.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val bytesApi = inputStreamApi.readBytes()
        val strApi = String(bytesApi)
        MarketModel.onClickEventsLoaded(GsonHelper.toEntity(strApi, MarketList::class.java))

    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            inputStream?.close()
            inputStreamRefresh?.close()
            inputStreamFail?.close()
            inputStreamApi?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // This runs inside finally, so timing is logged on failure too; for example, a start of
        // 1000 and an end of 1250 logs 250.
        val end = System.currentTimeMillis()
        Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + end)
        Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (end - start))
    }
}
