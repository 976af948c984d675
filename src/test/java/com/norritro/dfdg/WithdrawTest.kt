package com.norritro.dfdg

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.functional.Either
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.business.withdraw.WithdrawRecordFragment
import com.norritro.dfdg.business.withdraw.WithdrawRepository
import com.norritro.dfdg.business.withdraw.WithdrawService
import com.norritro.dfdg.business.withdraw.WithdrawViewModel
import com.norritro.dfdg.global.GlobalInstance
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * Withdraw (J14) and withdraw records (J15) against the server replacement.
 * WithdrawFragment cannot be made (WithdrawFragment.kt:29 Color.parseColor of a hidden ""), and the app's
 * withdraw stops before its request (RsaEncryptor.kt:31 Charset.forName of a hidden "", reached through
 * DebugLogger.logEncrypted for the sign): the tests use the view model for the page, the app's withdraw
 * request as WithdrawRepository sends it but with an empty sign, and the records page.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private lateinit var server: AppServer
    private lateinit var activity: AppActivity

    @Before
    fun setUp() {
        server = startAppServer()
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        GlobalInstance.token = null
        SplashViewModel().bindDevice()
        waitFor { GlobalInstance.token != null }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) = waitFor(100, 100, condition = condition)

    /** The balance of the withdraw page, as the view model loads it. */
    private fun balance(viewModel: WithdrawViewModel): Int? {
        val before = viewModel.withdrawData.value
        viewModel.listData()
        waitFor { viewModel.withdrawData.value !== before }
        return viewModel.withdrawData.value!!.amount
    }

    /** The withdraw request of WithdrawRepository.withdraw, with the sign RsaEncryptor would give on failure (""). */
    private fun withdraw(productId: Int): Either<Exception, Any> =
        WithdrawRepository.Network().run { request(WithdrawService.createWithdraw("", productId), { it }, Any()) }

    private fun openRecords(): WithdrawRecordFragment {
        activity.navigateFragment(WithdrawRecordFragment::class.java.name) { WithdrawRecordFragment() }
        waitFor { server.requests().any { it.startsWith("GET cooperation/cash/record") } }
        waitFor { (activity.getCurrentFragment() as WithdrawRecordFragment).viewModel.records.value != null }
        return activity.getCurrentFragment() as WithdrawRecordFragment
    }

    @Test
    fun withdrawLowersTheBalanceAndAppearsInTheRecords() {
        val viewModel = WithdrawViewModel()
        assertEquals(AppServer.NEWER_GOLD, balance(viewModel))
        val product = viewModel.withdrawData.value!!.itemList!!.first { it.gold == 10000 }

        assertTrue(withdraw(product.id) is Either.Right)
        assertEquals(AppServer.NEWER_GOLD - 10000, balance(viewModel))

        val records = openRecords()
        val rows = records.binding.rv
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.getChildAt(0)
        // 10000 coins are 100 cents: the record shows +1 (yuan) and the day.
        assertEquals("+1", row.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), row.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals(View.INVISIBLE, records.binding.emptyView.visibility)
        assertEquals(View.INVISIBLE, records.binding.textView.visibility)
    }

    @Test
    fun withdrawAboveTheBalanceShowsTheErrorAndChangesNothing() {
        val records = openRecords()
        assertEquals(View.VISIBLE, records.binding.textView.visibility)
        val viewModel = records.viewModel
        val product = WithdrawViewModel().let { balance(it); it.withdrawData.value!!.itemList!!.first { p -> p.gold!! > AppServer.NEWER_GOLD } }

        val failure = (withdraw(product.id) as Either.Left).value
        assertEquals("余额不足", (failure as ClientException).message)
        // WithdrawViewModel.withdraw posts the failure; the page shows the server's message (VMFragment.handleFailure).
        viewModel.postException(failure)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())

        assertEquals(AppServer.NEWER_GOLD, balance(WithdrawViewModel()))
        viewModel.listRecord()
        waitFor { server.requests().count { it.startsWith("GET cooperation/cash/record") } == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0, records.binding.rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, records.binding.emptyView.visibility)
    }
}
