/*
 * Shows the user's balance and a three-column grid of products, lets the user select one product,
 * and requests an exchange for it. Each resume asks the view model to reload, and the observed
 * WithdrawData then replaces the balance and the product list and clears the selection. Selection
 * is kept both in selectedPosition and in each Product's selected flag, which renderItem reads to
 * choose the row's background and text color. The withdraw button requires a selected product
 * whose gold cost the balance covers before it passes that product's id to the view model.
 */
package com.norritro.dfdg.business.withdraw

import ByteStringDecoder.StringDecoder
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.view.BounceClickHelper
import app.view.NumberFormatter
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.VMFragment
import com.mivono.common.ClickUtils
import com.mivono.utils.SpanUtils
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.common.extension.formatInt
import com.norritro.dfdg.databinding.FragmentWithdrawBinding
import com.norritro.dfdg.entity.Product
import com.norritro.dfdg.entity.WithdrawData
import tracking.Tracker

class WithdrawFragment : VMFragment<FragmentWithdrawBinding, WithdrawViewModel>() {
    private val products = mutableListOf<Product>()
    private lateinit var adapter: BaseAdapter<Product>
    /**
     * Holds the last reported amount cut to an Int; it stays 0 until data arrives, so any product
     * with a positive cost is refused before then.
     */
    private var balance = 0
    /**
     * -1 means nothing is selected; positions index into products, so the value is reset whenever
     * that list is replaced.
     */
    private var selectedPosition = -1
    private val selectedTextColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    private val normalTextColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    override fun getLayoutId(): Int = R.layout.fragment_withdraw

    override fun getVmClass(): Class<WithdrawViewModel> = WithdrawViewModel::class.java

    override fun initView() {
        binding.viewModel = viewModel
    }

    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        binding.includeTitle.tvTitle.text = getString(R.string.person_withdraw)
        with(BounceClickHelper) {
            setDebouncedClickListener(binding.includeTitle.ivBack) {
                navigateBack()
            }
        }
        binding.tvRecord.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvRecord.setOnClickListener(this)

        binding.btnWithdraw.setOnClickListener(this)

        binding.rvProducts.layoutManager = GridLayoutManager(context, 3)
        adapter = BaseAdapter<Product>(R.layout.item_product).apply {
            // The adapter shares this same list, which is why updateData changes it in place and
            // then notifies rather than assigning a new list.
            data = products
            listener = { holder, item -> renderItem(holder, item) }
            onItemClickListener = { position, itemView, item -> selectItem(position, itemView, item) }
        }
        binding.rvProducts.adapter = adapter

        observeData()
    }

    private fun observeData() {
        viewModel.withdrawData.observe(this) { data ->
            updateData(data)
        }
    }

    private fun updateData(data: WithdrawData) {
        data.amount?.let {
            balance = it.toInt()
            binding.tvBalance.text = with(NumberFormatter) {
                toSpannable(formatLongWithSuffix(balance.toLong()), 16)
            }
        }

        data.itemList?.let { list ->
            products.clear()
            products.addAll(list)
            // Positions from the old list no longer point at the same products, so the tracked
            // selection is dropped along with them.
            selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    private fun selectItem(
        position: Int,
        itemView: View,
        item: Product,
    ) {
        // Rapid repeat taps, positions outside the list and taps on the already selected item are
        // ignored, so a tap never clears the selection.
        if (ClickUtils.isDoubleClick) return
        if (position !in products.indices) return
        if (position == selectedPosition) return

        // Only the two affected rows are redrawn; moving the selection from 2 to 5 clears and
        // notifies row 2, then marks and notifies row 5.
        if (selectedPosition in products.indices) {
            products[selectedPosition].selected = false
            adapter.notifyItemChanged(selectedPosition)
        }

        products[position].selected = true
        adapter.notifyItemChanged(position)
        selectedPosition = position
    }

    private fun renderItem(
        holder: BaseAdapter.BaseViewHolder<Product>,
        item: Product,
    ) {
        val root = holder.itemView as? RelativeLayout
        val tvValue = holder.getView<TextView>(R.id.tvGoldValue)

        // The gold text is written only when the product has a gold value.
        item.gold?.toInt()?.let { goldQuantity ->
            SpanUtils.with(tvValue)
                .append(goldQuantity.formatInt())
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .create()
        }

        // Colors follow the item's selected flag, so the notifyItemChanged calls in selectItem are
        // what make the highlight move.
        if (item.selected) {
            tvValue?.setBackgroundResource(R.drawable.bg_card_bonus_selected)
            tvValue?.setTextColor(selectedTextColor)
        } else {
            tvValue?.setBackgroundResource(R.drawable.bg_card_normal)
            tvValue?.setTextColor(normalTextColor)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack, R.id.ivClose -> {
                navigateBack()
            }

            R.id.tvRecord, R.id.tvNewExchange -> {
                startFragment(
                    WithdrawRecordFragment::class.java.name,
                    { WithdrawRecordFragment() },
                )
            }

            R.id.btnWithdraw -> {
                // A toast is shown instead when no product is selected, including right after a
                // reload.
                if (selectedPosition in products.indices) {
                    exchangeProduct(selectedPosition)
                } else {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the balance and list after returning from the record
        // screen or another screen.
        viewModel.listData()
    }

    private fun exchangeProduct(position: Int) {
        // A product with no gold value is skipped without any message.
        val goldQuantity = products[position].gold?.toInt() ?: return
        // A balance of 500 against a cost of 1000 shows a toast and sends nothing; an equal
        // balance is allowed through.
        if (balance < goldQuantity) {
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        viewModel.withdraw(products[position].id)
    }
}
