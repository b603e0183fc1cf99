/*
 * Binds one subject group to a selection callback as a no-argument function that passes that group
 * on.
 */
package me.him188.ani.app.ui.cache

internal class CacheSubjectGroupEnterSelectionAction(
    private val onEnterGroupSelection: (CacheSubjectGroup) -> Unit,
    private val group: CacheSubjectGroup,
) : () -> Unit {
    override fun invoke() {
        onEnterGroupSelection(group)
    }
}
