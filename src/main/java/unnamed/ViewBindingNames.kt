/*
 * Gives three screen names to one generated binding class. All three therefore expose the same
 * views, and editing that layout changes every one of these screens.
 */
package unnamed

// The upscale, art and picker screens name their view binding from this package: one layout of Compose
// content over a banner container serves them all.
typealias ActivityUpscalerBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
typealias ArtGeneratorBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
typealias ImagePickerBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
