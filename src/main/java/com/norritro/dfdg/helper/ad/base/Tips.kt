/*
 * Carries one tip made of its text content, a color string and a newline flag.
 */
package com.norritro.dfdg.helper.ad.base

import com.mivono.data_core.model.BaseBean

data class Tips(var content: String, var color: String, var newline: Boolean):BaseBean()
