/*
 * Tests the local AiServer against the app's networking pieces. Each test starts the server on a
 * free port before it runs and stops it afterwards. The first test builds the same interceptor
 * chain and Retrofit client the app uses and scans a PNG for objects. It checks the one box found
 * and the decoded size of its mask. The second test sends raw requests with no token, an empty
 * bearer token and a token signed with another key, and expects each to be refused with 401.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.server.AiServer
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.gson.GsonBuilder
import com.lyft.kronos.AndroidClockFactory
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = AiServer(app.getString(R.string.api_key))
    /**
     * Filled in before each test once the port is known.
     */
    private var baseUrl = ""

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port. start returns the bound port, which goes into
        // the base URL.
        baseUrl = "http://localhost:${server.start(0)}/"
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun scanThroughTheAppsClientFindsTheSquareTheImageHolds() {
        // The client as the network module builds it: logging, context and auth interceptors, Gson, Retrofit.
        val clock = AndroidClockFactory.createKronosClock(app, ntpHosts = NtpSettings.hosts)
        // The auth interceptor takes its tokens from a TokenStorage driven by the network-synced
        // clock built above.
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .addInterceptor(NetworkContextComponent(app, 0))
            .addInterceptor(TokenAuthInterceptor(TokenStorage(clock, app)))
            .connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS)
            .build()
        val api = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build().create(ApiService::class.java)

        // A dark 20x10 block on a light 80x60 background.
        val image = BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(235, 235, 230); fillRect(0, 0, 80, 60)
            color = Color(30, 60, 140); fillRect(30, 20, 20, 10)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val part = MultipartBody.Part.createFormData("input_image", "image.png", png.toRequestBody("image/png".toMediaType()))

        // The cast to ApiSuccess throws if the call ended in anything else.
        val result = runBlocking { callWithRetry { api.scanObjects(part) } }

        val objects = ((result as ApiSuccess).data).objects
        assertEquals(1, objects.size)
        // The box is [left, top, right, bottom] with exclusive right and bottom: the block spans x
        // 30..49 and y 20..29, which gives 30, 20, 50, 30.
        assertEquals(listOf(30f, 20f, 50f, 30f), objects[0].box)
        val mask = ImageIO.read(Base64.getDecoder().decode(objects[0].mask).inputStream())
        // The mask covers exactly the box, 20 by 10 pixels.
        assertEquals(20 to 10, mask.width to mask.height)
    }

    @Test
    fun serverRefusesCallsWithoutATokenSignedWithTheAppsKey() {
        val client = OkHttpClient()
        // A 32-byte key unrelated to the app's key.
        val otherKey = Base64.getEncoder().encodeToString(ByteArray(32) { 7 })
        // The token expires 300000 ms, or five minutes, ahead, so only its signature can cause the
        // refusal.
        val forged = Jwts.builder().setSubject("ignore").setExpiration(Date(System.currentTimeMillis() + 300000L))
            .signWith(SignatureAlgorithm.HS256, otherKey).compact()
        // Covers no Authorization header, a bearer prefix with no token, and a validly formed
        // token signed with the wrong key.
        for (authorization in listOf(null, "Bearer ", "Bearer $forged")) {
            val request = Request.Builder().url(baseUrl + "styles")
                .apply { if (authorization != null) header("Authorization", authorization) }.build()
            client.newCall(request).execute().use { assertEquals(401, it.code) }
        }
    }
}
