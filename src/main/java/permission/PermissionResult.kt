package permission

/**
 * The answer for one requested permission. When it is refused, [shouldRequest] is true while the
 * system may still ask the user again (the user did not pick "don't ask again").
 */
data class PermissionResult(
    val name: String,
    val granted: Boolean,
    val shouldRequest: Boolean,
)
