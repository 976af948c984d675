package com.norritro.dfdg.entity

data class CityCode(
    var code: Int,
)
