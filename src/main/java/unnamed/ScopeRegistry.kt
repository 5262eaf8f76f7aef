package unnamed

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(val koin: ConfigHolder) {

    companion object {
        val rootQualifier = ScopeQualifier()
    }

    val scopeIds: HashSet<Any> = hashSetOf()
    val scopes: ConcurrentHashMap<Any, ScopeDefinition> = ConcurrentHashMap()

    val rootScope: ScopeDefinition = ScopeDefinition(rootQualifier, koin)

    /**
     * The root scope is registered in both collections at construction, before any other scope
     * exists.
     */
    init {
        scopeIds.add(rootScope.id)
        scopes[rootScope.key] = rootScope
    }
}
