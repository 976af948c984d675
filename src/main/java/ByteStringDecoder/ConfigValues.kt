package ByteStringDecoder

/** The app's numeric settings that the common headers carry (read by ProConfigs). */
object ConfigValues {
    const val intOne = "1"
    const val intTwo = "1"
}
