// Stands in for the remote AI server the app's ApiService calls: a local JDK HTTP server that answers each
// call by working on the pixels it receives (see ImageWork) and checks the bearer token the app signs.
package app.ai.upscaler.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.io.Decoders
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

// signingKey is the base64 HS256 key the app signs its tokens with (R.string.api_key); styles.json beside this
// class on the class path lists the art styles with the filter each one applies.
class AiServer(
    private val signingKey: String,
) {
    private class StyleEntry(val style_id: String, val name: String, val category: String, val premium: Boolean, val filter: String)

    private class HttpError(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val styles: List<StyleEntry> =
        gson.fromJson(AiServer::class.java.getResource("styles.json")!!.readText(), object : TypeToken<List<StyleEntry>>() {}.type)

    // Images uploaded for art, by the image_id returned for them, so later calls may name them instead.
    private val images = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null

    // Starts listening on localhost at the given port (0 picks a free one) and returns the port.
    fun start(port: Int): Int {
        val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, body) = try {
            // Thumbnails are plain images anyone may fetch; every other call needs a valid token.
            if (exchange.requestMethod == "GET" && path.startsWith("/thumbnails/")) {
                val style = styles.firstOrNull { "/thumbnails/${it.style_id}.png" == path } ?: throw HttpError(404, "no such thumbnail")
                exchange.responseHeaders.add("Content-Type", "image/png")
                200 to ImageWork.pngBytes(ImageWork.thumbnail(style.filter))
            } else {
                checkToken(exchange.requestHeaders.getFirst("Authorization"))
                exchange.responseHeaders.add("Content-Type", "application/json")
                200 to gson.toJson(answer(exchange, path)).toByteArray()
            }
        } catch (e: HttpError) {
            exchange.responseHeaders.add("Content-Type", "application/json")
            e.status to gson.toJson(mapOf("error" to e.message)).toByteArray()
        } catch (e: Exception) {
            exchange.responseHeaders.add("Content-Type", "application/json")
            400 to gson.toJson(mapOf("error" to (e.message ?: e.toString()))).toByteArray()
        }
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    // Accepts only "Bearer <JWT>" signed with HS256 under the app's key and not expired.
    private fun checkToken(authorization: String?) {
        val token = authorization?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) throw HttpError(401, "missing bearer token")
        try {
            Jwts.parserBuilder().setSigningKey(Decoders.BASE64.decode(signingKey)).build().parseClaimsJws(token)
        } catch (e: JwtException) {
            throw HttpError(401, "invalid bearer token: ${e.message}")
        }
    }

    private fun answer(exchange: HttpExchange, path: String): Any {
        if (exchange.requestMethod == "GET" && path == "/styles") {
            val host = exchange.requestHeaders.getFirst("Host") ?: "localhost:${server!!.address.port}"
            return mapOf("styles" to styles.map {
                mapOf(
                    "name" to it.name, "style_id" to it.style_id, "thumbnail_url" to "http://$host/thumbnails/${it.style_id}.png",
                    "category" to it.category, "premium" to it.premium,
                )
            })
        }
        if (exchange.requestMethod != "POST") throw HttpError(404, "no such call")
        val form = MultipartForm.parse(exchange.requestHeaders.getFirst("Content-Type"), exchange.requestBody.readBytes())
        return when (path) {
            "/upscale" -> upscale(form)
            "/art" -> art(form)
            "/objects/scan" -> scan(form)
            "/objects/erase" -> erase(form)
            else -> throw HttpError(404, "no such call")
        }
    }

    private fun inputImage(form: MultipartForm) =
        ImageWork.decode(form.parts["input_image"] ?: throw HttpError(400, "input_image part missing"))

    // Doubles the image by resampling. Its faces are the regions that stand out from the background, as the
    // object scan finds them: each with its box (left, top, width, height) and its crop doubled, as a PNG.
    private fun upscale(form: MultipartForm): Any {
        val image = inputImage(form)
        val faces = ImageWork.findRegions(image).mapIndexed { index, region ->
            val crop = image.getSubimage(region.left, region.top, region.width, region.height)
            mapOf(
                "face_id" to index + 1,
                "box" to listOf(region.left, region.top, region.width, region.height),
                "png" to listOf(ImageWork.pngBase64(ImageWork.upscale(crop, 2))),
            )
        }
        return mapOf(
            "output_images" to listOf(ImageWork.pngBase64(ImageWork.upscale(image, 2))),
            "faces" to faces,
            "num_face_models" to 1,
            "num_total_faces" to faces.size,
        )
    }

    private fun art(form: MultipartForm): Any {
        val styleId = form.text("style")
        val style = styles.firstOrNull { it.style_id == styleId } ?: throw HttpError(400, "unknown style $styleId")
        val givenId = form.text("image_id")
        val imageId = givenId ?: UUID.randomUUID().toString()
        val bytes = if (givenId != null) images[givenId] ?: throw HttpError(404, "unknown image_id $givenId")
            else form.parts["input_image"]?.also { images[imageId] = it } ?: throw HttpError(400, "input_image part missing")
        val output = ImageWork.pngBase64(ImageWork.stylize(ImageWork.decode(bytes), style.filter))
        val count = (form.text("n_results")?.toIntOrNull() ?: 1).coerceIn(1, 4)
        return mapOf(
            "image_id" to imageId,
            "output_images" to List(count) { mapOf("image" to output, "image_id" to UUID.randomUUID().toString()) },
        )
    }

    private fun scan(form: MultipartForm): Any {
        val regions = ImageWork.findRegions(inputImage(form))
        return mapOf(
            "event_id" to UUID.randomUUID().toString(),
            "session_id" to UUID.randomUUID().toString(),
            "detected_objects" to regions.mapIndexed { index, region ->
                mapOf(
                    "accuracy" to "%.2f".format(java.util.Locale.ROOT, region.contrast),
                    "mask_id" to "mask_${index + 1}",
                    "mask" to ImageWork.pngBase64(region.maskImage()),
                    "object_type" to "object",
                    "object_description" to "Object ${index + 1}",
                    "box" to listOf(region.left, region.top, region.right, region.bottom),
                )
            },
        )
    }

    private fun erase(form: MultipartForm): Any {
        val image = inputImage(form)
        val masks: List<Map<String, Any>> = gson.fromJson(
            form.text("masks") ?: throw HttpError(400, "masks part missing"),
            object : TypeToken<List<Map<String, Any>>>() {}.type,
        )
        val covered = BooleanArray(image.width * image.height)
        for (mask in masks) {
            @Suppress("UNCHECKED_CAST")
            val box = mask["box"] as? List<Number> ?: throw HttpError(400, "mask without box")
            if (box.size != 4) throw HttpError(400, "a box has four numbers")
            ImageWork.markMask(covered, image.width, image.height, box, ImageWork.decodeBase64(mask["mask"] as String))
        }
        val imageId = UUID.randomUUID().toString()
        return mapOf(
            "session_id" to UUID.randomUUID().toString(),
            "event_id" to UUID.randomUUID().toString(),
            "edited_image" to mapOf(
                "image_id" to imageId,
                "image" to ImageWork.pngBase64(ImageWork.fillFromNeighbours(image, covered)),
                "mask" to ImageWork.pngBase64(ImageWork.maskImage(covered, image.width, image.height)),
            ),
        )
    }
}
