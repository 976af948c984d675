/*
 * Builds the about screen: it sets the toolbar title and description, then fills tvLinks with two
 * underlined, clickable link segments separated by a plain segment. Each link opens a WebFragment
 * whose Bundle carries URLs from ApiUrlProvider. Taps on the toolbar's right image reach click,
 * which leaves the screen. The segment text, the colors and the Bundle names all come from
 * StringDecoder.decode calls.
 */
package com.norritro.dfdg.business.profile

import ByteStringDecoder.StringDecoder
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.mivono.common.ClickUtils
import com.mivono.utils.SpanUtils
import com.norritro.dfdg.R
import com.norritro.dfdg.common.component.WebFragment
import com.norritro.dfdg.databinding.FragmentAboutBinding
import util.ApiUrlProvider
import tracking.Tracker

class AboutFragment :
    com.mivono.base.ui.BaseFragment<FragmentAboutBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun onInit() {
        // A tracking event is sent each time onInit runs.
        Tracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.toolbar.title.text = getString(R.string.title_about)
        // The fragment itself is the listener, so this tap reaches the click override below.
        binding.toolbar.rightImg.setOnClickListener(this)
        binding.tvDescription.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a bad value
        // fails here, before any span is built.
        val linkColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val textColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Two clickable links, each opening a WebFragment, with plain text between them
        SpanUtils.with(binding.tvLinks).apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The color, underline and click handler calls come right after the append they belong
            // to; moving an append breaks that pairing.
            setForegroundColor(linkColor)
            setUnderline()
            setClickSpan(linkColor, false) {
                // A rapid second tap returns early so that a duplicate WebFragment is not started.
                if (ClickUtils.isDoubleClick) return@setClickSpan
                startFragment(
                    WebFragment::class.java.name,
                    {
                        WebFragment().apply {
                            arguments = Bundle().apply {
                                // This link passes apiUrl and baseUrlWithParams plus a third
                                // decoded value; the second link passes appUrl and variantUrl
                                // instead.
                                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.apiUrl)
                                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.baseUrlWithParams)
                                putString(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                            }
                        }
                    }
                )
            }
            // A segment in textColor with no click handler separates the two links.
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(textColor)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            setForegroundColor(linkColor)
            setUnderline()
            setClickSpan(linkColor, false) {
                if (ClickUtils.isDoubleClick) return@setClickSpan
                startFragment(
                    WebFragment::class.java.name,
                    {
                        WebFragment().apply {
                            arguments = Bundle().apply {
                                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.appUrl)
                                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ApiUrlProvider.variantUrl)
                                putString(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                            }
                        }
                    }
                )
            }
            // create() comes last, so every segment appended above is part of the result.
            create()
        }

    }

    override fun click(v: View) {
        super.click(v)
        when (v.id) {
            // Both close ids go back; any other id is ignored here after super.click has run.
            R.id.right_img, R.id.iv_close -> {
                navigateBack()
            }
        }

    }
}
