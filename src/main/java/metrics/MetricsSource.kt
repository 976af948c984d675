package metrics

interface MetricsSource {
    fun metric01(): Int

    fun metric02(): Int

    fun metric03(): Int

    fun metric04(): Int

    fun metric05(): Int

    fun metric06(): Int

    fun metric07(): Int

    fun metric08(): Int

    fun metric09(): Int

    fun metric10(): Int

    fun metric11(): Int

    fun metric12(): Int

    fun metric13(): Int

    fun metric14(): Int

    fun metric15(): Int

    fun metric16(): Int

    fun metric17(): Int

    fun metric18(): Int
}
