package tracking

/**
 * Sends a named analytics event with the common parameters (see [PageTracker]).
 */
object TrackerPool {
    fun sendEvent(event: String) {
        PageTracker.create(event).track()
    }
}
