/*
 * Shows one person's details screen. It fetches the details through the repository once for each
 * person id and each retry attempt, and keeps either the result or the load error in Compose
 * state. It then renders an error card, a header with the names, and a career and stats section
 * inside PeopleDetailsPage, with a back button as the navigation icon.
 */
package me.him188.ani.app.ui.subject.person

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_back
import me.him188.ani.app.ui.lang.person_details_career
import me.him188.ani.app.ui.lang.person_details_stats
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.client.models.AniPersonDetails
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/** The details of person [personId], loaded from the app's server. */
@Composable
fun PeopleDetailsRoute(
    personId: Int,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    repository: SubjectDetailsRepository = remember { KoinPlatform.getKoin().get() },
) {
    // Keyed by personId, so moving to another person resets this to null instead of showing the
    // previous person's details.
    var details by remember(personId) { mutableStateOf<AniPersonDetails?>(null) }
    var error by remember(personId) { mutableStateOf<LoadError?>(null) }
    // This counter only serves as a key of the LaunchedEffect below: raising it restarts the fetch
    // for the same person.
    var attempt by remember(personId) { mutableStateOf(0) }
    // The effect restarts when personId or attempt changes. A success stores the details, and a
    // failure is turned into a LoadError through LoadError.fromException.
    LaunchedEffect(personId, attempt) {
        runCatching { repository.person(personId) }
            .onSuccess { details = it }
            .onFailure { error = LoadError.fromException(it) }
    }
    Surface(modifier) {
        // The error card sits above the details. Retry clears the error before raising attempt, so
        // a new failure sets it again.
        PeopleDetailsPage(
            content = {
                LoadErrorCard(error, onRetry = { error = null; attempt++ })
                details?.let { d ->
                    PeopleDetailsHeader(
                        name = { Text(d.person.nameCn ?: d.person.name, style = MaterialTheme.typography.headlineSmall) },
                        modifier = Modifier.padding(16.dp),
                        subtitle = { Text(d.person.name) },
                    )
                    // Career entries are joined with " · ", so ["a", "b"] becomes "a · b". The
                    // stats string takes collects, workCount and castCount in that order.
                    PeopleDetailsSection(
                        title = { Text(stringResource(Lang.person_details_career), style = MaterialTheme.typography.titleMedium) },
                        modifier = Modifier.padding(16.dp),
                        body = {
                            Text(d.career.joinToString(" · "))
                            Text(stringResource(Lang.person_details_stats, d.collects, d.workCount, d.castCount))
                        },
                    )
                }
            },
            navigationIcon = {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back)) }
            },
        )
    }
}
