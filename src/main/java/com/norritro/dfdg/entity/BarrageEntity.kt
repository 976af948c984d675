/*
 * Barrage item bean pairing nullable text content with an image string.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class BarrageEntity(
    var content: String? = "",
    var image: String? = ""
) : BaseBean()
