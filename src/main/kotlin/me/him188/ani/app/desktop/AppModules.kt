/*
 * Lists the Koin modules the desktop app starts with. Every module that stores data gets the same
 * `context.dataDir`; mediaSourceModule gets it as a Path. Other modules can get the context
 * because it is registered as a single.
 */
package me.him188.ani.app.desktop

import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.domain.exploration.explorationModule
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.domain.featureflag.featureFlagModule
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.notification.notificationModule
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.platform.otherModules
import me.him188.ani.app.ui.update.updateModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: the real classes the pages and view models get.
 */
fun appModules(context: DesktopContext): List<Module> = listOf(
    module {
        // Registers the given context, so Koin hands back this exact object instead of building a
        // new one.
        single { context }
    },
    clientModule(context.dataDir),
    notificationModule(),
    mediaSourceModule(context.dataDir.toPath()),
    updateModule(context),
    otherModules(),
    subjectModule(context.dataDir),
    mediaCacheModule(context.dataDir),
    explorationModule(),
    featureFlagModule(context.dataDir),
)
