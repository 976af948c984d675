/*
 * Base for ad renderers: render is an empty hook that subclasses override. notifyShown runs the
 * registered shown callback and does nothing when none is set. The setters return this so they can
 * be chained.
 */
package app.ads.render

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData
import com.mivono.base.call.Call

abstract class AdRenderer {
    private var shownCall: Call? = null
    private var clickCall: Call? = null

    open fun render(
        entity: CAdData<*>?,
        activity: Activity,
        container: ViewGroup?
    ) {
    }

    fun notifyShown() {
        shownCall?.execute()
    }

    fun setShownCall(call: Call): AdRenderer {
        shownCall = call
        return this
    }

    fun setClickCall(call: Call): AdRenderer {
        this.clickCall = call
        return this
    }

    open fun onDestroy() {
    }
}
