/*
 * Holds the live state of one animation: the current value and a running flag sit in snapshot
 * state so readers see changes, while velocity, frame time and start time are plain mutable
 * fields. Value type, target, duration and cancel action are fixed at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.animation.core.copy
import androidx.compose.runtime.ParcelableSnapshotMutableState

class AnimationStateHolder<T, V : AnimationVector>(
    initialValue: T,
    @JvmField val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    lastFrameTime: Long,
    @JvmField val targetValue: T?,
    @JvmField val durationNanos: Long,
    onCancel: CancelAnimationAction
) {

    @JvmField
    val onCancel: Function0<*> = onCancel

    @JvmField
    val valueState: ParcelableSnapshotMutableState<T> = SnapshotStateFactory.mutableStateOf(initialValue)

    val value: T
        get() = valueState.value

    /**
     * A copy, so later changes to the caller's vector never reach this holder.
     */
    @JvmField
    var velocityVector: AnimationVector = initialVelocityVector.copy()
    @JvmField
    var lastFrameTime: Long = lastFrameTime
    @JvmField
    var startTimeNanos = Long.MIN_VALUE
    @JvmField
    val runningState: ParcelableSnapshotMutableState<Boolean> = SnapshotStateFactory.mutableStateOf(true)
}
