/*
 * Ad failure carrying an error code, its message formatted as adType:message.
 */
package com.norritro.dfdg.exceptions

import com.mivono.data_core.exceptions.ClientException

class AdException(adType: String, override var code: Int, message: String?) :
    ClientException(code, "$adType:$message")
