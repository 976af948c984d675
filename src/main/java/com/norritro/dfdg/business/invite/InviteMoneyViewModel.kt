/*
 * Backs an invite screen by exposing read-only LiveData views of private MutableLiveData fields.
 * The init block fills them with starting values from GlobalInstance, fixed text and condition
 * strings formatted with 0. Each of pullData, listFriends and getShareUrl runs one use case in
 * viewModelScope; on success its callback overwrites the matching fields, and on failure it passes
 * the error to postException. These methods can be called in any order because each one writes its
 * own fields, except that pullData also replaces the counts and conditions set at start.
 */
package com.norritro.dfdg.business.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.invite.ListFirstFriendsUseCase
import app.invite.InviteDataUseCase
import app.messaging.ShareUrlUseCase
import com.mivono.base.vm.BaseViewModel
import com.norritro.dfdg.R
import com.norritro.dfdg.business.profile.ProfileRepository
import com.norritro.dfdg.entity.InviteDataModel
import com.norritro.dfdg.global.GlobalInstance
import ByteStringDecoder.StringDecoder as ByteStringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat

class InviteMoneyViewModel : BaseViewModel() {
    /**
     * The pattern is decoded at construction, and the rounding mode is set in init, so any format
     * call made after construction uses HALF_DOWN.
     */
    val moneyFormat = DecimalFormat(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))


    private val inviteDataSource = MutableLiveData<InviteDataModel>()
    val inviteData: LiveData<InviteDataModel> = inviteDataSource

    private val inviteCodeSource = MutableLiveData<String>()
    val inviteCode: LiveData<String> = inviteCodeSource

    private val nickNameSource = MutableLiveData<String>()
    val nickName: LiveData<String> = nickNameSource

    private val validPrenticeDescSource = MutableLiveData<String>()
    val validPrenticeDesc: LiveData<String> = validPrenticeDescSource

    private val userPhotoSource = MutableLiveData<String>()
    val userPhoto: LiveData<String> = userPhotoSource


    /**
     * Each of the three friend slots is filled only when listFriends gets a list long enough to
     * reach it, so a slot can stay null.
     */
    private val friend0ImgSource = MutableLiveData<String?>()
    val friend0Img: LiveData<String?> = friend0ImgSource
    private val friend1ImgSource = MutableLiveData<String?>()
    val friend1Img: LiveData<String?> = friend1ImgSource
    private val friend2ImgSource = MutableLiveData<String?>()
    val friend2Img: LiveData<String?> = friend2ImgSource

    private val friend0NameSource = MutableLiveData<String>()
    private val friend1NameSource = MutableLiveData<String>()


    private val shareUrlSource = MutableLiveData<String>()
    val shareUrl: LiveData<String> = shareUrlSource

    private val friendCountSource = MutableLiveData<String>()
    val friendCountText: LiveData<String> = friendCountSource

    private val friendCountAltSource = MutableLiveData<String>()
    val friendCountAlt: LiveData<String> = friendCountAltSource

    private val incomeSource = MutableLiveData<String>()

    private val validCondition1Source = MutableLiveData<String>()
    val validCondition1: LiveData<String> = validCondition1Source
    private val firstLimitSource = MutableLiveData<String>()
    private val secondLimitSource = MutableLiveData<String>()
    private val validCondition2Source = MutableLiveData<String>()
    val validCondition2: LiveData<String> = validCondition2Source


    /**
     * Each use case is built lazily on first use and wraps a repository reached through a Share
     * holder.
     */
    val dataCase by lazy { InviteDataUseCase(InviteRepository.Share.repository) }
    val shareUrlCase by lazy { ShareUrlUseCase(ProfileRepository.Share.repository) }
    val friendCase by lazy { ListFirstFriendsUseCase(InviteRepository.Share.repository) }

    init {
        // HALF_DOWN rounds a value that sits exactly halfway between two shown digits toward zero
        // instead of away from it.
        moneyFormat.roundingMode = RoundingMode.HALF_DOWN

        // The invite code is a decoded prefix followed directly by the user's uid.
        inviteCodeSource.value =
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + GlobalInstance.instance.uid

        // If there is no current user, both the nickname and the photo are set to null.
        nickNameSource.value = GlobalInstance.instance.currentUser?.nickName
        userPhotoSource.value = GlobalInstance.instance.currentUser?.photoUrl

        friendCountSource.value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        friendCountAltSource.value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

        incomeSource.value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())


        // Both condition texts start out formatted with 0 and stay that way until pullData
        // succeeds.
        validCondition1Source.value =
            getFormattedString(R.string.invite_decs_1, 0)
        firstLimitSource.value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        secondLimitSource.value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        validCondition2Source.value =
            getFormattedString(R.string.invite_decs_2, 0)
    }

    fun listFriends() {
        // The request map holds three decoded keys mapped to 1, 3 and 2.
        friendCase(
            hashMapOf(
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to 1,
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to 3,
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to 2
            ), viewModelScope
        ) {
            // fold sends a failure to postException and passes a success result to the block.
            it.fold(::postException) {
                val list = it.friendList
                // A null or short list leaves the slots it does not reach unchanged, so values
                // from an earlier call stay in place. For example, a two-item list updates slots 0
                // and 1 and leaves slot 2 as it was.
                if (list != null) {
                    if (list.size > 0) {
                        friend0ImgSource.value = list[0].prenticeImg
                        friend0NameSource.value = list[0].prenticeName
                    }
                    if (list.size > 1) {
                        friend1ImgSource.value = list[1].prenticeImg
                        friend1NameSource.value = list[1].prenticeName
                    }
                    if (list.size > 2) {
                        friend2ImgSource.value = list[2].prenticeImg
                    }
                }
            }
        }
    }

    fun getShareUrl() {
        // A null url leaves the previous share URL in place.
        shareUrlCase(Unit, viewModelScope) { it.fold(::postException) { it.url?.let { url -> shareUrlSource.value = url } } }
    }

    fun pullData() {
        dataCase(Unit, viewModelScope) {
            it.fold(::postException) {
                inviteDataSource.value = it
                validPrenticeDescSource.value = it.validPrenticeDesc
                // Both count texts join a decoded prefix with the same friendCount value.
                friendCountSource.value =
                    "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${it.friendCount}"
                friendCountAltSource.value =
                    "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${it.friendCount}"
                incomeSource.value = moneyFormat.format(it.income)
                validCondition1Source.value =
                    getFormattedString(R.string.invite_decs_1, it.validCondition)
                validCondition2Source.value =
                    getFormattedString(R.string.invite_decs_2, it.validCondition)
                // Without newCoopConf, the limit fields keep their starting values.
                val newCoopConf = it.newCoopConf
                if (newCoopConf != null) {
                    // Each limit is divided by 10000 before formatting. For example, a firstLimit
                    // of 25000 becomes 2.5, which is then formatted with moneyFormat.
                    firstLimitSource.value =
                        "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${moneyFormat.format(newCoopConf.firstLimit / 10000f)}"
                    secondLimitSource.value =
                        "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${moneyFormat.format(newCoopConf.secondLimit / 10000f)}"
                }
            }
        }
    }
}
