/*
 * Keeps a static reference to the AppActivity that was created last, so static bridge calls can
 * reach the game screen.
 */
package org.cocos2dx.javascript

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps the running game activity while it lives. */
object AppActivityObserver : LifecycleEventObserver {
    var cocosActivity: AppActivity? = null
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> cocosActivity = source as? AppActivity
            // The identity check keeps a newer activity's reference when an older instance is
            // destroyed after it.
            Lifecycle.Event.ON_DESTROY -> if (cocosActivity === source) cocosActivity = null
            else -> {}
        }
    }
}
