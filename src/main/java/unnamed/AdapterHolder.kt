/*
 * Pairs an adapter, optional owner and Compose-observable selected index, initially 0.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf

class AdapterHolder(val owner: AdapterOwner?, val adapter: ItemAdapter){
    val selectedIndex = mutableIntStateOf(0)
}
