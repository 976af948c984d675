/*
 * Makes one area usage report with no activity or server and looks for it in Robolectric's
 * captured log.
 */
package com.norritro.dfdg

import ad.tracking.AppUsageTracker
import area.AreaInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Usage reports (J28), as the Sensors stand-in receives them. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @Test
    fun areaReportCarriesTheArea() {
        AppUsageTracker.reportAreaUs(AreaInfo("310000"), "home")
        // Both the event name and the area code must be in one message of that tag.
        assertTrue(ShadowLog.getLogsForTag("SensorsStandIn").any { it.msg.contains("area_us") && it.msg.contains("310000") })
    }
}
