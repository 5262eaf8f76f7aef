package unnamed

import androidx.appcompat.app.AppCompatActivity

// The activity the art and erase screens extend: an AppCompat activity under the app's AppCompat theme.
open class BaseActivity : AppCompatActivity()
