/*
 * Tracks Koin scopes by id, creating at construction a root scope whose qualifier and id are both
 * _root_ and registering that id in the id set and the scope in the map.
 */
package unnamed

import org.koin.core.Koin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(val koin: Koin) {

    companion object {
        val rootQualifier = StringQualifier("_root_")
    }

    val scopeIds: HashSet<Any> = hashSetOf()
    val scopes: ConcurrentHashMap<Any, Scope> = ConcurrentHashMap()

    val rootScope: Scope = Scope(rootQualifier, "_root_", true, koin)

    init {
        scopeIds.add(rootScope.id)
        scopes[rootScope.id] = rootScope
    }
}
