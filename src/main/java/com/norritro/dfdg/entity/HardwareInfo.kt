/*
 * Holds a device's identifiers, all empty strings until assigned.
 */
package com.norritro.dfdg.entity

data class HardwareInfo(
    var deviceId: String = "",
    var oaid : String = "",         //开发者匿名设备标识符
    var androidId: String = "",     //获取安卓id
    var mac : String = ""           //mac地址
)
