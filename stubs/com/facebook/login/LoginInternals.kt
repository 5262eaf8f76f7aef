// Stand-in for the Facebook SDK's login internals that MultiplexLambda's copy of the login screen's
// activity result callback uses: LoginFragment holds its loginClient; the client's
// onActivityResult(requestCode, resultCode, data) hands an activity result to the login request in
// progress. No login is ever started here, so there is no request to complete and
// the result is not handled.
package com.facebook.login

import android.content.Intent
import android.util.Log

class LoginClient {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        Log.d("LoginClient", "no login in progress for request $requestCode (result $resultCode)")
        return false
    }
}

class LoginFragment {
    val loginClient = LoginClient()
}
