/*
 * Delegates unlinking the named external account provider to the profile view model.
 */
package me.him188.ani.app.ui.settings.account

private suspend inline fun unbindExternalAccount(viewModel: ProfileViewModel, provider: String) {
    viewModel.unbindExternalAccount(provider)
}
