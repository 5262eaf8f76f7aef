/*
 * Exposes internals of bundled kotlinx libraries under short names and thin wrappers. These cover
 * iterators of Compose's immutable collections and of the stdlib map builder, the streaming
 * decoder and writer encoder of kotlinx.serialization driven by a JsonFormat, and coroutine calls
 * that take a continuation directly. The file-level suppressions and opt-ins let these internal
 * and friend-module members be named. A JsonFormat's settings reach kotlinx.serialization only
 * through the json property, which every decoder and encoder here goes through.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
    "DEPRECATION_ERROR",
)

@file:OptIn(kotlinx.serialization.json.internal.JsonFriendModuleApi::class)

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderValuesIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// kotlinx.collections.immutable, as Compose runtime bundles it.
typealias PersistentHashMap<K, V> = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap<K, V>
// The read-only set interface; the ordered key set implements only its reading members.
typealias ImmutableSet<E> = androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableSet<E>
/**
 * The list iterators and hash-map builder of the same bundled immutable collections;
 * BuilderValuesIterator reads that builder.
 */
typealias AbstractListIterator<T> = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator<T>
typealias TrieIterator<T> = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.TrieIterator<T>
typealias PersistentHashMapBuilder<K, V> = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder<K, V>
// The stdlib's map builder behind buildMap.
typealias MapBuilder<K, V> = kotlin.collections.builders.MapBuilder<K, V>

// Iterates an ordered set from its first element through the links in the map.
@Suppress("UNCHECKED_CAST")
fun <E> PersistentKeySetIterator(firstElement: Any?, map: Map<E, *>): Iterator<E> =
    PersistentOrderedSetIterator(firstElement, map as Map<E, Links>)

// The values iterator of a map builder (kind 1 of the builder's iterators).
@Suppress("UNCHECKED_CAST")
fun <V> BuilderValuesIterator(kind: Int, builder: PersistentHashMapBuilder<*, V>): MutableIterator<V> =
    PersistentHashMapBuilderValuesIterator(builder as PersistentHashMapBuilder<Any?, V>)

// The values iterator of the stdlib's map builder.
@Suppress("UNCHECKED_CAST")
fun <V> MapBuilderValuesIterator(map: MapBuilder<*, V>, kind: Int): MutableIterator<V> =
    kotlin.collections.builders.MapBuilder.ValuesItr(map as MapBuilder<Any?, V>)

// kotlinx.serialization's descriptor and the key of the JSON descriptor schema cache.
typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
/**
 * Star-projected, so one alias covers schema-cache keys of any value type.
 */
typealias CacheKey = kotlinx.serialization.json.internal.DescriptorSchemaCache.Key<*>

