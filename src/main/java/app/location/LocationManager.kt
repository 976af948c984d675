/*
 * Keeps one location client plus the last known coordinates, address and city, and passes each fix
 * to registered filters. startLocation replaces any running client, registers the shared
 * LocationListener, applies options through configureLocation and starts it. A fix with usable
 * latitude is stored and then stops the client. After each fix, every filter is called with the
 * stored values and removed once it returns true.
 */
package app.location

import ByteStringDecoder.StringDecoder as ByteStringDecoder
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.norritro.dfdg.application.App
import lbs.BaseLocationListener
import lbs.LbsClient
import lbs.LbsInfo
import app.animation.Logger

object LocationManager {
    private var client: LbsClient? = null
    private var location: LbsInfo? = null

    private var longitude = 0.0
    private var latitude = 0.0

    @JvmField
    var cityName = ""

    /**
     * Pending filters; each one stays here until its matches call returns true.
     */
    private val listeners: MutableList<LocationFilter> = ArrayList()

    private fun setUpdating(updating: Boolean) {
    }

    private val listener = LocationListener()

    /**
     * Options are applied only to the current client, so calling this before startLocation creates
     * one has no effect.
     */
    fun configureLocation() {
        val locationClientOption = LocationClientOption()
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
        locationClientOption.setIsNeedAddress(true)
        locationClientOption.setCoorType(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        locationClientOption.setScanSpan(0)
        locationClientOption.setOpenGps(true)
        locationClientOption.setLocationNotify(true)
        locationClientOption.setIgnoreKillProcess(false)
        locationClientOption.SetIgnoreCacheException(true)
        // 5 * 1000 * 60 evaluates to 300000.
        locationClientOption.setWifiCacheTimeOut(5 * 1000 * 60)
        locationClientOption.setEnableSimulateGps(false)
        client?.setOption(locationClientOption)
    }

    fun stopLocation() {
        if (client != null) {
            client?.stop()
            client = null
        }
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun setLocation(location: LbsInfo?) {
        this.location = location
    }

    /**
     * Any setup exception is printed and swallowed, and this is returned either way so calls can
     * chain.
     */
    fun startLocation(): LocationManager {
        try {
            stopLocation()
            client = LbsClient(App.instance)
            client?.registerListener(listener)

            configureLocation()
            client?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Null filters and filters already present by equals are ignored.
     */
    fun addListener(filter: LocationFilter?) {
        if (filter != null) {
            if (!listeners.contains(filter)) {
                listeners.add(filter)
            }
        }
    }

    fun getLocation(): LbsInfo? {
        return location
    }

    fun clearListeners() {
        try {
            listeners.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface LocationFilter {
        fun matches(latitude: Double, longitude: Double, cityName: String, empty: Boolean): Boolean
    }

    class LocationListener : BaseLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            val latitude = location.latitude
            val longitude = location.longitude
            val locationType = location.locType
            // When latitude equals Double.MIN_VALUE, nothing is stored: the earlier coordinates
            // and city remain and the client keeps running.
            if (latitude == Double.MIN_VALUE) {
                LocationManager.setUpdating(true)
                Logger.print(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + locationType)
            } else {
                LocationManager.latitude = latitude
                LocationManager.longitude = longitude

                LocationManager.setLocation(location.address)
                val info = LocationManager.getLocation()
                if (info != null) {
                    val city = info.city
                    if (city != null) {
                        LocationManager.cityName = city
                    }
                }

                LocationManager.setUpdating(false)
                // Stopping here ends the session after the first stored fix.
                LocationManager.stopLocation()
            }

            //遍历地理位置监听器
            for (i in LocationManager.listeners.size - 1 downTo 0) {
                val filter = LocationManager.listeners[i]
                // The empty flag is true when locType is 62 or both stored coordinates are 0.0, as
                // before any fix. Walking from the last index down keeps the remaining indexes
                // valid after a match is removed.
                if (filter.matches(LocationManager.getLatitude(), LocationManager.getLongitude(), LocationManager.cityName, locationType == 62 || (LocationManager.getLatitude() == 0.0 && LocationManager.getLongitude() == 0.0))) {
                    LocationManager.listeners.remove(filter)
                }
            }
        }
    }
}
