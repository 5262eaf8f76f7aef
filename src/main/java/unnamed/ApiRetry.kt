package unnamed

import kotlinx.coroutines.coroutineScope
import retrofit2.Response
import java.net.SocketTimeoutException

suspend fun <T> callWithRetry(
    call: suspend () -> Response<T>
): ApiResult<T> = coroutineScope {
    var latestTimeOutException: SocketTimeoutException? = null
    // At most two attempts, and only a SocketTimeoutException leads to another try.
    for (attempt in 0..1) {
        try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body still counts as a failure, with no HTTP code.
                return@coroutineScope if (body == null) ApiFailure(400, Exception(response.message()), null, null)
                else ApiSuccess(body)
            } else {
                // Error responses return at once without retrying; retry-after is null when absent
                // or not numeric.
                return@coroutineScope ApiFailure(
                    400,
                    Exception(response.message()),
                    response.code(),
                    response.headers()["retry-after"]?.toLongOrNull()
                )
            }

        } catch (e: SocketTimeoutException) {
            latestTimeOutException = e
        } catch (e: Exception) {
            e.printStackTrace()
            println(e.message)
            // Any other exception ends the call at once with code 600.
            return@coroutineScope ApiFailure(600, e, null, null)
        }
    }
    // Only reached when every attempt timed out, or when no attempt ran at all
    latestTimeOutException?.let { ApiFailure(500, it, null, null) }
        ?: ApiFailure(0, Exception("Unable to call api"), null, null)
}

// What an API call ends with: the body of a successful response, or the failure.
sealed class ApiResult<out T>

data class ApiSuccess<out T>(val data: T) : ApiResult<T>()

// errorMessage is the failure kind (400 an error response or empty body, 500 every try timed out, 600 another
// exception, 0 no try ran); httpCode and retryAfter come from an error response.
data class ApiFailure(
    val errorMessage: Int,
    val exception: Exception,
    val httpCode: Int?,
    val retryAfter: Long?,
) : ApiResult<Nothing>()
