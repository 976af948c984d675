package com.norritro.dfdg.business.splash

import ByteStringDecoder.StringDecoder
import app.animation.Logger
import com.norritro.dfdg.common.service.CommonApi
import java.util.TimerTask

class ReportTask : TimerTask() {
    override fun run() {
        Logger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + Thread.currentThread().id)
        try {
            CommonApi.CommonService.create().reportOnline().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
