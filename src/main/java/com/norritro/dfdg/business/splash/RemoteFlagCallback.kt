package com.norritro.dfdg.business.splash

import response.ServerResponse
import com.norritro.dfdg.application.App
import callback.Callback

class RemoteFlagCallback : Callback<ServerResponse> {
    override fun onFailed(msg: String?) {
    }

    override fun onSuccess(result: ServerResponse?) {
        App.isLogEnabled = result?.code().let { it != null && it == 1 }
    }

}
