/*
 * Fetches the commit list from the state's api with the given token.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchCommits(token: String): List<GitHubCommit> = api.listCommits(token)
