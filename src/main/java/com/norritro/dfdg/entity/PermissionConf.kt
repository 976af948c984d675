/*
 * Groups channel and version strings with location, storage and phone Permission settings,
 * parcelable as one object.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable

import com.mivono.data_core.model.BaseBean

import kotlinx.parcelize.Parcelize

/**
 * Each omitted permission gets its own new Permission with both flags true.
 */
@Parcelize
data class PermissionConf(
    var channel: String = "",
    var version: String = "",
    var location: Permission = Permission(),
    var storage: Permission = Permission(),
    var phone: Permission = Permission()
) : BaseBean(), Parcelable
