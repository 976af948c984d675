/*
 * Drives the staged install screen that FakeVideoFragment opens when its countdown ends. Primary
 * and secondary buttons simply navigate back. Retry hides both, shows a message and plays the
 * animation. A block scheduled with launchDelayed then swaps the animation for a swipe-up image
 * and reveals retry and close. Close clears all CoreMMKV data and the bridge cache, starts
 * SplashActivity, and navigates back from a second delayed block.
 */
package com.norritro.dfdg.business.videogroup

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.mivono.base.ui.BaseFragment
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.R
import com.norritro.dfdg.business.splash.SplashActivity
import com.norritro.dfdg.common.extension.launchDelayed
import com.norritro.dfdg.databinding.FragmentFakeInstallBinding
import org.cocos2dx.javascript.bridge.EventHandler
import ByteStringDecoder.StringDecoder

class FakeInstallFragment : BaseFragment<FragmentFakeInstallBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_fake_install

    override fun onInit() {
        // The fragment itself is the click listener for all four buttons, so onClick's when must
        // list each id.
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.primaryButton -> navigateBack()
            R.id.secondaryButton -> navigateBack()
            R.id.retryButton -> {
                binding.primaryButton.visibility = View.INVISIBLE
                binding.secondaryButton.visibility = View.INVISIBLE
                binding.messageText.visibility = View.VISIBLE
                // Shown at once; the delayed block below replaces this text.
                binding.messageText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                launchDelayed(lifecycleScope, 2000) {
                    binding.animationView.visibility = View.INVISIBLE
                    binding.imageView.setImageResource(R.mipmap.swipe_up)
                    binding.imageView.visibility = View.VISIBLE
                    binding.messageText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    binding.retryButton.visibility = View.VISIBLE
                    binding.closeButton.visibility = View.VISIBLE
                    // Rewinds the animation so the next retry starts it from the beginning.
                    binding.animationView.progress = 0f
                }
                // These run right away, before the delayed block, so the animation plays during
                // the wait.
                binding.animationView.visibility = View.VISIBLE
                binding.animationView.playAnimation()
            }
            R.id.closeButton -> {
                // Wipe local state and restart from the splash screen
                CoreMMKV.mmkv.clearAll()
                // Runs after the MMKV wipe and before the splash restart, so the new
                // SplashActivity starts from cleared storage and cache.
                EventHandler.clearCache(false)
                startActivity(Intent(context, SplashActivity::class.java))
                // The back navigation is deferred so SplashActivity is started before this
                // fragment leaves.
                launchDelayed(lifecycleScope, 2000) {
                    navigateBack()
                }
            }
        }
    }

}
