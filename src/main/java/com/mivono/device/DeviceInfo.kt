/*
 * Holds device facts in process-wide fields: model and brand read live from Build, the Android id
 * read by refreshAndroidId, and ids handed in by the restore calls. The id getters take the first
 * non-empty id in a fixed order. The emulator flag set by detectEmulator drives deviceState,
 * getDeviceFlag and getDeviceType. Several public methods are aliases that return the same values.
 */
package com.mivono.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** What the app knows of this device: model, ids, and a short description for reports. */
@SuppressLint("HardwareIds")
object DeviceInfo {
    var channel: String = ""
    val model: String get() = Build.MODEL
    val deviceModel: String get() = Build.MODEL
    var imei: String = ""
    var macAddress: String = ""
    var oaid: String = ""
    var identifier: String? = null
        private set
    private var secondaryId = ""
    private var extraId = ""
    private var androidId = ""
    private var emulator = false

    /** The id the server knows this device by: the restored one, else Android's id. */
    val deviceId: String get() = identifier?.takeIf { it.isNotEmpty() } ?: androidId

    /**
     * Example: with identifier null or "", this returns androidId; with identifier "abc", it
     * returns "abc".
     */
    fun deviceId(): String = deviceId

    /**
     * init, loadDeviceInfo, initWithContext and collect each only re-read the Android id. Until
     * one of them runs, androidId is empty.
     */
    fun init(context: Context) = refreshAndroidId(context)

    fun refreshAndroidId(context: Context) {
        // A null result from Settings.Secure is stored as an empty string.
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun loadDeviceInfo(context: Context) = refreshAndroidId(context)

    fun initWithContext(context: Context) = refreshAndroidId(context)

    fun collect(context: Context) = refreshAndroidId(context)

    fun detectEmulator(context: Context) {
        // The flag stays false until this runs, and it looks only at Build fields.
        emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric") ||
            Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
    }

    fun restorePrimaryId(id: String?) {
        identifier = id
    }

    fun restoreSecondaryId(id: String) {
        secondaryId = id
    }

    fun restoreExtraId(id: String) {
        extraId = id
    }

    fun reportId(): String = deviceId

    /**
     * secondaryId comes first, then extraId, then deviceId. Example: with secondaryId "" and
     * extraId "x", this returns "x".
     */
    fun deviceCode(): String = secondaryId.ifEmpty { extraId.ifEmpty { deviceId } }

    fun deviceState(): Int = if (emulator) 1 else 0

    fun deviceDetail(): String = "${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"

    fun getSerial(): String = Build.UNKNOWN

    fun getBrand(): String = Build.BRAND

    fun getDeviceType(): String = if (emulator) "emulator" else "phone"

    fun getDeviceFlag(): Int = deviceState()

    fun getDeviceInfo(): String = deviceDetail()
}
