/*
 * Parcelable holder of an Int list, a circleTime Int and a TreeMap whose String keys stay sorted;
 * both collections default to null.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable

import com.mivono.data_core.model.BaseBean

import java.util.TreeMap

import kotlinx.parcelize.Parcelize

@Parcelize
data class CircleBags(
    var ad: List<Int>? = null,
    var circleTime: Int = 0,
    var noad: TreeMap<String, Int>? = null
) : BaseBean(),Parcelable
