package me.him188.ani.app.ui.update.devbuild

/**
 * Which builds the dev-builds list shows: the artifacts named [artifactNames] of the repository's workflow runs.
 */
data class DevBuildSpec(
    val artifactNames: List<String>,
)

/**
 * A commit with a workflow run built from it (the newest that made artifacts of the spec, else the
 * newest) and that run's artifacts of the spec.
 */
data class DevBuildCommit(
    val commit: GitHubCommit,
    val run: GitHubWorkflowRun?,
    val artifacts: List<GitHubArtifact>,
)

class DevBuildsState(
    val api: GitHubClient,
    val spec: DevBuildSpec,
    /** The user's GitHub token; blank for anonymous requests. */
    val token: String,
)

/**
 * Joins [commits], in their order, with a run built from each and the unexpired artifacts of [spec] that run made.
 */
fun buildDevBuildCommits(
    commits: List<GitHubCommit>,
    runs: List<GitHubWorkflowRun>,
    artifacts: List<GitHubArtifact>,
    spec: DevBuildSpec,
): List<DevBuildCommit> {
    val runsBySha = runs.groupBy { it.headSha }
    val artifactsByRun = artifacts.filter { !it.expired && it.name in spec.artifactNames }
        .groupBy { it.workflowRun?.id }
    return commits.map { commit ->
        val commitRuns = runsBySha[commit.sha].orEmpty()
        val run = commitRuns.firstOrNull { artifactsByRun[it.id] != null } ?: commitRuns.maxByOrNull { it.id }
        DevBuildCommit(commit, run, run?.let { artifactsByRun[it.id] }.orEmpty())
    }
}
