package unnamed

import androidx.activity.result.ActivityResult

// An activity result's code and data under their compiled names (MultiplexLambda's copy of the
// Facebook login screen's result callback).
val ActivityResult.c: Int get() = resultCode
val ActivityResult.d: android.content.Intent? get() = data
