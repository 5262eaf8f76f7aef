/*
 * Draws the onboarding as a three-page horizontal pager with page dots and one button. The current
 * page is the one value passed out: a snapshotFlow watches the pager state and copies each new
 * page into the onboarding view model's uiState. The button animates to the next page; on the last
 * page it invokes ActionDispatcher3 with tag 12 on the activity instead.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ai.upscaler.ui.onboarding.OnboardingActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

// The onboarding pages' title and text, one pair per page.
private val ONBOARDING_PAGES = listOf(
    R.string.onboarding_upscale_title to R.string.onboarding_upscale_text,
    R.string.onboarding_erase_title to R.string.onboarding_erase_text,
    R.string.onboarding_art_title to R.string.onboarding_art_text,
)

/**
 * The onboarding pages: one page per feature with a row of page dots and a button that moves to the
 * next page, and on the last page opens the home screen. The page on screen goes to the ad state, which
 * the activity watches to show each page's native ad.
 */
@Composable
fun OnboardingPageContent(activity: OnboardingActivity) {
    // Keyed on the activity, so Koin's view model is fetched once rather than on each
    // recomposition, and it is the one held in that activity's view model store.
    val adStateHolder = remember(activity) { activity.getViewModel<AdStateHolder>() }
    // The count is a lambda that the pager reads; here it is always the list's size, 3.
    val pagerState = rememberPagerState(pageCount = { ONBOARDING_PAGES.size })
    val scope = rememberCoroutineScope()

    // Keyed on pagerState, so the collection starts once and stops when the composable leaves.
    // snapshotFlow emits the first page, 0, and after that only changes: a swipe from 0 to 1
    // writes page = 1 once.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            adStateHolder.uiState.update { it.copy(page = page) }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White).padding(24.dp)) {
        // weight(1f) gives the pager whatever height the dots, spacer and button leave.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val (title, text) = ONBOARDING_PAGES[page]
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(id = title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = stringResource(id = text), textAlign = TextAlign.Center)
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Only the dot whose index equals currentPage is dark; on page 1 of 3 the dots read
            // light, dark, light.
            repeat(ONBOARDING_PAGES.size) { index ->
                val colour = if (index == pagerState.currentPage) Color(0xFF212121) else Color(0xFFBDBDBD)
                Box(modifier = Modifier.padding(4.dp).size(8.dp).background(colour, CircleShape))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Read again on each recomposition, so the label and the click action switch as soon as
        // currentPage reaches 2.
        val lastPage = pagerState.currentPage == ONBOARDING_PAGES.size - 1
        Button(
            onClick = {
                if (lastPage) {
                    // The last page goes on to the home screen and closes the onboarding.
                    ActionDispatcher3(activity, 12)()
                } else {
                    // Scrolls one page past the page current at click time; a second click during
                    // the animation starts a new scroll from the page current then.
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = if (lastPage) R.string.onboarding_start else R.string.onboarding_next))
        }
    }
}
