/*
 * Fills a native ad layout inside a caller's container from a CAdData object and keeps the pulse
 * animation it starts. render looks up the child views by id, starts the pulse on the download
 * icon, writes the title and description, and picks a corner badge from the first four digits of
 * the ad type. It then binds a video ad through bindTTAd or bindGdtNative, or loads a static image
 * with Glide. Each of these paths calls notifyShown once its content is in place, and onDestroy
 * cancels the stored animator.
 */
package app.ads.render

import android.animation.Animator
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.animation.PulseAnimator
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.coohua.adsdkgroup.model.CAdData
import com.coohua.adsdkgroup.model.CAdDataGdtNative
import com.coohua.adsdkgroup.model.CAdDataTTAdNative
import com.mivono.base.glide.GlideApp
import com.mivono.extension.view.dpToPx
import com.mivono.extension.view.loadImage
import com.norritro.dfdg.R
import com.qq.e.ads.nativ.MediaView

class NativeAdView : AdRenderer() {

    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var iconView: ImageView? = null
    private var imageView: ImageView? = null
    private var downloadIcon: ImageView? = null
    private var logoView: ImageView? = null
    private var ratingBar: RatingBar? = null
    private var mediaView: MediaView? = null
    private var adData: CAdData<*>? = null
    private var adContainer: RelativeLayout? = null
    /**
     * Set on each render whose layout has the download icon, and handed to PulseAnimator.cancelAll
     * in onDestroy.
     */
    private var animator: Animator? = null

    override fun onDestroy() {
        super.onDestroy()
        PulseAnimator.cancelAll(animator)
    }

    override fun render(adData: CAdData<*>?, act: Activity, container: ViewGroup?) {
        super.render(adData, act, container)
        // Without a container nothing is looked up and no field changes.
        if (container == null) return
        this.adData = adData
        container.visibility = View.VISIBLE

        adContainer = container.findViewById(R.id.ad_container)
        titleView = container.findViewById(R.id.tv_title)
        descView = container.findViewById(R.id.tv_desc)
        imageView = container.findViewById(R.id.iv_img)
        iconView = container.findViewById(R.id.iv_icon)
        logoView = container.findViewById(R.id.iv_logo)
        ratingBar = container.findViewById(R.id.rb_score)
        mediaView = container.findViewById(R.id.cvadplayer)
        downloadIcon = container.findViewById(R.id.iv_download)
        downloadIcon?.let {
            animator = PulseAnimator.startPulseAnimation(it)
        }
        // The view lookups and the pulse animation above still run when the ad is null; only the
        // content binding is skipped.
        if (adData == null) return
        descView?.text = adData.desc
        titleView?.text = adData.title
        // 广告类型取前四位
        var adType = adData.adType
        // For example an ad type of 10021234 becomes 1002. A value shorter than four characters,
        // or one whose first four characters are not digits, makes this throw, so the catch keeps
        // the original type, which then falls to the GONE branch.
        try {
            adType = adType.toString().substring(0, 4).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 原生广告logo 广告角标
        when (adType) {
            1011 -> {
                logoView?.visibility = View.VISIBLE
                logoView?.setImageResource(R.drawable.ad_gdt_ic)
            }
            1002 -> {
                logoView?.visibility = View.VISIBLE
                logoView?.setImageResource(R.drawable.ad_csj_ic)
            }
            1021 -> {
                logoView?.setImageResource(R.drawable.ad_buadu_ic)
                logoView?.visibility = View.VISIBLE
            }
            else -> {
                logoView?.visibility = View.GONE
            }
        }
        // Material type 10001 takes the video path, which binds only types 1002 and 1011; for any
        // other type nothing is bound and notifyShown is not called here.
        if (adData.materialType == 10001) {
            // 原生广告-视频
            when (adType) {
                1002 -> {
                    bindTTAd(adData)
                }
                1011 -> {
                    bindGdtNative(adData, act, container)
                }
            }
        } else {
            mediaView?.visibility = View.GONE
            // notifyShown runs only when the bitmap finishes loading, so a failed load never
            // reports the ad as shown.
            GlideApp.with(act)
                .asBitmap()
                .load(adData.getImageUrl())
                .into(
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            imageView?.setImageBitmap(resource)
                            notifyShown()
                        }
                    })
        }
        if (adData.interactionType == CAdData.InteractionType.DOWNLOAD) {
            downloadIcon?.setImageResource(R.drawable.ad_consume_download)
        } else {
            downloadIcon?.setImageResource(R.drawable.ad_consume_click)
        }
    }

    /**
     * 渲染视频广告
     * 优量汇
     */
    private fun bindGdtNative(
        ad: CAdData<*>?,
        act: Activity,
        container: ViewGroup?
    ) {
        mediaView?.run {
            // Returns without registering clicks if the ad is not a CAdDataGdtNative or has no
            // entity; the whole block is skipped when the layout has no media view.
            val gdtAdData = ad as? CAdDataGdtNative
            val adData = gdtAdData?.adEntity ?: return
            // Taps on the badge, image, media and icon are registered as clicks, while the
            // surrounding ad container is passed as a non-click view.
            val clickViews: MutableList<View?> =
                ArrayList<View?>().apply {
                    add(logoView)
                    add(imageView)
                    add(mediaView)
                    add(iconView)
                }
            val nonClickViews: MutableList<View?> =
                ArrayList<View?>()
            nonClickViews.add(adContainer)
            gdtAdData.registerClickView(act, container, clickViews, nonClickViews)
            ratingBar?.rating = adData.appScore.toFloat()
            iconView?.loadImage(adData.iconUrl, 12)
            notifyShown()
        }
    }


    private fun bindTTAd(ad: CAdData<*>?) {
        val ttData = ad as? CAdDataTTAdNative
        val adData = ttData?.adEntity ?: return
        // The ad view is inserted at child index 1, so adContainer must already hold at least one
        // child. It is sized 356 by 234 dp, with a 12 dp top margin, and centred horizontally.
        val params =
            RelativeLayout.LayoutParams(356.dpToPx().toInt(), 234.dpToPx().toInt()).apply {
                topMargin = 12.dpToPx().toInt()
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        adContainer?.addView(adData.adView, 1, params)
        ratingBar?.rating = adData.appScore.toFloat()
        iconView?.loadImage(adData.icon.imageUrl, 12)
        notifyShown()
    }
}
