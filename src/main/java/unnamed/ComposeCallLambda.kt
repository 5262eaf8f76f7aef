/*
 * Forwards each call to the target block with the four captured arguments, the first invoke
 * argument as the Composer, and updated changed flags with the lowest bit set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposeCallLambda(val target: ComposableBlock, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val changed: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        target.call(arg1, arg2, arg3, arg4, (p1 as Composer), updateChangedFlags(changed) or 1)
        return Unit
    }
}
