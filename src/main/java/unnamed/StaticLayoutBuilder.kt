/*
 * Sets the justification mode of a StaticLayout.Builder to app.
 */
package unnamed

import android.text.StaticLayout

fun configureBuilder(builder: StaticLayout.Builder, app: Int) {
    StaticLayoutCalls.setJustificationMode(builder, app)
}
