/*
 * Casts the state to LongValueState and animates from its value toward targetValue with the spec.
 */
package unnamed

suspend fun animateLambda(
    animatable: OffsetAnimator,
    amount: ValueState,
    targetValue: Long,
    animationSpec: Float
) {
    val baseModifier: Long = (amount as LongValueState).value
    animatable.animateTo(baseModifier, targetValue, animationSpec, 1f)
}