// Channel.send called with an explicit continuation: returns COROUTINE_SUSPENDED when it suspended.
fun <E> kotlinx.coroutines.channels.SendChannel<E>.send(element: E, continuation: Continuation<*>): Any? =
    @Suppress("UNCHECKED_CAST")
    (suspend { send(element) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

/**
 * Short names for the serialization configuration, module and serializer, and for the internal
 * write mode and string writer used by the decoder and encoder below.
 */
typealias JsonConfiguration = kotlinx.serialization.json.JsonConfiguration
typealias SerializersModule = kotlinx.serialization.modules.SerializersModule
typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>
typealias WriteMode = kotlinx.serialization.json.internal.WriteMode
typealias JsonToStringWriter = kotlinx.serialization.json.internal.JsonToStringWriter

// A Json with this format's configuration and serializers module.
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
val JsonFormat.json: kotlinx.serialization.json.Json
    get() = kotlinx.serialization.json.Json {
        // Each read of json builds a new Json, with this format's settings copied field by field
        // into the builder; any setting not copied here keeps Json's default.
        encodeDefaults = config.encodeDefaults
        ignoreUnknownKeys = config.ignoreUnknownKeys
        isLenient = config.isLenient
        allowStructuredMapKeys = config.allowStructuredMapKeys
        prettyPrint = config.prettyPrint
        explicitNulls = config.explicitNulls
        prettyPrintIndent = config.prettyPrintIndent
        coerceInputValues = config.coerceInputValues
        useArrayPolymorphism = config.useArrayPolymorphism
        classDiscriminator = config.classDiscriminator
        allowSpecialFloatingPointValues = config.allowSpecialFloatingPointValues
        useAlternativeNames = config.useAlternativeNames
        namingStrategy = config.namingStrategy
        decodeEnumsCaseInsensitive = config.decodeEnumsCaseInsensitive
        allowTrailingComma = config.allowTrailingComma
        classDiscriminatorMode = config.classDiscriminatorMode
        // module is the format's own serializers module, so contextual and polymorphic lookups use
        // it.
        serializersModule = module
    }

// The streaming decoder of a format over a lexer.
fun StreamingDecoder(
    format: JsonFormat,
    mode: WriteMode,
    reader: JsonTextLexer,
    descriptor: SerialDescriptor,
    discriminatorHolder: kotlinx.serialization.json.internal.StreamingJsonDecoder.DiscriminatorHolder?,
): kotlinx.serialization.json.internal.StreamingJsonDecoder =
    kotlinx.serialization.json.internal.StreamingJsonDecoder(format.json, mode, reader.lexer, descriptor, discriminatorHolder)

/**
 * Reads one value through the deserializer from the decoder's lexer; since that lexer is the
 * JsonTextLexer's own, the reader's position afterwards shows how far decoding went.
 */
fun <T> kotlinx.serialization.json.internal.StreamingJsonDecoder.decodeValue(deserializer: kotlinx.serialization.DeserializationStrategy<T>): T =
    decodeSerializableValue(deserializer)

// Encodes a value with a format into a JSON writer.
object JsonStreams {
    // Encodes through a fresh Json built from the format, so the writer gets output shaped by that
    // format's settings.
    fun <T> encodeToWriter(
        format: JsonFormat,
        writer: kotlinx.serialization.json.internal.InternalJsonWriter,
        serializer: kotlinx.serialization.SerializationStrategy<T>,
        value: T,
    ) = kotlinx.serialization.json.internal.encodeByWriter(format.json, writer, serializer, value)
}

// Runs a block in a scope with another context (kotlinx withContext) and returns its result.
object CoroutineHelpers {
    /**
     * The new scope is passed as the argument rather than the receiver; the caller resumes with
     * the block's result once the block and its children complete.
     */
    suspend fun <R> withContext(context: kotlin.coroutines.CoroutineContext, block: suspend (kotlinx.coroutines.CoroutineScope) -> R): R =
        kotlinx.coroutines.withContext(context) { block(this) }
}

// Flow.first and Flow.collect called with an explicit continuation: return COROUTINE_SUSPENDED when
// they suspended.
object FlowHelpers {
    /**
     * startCoroutineUninterceptedOrReturn runs the lambda at once on the caller's thread. If it
     * finishes without suspending, its result is returned directly; otherwise the continuation
     * receives it later, and an empty flow makes first throw NoSuchElementException.
     */
    fun <T> first(flow: Flow<T>, continuation: Continuation<*>): Any? =
        @Suppress("UNCHECKED_CAST")
        (suspend { flow.first() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<T>)

    /**
     * Returns Unit at once when the flow completes without suspending.
     */
    fun <T> collect(flow: Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>, continuation: Continuation<*>): Any? =
        @Suppress("UNCHECKED_CAST")
        (suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

// kotlinx.coroutines' job state machine, which the CompletableDeferred behind CompletableDeferred()
// extends (its class is private to kotlinx.coroutines).
typealias JobSupport = kotlinx.coroutines.JobSupport

// Flow.collect called with an explicit continuation, as an extension: returns COROUTINE_SUSPENDED when it suspended.
fun <T> Flow<T>.collect(collector: kotlinx.coroutines.flow.FlowCollector<T>, continuation: Continuation<*>): Any? =
    FlowHelpers.collect(this, collector, continuation)

// kotlinx launch as its compiled default-argument form calls it, with a compiled suspend lambda as
// the block: bit 1 of defaults leaves the context empty, bit 2 starts the coroutine at once
// (CoroutineStart.DEFAULT).
object Coroutines {
    // With defaults 3, the context is empty, the start is DEFAULT and start is ignored. With
    // defaults 0, a null context still falls back to empty, and entries[start] picks by enum
    // order, so start 0 is DEFAULT.
    @Suppress("UNCHECKED_CAST")
    fun launchDefault(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: Int, block: Any, defaults: Int): kotlinx.coroutines.Job =
        scope.launch(
            if (defaults and 1 != 0 || context == null) kotlin.coroutines.EmptyCoroutineContext else context,
            if (defaults and 2 != 0) kotlinx.coroutines.CoroutineStart.DEFAULT else kotlinx.coroutines.CoroutineStart.entries[start],
            block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        )
}

