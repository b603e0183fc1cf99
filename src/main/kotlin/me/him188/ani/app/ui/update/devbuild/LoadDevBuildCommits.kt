/*
 * Fetches commits, workflow runs and the artifacts for each configured name concurrently, then
 * merges them into DevBuildCommit entries through buildDevBuildCommits.
 */
package me.him188.ani.app.ui.update.devbuild

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Inside coroutineScope, a failure in any request cancels the others and is rethrown to the
 * caller.
 */
suspend fun DevBuildsState.loadDevBuildCommits(token: String): List<DevBuildCommit> = coroutineScope {
    val commits = async { api.listCommits(token) }
    val runs = async { api.listWorkflowRuns(token) }
    // This makes one request per entry in spec.artifactNames, so an empty list yields no
    // artifacts.
    val artifacts = spec.artifactNames.map { name -> async { api.listArtifacts(token, name) } }
    buildDevBuildCommits(
        commits.await(),
        runs.await(),
        artifacts.awaitAll().flatten(),
        spec,
    )
}
