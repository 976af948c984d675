package com.norritro.dfdg

import app.util.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The permission and agreement settings (J4) match the app's version by AppHelper.compareVersion. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @Test
    fun versionsCompareByTheirDottedParts() {
        assertEquals(0, AppHelper.compareVersion("1.2.0", "1.2"))
        assertEquals(1, AppHelper.compareVersion("1.10.0", "1.9.3"))
        assertEquals(-1, AppHelper.compareVersion("1.2", "1.2.1"))
    }
}
