/*
 * Logging entry points whose show and print bodies do nothing; show's second argument defaults to
 * defaultMessage.
 */
package app.animation

import ByteStringDecoder.StringDecoder

object NoOpLogger {
	val defaultMessage = StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())

	init {
		StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
	}

    fun show(msg: String,strMsg:String = defaultMessage) {
    }

    fun print(msg: String) {
    }
}
