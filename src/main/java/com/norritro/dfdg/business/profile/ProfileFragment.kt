/*
 * Shows the profile screen as a VMFragment bound to FragmentProfileBinding and ProfileViewModel.
 * onInit sizes the header, underlines several items, hides four of them when
 * GlobalInstance.shouldHideAds is set, and wires three switches that save their state in CoreMMKV.
 * Two of those switches also push the new value to the game through NativeCallCocosBridge
 * callbacks. Every clickable view is routed to this fragment's onClick, which picks navigation,
 * clipboard copies, web pages, a version check or logout by view id. The view model's qqCode fills
 * displayText for later clicks, and onResume asks the view model to refresh each time the screen
 * returns.
 */
package com.norritro.dfdg.business.profile

import util.ApiUrlProvider
import app.util.AppHelper

import android.graphics.Paint
import android.os.Bundle
import android.view.View

import com.mivono.base.ui.NoBindActivity
import com.mivono.base.ui.VMFragment
import com.mivono.data_core.share.CoreMMKV
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.business.invite.FillCodeFragment
import com.norritro.dfdg.business.splash.LoginFragment
import com.norritro.dfdg.common.component.WebFragment
import com.norritro.dfdg.databinding.FragmentProfileBinding
import com.norritro.dfdg.entity.GameVoice
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.EvenPageBus

import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.EventHandler
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge

import ByteStringDecoder.StringDecoder as ByteStringDecoder

import util.Clipboard

import tracking.Tracker

class ProfileFragment : VMFragment<FragmentProfileBinding, ProfileViewModel>() {


