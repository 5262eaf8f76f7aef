// Stands in for the AI server's side of the app's multipart/form-data uploads: splits a request body into
// its named parts.
package app.ai.upscaler.server

// The parts of one multipart/form-data body, by part name.
class MultipartForm(val parts: Map<String, ByteArray>) {

    fun text(name: String): String? = parts[name]?.toString(Charsets.UTF_8)

    companion object {
        fun parse(contentType: String?, body: ByteArray): MultipartForm {
            val boundary = contentType?.substringAfter("boundary=", "")?.trim('"', ' ')
            require(!boundary.isNullOrEmpty()) { "not a multipart/form-data request" }
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            val parts = LinkedHashMap<String, ByteArray>()
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                val partStart = start + delimiter.size
                // Two dashes after the delimiter close the body.
                if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
                val next = indexOf(body, delimiter, partStart)
                if (next < 0) break
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), partStart)
                if (headerEnd in 0 until next) {
                    val headers = String(body, partStart, headerEnd - partStart, Charsets.ISO_8859_1)
                    val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    // The content ends before the line break that precedes the next delimiter.
                    if (name != null) parts[name] = body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, next - 2))
                }
                start = next
            }
            return MultipartForm(parts)
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
