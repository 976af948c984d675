/*
 * Holds a nullable message and success flag, with no defaults for either.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class Resp(
    var message: String?,
    var success: Boolean?
) : BaseBean()
