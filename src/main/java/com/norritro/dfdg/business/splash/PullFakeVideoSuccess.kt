/*
 * Makes the first video of a fetched list the market's selected video, then asks the cache manager
 * for its playable URL.
 */
package com.norritro.dfdg.business.splash

import com.norritro.dfdg.business.market.video.VideoCacheManager
import com.norritro.dfdg.entity.FakeVideoList
import market.MarketListManager

object PullFakeVideoSuccess : (FakeVideoList) -> Unit {
    override fun invoke(videoList: FakeVideoList) {
        // An empty list leaves the current selection untouched and triggers no cache call.
        if (videoList.list.isNotEmpty()) {
            val firstVideo = videoList.list.first()
            MarketListManager.selectedVideo = firstVideo
            VideoCacheManager.getPlayableUrl(firstVideo)
        }
    }

}
