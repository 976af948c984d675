/*
 * Holds two boolean settings, both defaulting to false, exposed as booleanProperty delegates from
 * BaseSettings under decoded keys.
 */
package app.data

import ByteStringDecoder.StringDecoder
import settings.BaseSettings

object AppSettings : BaseSettings(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
  var isFlagSet by booleanProperty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)

  var isLogEnabled by booleanProperty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
}
