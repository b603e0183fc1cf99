/*
 * Loads the airing schedule that ExplorationRepository returns for today and zone, then shows it
 * as a scrollable tab row of days above one day's ScheduleDayColumn. ScheduleViewModel fetches
 * once on creation and again on each reload, publishing either days or an error. SchedulePage
 * combines the two into placeholders, an error card, or the tabs. The selected tab survives
 * recreation; -1 means no choice yet, which falls back to today's tab.
 */
package me.him188.ani.app.ui.exploration.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.exploration.ExplorationRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.app.ui.foundation.widgets.BackNavigationIconButton
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.schedule_title
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.client.models.AniAiringScheduleForDate
import org.jetbrains.compose.resources.stringResource
import org.koin.core.Koin

/**
 * Backs the schedule page: the week around [today] from the server; `days` is `null` while loading.
 */
class ScheduleViewModel(
    koin: Koin = getGlobalKoin(),
    val today: LocalDate = LocalDate.now(),
    val zone: ZoneId = ZoneId.systemDefault(),
) : AbstractViewModel() {
    private val repository: ExplorationRepository by koin.inject()
    private val daysFlow = MutableStateFlow<List<AniAiringScheduleForDate>?>(null)
    val days: StateFlow<List<AniAiringScheduleForDate>?> = daysFlow.asStateFlow()
    private val errorFlow = MutableStateFlow<LoadError?>(null)
    val error: StateFlow<LoadError?> = errorFlow.asStateFlow()

    init {
        reload()
    }

    fun reload() {
        // Only the error is cleared here. days keeps its previous value, so after an earlier
        // success the old schedule stays visible during the reload, and it also stays in place if
        // the reload fails.
        errorFlow.value = null
        backgroundScope.launch {
            try {
                daysFlow.value = repository.airingSchedule(today, zone)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                errorFlow.value = LoadError.fromException(e)
            }
        }
    }
}

/**
 * The airing schedule, one tab per day (today's first shown).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchedulePage(vm: ScheduleViewModel, onBack: () -> Unit, onOpenSubject: (Long) -> Unit, modifier: Modifier = Modifier) {
    val days by vm.days.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    var selected by rememberSaveable { mutableIntStateOf(-1) }
    Column(modifier.fillMaxSize()) {
        AniTopAppBar(
            title = { AniTopAppBarDefaults.Title(stringResource(Lang.schedule_title)) },
            navigationIcon = { BackNavigationIconButton(onBack) },
        )
        LoadErrorCard(error, vm::reload)
        val list = days
        // Before any days arrive, placeholders show only while no error is set; after a failed
        // first load only the error card remains.
        if (list == null) {
            if (error == null) ScheduleDayColumn(null, {}, vm.zone, Modifier.fillMaxSize())
            return@Column
        }
        // A saved choice is used only while it is still a valid index. Otherwise today's tab is
        // found by comparing ISO date strings, with index 0 when today is absent; for example,
        // selected -1 with today third in the list gives 2. An empty list gives index 0, no tabs
        // and an empty day column.
        val index = selected.takeIf { it in list.indices } ?: list.indexOfFirst { it.date == vm.today.toString() }.coerceAtLeast(0)
        PrimaryScrollableTabRow(index) {
            list.forEachIndexed { i, day ->
                val date = LocalDate.parse(day.date)
                // The tab label is the month and day without zero padding, followed by the short
                // weekday name in Locale.CHINA.
                Tab(i == index, { selected = i }, text = {
                    Text("${date.monthValue}/${date.dayOfMonth} ${date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.CHINA)}")
                })
            }
        }
        ScheduleDayColumn(list.getOrNull(index)?.list.orEmpty(), { onOpenSubject(it.subject.id) }, vm.zone, Modifier.fillMaxSize())
    }
}
