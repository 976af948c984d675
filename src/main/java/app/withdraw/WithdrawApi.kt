/*
 * Declares the withdrawal endpoints as a Retrofit interface: two GETs for page data and the record
 * list, and a form-encoded POST that creates a withdrawal. Each method returns an unexecuted Call
 * of a BaseEntity-wrapped result for the caller to run.
 */
package app.withdraw

import retrofit2.Call
import ByteStringDecoder.StringDecoder as ByteStringDecoder
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.FormUrlEncoded

interface WithdrawApi {

    companion object {
        init {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }


    @GET("cooperation/cash/page")
    fun getPage(): Call<BaseEntity<WithdrawData>>

    @GET("cooperation/cash/record")
    fun listRecord(): Call<BaseEntity<List<WithdrawRecord>>>

    @POST("cooperation/cash")
    @FormUrlEncoded
    fun createWithdraw(@Field("sign") sign: String, @Query("productId") productId: Int): Call<BaseEntity<Any>>
}
