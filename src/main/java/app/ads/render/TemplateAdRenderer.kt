package app.ads.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData

class TemplateAdRenderer : AdRenderer() {
    override fun render(entity: CAdData<*>?, activity: Activity, container: ViewGroup?) {
        super.render(entity, activity, container)
        notifyShown()
        container?.visibility = View.VISIBLE
        entity?.renderTemplate(container)
    }
}
