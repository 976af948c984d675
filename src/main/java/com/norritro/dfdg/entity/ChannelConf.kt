/*
 * Pairs channel and version strings, and @Parcelize generates the Parcelable code for passing it
 * between Android components.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable

import com.mivono.data_core.model.BaseBean

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelConf (
    var channel:String="",
    var version:String=""
):BaseBean(),Parcelable
