package app.withdraw

import api.ApiCall
import codec.ByteStringDecoder
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import http.FormField
import http.GetRequest
import http.PostRequest
import http.QueryParam

interface WithdrawApi {

    companion object {
        init {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }


    @GetRequest("cooperation/cash/page")
    fun getPage(): ApiCall<BaseEntity<WithdrawData>>

    @GetRequest("cooperation/cash/record")
    fun getRecord(): ApiCall<BaseEntity<List<WithdrawRecord>>>

    @PostRequest("cooperation/cash")
    fun createWithdraw(@FormField("sign") sign: String, @QueryParam("productId") productId: Int): ApiCall<BaseEntity<Any>>
}
