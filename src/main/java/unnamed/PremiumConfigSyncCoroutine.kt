/*
 * Suspend-lambda state machine for the premium view model. It filters and sorts the locally loaded
 * plans into a list of non-empty ids, updates the UI state, and suspends for the first product
 * details value. It then publishes the products whose ids are in that list. label 0 does the setup
 * and the suspension, and label 1 resumes with the product list. pendingIds carries the ids across
 * the suspension, because locals are not kept when it suspends. Every state change reads
 * viewModel.state and retries compareAndSet until no concurrent write intervened.
 */
package unnamed

import app.ai.upscaler.data.model.PremiumConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Loads the shown premium plans, waits for the product list and publishes the products
 * matching those plans, selecting the one marked as best or else the first.
 */
class PremiumConfigSyncCoroutine(
    @JvmField val viewModel: PremiumConfigViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Null on a fresh instance; filled just before suspending so that the label 1 resume can
     * recover the ids.
     */
    @JvmField
    var pendingIds: ArrayList<Any?>? = null

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return PremiumConfigSyncCoroutine(viewModel, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<Any?>?) as PremiumConfigSyncCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val viewModel = this.viewModel
        val activeIds: List<Any?>?
        val loaded: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val plans = PremiumPlanRepository.loadPremiumPlans() as Iterable<*>
                val shown = ArrayList<Any?>()
                // Plans whose show flag is false are dropped before sorting.
                for (plan in plans) {
                    if ((plan as PremiumConfig).show) {
                        shown.add(plan)
                    }
                }
                // The ids keep the order given by PlanComparator, and the same list is later
                // passed to IdOrderComparator to order the products.
                val sorted = CollectionsHelpers.sortedWith(PlanComparator(5), shown) as Iterable<*>
                val ids = ArrayList<Any?>(IterableHelpers.collectionSizeOrDefault(sorted, 10))
                for (config in sorted) {
                    ids.add((config as PremiumConfig).id)
                }
                val nonEmptyIds = ArrayList<Any?>()
                for (id in ids) {
                    // Plans with an empty id are excluded; an id that is not a String fails the
                    // cast.
                    if ((id as String).length > 0) {
                        nonEmptyIds.add(id)
                    }
                }
                // With no usable ids, the coroutine ends at once and viewModel.state is left
                // unchanged.
                if (nonEmptyIds.isEmpty()) {
                    return Unit
                }

                // Mark as loading
                var state: MutableStateFlow<*>
                var value: Any?
                do {
                    // Each attempt re-reads state and value. compareAndSet fails if another writer
                    // changed the value in between, and the copy is then rebuilt from the fresh
                    // value.
                    state = viewModel.state
                    value = state.value
                } while (!state.compareAndSet(value, PremiumUiState.copyWith(value as PremiumUiState, null, false, true, false, null, 27)))

                val productDetails = viewModel.iapRepository.productDetails
                val firstProducts = FlowOperator(productDetails, 9)
                pendingIds = nonEmptyIds
                label = 1
                // Only the first emission of the product details flow, read through FlowOperator,
                // is used; later product updates are not observed by this run.
                val awaited = FlowHelpers.first(firstProducts, this)
                if (awaited === suspended) {
                    return suspended
                }
                activeIds = nonEmptyIds
                // Without a suspension, the value is used directly, and the code below handles
                // both paths in the same way.
                loaded = awaited
            }
            1 -> {
                activeIds = pendingIds
                ResultChecks.throwOnFailure(result)
                loaded = result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A null or empty product list takes the else branch, which writes a different state copy
        // and selects nothing.
        val list = loaded as List<*>?
        if (list != null && !list.isEmpty()) {
            val matching = ArrayList<Any?>()
            for (item in list) {
                // Products whose productId is not among the plan ids are left out. If none match,
                // ordered is empty and selected ends up null.
                if (activeIds!!.contains((item as PremiumConfigItem).productId())) {
                    matching.add(item)
                }
            }
            val ordered = CollectionsHelpers.sortedWith(IdOrderComparator(activeIds, 2), matching)
            var best: Any? = null
            for (item in ordered) {
                val config = (item as PremiumConfigItem).config
                // isBest must be exactly true, and null counts as not best; the first such product
                // in sorted order wins.
                if (config != null && config.isBest == true) {
                    best = item
                    break
                }
            }
            // Example: for ordered products A, B, C with only B marked best, B is selected; with
            // none marked, A is selected.
            val selected = best as PremiumConfigItem? ?: CollectionUtils.firstOrNull(ordered) as PremiumConfigItem?
            val state = viewModel.state
            var value: Any?
            do {
                value = state.value
            } while (!state.compareAndSet(value, PremiumUiState.copyWith(value as PremiumUiState, ordered, false, false, false, selected, 14)))
        } else {
            val state = viewModel.state
            var value: Any?
            do {
                value = state.value
            } while (!state.compareAndSet(value, PremiumUiState.copyWith(value as PremiumUiState, null, false, false, true, null, 23)))
        }

        // Loading finished
        val state = viewModel.state
        // This last update runs after both branches, so it always follows either the selection
        // write or the empty-list write.
        var value: Any?
        do {
            value = state.value
        } while (!state.compareAndSet(value, PremiumUiState.copyWith(value as PremiumUiState, null, false, false, false, null, 27)))
        return Unit
    }
}
