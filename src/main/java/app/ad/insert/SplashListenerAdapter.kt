/*
 * Maps the SDK splash callbacks onto the helper's AdEventListener. Skip, timeout and error each
 * log a status and report closing, a click is forwarded to onAdShown, and the show event is
 * ignored. splashListener is read on every event, so a listener replaced after loading still
 * receives the calls.
 */
package app.ad.insert

import adcallback.SplashAdListener
import adstatus.AdStatusHolder

class SplashListenerAdapter(
    private val loader: SplashAdHelper
) : SplashAdListener {

    override fun onAdShow() {

    }

    override fun onAdSkip() {
        AdStatusHolder.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        //跳开给回掉
        loader.splashListener?.onAdClosed()
    }

    override fun onAdTimeOver() {
        AdStatusHolder.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        loader.splashListener?.onAdClosed()
    }

    override fun onAdClicked() {
        loader.splashListener?.onAdShown()
    }

    override fun onError(p: String?) {
        AdStatusHolder.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        //开屏广告失败
        loader.splashListener?.onAdClosed()
    }
}
