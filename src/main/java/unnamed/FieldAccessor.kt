/*
 * Returns a SavedEntry's value; entries other than SavedEntryImpl throw ClassCastException.
 */
package unnamed

import kotlin.jvm.functions.Function1

object FieldAccessor : Lambda<Any?>(1), Function1<SavedEntry, Any?> {
    override fun invoke(p1: SavedEntry): Any? {
        return (p1 as SavedEntryImpl).value
    }
}
