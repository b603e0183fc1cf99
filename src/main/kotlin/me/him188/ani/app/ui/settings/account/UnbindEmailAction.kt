/*
 * Suspends while vm.unbindEmail runs, adding no handling of its own.
 */
package me.him188.ani.app.ui.settings.account

internal suspend fun unbindEmailAction(vm: ProfileViewModel) {
    vm.unbindEmail()
}
