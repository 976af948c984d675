/*
 * Tests the profile page, logout, unregister and the real-name check against a local AppServer.
 * Each test signs in as the splash does and opens its page through a NativeCallCocosBridge entry.
 * It then reads the page on top of AppActivity and checks the requests in the server's log,
 * matched by path.
 */
package com.norritro.dfdg

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.business.profile.PopupLogout
import com.norritro.dfdg.business.profile.ProfileFragment
import com.norritro.dfdg.business.profile.ProfileRepository
import com.norritro.dfdg.business.profile.UnregisteredFragment
import com.norritro.dfdg.business.realname.RealNameCommitFragment
import com.norritro.dfdg.business.realname.RealNameMinorTips
import com.norritro.dfdg.business.realname.RealNameTips
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.entity.User
import com.norritro.dfdg.global.GlobalInstance
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Profile, logout, unregister (J16-J19) and the real-name check (J10). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: AppServer
    private lateinit var activity: AppActivity

    @Before
    fun setUp() {
        server = startAppServer()
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Runs the main looper for the given span of simulated time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(condition: () -> Boolean) = waitFor(50, 150, condition = condition)

    /** Registers this device as the splash does and loads the user. */
    private fun signIn() {
        // GlobalInstance outlives a test: wait for this server's token and user.
        val splash = SplashViewModel()
        // GlobalInstance may still hold a token from an earlier test, so the wait below looks for
        // a change, not for non-null.
        val before = GlobalInstance.token
        splash.bindDevice()
        waitFor { GlobalInstance.token != before }
        splash.login()
        // A user whose access key equals the new token is the one loaded in this sign-in, not a
        // user left from before.
        waitFor { GlobalInstance.currentUser?.accessKey == GlobalInstance.token }
    }

    /**
     * Returns the current fragment only when it is of the asked type, and null otherwise.
     */
    private fun <T> top(type: Class<T>): T? = type.cast(activity.getCurrentFragment()?.takeIf { type.isInstance(it) })

    /**
     * Drops the method before matching. The trailing " ->" keeps a path from matching a longer
     * path that starts with it.
     */
    private fun sent(path: String) = server.requests().filter { it.substringAfter(' ').startsWith("$path ->") }

    private fun openProfile(): ProfileFragment {
        signIn()
        NativeCallCocosBridge.showProfile()
        // A non-empty QQ code shows that the profile's user data has arrived.
        waitFor { top(ProfileFragment::class.java)?.viewModel?.qqCode?.value?.isNotEmpty() == true }
        return top(ProfileFragment::class.java)!!
    }

    @Test
    fun profileShowsTheServersUser() {
        val profile = openProfile()
        val id = GlobalInstance.currentUser!!.id
        assertEquals("user$id", profile.viewModel.nickName.value)
        // The labels before the id and the QQ code are hidden strings ("").
        assertEquals("$id", profile.viewModel.userId.value)
        // The display text is 700000 plus the id; for id 5 it reads "700005".
        assertEquals("${700000 + id}", profile.binding.displayTextView.text.toString())
        // Opening the profile asks for the user exactly once, and the server answers with code
        // 200.
        assertTrue(sent("user/message").single().contains("\"code\":200"))
    }

    @Test
    fun aSwitchSendsItsValueToTheGame() {
        val profile = openProfile()
        ShadowLog.clear()
        // Clicking the icon toggles the switch, which starts out on.
        profile.binding.voiceSwitch.mBind.ivIcon.performClick()
        idle(100)
        assertFalse(profile.binding.voiceSwitch.isChecked)
        // The game function's name is a hidden string (""), so the script is only the call's argument.
        assertEquals(listOf("evalString ({\"on\":false})"), ShadowLog.getLogsForTag("CocosStandIn").map { it.msg })
    }

    @Test
    fun itemsCopyTheQqCodeAndCheckTheVersion() {
        val profile = openProfile()
        // itemG copies the QQ code to the clipboard, and itemJ asks the server for the version.
        profile.binding.itemG.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(profile.viewModel.qqCode.value, clipboard.primaryClip!!.getItemAt(0).text.toString())
        profile.binding.itemJ.performClick()
        waitFor { sent("common/version").isNotEmpty() }
    }

    @Test
    fun logoutClearsTheStoredUserAndToken() {
        val profile = openProfile()
        // Before logout the user is stored in MMKV under the User class name.
        assertTrue((CoreMMKV.mmkv.decodeString(User::class.java.name, null) != null))
        profile.binding.itemK.performClick()
        idle(100)
        // The confirm also opens LoginFragment, which cannot be shown here (LoginFragment.kt:143 parses a hidden
        // colour, ""): the looper is not run after the click.
        top(PopupLogout::class.java)!!.binding.confirm.performClick()
        assertNull(GlobalInstance.currentUser)
        assertNull(GlobalInstance.token)
        assertFalse((CoreMMKV.mmkv.decodeString(User::class.java.name, null) != null))
        // The token header is gone too, and a new start finds no user.
        assertTrue(Common.headers.values.none { it.startsWith("ak-") })
        // Loading from storage again, as a new start would, must find nothing.
        GlobalInstance.loadUser()
        assertNull(GlobalInstance.currentUser)
    }

    @Test
    fun unregisterRemovesTheUserFromTheServer() {
        // Clicking the display text opens the unregister page.
        openProfile().binding.displayTextView.performClick()
        idle(100)
        top(UnregisteredFragment::class.java)!!.binding.actionButton.performClick()
        waitFor { sent("user/unregister").isNotEmpty() }
        // The app then kills itself after 1 s (not run here: see the report on UnregisteredFragment.kt:70).
        val left = ProfileRepository.Share.repository.userMessage()
        assertEquals(401, ((left as Either.Left).value as ClientException).code)
    }

    private fun openCommitPage(): RealNameCommitFragment {
        signIn()
        // For a signed-in user the check shows the minor tips first, and their confirm leads to
        // the commit page.
        NativeCallCocosBridge.queryNeedRealName()
        waitFor { top(RealNameMinorTips::class.java) != null }
        top(RealNameMinorTips::class.java)!!.binding.confirmButton.performClick()
        idle(100)
        return top(RealNameCommitFragment::class.java)!!
    }

    private fun submit(page: RealNameCommitFragment, name: String, number: String) {
        page.binding.nameInput.setText(name)
        page.binding.idCardInput.setText(number)
        page.binding.submitButton.performClick()
    }

    @Test
    fun adultsValidIdCardIsUploaded() {
        val page = openCommitPage()
        submit(page, "张三", "110105199003071239")
        waitFor { sent("").isNotEmpty() }
        // The four JSON keys are hidden strings (all ""), so only the last value arrives
        // (RealNameCommitFragment.kt:111-114): the server finds no name or number and the button counts down.
        assertTrue(sent("").single().contains("\"success\":false"))
        // Text that starts with "20" shows the button's countdown has begun.
        waitFor { page.binding.submitButton.text.toString().startsWith("20") }
        // The button stays unclickable while it counts down.
        assertFalse(page.binding.submitButton.isClickable)
    }

    @Test
    fun minorsIdCardShowsTheMinorTipsAndSendsNothing() {
        val page = openCommitPage()
        // The birth date in this number (2015) makes the holder a minor, so the app shows the tips
        // and sends nothing.
        submit(page, "李四", "110105201501011239")
        idle(100)
        assertTrue(activity.getCurrentFragment() is RealNameTips)
        assertTrue(RealNameTips.isMinor())
        // The extra idle time gives any request a chance to show up before the log is checked.
        idle(500)
        assertTrue(sent("").isEmpty())
    }

    @Test
    fun invalidNumberSendsNothing() {
        val page = openCommitPage()
        // This number differs from the valid one above only in its last digit, the check digit, so
        // the page refuses it locally.
        submit(page, "张三", "110105199003071238")
        idle(500)
        assertTrue(activity.getCurrentFragment() === page)
        // A refused number leaves the page on top and the button clickable, with no countdown.
        assertTrue(page.binding.submitButton.isClickable)
        assertTrue(sent("").isEmpty())
    }
}
