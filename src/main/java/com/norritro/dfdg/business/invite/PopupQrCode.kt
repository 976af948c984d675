/*
 * Shows a QR code image in a fragment popup whose close icon and confirm button both lead to
 * navigateBack through click. onInit reads an image path from the arguments and has BitmapLoader
 * fetch it into a cached file at a 98 dp square size. It then decodes that file and displays it.
 * The path is also written to the saved instance state and read back in onViewStateRestored.
 */
package com.norritro.dfdg.business.invite

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.norritro.dfdg.R
import com.mivono.base.ui.BaseFragment
import com.mivono.extension.view.dp2px
import com.norritro.dfdg.databinding.PopupQrcodeBinding
import ByteStringDecoder.StringDecoder
import app.image.BitmapLoader

class PopupQrCode : BaseFragment<PopupQrcodeBinding>() {
    var imagePath: String? = null

    override fun onInit() {
        binding.apply {
            layoutTitle.tvTitle.text = getString(R.string.title_qr_code)
            layoutTitle.ivClose.setOnClickListener(this@PopupQrCode)
            btnConfirm.setOnClickListener(this@PopupQrCode)
            // 加载二维码图片
            imagePath = arguments?.getString(KEY_IMAGE_PATH)
            // If no path was given, the ImageView is left without a QR image.
            imagePath?.let {
                // 98 dp is converted to pixels and used as both the width and the height of the
                // cached bitmap.
                val size = 98.dp2px().toInt()
                val path = BitmapLoader.fetchToCache(it, size, size)
                // decodeFile returns null for a file it cannot decode, and setImageBitmap(null)
                // then leaves the view empty.
                val bitmap = BitmapFactory.decodeFile(path)
                ivQrCode.setImageBitmap(bitmap)
            }
        }
        
    }

    override fun click(view: View) {
        super.click(view)
        when (view.id) {
            R.id.btn_confirm,
            R.id.iv_close
            -> navigateBack()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(KEY_IMAGE_PATH, imagePath)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The bundle is null on a fresh start, in which case imagePath keeps its current value.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH)
        }
    }

    override fun getLayoutId(): Int = R.layout.popup_qrcode

    companion object {
        @JvmField
        val KEY_IMAGE_PATH: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
