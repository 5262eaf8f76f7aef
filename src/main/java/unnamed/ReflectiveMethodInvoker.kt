/*
 * Calls a Method by reflection on a fixed receiver: invoke checks the arguments through
 * CallerChecks, then passes them with obj to invokeMethod.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class ReflectiveMethodInvoker(
    method: Method,
    private val obj: Any?
) : AbstractMethodInvoker(method, false), Invoker {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(args: Array<Any?>): Any? {
        CallerChecks.checkArguments(this, args)
        return invokeMethod(obj, args)
    }
}
