// Stand-in for the Facebook SDK's settings object o that MultiplexLambda's copy of the login screen's
// activity result callback reads: i_3 is the offset of the SDK's activity request codes, at its
// default (0xface), to which the login request's own offset (0) is added.
package com.facebook

object o {
    @JvmField
    val i_3: Int = 0xface
}
