/*
 * Holds two Long values, disapTime and showTime, each defaulting to zero.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class Box (
    var disapTime:Long=0,
    var showTime:Long=0
):BaseBean()
