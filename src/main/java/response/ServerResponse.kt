package response

/**
 * The report server's answer: its result code (1 turns the remote log flag on).
 */
class ServerResponse(private val code: Int) {
    fun code(): Int = code
}
