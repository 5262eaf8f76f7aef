/*
 * Renders the language choice in a Material 3 Scaffold, whose TopAppBar needs the experimental API
 * opt-in. The view model comes from LanguageManagerFactory, built from the ConfigRepository and
 * the hosting activity, and its all() flow feeds the list. The check mark follows each language's
 * isSelected flag rather than any local state, so it moves only when the view model emits a new
 * list.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ai.upscaler.ui.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.koin.android.ext.android.get
import unnamed.ActionDispatcher3
import unnamed.ConfigRepository
import unnamed.Language
import unnamed.LanguageManagerFactory
import unnamed.MultiplexLambda
import unnamed.ScreenLambda

/**
 * The language choice: a top bar with the screen's title and a check that goes on to the onboarding,
 * and the list of languages with the chosen one marked. Picking a language saves and applies it, then
 * passes it to onItemSelected.
 */
@Composable
fun ListPairsScaffold(onItemSelected: (Language) -> Unit) {
    // The cast means this composable works only inside LanguageSelectionActivity.
    val activity = LocalContext.current as LanguageSelectionActivity
    // remember(activity) builds the factory and its view model once per activity instance.
    val viewModel = remember(activity) { LanguageManagerFactory(activity.get<ConfigRepository>(), activity).viewModel }
    val languages by viewModel.all().collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                // The screen's title is ScreenLambda 21.
                title = { ScreenLambda.languageSelectionTitle(currentComposer, 0) },
                actions = {
                    // The check (ScreenLambda 22) opens the onboarding and closes this screen.
                    IconButton(onClick = { ActionDispatcher3(activity, 9)() }) {
                        ScreenLambda.checkIcon(currentComposer, 0)
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // Rows are keyed by language code, so codes must be unique; the lazy list throws on
            // duplicate keys.
            items(languages, key = { it.code }) { language ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { MultiplexLambda(26, viewModel, onItemSelected)(language) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = language.name, modifier = Modifier.weight(1f))
                    if (language.isSelected) {
                        ScreenLambda.checkIcon(currentComposer, 0)
                    } else {
                        // An unselected row gets a blank 24dp square (12dp of padding on each
                        // side) where the check would be.
                        Spacer(modifier = Modifier.padding(12.dp))
                    }
                }
                HorizontalDivider()
            }
        }
    }
}