    /**
     * Built on first use, so no bridge callback object exists until the voice switch is first
     * toggled.
     */
    private val gameVoiceCallback: NativeCallCocosBridge.CallbackFunction by lazy {
        NativeCallCocosBridge.CallbackFunction(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Created lazily like the voice callback; it also sends a GameVoice payload, with the vibrate
     * state carried in its on field.
     */
    private val gameVibrateCallback: NativeCallCocosBridge.CallbackFunction by lazy {
        NativeCallCocosBridge.CallbackFunction(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun initView() {
        // Gives the layout's data binding expressions access to the view model.
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_profile

    override fun onInit() {
        Tracker.trackSingle(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))

        binding.headerBlock.headerImage.apply {
            // getDimension returns pixels as a Float and toInt truncates it; because layoutParams
            // is changed in place, requestLayout is needed for the new height to take effect.
            layoutParams.height = resources.getDimension(R.dimen.profile_header_image_height).toInt()
            requestLayout()
        }
        binding.headerBlock.headerText.text = getString(R.string.profile_info)

        // Underline the link items
        binding.itemJ.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.itemH.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        binding.itemG.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.itemI.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.itemN.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.itemM.paint.flags = Paint.UNDERLINE_TEXT_FLAG


        // While hidden, these four views take no space and cannot be clicked, though they still
        // get listeners; when the flag is false they stay visible.
        if (GlobalInstance.shouldHideAds) {
            binding.itemF.visibility = View.GONE
            binding.itemE.visibility = View.GONE
            binding.itemD.visibility = View.GONE
            binding.itemL.visibility = View.GONE
        }

        // Each toggle first writes the new state to MMKV and then forwards it to the game, so the
        // stored value and the game stay in step.
        binding.voiceSwitch.setOnCheckedChangeListener { checked ->
            CoreMMKV.mmkv.encode(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), checked)
            gameVoiceCallback.callback(GameVoice(on = checked))
        }
        // Restores the stored voice state, defaulting to on when nothing has been saved yet.
        binding.voiceSwitch.setChecked(
            CoreMMKV.mmkv.decodeBool(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), true))

        // The saved state is applied before the listener is attached, so restoring it does not run
        // the listener or call the game.
        binding.vibrateSwitch.setChecked(
            CoreMMKV.mmkv.decodeBool(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), true))
        binding.vibrateSwitch.setOnCheckedChangeListener { checked ->
            CoreMMKV.mmkv.encode(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), checked)
            gameVibrateCallback.callback(GameVoice(on = checked))
        }

        binding.notifySwitch.setChecked(
            CoreMMKV.mmkv.decodeBool(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), true))
        // The notify state is only saved; no game callback is made for it.
        binding.notifySwitch.setOnCheckedChangeListener { checked ->
            CoreMMKV.mmkv.encode(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), checked)
        }

        setClickListeners()

        // The observer uses the fragment as lifecycle owner; each new value replaces the shown
        // text, which is a decoded prefix followed by the value, and is kept in displayText for
        // the copy and unregistered-screen clicks.
        viewModel.qqCode.observe(this) {
            binding.displayTextView.text =
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
            displayText = it
        }
    }


    /**
     * The fragment itself is the listener for all sixteen views, so a view does nothing beyond
     * super.onClick unless onClick has a branch for its id.
     */
    private fun setClickListeners() {
        listOf(
            binding.itemA,
            binding.itemB,
            binding.itemC,
            binding.itemD,
            binding.itemE,
            binding.itemF,
            binding.itemG,
            binding.itemH,
            binding.itemI,
            binding.itemJ,
            binding.itemK,
            binding.itemL,
            binding.itemM,
            binding.itemN,
            binding.headerBlock.itemE,
            binding.displayTextView
        ).forEach { it.setOnClickListener(this) }
    }

    /**
     * Data binding names fields after view ids, so headerBlock.itemE carries R.id.itemE and takes
     * the same branch as itemE.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.itemA -> {
                navigateBack()
            }

            R.id.itemE -> {
                // LoginFragment opens only when needsWeChatBinding is true; otherwise the click
                // has no effect.
                if (GlobalInstance.needsWeChatBinding)
                    startFragment(LoginFragment::class.java.name) { LoginFragment() }
            }

            R.id.itemB -> {
                // Copies the uid and confirms with a toast.
                Clipboard.copy(GlobalInstance.uid)
                Toast.show(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            R.id.itemN, R.id.itemM -> {
                // Two ids share this branch, and both hand the fragment to EvenPageBus.
                EvenPageBus.navigateFromFragment(this)
            }

            R.id.itemG -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Copies displayText, which stays the empty string until qqCode first emits.
                Clipboard.copy(displayText)
                Toast.show(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            R.id.itemC -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                startFragment(AboutFragment::class.java.name) { AboutFragment() }
            }

            R.id.itemI -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // The WebFragment gets three string arguments: two URLs from ApiUrlProvider and
                // one fixed decoded value.
                startFragment(WebFragment::class.java.name) {
                    WebFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ApiUrlProvider.apiUrl
                            )
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ApiUrlProvider.baseUrlWithParams
                            )
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                    }
                }
            }

            R.id.itemJ -> {
                (activity as? AppActivity)?.let {
                    // Runs only when the host is an AppActivity; checkVersion is called with true.
                    it.checkVersion(true)
                }
            }

            R.id.itemD -> {
                startFragment(FillCodeFragment::class.java.name) { FillCodeFragment() }
            }

            R.id.itemK -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                (activity as? AppActivity)?.let {
                    // Logout needs the AppActivity instance, so under any other host activity
                    // nothing happens.
                    EventHandler.logout(activity = it)
                }
            }

            R.id.itemF -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Same WebFragment setup as the itemI branch, but with the variant and alternate
                // URLs from ApiUrlProvider.
                startFragment(WebFragment::class.java.name) {
                    WebFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ApiUrlProvider.variantUrl
                            )
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ApiUrlProvider.altUrl
                            )
                            putString(
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                    }
                }
            }

            R.id.itemH -> {
                (activity as? NoBindActivity)?.let {
                    // openWebActivity needs a NoBindActivity host; under another activity type the
                    // click is ignored.
                    AppHelper.openWebActivity(it)
                }
            }

            R.id.displayTextView -> {
                Tracker.trackPair(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                startFragment(UnregisteredFragment::class.java.name) {
                    // Passes the current displayText to the new fragment's constructor, which may
                    // still be empty.
                    UnregisteredFragment(displayText)
                }
            }

        }
    }

    /**
     * Nullable and starting empty; only the qqCode observer changes it.
     */
    private var displayText: String? = ""

    override fun getVmClass() = ProfileViewModel::class.java

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the view model is asked to fetch again each
        // time the screen comes back.
        viewModel.fetchUserMessage()
    }

}
