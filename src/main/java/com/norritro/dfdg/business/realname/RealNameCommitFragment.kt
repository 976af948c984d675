/*
 * Collects a name and an ID number, checks them locally, and sends them as a JSON request for
 * real-name verification. onInit loads asset text on an IO coroutine, wires the submit click, and
 * adds a watcher that clears the name field when containsBlockedWord finds a listed word in it.
 * click validates the inputs, disables the button and passes the request body to the use case. A
 * failure is reported; a successful response waits two seconds, then calls the callback and
 * navigates back, and any other response starts a twenty-second countdown on the button. The word
 * list and the timer are fields shared across these steps and released in onDestroyView.
 */
package com.norritro.dfdg.business.realname

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.animation.IdCardValidator
import app.unregister.ImageUploadUseCase
import com.mivono.base.call.DCall
import com.mivono.base.ui.NoBindActivity
import com.mivono.base.ui.VMFragment
import com.mivono.data_core.helper.GsonHelper
import com.mivono.extension.showMessage
import com.mivono.utils.Toast
import com.norritro.dfdg.R
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.databinding.RealNameVerifiedBinding
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.realname.RealNameHelper
import timing.CountDownFormatter
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import ByteStringDecoder.StringDecoder

/**
 * callback receives 0 after a successful verification; when it is null, only navigateBack runs.
 */
class RealNameCommitFragment @JvmOverloads constructor(private val callback: DCall<Int>? = null) : VMFragment<RealNameVerifiedBinding, RealNameViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.real_name_verified
    }

    override fun getVmClass(): Class<RealNameViewModel> {
        return RealNameViewModel::class.java
    }

    /**
     * Stays null until the IO coroutine finishes, so names typed before then are never rejected.
     */
    private var blockedWords: List<String>? = null
    /**
     * Kept so a later countdown or onDestroyView can cancel the running one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {

    }

    private var fileLines: List<String>? = null

    override fun onInit() {
        // Load both word lists from the assets off the main thread
        context?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val s = System.currentTimeMillis()
                    // The first asset's bytes are kept raw and later split on commas into
                    // blockedWords.
                    val inputStream: InputStream = it.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    val bytes = inputStream.readBytes()
                    inputStream.close()
                    val inp2: InputStream = it.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Carriage returns are removed before splitting on newlines, so CRLF and LF
                    // files give the same lines.
                    fileLines = inp2.readBytes().decodeToString().replace("\r","").split("\n")
                    inp2.close()
                    // Example: "ab,c," splits to ["ab","c",""] and sorts to ["","c","ab"]; the
                    // empty entry is skipped in containsBlockedWord.
                    blockedWords = bytes.decodeToString().split(",").sortedBy { s -> s.length }
                    println(StringDecoder.decode(byteArrayOf(), byteArrayOf())+(System.currentTimeMillis() - s))
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        binding.submitButton.setOnClickListener(this)
        binding.nameInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Skipping empty text also stops the setText("") below from running the check
                // again on the cleared field.
                if (s.isNullOrEmpty()) return
                if (containsBlockedWord(s)) {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    binding.nameInput.setText("")
                }
            }
        })
    }

    /**
     * Created on first use, so the repository is only looked up once a submission happens.
     */
    private val idCardCase by lazy { ImageUploadUseCase(CommonRepository.Share.repository) }

    override fun click(v: View) {
        if (v.id == R.id.submitButton) {
            val nameInput = binding.nameInput.text.trim().toString()
            val idNumber = binding.idCardInput.text.trim().toString()
            when {
                nameInput.isEmpty() -> {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                }
                // The name is not checked against blockedWords here, only while it is typed.
                !IdCardValidator.isValid(idNumber) -> {
                    Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                }
                else -> {
                    // Disabling first blocks repeated submissions while the request runs; it is
                    // re-enabled on failure or when the countdown finishes.
                    binding.submitButton.isClickable = false
                    val hostActivity = requireActivity()
                    if (hostActivity is NoBindActivity) {
                        // When checkRealName returns true, no request is built or sent.
                        if (RealNameHelper.checkRealName(idNumber, hostActivity)) return
                        val map = HashMap<String, Any>()
                        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = nameInput
                        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = idNumber
                        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = GlobalInstance.instance.uid
                        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())]  = ProConfigs.configIntTwo

                        // GsonHelper serializes the map into the JSON body, using the media type
                        // from the decoder.
                        val requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode(byteArrayOf(), byteArrayOf())), GsonHelper.toJson(map))
                        idCardCase(
                            requestBody,
                            lifecycleScope
                        ) {
                            // The first lambda handles a failed call; the second handles a
                            // response, which can still carry success other than true.
                            it.fold({ r ->
                                handleFailure(r)
                                binding.submitButton.isClickable = true

                            }, { r ->
                                r.message?.showMessage()
                                tracking.Tracker.trackPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                val currentActivity = activity as? NoBindActivity
                                if (currentActivity != null
                                )
                                    // checkRealName is asked again after the response, and the
                                    // fragment only goes on when it returns false.
                                    if(!RealNameHelper.checkRealName(idNumber, currentActivity)) {
                                        if (r.success == true) {
                                            // Runs in lifecycleScope, so the delayed callback and
                                            // navigation are dropped if the fragment's lifecycle
                                            // ends during the 2000 ms.
                                            lifecycleScope.launch {
                                                delay(2000)
                                                callback?.back(0)
                                                navigateBack()
                                            }
                                        } else {
                                            // The button stays unclickable until this countdown
                                            // ends.
                                            startCountDown(binding.submitButton)
                                        }
                                    }

                            }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        blockedWords = null
        // Cancelling keeps onTick from writing to a button whose view has been destroyed.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    private fun startCountDown(verificationCodeButton: TextView) {
        // Any earlier timer is cancelled first, so two timers never update the same button.
        countDownTimer?.run {
            cancel()
            countDownTimer = null
        }
        // 20000 ms with 1000 ms ticks gives about twenty updates, each showing
        // CountDownFormatter's text for the remaining milliseconds plus a fixed suffix.
        countDownTimer = object : CountDownTimer(20000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                verificationCodeButton.text = "${CountDownFormatter.format(millisUntilFinished)}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            }

            override fun onFinish() {
                verificationCodeButton.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Marking the button selected and clickable ends the lock set in click.
                verificationCodeButton.isSelected = true
                verificationCodeButton.isClickable = true
            }
        }
        countDownTimer?.start()
    }

    /**
     * Scans the shortest-first list and returns true on the first substring match, so "xab"
     * matches "ab"; it returns false while the list is null.
     */
    private fun containsBlockedWord(sequence: CharSequence): Boolean {
        blockedWords?.let { blockedWords ->
            for (word in blockedWords) {
                // Every sequence contains the empty string, so without this skip every name would
                // match.
                if (word == "") continue
                if (sequence.contains(word)) return true
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        // The press is consumed: RealNameMinorTips is started instead, and true tells the host not
        // to handle it.
        startFragment(RealNameMinorTips::class.java.name) { RealNameMinorTips() }
        return true
    }
}
