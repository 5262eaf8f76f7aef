package unnamed

import androidx.fragment.app.Fragment

// A fragment of the language screen, which ActionDispatcher3 tag 10 leaves for onboarding through. The
// screen lists its languages in Compose and shows no fragment yet.
class LanguageListFragment : Fragment()
