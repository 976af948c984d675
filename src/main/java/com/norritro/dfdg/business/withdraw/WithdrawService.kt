/*
 * A singleton that implements WithdrawApi by forwarding every call to a Retrofit proxy built from
 * RetrofitHelper.dataRetrofit. Each method returns a Call that has not yet been executed, and the
 * repository passes it to request.
 */
package com.norritro.dfdg.business.withdraw

import app.withdraw.WithdrawApi
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.Call

object WithdrawService : WithdrawApi {
    /**
     * The proxy is created on first use through Kotlin's lazy, which synchronizes initialization
     * by default.
     */
    private val withdrawApi by lazy {
        RetrofitHelper.dataRetrofit
            .create(WithdrawApi::class.java)
    }

    override fun getPage(): Call<BaseEntity<WithdrawData>> {
        return withdrawApi.getPage()
    }

    override fun listRecord(): Call<BaseEntity<List<WithdrawRecord>>> =
        withdrawApi.listRecord()

    override fun createWithdraw(
        sign: String,
        productId: Int
    ): Call<BaseEntity<Any>> {
        return withdrawApi.createWithdraw(sign, productId)
    }
}
