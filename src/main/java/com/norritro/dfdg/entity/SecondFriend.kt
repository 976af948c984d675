package com.norritro.dfdg.entity

class SecondFriend {
    var discipleId :Int=0
    var grandMasterId:Int=0
    var discipleName :String?=null
    var discipleImg:String?=null
    var status:Int=0
    private var tributeValue:Float=0f
    var createTime:Long=0L

    // The stored value is scaled by 10000; the getter returns the display value.
    fun getTributeValue(): Float {
        return  tributeValue / 10000f
    }

    fun setTributeValue(tributeValue: Float) {
        this.tributeValue = tributeValue
    }
}
