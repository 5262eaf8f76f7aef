package unnamed

// The stdlib's String.take with the length first.
object StringUtils {
    fun truncate(length: Int, text: String): String = text.take(length)
}
