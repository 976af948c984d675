/*
 * Holds the state of the withdrawal screen and loads it through three use cases that share one
 * network repository, each running in viewModelScope and sending any failure to postException. A
 * successful withdrawal calls listData to reload the withdrawal data and shows a toast. Loading
 * the data also updates the formatted amount text, and loading the records publishes both the list
 * and its size.
 */
package com.norritro.dfdg.business.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.withdraw.WithdrawDataUseCase
import app.withdraw.WithdrawDetailUseCase
import app.withdraw.WithdrawRecordUseCase
import com.mivono.base.vm.BaseViewModel
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import com.norritro.dfdg.security.BytedanceSecurity
import ByteStringDecoder.StringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat

class WithdrawViewModel : BaseViewModel() {

  /**
   * HALF_DOWN rounding means a value exactly halfway at the pattern's last digit rounds toward the
   * lower neighbour.
   */
  val decimalFormat = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).apply { roundingMode = RoundingMode.HALF_DOWN }

  private val mutableAmountText = MutableLiveData<String>().apply { value = StringDecoder.decode(byteArrayOf(), byteArrayOf()) }

  private val mutableWithdrawData = MutableLiveData<WithdrawData>()
  val withdrawData: LiveData<WithdrawData> = mutableWithdrawData

  private val mutableRecords = MutableLiveData<List<WithdrawRecord>>()
  val records: LiveData<List<WithdrawRecord>> = mutableRecords

  private val mutableRecordCount = MutableLiveData<Int>()
  val recordCount: LiveData<Int> = mutableRecordCount

  /**
   * The repository is created on first use and then shared by all three use cases below.
   */
  private val repository: WithdrawRepository.Network by lazy { WithdrawRepository.Network() }
  private val dataCase: WithdrawDataUseCase by lazy { WithdrawDataUseCase(repository) }
  private val withdrawCase: WithdrawDetailUseCase by lazy { WithdrawDetailUseCase(repository) }
  private val withdrawRecordCase: WithdrawRecordUseCase by lazy {
    WithdrawRecordUseCase(repository)
  }

  fun listRecord() {
    withdrawRecordCase.invoke(Unit, viewModelScope) {
      it.fold(::postException) { newRecords ->
        mutableRecords.value = newRecords
        mutableRecordCount.value = newRecords.count()
      }
    }
  }

  fun withdraw(productId: Int) {
    // The security event is reported before the request starts, whether or not the withdrawal
    // later succeeds.
    BytedanceSecurity.report(eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf()), type = 2)

    withdrawCase.invoke(productId, viewModelScope) { result ->
      result.fold(::postException) {
        // Reloads the data after success so that withdrawData observers receive values fetched
        // after the withdrawal.
        listData()
        postToast(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      }
    }
  }

  fun listData() {
    dataCase.invoke(Unit, viewModelScope) {
      it.fold(::postException) {
        mutableWithdrawData.value = it
        // A null amount leaves the previous text as it was. Otherwise the amount is divided by
        // 10000 before formatting, so 25000 becomes 2.5.
        it.amount?.also { amount -> mutableAmountText.value = decimalFormat.format(amount / 10000f) }
      }
    }
  }

}
