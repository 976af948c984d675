package area

/**
 * The user's area as the usage report reads it.
 */
class AreaInfo(val area: String?)
