/*
 * Builds a text view whose background shape and text styling come from XML attributes, backed by
 * one settings object holding indexed state color entries and a default font. Construction fills
 * the settings, reads the styled attributes into a shape helper and a text styler, then recycles
 * the typed array. When the styler has a gradient or shadow, each setText call passes the text
 * through the styler's built text; otherwise the styler is applied to the view directly. The
 * stroke setters act only in the gradient or shadow case.
 */
package com.norritro.dfdg.widget.textview

import app.settings.DefaultSettings
import app.text.style.TextStyler
import shape.DrawableAttrs
import ByteStringDecoder.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.norritro.dfdg.R.styleable

/**
 * AppCompatTextView whose background shape and text style are configured from XML attributes.
 */
class UiTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context!!, attrs, defStyleAttr) {

    private var shapeBuilder: DrawableAttrs? = null

    var textColorBuilder: TextStyler? = null
        private set

    private val stateColors: DefaultSettings

    init {

        // Must be filled before initAttributes, because both helpers are handed this object.
        stateColors = DefaultSettings().apply {
            setEntries(mapOf(
                0 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            1 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            2 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            3 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            4 to StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            defaultFont = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        initAttributes(context, attrs, defStyleAttr)
    }

    @SuppressLint("ResourceType")
    private fun initAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context == null) return

        val a = context.obtainStyledAttributes(
            attrs,
            styleable.UiTextView,
        )
        shapeBuilder = DrawableAttrs(this, a, stateColors)
        textColorBuilder = TextStyler(this, a,stateColors)
        a.recycle()

        // apply default shape
        shapeBuilder?.applyStyle()
        // During the superclass constructor textColorBuilder was still null, so any initial text
        // from XML went in unstyled; setting it again sends it through buildStyledText.
        if (textColorBuilder?.hasGradient()==true || textColorBuilder?.hasShadow()==true) {
            // Re-set the text to apply the span immediately
            setText(getText())
        }else{
            textColorBuilder?.apply()
        }
    }

    /**
     * Non-null once construction finishes; a call reached earlier throws NullPointerException.
     */
    public fun getShapeBuilder() = shapeBuilder!!


    public fun setStrokeColor(color: Int) {
        if (textColorBuilder?.hasGradient()==true || textColorBuilder?.hasShadow()==true) {
            // The stroke is carried by the styler's shadow settings, so the color becomes the
            // shadow color and the style is applied again.
            textColorBuilder?.setShadowColor(color)?.apply()
        }
    }

    public fun setStrokeEnabled(enable:Boolean) {
        if (textColorBuilder?.hasGradient()==true || textColorBuilder?.hasShadow()==true) {
            textColorBuilder?.setShadowEnabled(enable)?.apply()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        when {
            textColorBuilder?.hasGradient() == true -> super.setText(textColorBuilder!!.buildStyledText(text), type)
            textColorBuilder?.hasShadow() == true -> super.setText(textColorBuilder!!.buildStyledText(text), type)
            else -> super.setText(text, type)
        }

    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // The superclass constructor can call this before the styler exists, so the null check
        // returns early there.
        textColorBuilder ?: return
        textColorBuilder!!.setTextColor(color)
    }

}
