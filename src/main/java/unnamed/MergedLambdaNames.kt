package unnamed

import androidx.compose.runtime.State

// The merged lambda classes under the names that other merged lambdas build them by: xc4 is
// ActionDispatcher3, ClickCallback is LambdaDispatcher, and MultiplexLambda's item content is
// LazyItemRenderer (by mode, source and handler, or a style click with the style state, mode 1).
typealias xc4 = ActionDispatcher3
typealias ClickCallback = LambdaDispatcher

fun ItemContentLambda(mode: Int, source: Any?, handler: Any?): LazyItemRenderer = LazyItemRenderer(mode, source, handler)

// LazyItemRenderer's file imports the JVM's Function1, which Kotlin types apart from its own function
// type though both are one interface at run time.
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun ItemContentLambda(function: (Any?) -> Any?, styleState: State<*>): LazyItemRenderer =
    LazyItemRenderer(function as kotlin.jvm.functions.Function1<*, *>, styleState)
