// Stand-in for Firebase's Kotlin extensions entry object (the older ktx package), on which the analytics
// extension hangs.
package com.google.firebase.ktx

object Firebase
