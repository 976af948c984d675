package com.norritro.dfdg.business.withdraw

import ByteStringDecoder.StringDecoder
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.common.extension.formatTenThousands
import com.norritro.dfdg.databinding.FragmentFakeWithdrawBinding
import tracking.Tracker

class FakeWithdrawFragment : BaseFragment<FragmentFakeWithdrawBinding>() {

    private val selectedIds = mutableListOf<Int>()
    private lateinit var adapter: BaseAdapter<Int>
    private val mPrimaryColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    override fun getLayoutId(): Int {
        return R.layout.fragment_fake_withdraw
    }

    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val extras = arguments
        val ids = extras?.getString(ARG_IDS, "")

        ids?.split(",")?.forEach { idStr ->
            selectedIds.add(idStr.toIntOrNull() ?: 0)
        }

        with(binding) {
            backButton.setOnClickListener(this@FakeWithdrawFragment)

            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter = BaseAdapter<Int>(R.layout.item_withdraw_record_fake).apply {
                data = selectedIds
                listener = { holder, amount ->
                    bindItem(holder, amount)
                }
            }
            recyclerView.adapter = adapter
            recyclerView.scrollToPosition(selectedIds.size - 1)

            setupExtras()

        }

    }

    private fun setupExtras() {

    }

    override fun click(v: View) {
        super.click(v)

        when (v.id) {
            R.id.back_button,
            R.id.confirm_button -> navigateBack()

            R.id.see_all -> {
                val clsName = WithdrawRecordFragment::class.java.name
                startFragment(clsName, { WithdrawRecordFragment() })
            }

        }
    }

    override fun onResume() {
        super.onResume()

    }

    private fun bindItem(holder: BaseAdapter.BaseViewHolder<Int>, amount: Int) {
        if (holder.itemView is RelativeLayout) {

        }
        val amountTv: TextView? = holder.getView(R.id.title)
        val titleTv: TextView? = holder.getView(R.id.title_1)
        val subTitleTv: TextView? = holder.getView(R.id.title_2)

        val amountSpan = SpanUtils.with(amountTv)
        amountSpan.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        amountSpan.setFontSize(26, true)
        amountSpan.append(formatTenThousands(amount))
        amountSpan.setFontSize(40, true)
        amountSpan.create()

        val titleSpan = SpanUtils.with(titleTv)
        titleSpan.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        titleSpan.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        titleSpan.setForegroundColor(Color.BLACK)
        titleSpan.create()

        val subTitleSpan = SpanUtils.with(subTitleTv)
        subTitleSpan.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        subTitleSpan.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        subTitleSpan.setForegroundColor(Color.BLACK)
        subTitleSpan.create()
    }

    companion object {
        @JvmField
        val ARG_IDS = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
