/*
 * A one-argument function chosen by mode. Mode 0 calls the state's value as a Float function and
 * returns Unit. Mode 1 returns a DisposeAction for the state. Any other mode indexes the state's
 * list holder items.
 */
package unnamed

import androidx.compose.runtime.State

class StateLambda(
    val state: State<*>,
    val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                (state.value as Function1<Float, *>).invoke((data as Number).toFloat())
                return Unit
            }
            1 -> {
                return DisposeAction(state, 5)
            }
            else -> {
                return Extensions.listHolder(state).items[(data as Number).toInt()]
            }
        }
    }
}
