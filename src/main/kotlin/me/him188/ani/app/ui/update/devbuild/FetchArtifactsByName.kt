/*
 * Forwards a name-filtered artifact listing to the state's api, passing the token unchanged.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchArtifactsByName(
    token: String,
    name: String,
): List<GitHubArtifact> = api.listArtifacts(token, name)
