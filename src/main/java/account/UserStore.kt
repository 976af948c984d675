package account

import com.norritro.dfdg.entity.User
import com.norritro.dfdg.global.GlobalInstance

/** The signed-in user kept by the app (GlobalInstance, stored in MMKV). */
object UserStore {
    /** Keeps [user] as the current user; null signs out (GlobalInstance.logout). */
    fun saveUser(user: User?) {
        if (user == null) {
            GlobalInstance.logout()
        } else {
            user.save()
            GlobalInstance.currentUser = user
        }
    }
}
