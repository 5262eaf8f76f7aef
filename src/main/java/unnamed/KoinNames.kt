/*
 * Builds Koin definitions directly through Koin's internal API: a bean definition from its parts,
 * and a singleton factory registered in a module.
 */
@file:OptIn(KoinInternalApi::class)

package unnamed

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

// A bean definition with no qualifier of its own, for a definition body that is a two-argument function
// of the scope and the parameters.
@Suppress("UNCHECKED_CAST")
fun <T> beanDefinition(scopeQualifier: Qualifier, primaryType: KClass<*>, definition: Any, kind: Kind, secondaryTypes: List<KClass<*>>): BeanDefinition<T> =
    BeanDefinition(scopeQualifier, primaryType, null, definition as Definition<T>, kind, secondaryTypes)

// A singleton instance factory, indexed in the module under its primary type.
object SingleFactories {
    // indexPrimaryType records the factory in the module under its definition's primary type and
    // qualifiers so it can be resolved; the single instance is made on the first get and kept.
    fun <T> create(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
}
