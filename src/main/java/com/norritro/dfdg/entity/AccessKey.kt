/*
 * Data holder carrying a single nullable access key string, extending BaseBean.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class AccessKey(
    var accessKey: String? = null
): BaseBean()
