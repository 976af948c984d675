/*
 * Shows the user's withdraw records in a pull-to-refresh list. onInit sets up the toolbar, the
 * RecyclerView and an adapter built over the fragment's own records list, then registers the
 * records observer and makes the first request. The view model publishes each result through its
 * records LiveData. The observer either appends to records or replaces them, depending on the
 * refresh layout's state, and then tells the adapter what changed. bindRecordItem fills one row
 * from a single record.
 */
package com.norritro.dfdg.business.withdraw

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import ByteStringDecoder.StringDecoder
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.VMFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.FragmentWithdrawRecordBinding
import com.norritro.dfdg.entity.WithdrawRecord
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.math.RoundingMode
import java.text.DecimalFormat
import tracking.Tracker

class WithdrawRecordFragment : VMFragment<FragmentWithdrawRecordBinding, WithdrawViewModel>() {
    private val records = mutableListOf<WithdrawRecord>()
    private lateinit var adapter: BaseAdapter<WithdrawRecord>
    private val format = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).apply {
        roundingMode = RoundingMode.HALF_DOWN
    }

    companion object {
        init {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_withdraw_record

    override fun getVmClass(): Class<WithdrawViewModel> = WithdrawViewModel::class.java

    override fun initView() {
        binding.model = viewModel
    }

    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.toolbar.tvTitle.text = getString(R.string.title_withdraw_record)
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.rv.setHasFixedSize(true)
        binding.rv.layoutManager = LinearLayoutManager(context)
        // The adapter is given the records list, and the observer below changes that list in place
        // before each notify call.
        adapter = BaseAdapter<WithdrawRecord>(R.layout.item_withdraw_record).apply {
            data = records
            listener = { holder, data ->
                bindRecordItem(holder, data)
            }
        }
        binding.rv.adapter = adapter

        // A pull-to-refresh asks the view model for the whole list again, so the observer's
        // replace branch handles the reply.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.listRecord()
        }
        // Load-more is switched off, so there is no footer gesture that requests further pages.
        binding.refreshLayout.setEnableLoadMore(false)

        // The observer is registered before the first listRecord call below.
        observeRecords()

        viewModel.listRecord()
    }

    private fun observeRecords() {
        viewModel.records.observe(this) {
            binding.refreshLayout.run {
                // The Loading state means a load-more is in progress, so results are appended. Any
                // other state treats the result as a full replacement.
                when (state) {
                    RefreshState.Loading -> {
                        if (it.isNotEmpty()) {
                            // The insert range starts at the old size. For example, with 10 rows
                            // and 5 new ones, the call inserts at position 10 with a count of 5.
                            val currentSize = records.size
                            records.addAll(it)
                            adapter.notifyItemRangeInserted(currentSize, it.size)
                        }
                        // The load-more is finished even when nothing was appended, so the footer
                        // never stays in its loading state.
                        binding.refreshLayout.finishLoadMore(100)
                    }

                    else -> {
                        // An empty result clears any rows still on screen and shows the empty view
                        // instead.
                        if (it.isEmpty()) {
                            binding.emptyView.visibility = View.VISIBLE
                            records.clear()
                            adapter.notifyDataSetChanged()
                        } else {
                            binding.emptyView.visibility = View.INVISIBLE
                            records.clear()
                            records.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                        // The refresh is finished only when a pull started it, because the first
                        // load from onInit does not put the layout into the Refreshing state.
                        if (binding.refreshLayout.state == RefreshState.Refreshing) {
                            binding.refreshLayout.finishRefresh(100)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        // These three ids all lead back to the previous screen.
        when (v.id) {
            R.id.iv_back,
            R.id.ll_cash,
            R.id.iv_close -> {
                navigateBack()
            }
        }
    }

    private fun bindRecordItem(
        holder: BaseAdapter.BaseViewHolder<WithdrawRecord>,
        data: WithdrawRecord
    ) {
        // Each view lookup may return null, and the safe calls below then skip that field.
        val tvAmount: TextView? = holder.getView(R.id.tv_amount)
        val tvTime: TextView? = holder.getView(R.id.tv_time)
        val tvDesc: TextView? = holder.getView(R.id.tv_desc)

        val amount = data.amount?.toInt()

        if (amount != null) {
            // The amount is divided by 100 before formatting. For example, 1250 becomes 12.5 and
            // is then formatted by the view model's decimalFormat with a leading plus sign. A null
            // amount leaves the text untouched.
            tvAmount?.text = "+${viewModel.decimalFormat.format(amount / 100f)}"
        }

        data.createTime?.let { createTime ->
            try {
                tvTime?.run {
                    // Only the text before the first space is shown, so a value such as "day time"
                    // displays as "day".
                    text = createTime.split(' ')[0]
                }
            } catch (e: Exception) {
                // Any exception is printed, and the time text is left as it was.
                e.printStackTrace()
            }
        }
    }
}
