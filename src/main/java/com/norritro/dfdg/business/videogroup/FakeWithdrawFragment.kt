/*
 * Shows a list of integer amounts taken from a comma-separated fragment argument and lets the user
 * remove entries. A long press on a row stores its position in selectedPosition and pops up the
 * delete button beside it. Any list scroll or a press on the back button shrinks that button away
 * again. Pressing delete removes the stored row, writes the remaining list back to MMKV in the
 * same comma-separated form, and clears the selection.
 */
package com.norritro.dfdg.business.videogroup

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.BaseFragment
import com.mivono.data_core.share.CoreMMKV
import com.mivono.extension.view.invisible
import com.mivono.extension.view.visible
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.business.withdraw.WithdrawRecordFragment
import com.norritro.dfdg.common.extension.formatTenThousands
import com.norritro.dfdg.databinding.FragmentFakeWithdrawBinding
import ByteStringDecoder.StringDecoder
import tracking.Tracker

class FakeWithdrawFragment : BaseFragment<FragmentFakeWithdrawBinding>() {

    /**
     * Holds the parsed amounts in list order; positions here match adapter rows.
     */
    private val selectedIds = mutableListOf<Int>()

    private lateinit var adapter: BaseAdapter<Int>

    /**
     * Row index chosen by the last long press; -1 means no row is selected.
     */
    private var selectedPosition: Int = -1

    private val BASE_RED = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    override fun getLayoutId(): Int {
        return R.layout.fragment_fake_withdraw
    }

    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.apply {
            // A missing key falls back to an empty string, which splits into one blank piece and
            // so adds a single 0 entry.
            arguments?.getString(ARG_SELECTED_IDS, "")?.let { ids ->
                ids.split(',').forEach {
                    // Pieces that are not numbers become 0 and are kept, so "5,abc,10" gives [5,
                    // 0, 10].
                    selectedIds.add(it.toIntOrNull() ?: 0)
                }
            }
            backBtn.setOnClickListener(this@FakeWithdrawFragment)
            delete.setOnClickListener(this@FakeWithdrawFragment)
            withdrawHistory.setOnClickListener(this@FakeWithdrawFragment)
            addBtn.setOnClickListener(this@FakeWithdrawFragment)
            llTCProtocol.setOnClickListener(this@FakeWithdrawFragment)

            rvIds.setHasFixedSize(true)
            rvIds.layoutManager = LinearLayoutManager(context)

            adapter = BaseAdapter<Int>(R.layout.fake_idd_item_layout).apply {
                data = selectedIds
                listener = { holder, item ->
                    bindItem(holder, item)
                }
            }
            rvIds.adapter = adapter
            // Opens the list on its last entry.
            rvIds.scrollToPosition(selectedIds.size - 1)

            rvIds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any scroll moves rows away from where the delete button was placed, so the
                    // button is hidden.
                    hideWithAnimation()
                }
            })
        }
        afterInit()
    }

    fun afterInit() {}

    override fun onResume() {
        super.onResume()
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            // Back only dismisses the delete button; it does not leave the screen.
            R.id.back_btn ->{
                hideWithAnimation()
            }
            R.id.add_btn, R.id.ll_TCProtocol -> {
                navigateBack()
            }
            R.id.withdraw_history -> {
                startFragment(WithdrawRecordFragment::class.java.name, { WithdrawRecordFragment() })
            }
            R.id.delete ->{
                // The range check skips removal when nothing is selected (-1), but the list is
                // still saved below.
                if (selectedPosition in selectedIds.indices) {
                    selectedIds.removeAt(selectedPosition)
                    adapter.notifyDataSetChanged()
                }
                saveSelectedIds()
                // The selection is cleared so a second delete press cannot remove another row.
                selectedPosition = -1
            }
        }
    }

    private fun hideWithAnimation() {
        // Returning early keeps an already hidden button from running the shrink animation again.
        if(binding.delete.visibility == View.INVISIBLE)return
        // Ends at the same 0.2 scale and 0.3 alpha that animateFromView starts from, so the next
        // show grows from a matching state.
        binding.delete.animate()
            .scaleX(0.2f).scaleY(0.2f)
            .alpha(0.3f)
            .withEndAction {
                invisible(binding.delete)
            }
            .start()
    }

    // Shows the delete button at the height of the pressed item
    private fun animateFromView(targetView: View) {
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // The row's top y position on screen becomes the button's vertical offset.
        binding.delete.translationY = location[1].toFloat()
        binding.delete.scaleX = 0.2f
        binding.delete.scaleY = 0.2f
        binding.delete.alpha = 0.3f
        binding.delete.animate()
            .scaleX(1f).scaleY(1f)
            .alpha(1f)
            .withStartAction {
                // The button is made visible as the grow animation starts, so it never appears at
                // full size first.
                visible(binding.delete)
            }
            .start()
    }

    private fun saveSelectedIds() {
        // Produces the format onInit parses: [5, 10] becomes "5,10".
        val ids = selectedIds.joinToString(",") { it.toString() }
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ids)
    }

    private fun bindItem(
        holder: BaseAdapter.BaseViewHolder<Int>,
        item: Int
    ) {
        val itemView = holder.itemView as? RelativeLayout
        val tvAmount = holder.getView<TextView>(R.id.tvAmount)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvDesc = holder.getView<TextView>(R.id.tvDesc)
        val tvTag = holder.getView(R.id.tvTag) as? TextView

        // Read from MMKV on every bind, so every row shows the same tag and description state.
        val isDefault: Boolean = CoreMMKV.mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        if (isDefault) {
            tvTag?.visibility = View.VISIBLE
        } else {
            tvTag?.visibility = View.INVISIBLE
        }

        // In SpanUtils, each style call applies to the text appended just before it, so the prefix
        // is 26 and the amount is 40.
        SpanUtils.with(tvAmount)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setFontSize(26, true)
            .append(item.formatTenThousands())
            .setFontSize(40, true)
            .create()

        SpanUtils.with(tvTitle)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setForegroundColor(Color.BLACK)
            .create()

        SpanUtils.with(tvDesc)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(if (isDefault) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setForegroundColor(Color.BLACK)
            .create()

        // Returning true consumes the long press. layoutPosition is read when the press happens,
        // so it matches the row's current place.
        holder.itemView.setOnLongClickListener {
            selectedPosition = holder.layoutPosition
            animateFromView(it)
            true
        }
    }

    companion object {
        /**
         * Exposed as a static field so Java callers can use it as the argument key.
         */
        @JvmField
        val ARG_SELECTED_IDS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
