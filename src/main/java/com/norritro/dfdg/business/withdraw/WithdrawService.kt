package com.norritro.dfdg.business.withdraw

import app.withdraw.WithdrawApi
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.Call as ApiCall

object WithdrawService : WithdrawApi {
    private val withdrawApi by lazy {
        RetrofitHelper.dataRetrofit
            .create(WithdrawApi::class.java)
    }

    override fun getPage(): ApiCall<BaseEntity<WithdrawData>> {
        return withdrawApi.getPage()
    }

    override fun listRecord(): ApiCall<BaseEntity<List<WithdrawRecord>>> =
        withdrawApi.listRecord()

    override fun createWithdraw(
        content: String,
        score: Int
    ): ApiCall<BaseEntity<Any>> {
        return withdrawApi.createWithdraw(content, score)
    }
}
