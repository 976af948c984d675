/*
 * Fetches friends a page at a time through a use case and publishes the latest page, its size and
 * an end-of-list flag as LiveData. A private page counter is reset by refresh and advanced after
 * each delivered page, so loadMore requests the page after the last one received.
 */
package com.norritro.dfdg.business.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.invite.ListFirstFriendsUseCase
import ByteStringDecoder.StringDecoder
import com.mivono.base.vm.BaseViewModel
import com.mivono.data_core.exceptions.ClientException
import com.norritro.dfdg.R
import com.norritro.dfdg.entity.FirstFriend

class FriendsViewModel : BaseViewModel() {

    /**
     * Starts false, so the first loadMore fetches the current page instead of resetting.
     */
    private val endReachedData = MutableLiveData(false)
    val endReached: LiveData<Boolean> = endReachedData

    private val friendCountData = MutableLiveData<Int>()
    val friendCount: LiveData<Int> = friendCountData

    private val friendListData = MutableLiveData<List<FirstFriend>>()
    val friendList: LiveData<List<FirstFriend>> = friendListData

    /**
     * Next page to request; refresh sets it back to 1.
     */
    private var page = 1

    fun refresh() {
        page = 1
        listFriends()
    }

    // Loads the next page; without a known end state it starts over from the first page.
    fun loadMore() {
        val endReached = endReachedData.value ?: return refresh()
        // Once the flag is true, further calls post a client error and make no request.
        if (!endReached) listFriends(page)
        else postException(ClientException(4244, getString(R.string.no_more)))
    }

    val friendCase by lazy { ListFirstFriendsUseCase(InviteRepository.Share.repository) }

    fun listFriends(pageIndex: Int = page, pageSize: Int = 10, status: Int = 2) {
        friendCase(
            hashMapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to pageIndex,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to pageSize,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to status
            ), viewModelScope
        ) {
            // Failures go to postException; on success state is updated and the model is returned
            // unchanged.
            it.fold(::postException) { friendsModel ->
                val list: List<FirstFriend>? = friendsModel.friendList
                // A null list leaves every value and the page counter untouched.
                list?.let {
                    // Replaces the published list with this page only.
                    friendListData.value = it
                    friendCountData.value = it.size
                    // A short page marks the end: with pageSize 10, seven items set true, while
                    // exactly ten leave false and allow one more request.
                    endReachedData.value = it.size < pageSize
                    page++
                }
                friendsModel
            }
        }
    }
}
