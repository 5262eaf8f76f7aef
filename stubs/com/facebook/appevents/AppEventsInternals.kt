// Stand-in for the Facebook SDK's app events internal i that MultiplexLambda's copy of the login
// screen's activity result callback calls before handing the result on: g() sends the app events
// logged so far. No events are logged here, so there is nothing to send.
package com.facebook.appevents

object i {
    @JvmStatic
    fun g() {
    }
}
