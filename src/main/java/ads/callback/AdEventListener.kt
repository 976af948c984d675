/*
 * Abstract callback whose subclasses must implement two no-argument event hooks.
 */
package ads.callback

abstract class AdEventListener {
    abstract fun onAdShown()

    abstract fun onAdClosed()
}
