/*
 * Holds the optional painter of an image's loading state, printed as Loading(painter=...). Two
 * instances are equal when their painters are equal, and a null painter hashes to zero.
 */
@file:Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package unnamed

import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter

class LoadingState(override val painter: Painter?) : AsyncImagePainter.State() {
    fun painterOrNull(): Painter? {
        return painter
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false

        if (painter != other.painter) return false

        return true
    }

    override fun hashCode(): Int {
        return painter?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Loading(painter=$painter)"
    }


}
