package unnamed

import android.content.Context

// The history screen's local storage, in the app's private storage of the given context.
class LocalStorage(val context: Context)
