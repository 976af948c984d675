/*
 * Abstract callback with one hook, where only the ecpm argument lacks a default.
 */
package ads.callback

abstract class VideoAdListener {

    abstract fun videoComplete(
        ecpm: Int,
        sdkVersion: String = "",
        adId: Int = 0,
        hitId: String? = null
    )
}
