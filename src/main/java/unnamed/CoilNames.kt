package unnamed

// Coil's painter states and the painter they hold.
typealias ImageState = coil.compose.AsyncImagePainter.State
typealias PainterModel = androidx.compose.ui.graphics.painter.Painter

// Coil's ImageLoader builder, built from the application in the app's Koin definitions.
typealias ApplicationServiceBuilder = coil.ImageLoader.Builder
