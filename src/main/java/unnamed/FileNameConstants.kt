/*
 * Exposes FileConfig.FILENAME as an instance property, read again on every access.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class FileNameConstants private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    val FILENAME: String
        get() = FileConfig.FILENAME
}
