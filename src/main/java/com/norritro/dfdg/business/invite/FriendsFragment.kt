/*
 * Shows a paged list of invited friends in a pull-to-refresh recycler, fed by FriendsViewModel.
 * onInit sets up the header, the list adapter and the refresh and load-more listener, then calls
 * observeFriends before asking the view model for the first page. Each friendList emission is
 * merged into the shared friends list according to the refresh layout's current state: while
 * loading more it is appended, otherwise it replaces the whole list. bindItem fills one row from a
 * FirstFriend whenever the adapter binds it.
 */
package com.norritro.dfdg.business.invite

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.glide.GlideApp
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.extension.showToast
import com.mivono.utils.TimeUtils
import com.mivono.widget.ItemDecoration
import com.mivono.widget.radius.RadiusImageView
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.FragmentFriendsBinding
import com.norritro.dfdg.entity.FirstFriend
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.math.RoundingMode
import java.text.DecimalFormat
import ByteStringDecoder.StringDecoder
import tracking.Tracker

class FriendsFragment : VMFragment<FragmentFriendsBinding, FriendsViewModel>(){


   override fun getLayoutId(): Int = R.layout.fragment_friends
    override fun getVmClass(): Class<FriendsViewModel> = FriendsViewModel::class.java


    /**
     * HALF_DOWN rounds an exact tie at the last kept digit toward zero, while any value past the
     * tie rounds away from zero.
     */
    private val decimalFormat =DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).apply {
        roundingMode = RoundingMode.HALF_DOWN
    }
    /**
     * The adapter uses this list as its data and observeFriends changes it in place, so the
     * adapter only shows a change after a notify call.
     */
    private val friends = mutableListOf<FirstFriend>()
    private val colorDone = 0xFF000000.toInt()
    private val colorPending = 0xFF000000.toInt()
    private lateinit var adapter: BaseAdapter<FirstFriend>

    override fun initView() {
        binding.viewModel =  viewModel
    }


    override fun onInit() {
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Push the back button below the status bar / screen cutout
        activity?.let { currentActivity ->
            binding.header.backView.let { view ->
                val params = view.layoutParams as? ConstraintLayout.LayoutParams
                // The margin is set only when the back view's params are ConstraintLayout params.
                params?.topMargin = AlienScreeUtils.getSafeTopInset(currentActivity)
                view.layoutParams = params
            }
        }
        binding.header.titleView.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.header.backView.setOnClickListener(this)
        // The subtitle is set only when an invitation code was passed under ARG_KEY; otherwise it
        // keeps the layout's text.
        val invitationCode = arguments?.getString(ARG_KEY)
        if (invitationCode != null) {
            binding.subtitle.text = invitationCode
        }

        binding.recycler.apply {
            addItemDecoration(ItemDecoration().apply {
                color = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            })
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@FriendsFragment.context)
            // The adapter is stored in the lateinit field here, before observeFriends runs,
            // because the observer calls notify on that field.
            adapter = BaseAdapter<FirstFriend>(R.layout.layout_invite_friends_mine_item).apply {
                data = friends
                listener = ::bindItem
            }.also { this@FriendsFragment.adapter = it }

        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
               // Once endReached is true, no request is made: a toast is shown and the load-more
               // spinner is closed after 100 ms. Otherwise loadMore's result comes back through
               // friendList while the layout is still in the Loading state.
               if (viewModel.endReached.value == true){
                   context?.showToast(R.string.already_bottom)
                   refreshLayout.finishLoadMore(100)
               }else{
                   viewModel.loadMore()
               }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh()
            }
        })

        observeFriends()

        viewModel.refresh()

    }



    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.back_view -> {
                navigateBack()
            }
        }
    }

    /**
     * Any of these views may be missing from the row, and each one is filled only when it is
     * found.
     */
    fun bindItem(holder: BaseAdapter.BaseViewHolder<FirstFriend>, item: FirstFriend) {
         val avatar: RadiusImageView? = holder.getView(R.id.iv_avatar)
         val statusView: TextView? = holder.getView(R.id.tv_status)
         val name: TextView? = holder.getView(R.id.tv_name)


        avatar?.let {
            GlideApp.with(this)
                .load(item.prenticeImg)
                .placeholder(R.mipmap.default_head)
                .into(it)
        }

        TimeUtils.format(item.createTime, StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
            holder.setText(R.id.tv_time,it)
        }

        // Names longer than 5 characters are truncated and get a suffix
        var safeName = item.prenticeName.orEmpty()
        // For example, a nine-character name keeps its first five characters, followed by the
        // suffix.
        if (safeName.length > 5){
            safeName = safeName.substring(0,5) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        name?.text =  safeName
        // A status of 0 gets the pending text and colour, and any other status gets the done ones.
        statusView?.text = if (item.status == 0) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
        statusView?.setTextColor(if (item.status == 0) colorPending else colorDone)
        holder.setText(R.id.tv_invitation_reward,decimalFormat.format(item.tributeValue))




    }

    fun observeFriends() {
        viewModel.friendList.observe(this) { list ->
            when(binding.refreshLayout.state){
                // Loading means a load-more is in progress. An empty page appends nothing, but the
                // spinner is still closed.
                RefreshState.Loading -> {
                    if (list.isNotEmpty()) {
                        // startIndex is the old size, so with 20 rows shown and a 10-item page,
                        // rows 20 to 29 are announced as inserted.
                        val startIndex = friends.size
                        friends.addAll(list)
                        adapter.notifyItemRangeInserted(startIndex, list.size)
                    }
                    binding.refreshLayout.finishLoadMore(100)
                }
                else -> {
                    // In any other state the page replaces the list. An empty result clears the
                    // rows and shows emptyView.
                    if (list.isEmpty()) {
                        binding.emptyView.visibility =  View.VISIBLE
                        friends.clear()
                        adapter.notifyDataSetChanged()
                    }else{
                        binding.emptyView.visibility = View.INVISIBLE
                        friends.clear()
                        friends.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                    // finishRefresh is called only while the layout is actually in the Refreshing
                    // state, such as after a pull-down gesture.
                    if (binding.refreshLayout.state == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh(100)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val ARG_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }


}
