/*
 * Holds a user's account fields, with alternate JSON key names mapped onto id, wxCode and
 * isRestricted. save stores the GsonHelper.toJson text of the object in MMKV, and delete removes
 * that entry. applyToAppUser instead copies the profile fields into GlobalInstance.currentUser in
 * place.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.model.BaseBean
import com.mivono.data_core.share.CoreMMKV
import com.google.gson.annotations.SerializedName
import com.norritro.dfdg.global.GlobalInstance
import java.io.Serializable

data class User(

    @SerializedName(value = "id", alternate = ["userId"])
    var id: Int = 0,
    var nickName: String? = null,
    var mobile: String? = null,
    var photoUrl: String? = null,
    var createTime: Long = 0,
    var accessKey: String = "",

    @SerializedName(value = "wxCode", alternate = ["unionId"])
    var wxCode: String = "",

    @SerializedName(value = "anonymousUser", alternate = ["isRestricted"])
    var isRestricted: Boolean = false,

    var isAnonymous: Boolean = false,
) : BaseBean(), Serializable {
    fun save() {
        // The key is the fully qualified class name, so storage keeps a single User, and each save
        // replaces the previous one.
        CoreMMKV.mmkv.encode(User::class.java.name, GsonHelper.toJson(this))
    }

    fun delete() {
        CoreMMKV.mmkv.removeValueForKey(User::class.java.name)
    }

    /**
     * Leaves the current user's id and isAnonymous untouched, and returns null without copying
     * when no current user exists.
     */
    fun applyToAppUser(): User? {
        return GlobalInstance.currentUser?.apply {
            mobile = this@User.mobile
            photoUrl = this@User.photoUrl
            nickName = this@User.nickName
            createTime = this@User.createTime
            isRestricted = this@User.isRestricted
            wxCode = this@User.wxCode
            accessKey = this@User.accessKey
        }
    }
}
