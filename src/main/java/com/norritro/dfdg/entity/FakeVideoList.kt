/*
 * Mutable holder for a video list plus settings defaulting to 1 and 7.
 */
package com.norritro.dfdg.entity

data class FakeVideoList(
    var list: List<SimpleVideoBean> = emptyList(),
    var dsp: String = "",
    var videoType: Int = 1,
    var recentDayNum: Int = 7
)
