package unnamed

import app.ai.upscaler.data.model.ArtResponse
import app.ai.upscaler.data.model.ArtStyles
import app.ai.upscaler.data.model.EraseObjectResponse
import app.ai.upscaler.data.model.ScanObjectResponse
import app.ai.upscaler.data.model.UpscaleImageResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

// The AI server's calls. Images go up as the multipart part "input_image"; every answer is JSON with the
// result images as base64-encoded image files.
interface ApiService {

    // Upscales the image in the "input_image" part and reports the faces found in it.
    @Multipart
    @POST("upscale")
    suspend fun upscaleImage(@Part inputImage: MultipartBody.Part): Response<UpscaleImageResponse>

    // Lists the art styles with their thumbnails.
    @GET("styles")
    suspend fun getStyles(): Response<ArtStyles>

    // Turns an image into art in the style of the "style" part. The image is either uploaded ("input_image")
    // or named by the id an earlier answer gave ("image_id"); "run_config" and "n_results" tune the run.
    @Multipart
    @POST("art")
    suspend fun generateArt(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part style: MultipartBody.Part,
        @Part runConfig: MultipartBody.Part,
        @Part nResults: MultipartBody.Part,
    ): Response<ArtResponse>

    // Finds the objects in the image in the "input_image" part, each with its box and mask.
    @Multipart
    @POST("objects/scan")
    suspend fun scanObjects(@Part inputImage: MultipartBody.Part): Response<ScanObjectResponse>

    // Erases from the image in the "input_image" part the pixels under the masks in the "masks" part (a JSON
    // list of MaskObject: box and base64 PNG mask).
    @Multipart
    @POST("objects/erase")
    suspend fun eraseObjects(
        @Part inputImage: MultipartBody.Part,
        @Part masks: MultipartBody.Part,
    ): Response<EraseObjectResponse>
}
