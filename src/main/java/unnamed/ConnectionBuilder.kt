package unnamed

import java.net.Socket

class ConnectionBuilder(
    val taskRunner: TaskScheduler
) {
    var socket: Socket? = null
    var peerName: String? = null
    var source: SourceBuffer? = null
    var sink: SinkBuffer? = null
    var listener: ConnectionListener = ConnectionListener.DEFAULT
    val pushObserver: PushHandler = PushHandlers.DEFAULT
    val client: Boolean = true
    /**
     * Starts at 0. socket, peerName, source and sink stay null until assigned.
     */
    var streamCounter: Int = 0
}
