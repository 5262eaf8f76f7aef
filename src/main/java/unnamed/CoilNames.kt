package unnamed

// Coil's painter states and the painter they hold.
typealias ImageState = coil.compose.AsyncImagePainter.State
typealias PainterModel = androidx.compose.ui.graphics.painter.Painter

// Coil's ImageLoader builder, built from the application in the app's Koin definitions.
typealias ApplicationServiceBuilder = coil.ImageLoader.Builder

// Coil's AsyncImage through its compiled method: model, description, modifier, content scale and
// colour filter are given, the other parameters keep their defaults (transform, state callback,
// alignment, alpha, filter quality, clipping and model equality).
object PickerUi {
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

    fun asyncImage(
        model: Any?, description: String?, modifier: androidx.compose.ui.Modifier, contentScale: androidx.compose.ui.layout.ContentScale,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        asyncImage.call(
            model, description, modifier, null, null, null, contentScale, 0f, colorFilter, 0, false, null,
            composer, 0, 0, DEFAULTS
        )
    }

    // The picker screen's state as its observed value.
    fun pickerState(state: androidx.compose.runtime.State<*>): UiState = state.value as UiState
}

// LazyItemRenderer's names: Coil's image under the item renderer's name (ImageUi, a content scale
// left out is the default, fit); rememberAsyncImagePainter through its compiled method (the model
// equality at its default); the painter's default transform and filter quality; the image loader
// local (LocalImageLoader, read through its compiled accessors) and its current loader, the one
// provided or else the context's singleton loader.
typealias ImageUi = PickerUi

fun PickerUi.remoteImage(
    model: Any?, description: String?, modifier: androidx.compose.ui.Modifier, contentScale: androidx.compose.ui.layout.ContentScale?,
    colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
) = asyncImage(model, description, modifier, contentScale ?: androidx.compose.ui.layout.ContentScale.Fit, colorFilter, composer, changed, defaults)

private val asyncImagePainter = CompiledComposable(
    "coil.compose.AsyncImagePainterKt", "rememberAsyncImagePainter-0YpotYA",
    Any::class.java, coil.ImageLoader::class.java, Function1::class.java, Function1::class.java,
    androidx.compose.ui.layout.ContentScale::class.java, Int::class.java, coil.compose.EqualityDelegate::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java, Int::class.java
)

fun ComposeUtils.rememberPainter(
    model: Any?, imageLoader: coil.ImageLoader, transform: (ImageState) -> ImageState, onState: ((ImageState) -> Unit)?,
    contentScale: androidx.compose.ui.layout.ContentScale, filterQuality: androidx.compose.ui.graphics.FilterQuality,
    composer: androidx.compose.runtime.Composer,
): coil.compose.AsyncImagePainter =
    // Bit 6 leaves the model equality at its default.
    asyncImagePainter.call(model, imageLoader, transform, onState, contentScale, filterQuality.value, null, composer, 0, 64) as coil.compose.AsyncImagePainter

object ImageTransforms {
    val defaultTransform: (ImageState) -> ImageState get() = coil.compose.AsyncImagePainter.DefaultTransform
}

object FilterQualities {
    val defaultQuality: androidx.compose.ui.graphics.FilterQuality get() = androidx.compose.ui.graphics.drawscope.DrawScope.DefaultFilterQuality
}

typealias ContentScales = ImageScales

val ImageScales.fit: androidx.compose.ui.layout.ContentScale get() = androidx.compose.ui.layout.ContentScale.Fit

@Suppress("UNCHECKED_CAST")
object ImageLoaderLocals {
    val current: androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>
        get() = Class.forName("coil.compose.LocalImageLoaderKt").getMethod("getLocalImageLoader").invoke(null)
            as androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>
}

private val currentImageLoader = CompiledComposable(
    "coil.compose.ImageLoaderProvidableCompositionLocal", "getCurrent",
    androidx.compose.runtime.ProvidableCompositionLocal::class.java, androidx.compose.runtime.Composer::class.java, Int::class.java
)

fun ComposeHelpers.imageLoaderOf(
    local: androidx.compose.runtime.ProvidableCompositionLocal<coil.ImageLoader>, composer: androidx.compose.runtime.Composer,
): coil.ImageLoader = currentImageLoader.call(local, composer, 0) as coil.ImageLoader
