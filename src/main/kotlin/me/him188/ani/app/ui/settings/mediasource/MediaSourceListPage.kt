/*
 * Shows the user's media-source instances and switches to the JSON API editor for one of them. The
 * only navigation state is the saved id of the instance being edited. While that id matches a JSON
 * API instance in the manager's list, the editor replaces the list, and the editor's back clears
 * the id. Adding creates a JSON API instance with default arguments through the manager and sets
 * the id to it, so the editor opens as soon as the new instance shows up in the list.
 */
package me.him188.ani.app.ui.settings.mediasource

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSource
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_mediasource_list_add_jsonapi
import me.him188.ani.app.ui.lang.settings_mediasource_list_empty
import me.him188.ani.app.ui.lang.settings_mediasource_list_title
import me.him188.ani.app.ui.settings.mediasource.jsonapi.edit.EditJsonApiMediaSourcePage
import me.him188.ani.datasources.api.source.MediaSourceConfig
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The user's media sources from [manager]; adds a JSON API source and opens the editor of one.
 */
@Composable
fun MediaSourceListPage(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    manager: MediaSourceManager = remember { KoinPlatform.getKoin().get() },
) {
    // Collected with the lifecycle, so updates stop while the screen is not at least started.
    val instances by manager.instances.collectAsStateWithLifecycle()
    // Saved, so an open editor survives state restoration; it holds an instance id, not the
    // instance.
    var editing by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    // Looked up on every recomposition; if the instance is removed, the lookup fails and the list
    // shows again.
    val editingInstance = instances.firstOrNull { it.instanceId == editing }
    // Only JSON API instances have an editor here; clicking any other kind sets the id, but the
    // list stays.
    if (editingInstance != null && editingInstance.save.factoryId == JsonApiMediaSource.FactoryId) {
        EditJsonApiMediaSourcePage(editingInstance, manager, onBack = { editing = null }, modifier)
        return
    }

    Scaffold(
        modifier,
        topBar = {
            AniTopAppBar(
                title = { Text(stringResource(Lang.settings_mediasource_list_title)) },
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) } },
                actions = {
                    TextButton({
                        // addInstance suspends, so it runs in the page's scope.
                        scope.launch {
                            // The default arguments are serialized into the config form the
                            // manager stores.
                            val config = MediaSourceConfig.serializeArguments(
                                JsonApiMediaSourceArguments.serializer(),
                                JsonApiMediaSourceArguments.Default,
                            )
                            // The new id may not be in instances yet; the editor appears once the
                            // flow delivers it.
                            editing = manager.addInstance(JsonApiMediaSource.FactoryId, config).instanceId
                        }
                    }) { Text(stringResource(Lang.settings_mediasource_list_add_jsonapi)) }
                },
            )
        },
    ) { padding ->
        if (instances.isEmpty()) {
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(Lang.settings_mediasource_list_empty))
            }
        } else {
            LazyColumn(Modifier.padding(padding).fillMaxSize()) {
                // Keyed by instance id so rows keep their identity when the list changes.
                items(instances, key = { it.instanceId }) { instance ->
                    ListItem(
                        headlineContent = { Text(instance.source.info.displayName) },
                        supportingContent = { Text(instance.save.factoryId.value) },
                        modifier = Modifier.clickable { editing = instance.instanceId },
                    )
                }
            }
        }
    }
}
