/*
 * Holds force and apply flags, both true by default, and is parcelable through Parcelize.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable

import com.mivono.data_core.model.BaseBean

import kotlinx.parcelize.Parcelize

@Parcelize
data class Permission(
    var force: Boolean = true,
    var apply: Boolean = true
) : BaseBean(), Parcelable
