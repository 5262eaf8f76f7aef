@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package unnamed

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry as KoinScopeRegistry
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

typealias ConfigHolder = Koin
typealias KoinComponent = org.koin.core.component.KoinComponent

// A KoinComponent that names its getKoin() config().
interface ConfigOwner : KoinComponent {
    fun config(): ConfigHolder

    override fun getKoin(): Koin = config()
}

typealias p26 = Scope
typealias ScopeDefinition = Scope
typealias cz4 = org.koin.core.parameter.ParametersHolder
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
typealias xa4 = Module
typealias ii3 = Kind
typealias a32<T> = FactoryInstanceFactory<T>

// Scope.get with the qualifier before the class.
fun Scope.a(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): Any = get(clazz, qualifier, parameters)

fun Scope.get(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): Any = get(clazz, qualifier, parameters)

// The Kotlin class of a Java class.
object zm5 {
    fun <T : Any> a(javaClass: Class<T>): KClass<T> = javaClass.kotlin
}

object ReflectionSupport {
    fun <T : Any> kotlinClass(javaClass: Class<T>): KClass<T> = javaClass.kotlin
}

// The Android context that startKoin was given, as a Context or as the Application.
object na1 {
    @Suppress("UNCHECKED_CAST")
    fun <T : Context> K(scope: Scope): T = scope.androidContext() as T
}

object AndroidScopeExtensions {
    fun androidContext(scope: Scope): Context = scope.androidContext()

    fun androidApplication(scope: Scope): Application = scope.androidApplication()
}

// The root scope's qualifier.
object r26 {
    val e: Qualifier = KoinScopeRegistry.rootScopeQualifier
}

// A definition's empty list of secondary types.
object cx1 {
    val c: List<KClass<*>> = emptyList()
}

// A bean definition with no qualifier of its own.
@Suppress("UNCHECKED_CAST")
fun <T> g50(scopeQualifier: Qualifier, primaryType: KClass<*>, definition: Any, kind: Kind, secondaryTypes: List<KClass<*>>): BeanDefinition<T> =
    BeanDefinition(scopeQualifier, primaryType, null, definition as Definition<T>, kind, secondaryTypes)

// A module's flag for creating its singletons at start, and its indexing of an instance factory.
val Module.a: Boolean
    get() = _createdAtStart

fun Module.a(factory: InstanceFactory<*>) = indexPrimaryType(factory)

fun Module.b(factory: SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)

// A singleton instance factory, indexed in the module under its primary type.
object SingleFactories {
    fun <T> create(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
}

// The root scope's qualifier, and the root scope of a Koin instance under it.
fun ScopeQualifier(): Qualifier = org.koin.core.qualifier.StringQualifier("_root_")

fun ScopeDefinition(qualifier: Qualifier, koin: Koin): Scope = Scope(qualifier, "_root_", true, koin)

// The key a scope is registered under.
val Scope.key: String
    get() = id
