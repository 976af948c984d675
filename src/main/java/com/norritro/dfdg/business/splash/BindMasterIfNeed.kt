/*
 * Hands the Either result to fold, with BindMasterIfNeedFailure as the first handler and
 * BindMasterIfNeedSuccess as the second.
 */
package com.norritro.dfdg.business.splash

import com.mivono.data_core.functional.Either

object BindMasterIfNeed : (Either<Exception, Any>) -> Unit{

    override fun invoke(e: Either<Exception, Any>) {
        e.fold(
            BindMasterIfNeedFailure,
            BindMasterIfNeedSuccess
        )
    }


}
