/*
 * Static-style helpers; remoteConfig returns the default FirebaseRemoteConfig instance on every
 * call.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Helpers that several classes call through one holder: the remote config instance, and Compose's
// constraint clamps on constraints kept as their packed Long.
object CloseableUtils {
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Clamps into the packed constraints' width range: with min 10 and max 100, 150 gives 100 and
     * 5 gives 10.
     */
    fun constrainWidth(width: Int, constraints: Long): Int = Constraints(constraints).constrainWidth(width)

    fun constrainHeight(height: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(height)
}
