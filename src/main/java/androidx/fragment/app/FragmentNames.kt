package androidx.fragment.app

// FragmentActivity under its compiled name, as the Facebook login screen's copy (MultiplexLambda)
// finishes it.
typealias l = FragmentActivity
