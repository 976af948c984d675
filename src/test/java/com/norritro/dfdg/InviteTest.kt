package com.norritro.dfdg

import android.os.Looper
import com.mivono.data_core.interceptor.Common
import com.norritro.dfdg.business.invite.FriendsViewModel
import com.norritro.dfdg.business.invite.InviteMoneyViewModel
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.global.GlobalInstance
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Invite: the inviter's invite data, share URL and friends list come from the server, computed from the users
 * who bound the inviter's code.
 *
 * What cannot run here because of hidden "" values: InviteMoneyFragment and InviteMoney2Fragment call
 * Color.parseColor("") when they are made (InviteMoneyFragment.kt:60, InviteMoney2Fragment.kt:31), FriendsFragment
 * in onInit (FriendsFragment.kt:66), and filling a code (FillCodeFragment -> InviteRepository.bindMaster) stops
 * in DebugLogger.logEncrypted, whose RsaEncryptor fails to initialise on Charset.forName("")
 * (remotelog/RsaEncryptor.kt:31). So the pages' view models are run here directly, and the friends bind the
 * code by sending the server the request the app's friend/bound call would send.
 */
@RunWith(RobolectricTestRunner::class)
class InviteTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = startAppServer()
        Robolectric.buildActivity(AppActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) = waitFor(50, 100, condition = done)

    /** The app's requests carry this device id from now on (as PermissionsHelper.initDeviceData sets it). */
    private fun useDevice(device: String) {
        Common.params[""] = device
    }

    /** Registers a user on [device] and loads it as the splash does; returns its id (the invite code). */
    private fun register(device: String): Int {
        useDevice(device)
        GlobalInstance.token = null
        GlobalInstance.currentUser = null
        val splash = SplashViewModel()
        splash.bindDevice()
        idleUntil { GlobalInstance.token != null }
        splash.login()
        idleUntil { GlobalInstance.currentUser != null }
        return GlobalInstance.currentUser!!.id
    }

    /** Sends what InviteApi.bindFriend sends from [device]: masterId = [code] (query), sign (form); the reply. */
    private fun bindCode(device: String, code: Int): String {
        val connection = URL("${serverUrl()}friend/bound?=$device&masterId=$code").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("sign=".toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun friendsWhoBindTheCodeShowInTheInviteDataAndFriendsList() {
        val inviter = register("device-a")
        val friends = listOf("device-b", "device-c", "device-d").map { device ->
            register(device).also { assertTrue(bindCode(device, inviter).startsWith("{\"code\":200")) }
        }

        useDevice("device-a")
        val invite = InviteMoneyViewModel()
        invite.pullData()
        invite.getShareUrl()
        idleUntil { invite.inviteData.value != null && invite.shareUrl.value != null }
        val data = invite.inviteData.value!!
        assertEquals(3, data.friendCount)
        // 3 friends x 0.3 + the step rewards for 1 and 3 friends (1 + 3)
        assertEquals(4.9f, data.income, 0.001f)
        assertEquals(0, data.friendDiff)
        assertTrue(invite.shareUrl.value!!.endsWith("code=$inviter"))

        // The view models put page, size and status under one hidden key "", so the app asks for
        // page 2 of size 2 (the last value): the third friend.
        val list = FriendsViewModel()
        list.refresh()
        idleUntil { list.friendList.value != null }
        assertEquals(listOf(friends[2]), list.friendList.value!!.map { it.prenticeId })
        assertEquals(true, list.endReached.value)
    }

    @Test
    fun anUnknownCodeOrOnesOwnIsRefused() {
        val user = register("device-a")
        assertTrue(bindCode("device-a", user + 1).contains("邀请码不存在"))
        assertTrue(bindCode("device-a", user).contains("不能填写自己的邀请码"))
        useDevice("device-a")
        val invite = InviteMoneyViewModel()
        invite.pullData()
        idleUntil { invite.inviteData.value != null }
        assertFalse(invite.inviteData.value!!.invited)
    }
}
