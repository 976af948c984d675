/*
 * Binds a native ad into a layout the caller supplies. render finds the ad views by id inside the
 * container and starts a pulse on the interaction icon. It then fills in the title and
 * description, picks a logo badge and a media path from the first four digits of adType, and sets
 * the action icon. Each media path fires the shown callback at its own point: after attaching the
 * SDK view, after click registration, or only once Glide delivers the bitmap through ImageTarget.
 * The animator is kept in a field so onDestroy can cancel it.
 */
package app.ads.render

import android.animation.Animator
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.animation.PulseAnimator
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.coohua.adsdkgroup.model.CAdData
import com.coohua.adsdkgroup.model.CAdDataGdtNative
import com.coohua.adsdkgroup.model.CAdDataTTAdNative
import com.mivono.base.glide.GlideApp
import com.mivono.widget.radius.RadiusImageView
import com.mivono.widget.radius.RadiusRelativeLayout
import com.heytap.msp.mobad.api.R
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData

class NativeAdBinder : AdRenderer() {
    /**
     * Pulse animator from the most recent render, cancelled in onDestroy; it is null when the
     * layout has no interaction icon or render has not run yet.
     */
    private var animator: Animator? = null
    private var adData: CAdData<*>? = null
    private var mediaView: MediaView? = null

    override fun render(entity: CAdData<*>?, activity: Activity, container: ViewGroup?) {
        super.render(entity, activity, container)
        // With no container there are no views to look up, so nothing is bound and no shown
        // callback fires.
        if (container == null) return
        adData = entity
        container.visibility = View.VISIBLE
        //1.初始化控件
        val adContainer = container.findViewById<RelativeLayout>(R.id.ad_container)
        val adMediaContainer = container.findViewById<RadiusRelativeLayout>(R.id.ad_media_container)
        val titleTV = container.findViewById<TextView>(R.id.ad_title)
        val descTV = container.findViewById<TextView>(R.id.ad_desc)
        val mediaIV = container.findViewById<RadiusImageView>(R.id.ad_media)
        val logoIV = container.findViewById<ImageView>(R.id.ad_logo)
        mediaView = container.findViewById<MediaView>(R.id.ad_gdt_media)
        val adInteractionType = container.findViewById<ImageView>(R.id.ad_interaction_type)// 互动按钮
        //2.自定义点击区的view
        val clickViews = mutableListOf<View?>()
        val creativeViews = mutableListOf<View?>()
        clickViews.add(logoIV)
        clickViews.add(adMediaContainer)
        creativeViews.add(adContainer)
        //3.开启脉冲动画
        animator = if (adInteractionType != null) {
            PulseAnimator.startPulseAnimation(adInteractionType)
        } else null
        //4.数据绑定
        if (entity != null) {
            descTV?.text = entity.desc
            titleTV?.text = entity.title

            // Worked example: adType 10111234 becomes "10111234", substring(0, 4) gives "1011",
            // and the result is 1011. An adType shorter than four characters, such as 5, makes
            // substring throw; the catch keeps sourceEnum at the raw adType, which then matches no
            // branch below.
            var sourceEnum = entity.adType
            try {
                sourceEnum =
                    sourceEnum.toString().substring(0, 4).toInt()// 取adType前4位为数据来源业务线
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //5.广告标识
            logoIV?.apply {
                // Only these three source codes show a badge; every other value, including an
                // unparsed adType, hides the logo.
                when(sourceEnum) {
                    1002 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.mipmap.ad_badge_csj)
                    }
                    1011 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.mipmap.ad_badge_gdt)
                    }
                    1021 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.mipmap.ad_badge_baidu)
                    }
                    else -> { visibility = View.GONE }
                }
            }

            //6.动态物料
            mediaIV?.apply {
                // materialType 10001 uses a view supplied by the ad object; any other value loads
                // imageUrl as a bitmap. With 10001 and a source other than 1002 or 1011, no media
                // is bound and notifyShown is never called.
                if (entity.materialType == 10001) {
                    when (sourceEnum) {
                        1002 -> {
                            ((entity as? CAdDataTTAdNative)?.adEntity as TTNativeAd?)?.let {
                                it.adView?.let { videoView ->
                                    val layoutParams = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        addRule(RelativeLayout.CENTER_IN_PARENT)
                                    }
                                    // The view goes in at child index 1, so adMediaContainer must
                                    // already hold at least one child; in a RelativeLayout it then
                                    // draws above that first child.
                                    adMediaContainer?.addView(videoView, 1, layoutParams)
                                }
                                // Fires once the ad object exists, even if it returned no view to
                                // attach.
                                notifyShown()
                            }
                        }
                        1011 -> {
                            // Click registration and the shown callback happen only when the
                            // layout contains the ad_gdt_media view.
                            if (mediaView != null) {
                                // the entity is read but not bound to the media view
                                (entity as? CAdDataGdtNative)?.adEntity as NativeUnifiedADData?
                                entity.registerClickView(activity, container, clickViews, creativeViews)
                                notifyShown()
                            }
                        }
                    }
                } else {
                    // The image path does not use the SDK media view, so it is hidden.
                    mediaView?.visibility = View.GONE
                    // The load is tied to the activity. The shown callback waits for ImageTarget,
                    // so a load that fails never notifies.
                    GlideApp.with(activity)
                        .asBitmap()
                        .load(entity.imageUrl)
                        .into(ImageTarget(this, this@NativeAdBinder))
                }
            }

            //7. 互动按钮
            adInteractionType?.apply {
                // Only DOWNLOAD gets the download icon; every other interaction type shows the
                // click icon.
                when (entity.interactionType) {
                    CAdData.InteractionType.DOWNLOAD -> {
                        setImageResource(R.mipmap.ad_action_download)
                    }
                    else -> {
                        setImageResource(R.mipmap.ad_action_click)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the stored animator, which can be null, to PulseAnimator.cancelAll.
        PulseAnimator.cancelAll(animator)
    }

    /**
     * Glide target that puts the loaded bitmap into the media view and only then fires the
     * binder's shown callback.
     */
    class ImageTarget(
        private val view: RadiusImageView,
        private val binder: NativeAdBinder
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            view.setImageBitmap(resource)
            binder.notifyShown()
        }
    }
}
