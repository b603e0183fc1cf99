/*
 * Serializable shapes for GitHub REST responses about commits, workflow runs and artifacts.
 * SerialName maps the JSON's snake_case keys to camelCase properties, and defaults let the
 * optional keys be absent. The two internal wrappers hold the lists found under a list response's
 * top-level key.
 */
package me.him188.ani.app.ui.update.devbuild

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A commit as the GitHub REST API gives it. */
@Serializable
data class GitHubCommit(
    val sha: String,
    val commit: Details,
    @SerialName("html_url") val htmlUrl: String = "",
) {
    /**
     * message has no default, so a commit without it fails to decode, while author may be absent.
     */
    @Serializable
    data class Details(val message: String, val author: Author? = null)

    @Serializable
    data class Author(val name: String = "", val date: String = "")
}

/**
 * status and conclusion stay plain nullable strings, so any value decodes; only id and headSha are
 * required.
 */
@Serializable
data class GitHubWorkflowRun(
    val id: Long,
    val name: String? = null,
    @SerialName("head_sha") val headSha: String,
    @SerialName("head_branch") val headBranch: String? = null,
    val status: String? = null,
    val conclusion: String? = null,
    @SerialName("html_url") val htmlUrl: String = "",
)

@Serializable
data class GitHubArtifact(
    val id: Long,
    val name: String,
    @SerialName("size_in_bytes") val sizeInBytes: Long = 0,
    val expired: Boolean = false,
    @SerialName("archive_download_url") val archiveDownloadUrl: String = "",
    @SerialName("workflow_run") val workflowRun: Run? = null,
) {
    /** The run that made the artifact. */
    @Serializable
    data class Run(
        val id: Long,
        @SerialName("head_sha") val headSha: String,
        @SerialName("head_branch") val headBranch: String? = null,
    )
}

@Serializable
internal class GitHubWorkflowRuns(@SerialName("workflow_runs") val workflowRuns: List<GitHubWorkflowRun>)

@Serializable
internal class GitHubArtifacts(val artifacts: List<GitHubArtifact>)
