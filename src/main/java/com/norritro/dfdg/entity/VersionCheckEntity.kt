package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

/** The latest app version that the server offers, with the APK to download. */
data class VersionCheckEntity(
    var version: String? = null,
    var desc: String? = null,
    var downloadUrl: String? = null,
    var forceUpdate: Boolean = false
) : BaseBean()
