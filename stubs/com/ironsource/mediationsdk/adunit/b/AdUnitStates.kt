// Stand-in for IronSource's ad unit internals that the library copies name: the ad unit type b and the
// state change f from one state to another.
package com.ironsource.mediationsdk.adunit.b

open class b

data class f(val fromState: Int, val toState: Int)
