package com.norritro.dfdg.business.splash

object BindMasterIfNeedFailure : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
