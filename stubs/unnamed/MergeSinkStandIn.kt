// Stand-in for the two library types that MultiplexLambda's kind 18 (a merge into a sink) names and
// whose library is not known from the copy alone: a value that merges with another value (merge),
// and a sink that takes the merged value (accept). Only these two members are called.
package unnamed

interface MergeableValue {
    fun merge(other: MergeableValue): MergeableValue
}

fun interface ValueSink {
    fun accept(value: MergeableValue)
}
