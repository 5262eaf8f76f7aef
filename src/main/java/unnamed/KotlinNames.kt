package unnamed

// The standard library's base class of compiled lambdas, as the merged-lambda classes name it.
typealias ArityLambda = kotlin.jvm.internal.Lambda<Any?>
