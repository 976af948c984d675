package app.withdraw

import retrofit2.Call as ApiCall
import ByteStringDecoder.StringDecoder as ByteStringDecoder
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import retrofit2.http.Field as FormField
import retrofit2.http.GET as GetRequest
import retrofit2.http.POST as PostRequest
import retrofit2.http.Query as QueryParam
import retrofit2.http.FormUrlEncoded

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
    fun listRecord(): ApiCall<BaseEntity<List<WithdrawRecord>>>

    @PostRequest("cooperation/cash")
    @FormUrlEncoded
    fun createWithdraw(@FormField("sign") sign: String, @QueryParam("productId") productId: Int): ApiCall<BaseEntity<Any>>
}
