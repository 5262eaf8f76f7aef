/*
 * Reaches into Coil from outside its public API. AsyncImage, rememberAsyncImagePainter and the
 * image loader local's current value are invoked through CompiledComposable values. The decoder's
 * private fields, nested classes and constants are read or instantiated with setAccessible. The
 * file-level suppressions let the code name Coil's internal members, such as isHardware,
 * isOriginal and toPx, directly. Only the three CompiledComposable values are built once; the
 * Class.forName and getDeclaredField lookups in property getters run again on every read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

import coil.size.isOriginal
import coil.util.isHardware
import coil.util.toPx

// Coil's AsyncImage through its compiled method: model, description, modifier, content scale and
// colour filter are given, the other parameters keep their defaults (transform, state callback,
// alignment, alpha, filter quality, clipping and model equality).
object PickerUi {
    /**
     * The class list gives AsyncImage's full parameter list in order, ending with the composer and
     * three Int words; call must pass its arguments in that same order.
     */
    private val asyncImage = CompiledComposable(
        "coil.compose.SingletonAsyncImageKt", "AsyncImage-gl8XCv8",
        Any::class.java, String::class.java, androidx.compose.ui.Modifier::class.java, Function1::class.java,
        Function1::class.java, androidx.compose.ui.Alignment::class.java, androidx.compose.ui.layout.ContentScale::class.java,
        Float::class.java, androidx.compose.ui.graphics.ColorFilter::class.java, Int::class.java, Boolean::class.java,
        coil.compose.EqualityDelegate::class.java, androidx.compose.runtime.Composer::class.java, Int::class.java,
        Int::class.java, Int::class.java
    )

    // Parameters 3, 4, 5, 7, 9, 10 and 11 left at their defaults.
    private const val DEFAULTS = 3768

    /**
     * changed and defaults are accepted but not forwarded: the call always sends 0 for the changed
     * words and DEFAULTS as the default mask.
     */
    fun asyncImage(
        model: Any?, description: String?, modifier: androidx.compose.ui.Modifier, contentScale: androidx.compose.ui.layout.ContentScale,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        // The nulls and zeros fill the parameters that DEFAULTS marks as defaulted, so the target
        // uses its own defaults for them.
        asyncImage.call(
            model, description, modifier, null, null, null, contentScale, 0f, colorFilter, 0, false, null,
            composer, 0, 0, DEFAULTS
        )
    }

    // The picker screen's state as its observed value.
    fun pickerState(state: androidx.compose.runtime.State<*>): UiState = state.value as UiState
}

// ActionDispatcher3's names: Coil's BitmapFactoryDecoder and the parts of its decode.
typealias ExifData = coil.decode.ExifData
typealias ResourceMetadata = coil.decode.ResourceMetadata
typealias DecodeResult = coil.decode.DecodeResult
// The orientation that the EXIF reader reads (normal when the image gives none).

fun androidx.exifinterface.media.ExifInterface.orientation(): Int =
    getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)

// The decoder's source, options and EXIF policy, which are private to it.
val coil.decode.BitmapFactoryDecoder.source: coil.decode.ImageSource get() = privateField("source") as coil.decode.ImageSource
val coil.decode.BitmapFactoryDecoder.options: coil.request.Options get() = privateField("options") as coil.request.Options
val coil.decode.BitmapFactoryDecoder.exifPolicy: coil.decode.ExifOrientationPolicy
    get() = privateField("exifOrientationPolicy") as coil.decode.ExifOrientationPolicy

/**
 * Coil keeps metadata internal; it is reachable here through the file's suppressions and is null
 * when the source has none.
 */
fun coil.decode.ImageSource.metadata(): coil.decode.ImageSource.Metadata? = metadata

/**
 * The decoder's ExceptionCatchingSource (private to Coil, so made and read by reflection): reads
 * through [source] and keeps a read failure in exception instead of throwing it, since
 * BitmapFactory swallows exceptions.
 */
class ExceptionCatchingSource(source: okio.Source) : okio.Source {
    /**
     * Each instance builds its own wrapped source through Coil's private constructor; read,
     * timeout and close all go to that source.
     */
    private val catching = Class.forName("coil.decode.BitmapFactoryDecoder\$ExceptionCatchingSource")
        .getDeclaredConstructor(okio.Source::class.java)
        .apply { isAccessible = true }
        .newInstance(source) as okio.Source

    /**
     * Looked up and invoked by reflection on every read; it stays null while no read has failed.
     */
    val exception: Exception?
        get() = catching.javaClass.getDeclaredMethod("getException").apply { isAccessible = true }.invoke(catching) as Exception?

    override fun read(sink: okio.Buffer, byteCount: Long): Long = catching.read(sink, byteCount)

    override fun timeout(): okio.Timeout = catching.timeout()

    override fun close() = catching.close()
}

// Coil's ExifInterfaceInputStream (private to Coil): passes reads through and reports a large
// available count, which ExifInterface needs to read a stream.
fun ExifInputStream(stream: java.io.InputStream): java.io.InputStream =
    Class.forName("coil.decode.ExifInterfaceInputStream")
        .getDeclaredConstructor(java.io.InputStream::class.java)
        .apply { isAccessible = true }
        .newInstance(stream) as java.io.InputStream

