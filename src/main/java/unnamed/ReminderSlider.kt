/*
 * Shows the reminder's feature pictures in a pager that advances by itself on a timer.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import kotlinx.coroutines.delay

// Placeholder pictures of the reminders' features, one plain colour per reminder type in its order.
private val featurePictures = listOf(Color(0xFF5C6BC0), Color(0xFF26A69A), Color(0xFF42A5F5), Color(0xFFEF6C00))

// How long each picture stays before the slider moves on.
private const val SLIDE_MILLIS = 3000L

/**
 * The reminder screen's image slider: the features' pictures in a pager that starts at the shown
 * reminder's feature and moves on to the next picture by itself, wrapping round after the last.
 */
@Composable
fun ReminderSlider(activity: FullscreenReminderActivity) {
    // There are four pictures for the four reminder types, so the ordinal, 0 to 3, is always a
    // valid page; ArtGen, ordinal 3, starts on the last picture.
    val pagerState = rememberPagerState(initialPage = activity.reminderType.ordinal) { featurePictures.size }
    // Keyed on the pager state, the loop starts once and is cancelled at delay when the slider
    // leaves the composition.
    LaunchedEffect(pagerState) {
        while (true) {
            delay(SLIDE_MILLIS)
            // currentPage is read afresh each time, so a swipe by the user shifts the next step
            // too; from page 3 the next page is (3 + 1) % 4 = 0.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % featurePictures.size)
        }
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(featurePictures[page], RoundedCornerShape(16.dp))
        )
    }
}
