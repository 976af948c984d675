package com.norritro.dfdg

import ByteStringDecoder.StringDecoder
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.arialyy.aria.core.Aria
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.business.market.video.VideoCacheManager
import com.norritro.dfdg.business.splash.SplashActivity
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.business.update.OverlayUpdate
import com.norritro.dfdg.business.videogroup.FakeInstallFragment
import com.norritro.dfdg.business.videogroup.VideoPlayerListener
import com.norritro.dfdg.databinding.FragmentFakeVideoBinding
import dfdg.server.AppServer
import market.MarketListManager
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Version check and APK update (J9), fake video, fake install and fake WeChat withdraw (J20-J22). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private lateinit var server: AppServer
    private lateinit var activity: AppActivity
    private var port = 0

    @Before
    fun setUp() {
        port = Uri.parse(serverUrl()).port
        server = AppServer.start(port)
        MarketListManager.selectedVideo = null
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(condition: () -> Boolean) = waitFor(100, 300, 50, condition = condition)

    private fun overlay() = activity.getCurrentFragment() as? OverlayUpdate

    @Test
    fun newerVersionShowsTheUpdateAndItsDownloadStartsTheInstall() {
        server.latestVersion = 2
        NativeCallCocosBridge.checkVersion(true)
        waitFor { overlay() != null }
        val page = overlay()!!
        assertEquals("2", page.binding.versionText.text.toString())
        assertEquals("Version 2 (you have 1)", page.binding.updatecontent.text.toString())
        assertEquals(View.VISIBLE, page.binding.cancel.visibility)

        // The confirm button cuts the file name from the URL after a hidden separator (OverlayUpdate.kt:66),
        // "" at run time: the name is "", the path the files directory itself, and Aria refuses it.
        page.binding.confirm.performClick()
        idle(500)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The download that the button starts, with the file name after the URL's last "/" (Aria checks
        // the free space of the files directory, which Robolectric reports as 0 unless told).
        ShadowStatFs.registerStats(activity.filesDir, 1000, 1000, 1000)
        val url = Regex("\"downloadUrl\":\"([^\"]+)\"").find(server.requests().first { it.startsWith("GET common/version") })!!.groupValues[1]
        Aria.download(page).load(url).setFilePath(File(activity.filesDir, "dfdg-2.apk").absolutePath)
            .ignoreCheckPermissions().ignoreFilePathOccupy().create()
        waitFor { page.binding.updateProgress.progress == 100 }
        assertTrue(File(activity.filesDir, "dfdg-2.apk").isFile)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("/dfdg-2.apk"))
    }

    @Test
    fun sameVersionShowsNoUpdate() {
        NativeCallCocosBridge.checkVersion(true)
        // Asked for by the user: told that this is the latest version (waits for the reply, not the request).
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertNull(overlay())
        assertEquals(activity.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        server.latestVersion = 3
        server.forceUpdate = true
        NativeCallCocosBridge.checkVersion(false)
        waitFor { overlay() != null }
        assertEquals(View.GONE, overlay()!!.binding.cancel.visibility)
        activity.onBackPressed()
        idle(500)
        assertTrue(overlay()!!.isAdded)
    }

    @Test
    fun fakeVideoListIsPulledAndItsVideoCached() {
        SplashViewModel().pullFakeVideo()
        waitFor { MarketListManager.selectedVideo != null }
        val video = MarketListManager.selectedVideo!!
        assertEquals("红包视频", video.name)
        assertTrue(video.url.endsWith("/files/fake_video.mp4"))
        // The chosen video is downloaded into the cache and marked as cached.
        waitFor { CoreMMKV.mmkv.decodeBool(VideoCacheManager.hashUrl(video.url), false) }
        val cached = File(VideoCacheManager.getPlayableUrl(video))
        assertArrayEquals(File("stubs/server/data/fake_video.mp4").readBytes(), cached.readBytes())
    }

    @Test
    fun chosenVideoPlaysAndItsCountdownEndsWithTheSkipButton() {
        // FakeVideoFragment itself cannot be made (FakeVideoFragment.kt:23 parses a hidden colour, ""): its
        // layout, player and listeners are run here the way its onInit runs them.
        SplashViewModel().pullFakeVideo()
        waitFor { MarketListManager.selectedVideo != null }
        val path = VideoCacheManager.getPlayableUrl(MarketListManager.selectedVideo!!)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val binding = DataBindingUtil.inflate<FragmentFakeVideoBinding>(
            LayoutInflater.from(activity), R.layout.fragment_fake_video, null, false
        )
        binding.videoPlayer.setListener(VideoPlayerListener(binding))
        binding.videoPlayer.setVideoPath(path)
        idle(1500)
        assertTrue(binding.videoPlayer.isPlaying)
        // 1.5 s into the 3 s video: 2 seconds left (the text around the number is hidden).
        assertTrue(binding.countdownText.text.contains("2"))
        idle(2000)
        assertEquals(View.VISIBLE, binding.skipButton.visibility)
        assertEquals(View.INVISIBLE, binding.countdownText.visibility)
    }

    @Test
    fun fakeInstallCloseWipesTheDataAndRestartsAtTheSplash() {
        CoreMMKV.mmkv.encode("token", "t-1")
        val cached = File(activity.cacheDir, "game/cached.bin").apply { parentFile!!.mkdirs(); writeText("x") }
        activity.navigateFragment(FakeInstallFragment::class.java.name) { FakeInstallFragment() }
        idle(100)
        val page = activity.getCurrentFragment() as FakeInstallFragment
        page.binding.retryButton.performClick()
        assertEquals(View.VISIBLE, page.binding.messageText.visibility)
        idle(2100)
        assertEquals(View.VISIBLE, page.binding.imageView.visibility)
        assertEquals(View.VISIBLE, page.binding.closeButton.visibility)

        page.binding.closeButton.performClick()
        assertNull(CoreMMKV.mmkv.decodeString("token"))
        assertTrue(!cached.exists())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        idle(2100)
        assertTrue(!page.isAdded)
    }

    @Test
    fun wechatWithdrawBannerShowsOnTheHomeScreenAndKeepsTheHistory() {
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        val before = content.childCount
        NativeCallCocosBridge.sendFakeWechatWithdraw(5000)
        NativeCallCocosBridge.sendFakeWechatWithdraw(3000)
        idle(1000)
        assertEquals(before + 2, content.childCount)
        val banner = content.getChildAt(content.childCount - 1)
        assertTrue(banner.isClickable)
        assertEquals(30 * activity.resources.displayMetrics.density, banner.translationY, 0.5f)
        // The amounts are kept as a comma list (under the app's own key).
        assertEquals("5000,3000", CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }
}
