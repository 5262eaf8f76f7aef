/*
 * The file-level suppressions let these aliases and the getter name DataStore's internal types.
 * The name is read from a private field by reflection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

// DataStore's messages to its write actor (internal to DataStore); an update request carries the
// ack that its caller awaits.
typealias UpdateMessage = androidx.datastore.core.Message<*>
/**
 * The star projection matches update messages of any data type.
 */
typealias UpdateRequest = androidx.datastore.core.Message.Update<*>

// LambdaDispatcher's names.
// The name of the preferences DataStore delegate's file (private to the delegate).
@Suppress("EXPOSED_RECEIVER_TYPE")
val androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate.name: String
    get() = androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate::class.java.getDeclaredField("name")
        .apply { isAccessible = true }.get(this) as String
