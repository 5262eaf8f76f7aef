package unnamed

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

typealias ConfigHolder = Koin

// A KoinComponent that names its getKoin() config().
interface ConfigOwner : KoinComponent {
    fun config(): ConfigHolder

    override fun getKoin(): Koin = config()
}
