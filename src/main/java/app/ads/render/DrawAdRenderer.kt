/*
 * Renders a draw-style ad: it makes the container visible, lets the ad data draw into it, then
 * fires the shown callback, which also runs when entity is null.
 */
package app.ads.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData

class DrawAdRenderer : AdRenderer() {
    override fun render(entity: CAdData<*>?, activity: Activity, container: ViewGroup?) {
        super.render(entity, activity, container)
        container?.visibility = View.VISIBLE
        entity?.renderDraw(container)
        notifyShown()
    }
}
