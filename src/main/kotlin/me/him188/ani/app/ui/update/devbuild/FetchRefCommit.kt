/*
 * Resolves the commit behind an artifact's run reference, looked up by its headSha.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchRefCommit(
    token: String,
    runRef: GitHubArtifact.Run,
): GitHubCommit = api.getCommit(token, runRef.headSha)
