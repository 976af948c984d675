package timing

/** Text of a countdown: the whole seconds left. */
object CountDownFormatter {
    fun format(millisUntilFinished: Long): String = ((millisUntilFinished + 999) / 1000).toString()
}
