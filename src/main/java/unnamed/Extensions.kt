/*
 * Builds OkHttp multipart parts for the server's calls: an image file streamed as image/jpeg under
 * the file's own name, or a plain text field.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

// Multipart parts for the AI server's calls: an image file under a part name.
object Extensions {
    /**
     * The media type is always image/jpeg whatever the file holds, and the filename sent is
     * file.name.
     */
    fun toImagePart(file: File, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/jpeg".toMediaType()))
}

// A plain text form field.
object FormParts {
    fun field(name: String, value: String): MultipartBody.Part = MultipartBody.Part.createFormData(name, value)
}
