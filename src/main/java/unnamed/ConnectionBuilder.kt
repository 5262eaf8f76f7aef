/*
 * Holds the settings for building an HTTP/2 connection on a task runner; socket, peer name, source
 * and sink start as null, and the listener starts by refusing incoming streams.
 */
package unnamed

import java.net.Socket
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.PushObserver
import okio.BufferedSource

class ConnectionBuilder(
    val taskRunner: TaskRunner
) {
    var socket: Socket? = null
    var peerName: String? = null
    var source: BufferedSource? = null
    var sink: BufferedSink? = null
    var listener: Http2Connection.Listener = Http2Connection.Listener.REFUSE_INCOMING_STREAMS
    /**
     * Both pushObserver and client are vals, so every builder keeps CANCEL and true.
     */
    val pushObserver: PushObserver = PushObserver.CANCEL
    val client: Boolean = true
    var streamCounter: Int = 0
}
