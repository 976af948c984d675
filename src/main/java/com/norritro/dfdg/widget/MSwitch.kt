/*
 * A RelativeLayout holding an inflated switch layout whose icon shows an open or a closed drawable
 * taken from XML attributes. Tapping the icon, through a debounced listener, calls setChecked with
 * the inverse of the current state. That call swaps the image, stores the state and, if a listener
 * is set, passes the new state to it. Construction shows the open image and marks the state
 * checked without notifying anyone.
 */
package com.norritro.dfdg.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import click.ClickHelper
import com.norritro.dfdg.R

class MSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the binding exists when initAttributes uses it.
     */
    val mBind = com.norritro.dfdg.databinding.LayoutSwitchBinding
        .inflate(LayoutInflater.from(context), this, true)


    var switchOpenRes: Drawable? = null


    var switchCloseRes: Drawable? = null

    /**
     * Left unset until setOnCheckedChangeListener runs; setChecked tests isInitialized, so earlier
     * calls do not throw.
     */
    lateinit var checkCall: (isOpen: Boolean) -> Unit

    private var checked: Boolean = false

    val isChecked: Boolean
        get() = this.checked

    init {
        initAttributes(context, attrs)
        // Matches the open image set above without going through setChecked, so no listener call
        // happens here.
        checked = true
    }




    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        var a = context.obtainStyledAttributes(
            attrs, R.styleable.MSwitch
        )

        switchCloseRes = a.getDrawable(R.styleable.MSwitch_ms_closeImage)


        switchOpenRes = a.getDrawable(R.styleable.MSwitch_ms_openImage)


        with(ClickHelper) {
            mBind.ivIcon.setDebouncedClickListener(strict = false) {
                // isChecked is read at tap time, so each tap flips the current state: true becomes
                // false.
                this@MSwitch.setChecked(!isChecked)
            }
        }

        if (switchOpenRes != null) {
            mBind.ivIcon.setImageDrawable(switchOpenRes)
        }

        a.recycle()
    }

    fun setChecked(isOpen: Boolean) {
        if (isOpen) {
            // A missing drawable leaves the old image, but the state below still changes.
            switchOpenRes?.let { mBind.ivIcon.setImageDrawable(it) }

        } else {
            switchCloseRes?.let { mBind.ivIcon.setImageDrawable(it) }
        }
        this.checked = isOpen

        if (this::checkCall.isInitialized) {
            this.checkCall.invoke(isOpen)
        }
    }

    fun setOnCheckedChangeListener(call: (isOpen: Boolean) -> Unit) {
        this.checkCall = call
    }



}
