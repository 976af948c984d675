/*
 * Success handler that ignores its argument and returns Unit.
 */
package com.norritro.dfdg.business.splash

object BindMasterIfNeedSuccess : (Any) -> Unit{

    override fun invoke(p1: Any) = Unit
}
