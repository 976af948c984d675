package locationservice

/** Answer of [LocationService.requestLocation]: the device id, or the error that kept it back. */
interface LocationCallback {
    fun onSuccess(deviceId: String?)

    fun onError(e: Exception?)
}