// The MIME types whose EXIF orientation the RESPECT_PERFORMANCE policy applies (private to Coil).
object ExifMimeTypes {
    /**
     * Looked up on every access; the set returned is Coil's own static instance.
     */
    @Suppress("UNCHECKED_CAST")
    val SUPPORTED: Set<String>
        get() = Class.forName("coil.decode.ExifUtilsKt").getDeclaredField("RESPECT_PERFORMANCE_MIME_TYPES")
            .apply { isAccessible = true }.get(null) as Set<String>
}

// The paint Coil draws rotated and flipped bitmaps with (ExifUtils.PAINT, private to Coil).
object DecodeUtils {
    /**
     * Read from the static field on every access, so it returns Coil's single Paint object.
     */
    val PAINT: android.graphics.Paint
        get() = coil.decode.ExifUtils::class.java.getDeclaredField("PAINT").apply { isAccessible = true }
            .get(null) as android.graphics.Paint
}

// BitmapFactory.Options.inPreferredColorSpace (API 26).
object ColorSpaceCompat {
    @androidx.annotation.RequiresApi(26)
    fun setPreferredColorSpace(options: android.graphics.BitmapFactory.Options, colorSpace: android.graphics.ColorSpace) {
        // Runs only on API 26 and later, as the annotation requires; earlier callers must skip it.
        options.inPreferredColorSpace = colorSpace
    }
}

// Coil's Bitmap.Config.isHardware and Size.isOriginal.
object ImageUtils {
    fun isHardware(config: android.graphics.Bitmap.Config): Boolean = config.isHardware

    fun isOriginalSize(size: coil.size.Size): Boolean = size.isOriginal
}

// Coil's Dimension.toPx: the pixel value, or for an undefined dimension the extreme that the scale
// leaves free.
object SizeMath {
    /**
     * A Pixels dimension gives its own value whatever the scale: Pixels(300) gives 300.
     */
    fun toPx(dimension: coil.size.Dimension, scale: coil.size.Scale): Int = dimension.toPx(scale)
}
// LazyItemRenderer's names: Coil's image under the item renderer's name (PickerUi, a content scale
// left out is the default, fit); rememberAsyncImagePainter through its compiled method (the model
// equality at its default); the painter's default transform and filter quality; the image loader
// local (LocalImageLoader, read through its compiled accessors) and its current loader, the one
// provided or else the context's singleton loader.

fun PickerUi.remoteImage(
    model: Any?, description: String?, modifier: androidx.compose.ui.Modifier, contentScale: androidx.compose.ui.layout.ContentScale?,
    colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
) = asyncImage(model, description, modifier, contentScale ?: androidx.compose.ui.layout.ContentScale.Fit, colorFilter, composer, changed, defaults)

/**
 * Built when the file's top-level values are first initialised. The list mirrors the painter
 * function's parameters, with the composer and two Int words last.
 */
private val asyncImagePainter = CompiledComposable(
    "coil.compose.AsyncImagePainterKt", "rememberAsyncImagePainter-0YpotYA",
    Any::class.java, coil.ImageLoader::class.java, Function1::class.java, Function1::class.java,
    androidx.compose.ui.layout.ContentScale::class.java, Int::class.java, coil.compose.EqualityDelegate::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java, Int::class.java
)

/**
 * filterQuality goes in as its Int value, and transform and onState pass through unchanged. The
 * changed word is sent as 0.
 */
fun ComposeUtils.rememberPainter(
    model: Any?, imageLoader: coil.ImageLoader, transform: (coil.compose.AsyncImagePainter.State) -> coil.compose.AsyncImagePainter.State, onState: ((coil.compose.AsyncImagePainter.State) -> Unit)?,
    contentScale: androidx.compose.ui.layout.ContentScale, filterQuality: androidx.compose.ui.graphics.FilterQuality,
    composer: androidx.compose.runtime.Composer,
): coil.compose.AsyncImagePainter =
    // Bit 6 leaves the model equality at its default.
    asyncImagePainter.call(model, imageLoader, transform, onState, contentScale, filterQuality.value, null, composer, 0, 64) as coil.compose.AsyncImagePainter

object ImageTransforms {
    /**
     * Coil's DefaultTransform, which hands each state on unchanged.
     */
    val defaultTransform: (coil.compose.AsyncImagePainter.State) -> coil.compose.AsyncImagePainter.State get() = coil.compose.AsyncImagePainter.DefaultTransform
}

object FilterQualities {
    /**
     * DrawScope's default, FilterQuality.Low.
     */
    val defaultQuality: androidx.compose.ui.graphics.FilterQuality get() = androidx.compose.ui.graphics.drawscope.DrawScope.DefaultFilterQuality
}

@Suppress("UNCHECKED_CAST")
object ImageLoaderLocals {
    /**
     * Looked up by method name on every access; it returns the composition local itself, not its
     * current value.
     */
    val current: androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>
        get() = Class.forName("coil.compose.LocalImageLoaderKt").getMethod("getLocalImageLoader").invoke(null)
            as androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>
}

/**
 * Takes the local, the composer and one Int changed word.
 */
private val currentImageLoader = CompiledComposable(
    "coil.compose.ImageLoaderProvidableCompositionLocal", "getCurrent",
    androidx.compose.runtime.ProvidableCompositionLocal::class.java, androidx.compose.runtime.Composer::class.java, Int::class.java
)

/**
 * Needs the live composer, so it must run during composition; the changed word is sent as 0.
 */
fun ComposeHelpers.imageLoaderOf(
    local: androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>, composer: androidx.compose.runtime.Composer,
): coil.ImageLoader = currentImageLoader.call(local, composer, 0) as coil.ImageLoader
