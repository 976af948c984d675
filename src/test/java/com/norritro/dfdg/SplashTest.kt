package com.norritro.dfdg

import android.content.DialogInterface
import android.media.MediaPlayer
import androidx.appcompat.app.AlertDialog
import app.util.AppHelper
import com.norritro.dfdg.business.splash.SplashActivity
import com.norritro.dfdg.entity.User
import com.norritro.dfdg.global.GlobalInstance
import dfdg.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The splash screen of a user who agreed before and is bound to WeChat: it goes on to the home screen
 * (a new user stops at the agreement, PopupAgreement.kt:28 parses a hidden colour, "").
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var server: AppServer
    private var music: MediaPlayer? = null

    @Before
    fun setUp() {
        server = startAppServer()
        AppHelper.setPolicyAccepted()
        GlobalInstance.currentUser = User(wxCode = "wx", isAnonymous = false)
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.bgm}"), ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        ShadowMediaPlayer.setCreateListener { player, _ -> music = player }
    }

    @After
    fun tearDown() {
        SplashActivity.cancelReportTimer()
        server.stop()
    }

    @Test
    fun theMusicPlaysAgainWhenTheUserComesBack() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(music!!.isPlaying)
        // A call in a state where Android's player refuses it puts the player in its error state, as on Android.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        splash.pause().stop()
        splash.restart().start().resume()
        assertTrue(music!!.isPlaying)
    }

    @Test
    fun theRetryDialogRetriesTheStepThatFailedLast() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A failed device bind (0), then a failed login (1): one dialog, and its retry logs in.
        splash.viewModel.statusCode.value = 0
        splash.viewModel.statusCode.value = 1
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(50, 100) { server.requests().any { it.startsWith("GET user/info") } }
        assertEquals(0, server.requests().count { it.startsWith("POST user/register") })
    }
}
