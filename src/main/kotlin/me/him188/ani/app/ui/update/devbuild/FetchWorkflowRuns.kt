/*
 * Fetches the workflow run list from the state's api with the given token.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchWorkflowRuns(token: String): List<GitHubWorkflowRun> = api.listWorkflowRuns(token)
