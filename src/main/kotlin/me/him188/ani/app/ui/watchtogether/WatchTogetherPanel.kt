/*
 * Draws the watch-together panel from the view model's state flow. With no room it shows name and
 * password fields and a join button; once joined it shows the room, its members, and report and
 * leave buttons. Every control is disabled while state.busy is set, which matches the view model
 * ignoring calls during a running action. Join refusals and load errors from the last action
 * appear below either view.
 */
package me.him188.ani.app.ui.watchtogether

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.watch_together_host
import me.him188.ani.app.ui.lang.watch_together_join
import me.him188.ani.app.ui.lang.watch_together_joined
import me.him188.ani.app.ui.lang.watch_together_leave
import me.him188.ani.app.ui.lang.watch_together_left
import me.him188.ani.app.ui.lang.watch_together_password
import me.him188.ani.app.ui.lang.watch_together_report
import me.him188.ani.app.ui.lang.watch_together_room_name
import me.him188.ani.app.ui.lang.watch_together_title
import me.him188.ani.app.ui.search.LoadErrorCard
import org.jetbrains.compose.resources.stringResource
import org.koin.core.context.GlobalContext

/**
 * Joins a watch-together room by name and password, then reports to it or leaves it; a refusal shows its reason.
 */
@Composable
fun WatchTogetherPanel(
    modifier: Modifier = Modifier,
    vm: WatchTogetherViewModel = remember { WatchTogetherViewModel(GlobalContext.get().get()) },
) {
    val state by vm.state.collectAsState()
    // rememberSaveable keeps the typed name and password across recreation of the screen, and
    // nothing clears them after a join or leave.
    var roomName by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(Lang.watch_together_title), style = MaterialTheme.typography.titleLarge)
        val room = state.room
        if (room == null) {
            OutlinedTextField(
                roomName, { roomName = it }, enabled = !state.busy, singleLine = true,
                label = { Text(stringResource(Lang.watch_together_room_name)) },
            )
            OutlinedTextField(
                password, { password = it }, enabled = !state.busy, singleLine = true,
                label = { Text(stringResource(Lang.watch_together_password)) },
            )
            // The room name is trimmed but the password is sent as typed, so surrounding spaces in
            // a password count.
            Button({ vm.join(roomName.trim(), password) }, enabled = !state.busy) { Text(stringResource(Lang.watch_together_join)) }
            // left comes only from a finished leave; the next join replaces the whole State, which
            // clears it.
            if (state.left) Text(stringResource(Lang.watch_together_left))
        } else {
            // Prefers the snapshot kept up to date by report, falling back to the one in the join
            // response.
            val snapshot = state.snapshot ?: room.snapshot
            // The member count is passed as text, e.g. three members give "3", together with the
            // room name.
            Text(stringResource(Lang.watch_together_joined, snapshot.roomName, snapshot.members.size.toString()))
            // Nicknames are joined with the ideographic comma, e.g. A、B、C.
            Text(snapshot.members.joinToString("、") { it.nickname })
            if (room.isHost) Text(stringResource(Lang.watch_together_host))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both this button and the error card's retry call vm.report.
                Button(vm::report, enabled = !state.busy) { Text(stringResource(Lang.watch_together_report)) }
                OutlinedButton(vm::leave, enabled = !state.busy) { Text(stringResource(Lang.watch_together_leave)) }
            }
        }
        // failure is set only when the server refused a join; its resource text is wrapped by
        // watchTogetherJoinFailureMessage and shown in the error color.
        state.failure?.let { failure ->
            Text(
                watchTogetherJoinFailureMessage(stringResource(failure.messageResource())),
                color = MaterialTheme.colorScheme.error,
            )
        }
        // state.error is set when an action throws a RepositoryException. Retry always calls
        // report, even when join or leave was the action that failed.
        LoadErrorCard(state.error, onRetry = vm::report)
    }
}
