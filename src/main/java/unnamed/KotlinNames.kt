package unnamed

// The standard library's base class of compiled lambdas, as the merged-lambda classes name it.
typealias ArityLambda = kotlin.jvm.internal.Lambda<Any?>
typealias nk3 = kotlin.jvm.internal.Lambda<Any?>

// The exception a when over an enum throws for a value none of its branches names.
typealias UnmatchedBranchException = NoWhenBranchMatchedException
