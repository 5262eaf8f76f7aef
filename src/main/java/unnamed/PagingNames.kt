@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)

package unnamed

import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import androidx.paging.shouldPrioritizeOver

// A viewport hint tagged with the generation it was sent for.
typealias LoadHint = GenerationalViewportHint
val GenerationalViewportHint.generation: Int get() = generationId
typealias RefreshState = LoadType

// Whether a new hint should replace the previous one for a load direction.
fun hintTakesPriority(hint: ViewportHint, previous: ViewportHint, loadType: LoadType): Boolean =
    hint.shouldPrioritizeOver(previous, loadType)
