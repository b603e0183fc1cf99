/*
 * Resolves a workflow run's head commit by looking up its headSha through the api.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchHeadCommit(
    token: String,
    run: GitHubWorkflowRun,
): GitHubCommit = api.getCommit(token, run.headSha)
