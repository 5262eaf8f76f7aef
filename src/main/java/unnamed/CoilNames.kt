package unnamed

// Coil's painter states and the painter they hold.
typealias ImageState = coil.compose.AsyncImagePainter.State
typealias PainterModel = androidx.compose.ui.graphics.painter.Painter
