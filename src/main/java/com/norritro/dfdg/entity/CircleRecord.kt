/*
 * Holds curCount and a lastRecord string, and unlike the other entities it extends no BaseBean.
 */
package com.norritro.dfdg.entity

data class CircleRecord(
    var curCount:Int=0,
    var lastRecord:String=""
)
