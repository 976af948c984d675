/*
 * A shared singleton holds the currently selected video in a mutable field; its market-list event
 * callbacks take a nullable MarketList and have empty bodies.
 */
package market

import com.norritro.dfdg.entity.MarketList
import com.norritro.dfdg.entity.SimpleVideoBean

object MarketListManager {
    var selectedVideo: SimpleVideoBean? = null

    fun onMarketListLoaded(marketListBean: MarketList?) {}

    fun onMarketListRefreshed(marketListBean: MarketList?) {}

    fun onMarketListFailed(marketListBean: MarketList?) {}
    fun onMarketListUpdated(marketListBean: MarketList?) {}

    fun onClickEventsLoaded(marketListBean: MarketList?) {}



}
