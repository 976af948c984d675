/*
 * Joins the user id, current time, code, message and type into one hyphenated line, logs it, then
 * encrypts it through RsaEncryptor and logs and returns the result.
 */
package remotelog

import android.util.Log
import com.norritro.dfdg.global.GlobalInstance
import ByteStringDecoder.StringDecoder

object DebugLogger {
    @JvmField
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        // Decoded value is not kept.
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun logEncrypted(code: Int = 0, msg: String = StringDecoder.decode(byteArrayOf(), byteArrayOf()), type: String = "", isProduction: Boolean = false): String {
        var result: String = ""
        try {
            val timestamp = System.currentTimeMillis()
            val uid: String? = GlobalInstance.uid
            // A null uid leaves the first field empty, so code 5, msg "x" and type "t" give
            // "-<millis>-5-x-t".
            val message = "${uid ?: ""}-$timestamp-$code-$msg-$type"
            Log.d(TAG, message)
            val enc = RsaEncryptor.encryptForEnvironment(message, isProduction)
            if (enc != null) {
                result = enc
            }
            Log.d(TAG, result)
        } catch (e: Exception) {
            // Failures end here, so the caller gets an empty string instead of an exception.
            e.printStackTrace()
        }

        return result
    }
}
