package com.norritro.dfdg.entity

class FirstFriend {
    /**
     * Stored raw, read back divided by 10000
     */
    var todayTribute: Float = 0.0f
        get() = field / 10000.0F

    /**
     * Stored raw, read back divided by 10000
     */
    var tributeValue = 0.0f
        get() = field / 10000.0F

    /**
     * 徒弟id
     */
    var prenticeId = 0

    /**
     * 徒弟昵称
     */
    var prenticeName: String? = null

    var createTime: Long = 0

    /**
     * 我的师傅id
     */
    var masterId = 0

    /**
     * 	徒弟头像
     */
    var prenticeImg: String? = null

    var updateTime: Long = 0

    var status = 0
}
