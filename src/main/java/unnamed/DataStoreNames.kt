@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

// DataStore's messages to its write actor (internal to DataStore); an update request carries the
// ack that its caller awaits.
typealias UpdateMessage = androidx.datastore.core.Message<*>
typealias UpdateRequest = androidx.datastore.core.Message.Update<*>

// LambdaDispatcher's names.
// The preferences DataStore delegate (r65) and the name of its file (a, private to the delegate).
typealias r65 = androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate

@Suppress("EXPOSED_RECEIVER_TYPE")
val r65.a: String
    get() = r65::class.java.getDeclaredField("name").apply { isAccessible = true }.get(this) as String
