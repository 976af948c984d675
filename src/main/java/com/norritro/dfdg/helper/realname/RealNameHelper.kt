/*
 * Decides whether the user must do real-name verification and which tip screen to show.
 * queryNeedRealName sends header values through the lazily built use case, then opens the
 * verification screen, shows a one-time finish tip guarded by an MMKV flag, or shows a plain tip.
 * checkRealName takes the birth date from an ID number, asks isAdult whether it is at least 18
 * years old, and stores the result in RealNameTips.isMinorMode before choosing whether to show a
 * minor tip.
 */
package com.norritro.dfdg.helper.realname

import androidx.lifecycle.lifecycleScope
import app.unregister.GetRealNameUseCase
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.application.App
import com.norritro.dfdg.business.realname.RealNameFinishTips
import com.norritro.dfdg.business.realname.RealNameMinorTips
import com.norritro.dfdg.business.realname.RealNameTips
import com.norritro.dfdg.common.repository.CommonRepository
import ByteStringDecoder.StringDecoder
import ad.tracking.AppUsageTracker
import java.util.Calendar
import java.util.HashMap

object RealNameHelper {

    /**
     * Built on first use, so CommonRepository's shared repository must be ready by the first
     * query.
     */
    val queryCase by lazy {
        GetRealNameUseCase(CommonRepository.Share.repository)
    }

    fun queryNeedRealName(activity: NoBindActivity) {
        // Each value is copied from Common.headers, with an empty string when the header is
        // missing; the call runs in the activity's lifecycleScope, so it is tied to that
        // activity's lifetime.
        queryCase(HashMap<String, Any>().apply {
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
            this[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
        }, activity.lifecycleScope) {
            // A failure goes to the activity's handleFailure; a success is reported to tracking
            // before any screen is chosen.
            it.fold({ activity.handleFailure(it) }){show->
                AppUsageTracker.reportRealNameTracking()
                if (show.isShow) {
                    openRealname(activity)
                } else{
                    // A null adultSymbol takes the same branch as true; only an explicit false
                    // shows the tip.
                    if(show.adultSymbol != false){
                        // The flag is written right after the finish tip opens, so that tip
                        // appears at most once for as long as the flag stays stored.
                        if(show.isChannelMatch && !CoreMMKV.mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)){
                            activity.navigateFragment<RealNameFinishTips>{
                                RealNameFinishTips()
                            }
                            CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                        }
                    }else{
                        activity.navigateFragment<RealNameTips>{
                            RealNameTips(tips = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据身份证号中的生日判断是否成年，未成年时弹出提示
     * @param idCard 身份证号
     * @return true：已弹出未成年提示，false：未弹出
     */
    fun checkRealName(idCard: String, activity: NoBindActivity): Boolean {
        var birthday = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val length = idCard.length
        // A 15-digit number keeps a six-digit date at positions 6–11, which gets a prefix; an
        // 18-digit number keeps the full eight digits at 6–13. Any other length leaves the initial
        // value for isAdult to judge.
        if (length == 15) {
            birthday =
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + idCard.substring(6, 12)
        } else if (length == 18) {
            birthday = idCard.substring(6, 14)
        }
        // This is set on every call, so a later adult ID clears an earlier minor result.
        RealNameTips.isMinorMode = !isAdult(birthday)
        if(RealNameTips.isMinor()){
            // 非20点直接提示，20点时仅在尚未提示过时提示
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // At hour 20, the tip is shown only if RealNameTips.isShown is still false; otherwise
            // the method returns false.
            if(currentHour != 20){
                activity.navigateFragment<RealNameTips>{
                    RealNameTips(tips = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                return true
            }else if(!RealNameTips.isShown){
                activity.navigateFragment<RealNameTips>{
                    RealNameTips(tips = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                return true
            }
            return false
        }
        return false
    }

    /**
     * 判断当前某一天是否满18岁
     *
     * @param birthDay 字符串类型的生日（格式：20010831）
     * @return true：已满18岁，false：未满18岁或格式错误
     */
    fun isAdult(birthDay: String): Boolean {
        var isFull = false
        // Any input that is not eight characters, or that fails to parse, returns false, which
        // checkRealName treats as a minor.
        if (birthDay.length == 8) {
            try {
                val year = Integer.parseInt(birthDay.substring(0, 4))            //截取前4位为年份
                val month = Integer.parseInt(birthDay.substring(4, 6))            //截取5到6位为生日中的月份
                val day = Integer.parseInt(birthDay.substring(6))                //截取后2位为生日中的日子

                val birthday = Calendar.getInstance()

                // Calendar is lenient by default, so an out-of-range month or day rolls into the
                // next month or year rather than throwing.
                birthday.set(year, month - 1, day)             //设置生日，Calendar 的月份从0开始

                val nowday = Calendar.getInstance()

                nowday.add(Calendar.YEAR, -18)             //18年前的今天

                // Someone born exactly 18 years before today counts as an adult; someone born one
                // day later does not.
                val yearFlag = !nowday.before(birthday)         //生日不晚于18年前的今天即为成年
                isFull = yearFlag
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return isFull
    }

    /**
     * Called when the server reports that verification should be shown.
     */
    fun openRealname(activity: NoBindActivity) {
        activity.navigateFragment<RealNameMinorTips>() {
            RealNameMinorTips()
        }
    }
}
