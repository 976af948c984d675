/*
 * Encrypts text with a public key: a Base64 key string is chosen by environment, parsed into a
 * PublicKey, and used to encrypt the message's UTF-8 bytes, with the output returned as Base64.
 * Each call builds a fresh Cipher and key object, so calls share only the constant strings.
 */
package remotelog

import android.util.Base64
import ByteStringDecoder.StringDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaEncryptor {
    @JvmField
    val TRANSFORMATION = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        // Decoded value is not kept.
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @JvmField
    val PUBLIC_KEY_PRIMARY = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val PUBLIC_KEY_SECONDARY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        // Decoded value is not kept.
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val CHARSET: Charset = Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    @Throws(Exception::class)
    fun encrypt(message: String, publicKey: PublicKey): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedBytes = cipher.doFinal(message.toByteArray(StandardCharsets.UTF_8))
        // NO_WRAP keeps the Base64 output on one line with no inserted newlines, so it fits in a
        // single log entry.
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
    }

    @Throws(Exception::class)
    fun encryptForEnvironment(message: String, isProduction: Boolean): String? {
        // A true isProduction selects the secondary key and a false one selects the primary key.
        val base64Key = if (isProduction) PUBLIC_KEY_SECONDARY else PUBLIC_KEY_PRIMARY
        val publicKey = loadPublicKey(base64Key)
        // Errors from key parsing or encryption are not caught here and reach the caller as
        // exceptions.
        return encrypt(message, publicKey)
    }

    @Throws(Exception::class)
    fun loadPublicKey(base64Key: String): PublicKey {
        val keyBytes = Base64.decode(base64Key, Base64.NO_WRAP)
        // The decoded bytes are read as an X.509 SubjectPublicKeyInfo encoding, and malformed
        // bytes make generatePublic throw.
        val keySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return keyFactory.generatePublic(keySpec)
    }
}
