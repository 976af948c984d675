/*
 * Holds a single integer dmp, which defaults to zero when not given.
 */
package com.norritro.dfdg.entity

data class MaxEcpm(
    var dmp: Int = 0
)
