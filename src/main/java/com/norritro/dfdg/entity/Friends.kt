/*
 * Friend record storing tribute amounts as integers, read back as floats after dividing by 10000.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class Friends(
    var nickName: String = "", // 名字
    var image: String? = null, // 头像
    var state: Int = 0,
    var tribute: Int = 0,
    var totalTribute: Int = 0, // 返利总和
    var videoCount: Int = 0, //看视频个数
    var videoTarget: Int = 0, //看视频个数目标
    var createTime: Long = 0,
) : BaseBean() {

    fun convertTotalUnit(): Float{
        // Float division keeps fractions, so 25000 gives 2.5.
        return totalTribute / 10000f
    }

    fun convertUnit(): Float{
        return tribute / 10000f
    }
}
