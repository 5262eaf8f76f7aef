// Stand-in for the Facebook SDK's settings object FacebookSdk that MultiplexLambda's copy of the login
// screen's activity result callback reads: callbackRequestCodeOffset is the offset of the SDK's
// activity request codes, at its default (0xface), to which the login request's own offset (0) is
// added.
package com.facebook

object FacebookSdk {
    @JvmField
    val callbackRequestCodeOffset: Int = 0xface
}
