/*
 * Lists the artifacts of one workflow run, looked up by the run's id.
 */
package me.him188.ani.app.ui.update.devbuild

suspend fun DevBuildsState.fetchRunArtifacts(
    token: String,
    run: GitHubWorkflowRun,
): List<GitHubArtifact> = api.listRunArtifacts(token, run.id)
