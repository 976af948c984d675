/*
 * Reads text styling from a TypedArray through attribute ids that SettingsSource provides. The
 * constructor settles the gradient colors, the stroke color, the shadow settings and the typeface.
 * The typeface is set on the view right away; everything else waits for apply. apply sets a single
 * text color and, if a gradient or shadow is active, replaces the text with a SpannableString that
 * buildStyledText covers with one span. The setters return this and only affect a later apply or
 * buildStyledText.
 */
package app.text.style

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import app.settings.SettingsSource
import app.text.span.ColorSpanStyle
import app.text.span.CompositeSpan
import app.text.span.GradientSpanStyle
import app.text.span.ShadowSpanStyle

class TextStyler(
    private val textView: TextView,
    private val attributes: TypedArray,
    private val styleAttrs: SettingsSource
) {
    /**
     * Starts as the view's current default color and is the fallback for any missing gradient
     * color. Gradient colors are read during init, so setTextColor afterwards does not change
     * them.
     */
    private var textColor: Int = textView.textColors.defaultColor
    /**
     * True only if the attribute is present and set to true.
     */
    private var gradientEnabled: Boolean = attributes.hasValue(styleAttrs.gradientEnabledAttr()) && attributes.getBoolean(styleAttrs.gradientEnabledAttr(), false)
    /**
     * Assigned only when start and end colors are present and the gradient is enabled; hasGradient
     * checks isInitialized before reading it.
     */
    private lateinit var gradientColors: IntArray
    private var strokeColor: Int = 0
    private var shadowEnabled: Boolean = false
    private var shadowColor: Int = 0
    private var shadowRadius: Int = 0

    init {
        if (attributes.hasValue(styleAttrs.gradientStartColorAttr()) &&
            attributes.hasValue(styleAttrs.gradientEndColorAttr()) &&
            gradientEnabled) {
            // A center color gives a three-stop gradient; without one the gradient has two stops.
            gradientColors = if (attributes.hasValue(styleAttrs.gradientCenterColorAttr())) {
                intArrayOf(
                    attributes.getColor(styleAttrs.gradientStartColorAttr(), textColor),
                    attributes.getColor(styleAttrs.gradientCenterColorAttr(), textColor),
                    attributes.getColor(styleAttrs.gradientEndColorAttr(), textColor)
                )
            } else {
                intArrayOf(
                    attributes.getColor(styleAttrs.gradientStartColorAttr(), textColor),
                    attributes.getColor(styleAttrs.gradientEndColorAttr(), textColor)
                )
            }
        }

        // Read even when no gradient is active, with 1 as the fallback. Only the gradient span
        // uses it.
        strokeColor = attributes.getColor(styleAttrs.strokeColorAttr(), 1)

        shadowEnabled = attributes.hasValue(styleAttrs.shadowEnabledAttr()) &&
                attributes.getBoolean(styleAttrs.shadowEnabledAttr(), false)

        // Color and radius are read only when the shadow is enabled in the attributes; otherwise
        // both stay 0. Since Color.TRANSPARENT is 0, a later setShadowEnabled(true) alone gives no
        // shadow. shadowRadius has no setter, so it stays 0 and hasShadow returns false.
        if (shadowEnabled) {
            if (attributes.hasValue(styleAttrs.shadowColorAttr())) {
                shadowColor = attributes.getColor(styleAttrs.shadowColorAttr(), Color.TRANSPARENT)
            }
            if (attributes.hasValue(styleAttrs.shadowRadiusAttr())) {
                // getDimensionPixelSize converts the dimension to whole pixels.
                shadowRadius = attributes.getDimensionPixelSize(styleAttrs.shadowRadiusAttr(), 0)
            }
        }

        if (attributes.hasValue(styleAttrs.fontAttr())) {
            // A code found in fontAssets loads that asset. The value -1 matches neither branch and
            // leaves the view's typeface as it is.
            val fontCode = attributes.getInteger(styleAttrs.fontAttr(), 0)
            val fontMap = styleAttrs.fontAssets()

            when {
                fontMap.containsKey(fontCode) -> {
                    textView.typeface = Typeface.createFromAsset(
                        textView.context.assets,
                        fontMap[fontCode]!!
                    )
                }
                // unmapped font values other than -1 fall back to the default font asset
                fontCode != -1 -> {
                    textView.typeface = Typeface.createFromAsset(
                        textView.context.assets,
                        styleAttrs.defaultFontAsset()
                    )
                }
            }
        }
    }

    /**
     * All three checks must pass: the colors were assigned, at least one color exists, and the
     * gradient is still enabled.
     */
    fun hasGradient(): Boolean {
        return this::gradientColors.isInitialized &&
                gradientColors.isNotEmpty() &&
                gradientEnabled
    }

    fun hasShadow(): Boolean {
        // Needs a non-transparent color, a positive radius and the enabled flag; with a color of 0
        // or a radius of 0, no shadow is drawn.
        return !shadowColor.equals(Color.TRANSPARENT) &&
                shadowRadius > 0 &&
                shadowEnabled
    }

    fun setTextColor(color: Int): TextStyler {
        textColor = color
        return this
    }

    fun getTextColorStateList(): android.content.res.ColorStateList {
        // A single color for every state, so any state-dependent colors on the view are replaced.
        return android.content.res.ColorStateList.valueOf(textColor)
    }

    fun buildStyledText(text: CharSequence?): SpannableString {
        // Null text becomes an empty string, and each span covers the whole text from 0 to its
        // length.
        val spannableString = SpannableString(text ?: "")

        val gradient = if (hasGradient()) {
            GradientSpanStyle().apply {
                setGradientColors(gradientColors)
                setStrokeColor(strokeColor)
                setStyleRes(null)
            }
        } else null

        val shadow = if (hasShadow()) {
            ShadowSpanStyle().apply {
                setShadowColor(shadowColor)
                setShadowRadius(shadowRadius)
            }
        } else null

        // When both effects are active, one CompositeSpan holds the shadow and the gradient. A
        // shadow on its own is paired with a plain color span that carries textColor, so the
        // shadowed text keeps the current color. With neither effect the string has no span.
        when {
            gradient != null && shadow != null -> {
                spannableString.setSpan(
                    CompositeSpan(shadow, gradient),
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            gradient != null -> {
                spannableString.setSpan(
                    gradient,
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            shadow != null -> {
                spannableString.setSpan(
                    CompositeSpan(shadow, ColorSpanStyle().apply {
                        setColor(textColor)
                    }),
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    }

    fun setShadowColor(color: Int): TextStyler {
        shadowColor = color
        return this
    }

    fun setShadowEnabled(enabled: Boolean): TextStyler {
        shadowEnabled = enabled
        return this
    }

    fun apply() {
        // The color is always applied, while the text is rebuilt only when buildStyledText would
        // add a span; it starts from whatever text the view holds now.
        textView.setTextColor(getTextColorStateList())
        if (hasGradient() || hasShadow()) {
            textView.text = buildStyledText(textView.text)
        }
    }
}
