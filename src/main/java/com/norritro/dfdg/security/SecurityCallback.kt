/*
 * Passes MetaSec session callbacks to BytedanceSecurity.bindSession, which stores the token and
 * device ID on the event session; the config, info and error callbacks do nothing.
 */
package com.norritro.dfdg.security

import metasec.MetaSecCallback
import org.json.JSONObject

class SecurityCallback: MetaSecCallback {

    override fun onSessionCreated(tokenString: String, deviceId: String, type: String) {
        BytedanceSecurity.bindSession(tokenString, deviceId)
    }

    override fun onSessionUpdated(
        result: Boolean,
        id: String?,
        deviceId: String,
        token: String,
        type: String,
        info: String,
        extra: String
    ) {
        // An update without an id is ignored.
        if (id == null) return
        BytedanceSecurity.bindSession(token, deviceId)
    }

    override fun onConfigLoaded(result: Boolean, reason: JSONObject?) {

    }

    override fun onInfoLoaded(result: Boolean, reason: JSONObject) {

    }

    override fun onError(error: String, reason: String) {

    }
}
