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
