/*
 * Wraps the GitHub REST endpoints under /repos/<repository>/. Each public call sets its path and
 * query, then decodes a typed body through the shared get. That helper borrows a client from the
 * ScopedHttpClient pool and sends the GitHub JSON Accept header, adding a Bearer header only for a
 * non-blank token. It throws IOException on a non-success status and hands the client back in
 * finally.
 */
package me.him188.ani.app.ui.update.devbuild

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess

import java.io.IOException

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import me.him188.ani.utils.ktor.ScopedHttpClient

/**
 * The GitHub REST calls the dev-builds list needs, for the repository [repository] (`owner/name`)
 * at [apiUrl]. A blank token sends no authorization.
 */
class GitHubClient(
    private val client: ScopedHttpClient,
    private val apiUrl: String,
    private val repository: String,
) {
    /**
     * Asks for 30 commits on one page only; no further pages are fetched.
     */
    suspend fun listCommits(token: String): List<GitHubCommit> =
        get(token, "commits", ListSerializer(GitHubCommit.serializer())) { parameter("per_page", 30) }

    /**
     * Decodes the wrapper object and returns its workflowRuns list, up to 100 runs.
     */
    suspend fun listWorkflowRuns(token: String): List<GitHubWorkflowRun> =
        get(token, "actions/runs", GitHubWorkflowRuns.serializer()) { parameter("per_page", 100) }.workflowRuns

    /**
     * The server filters the artifacts by name.
     */
    suspend fun listArtifacts(token: String, name: String): List<GitHubArtifact> =
        get(token, "actions/artifacts", GitHubArtifacts.serializer()) {
            parameter("name", name)
            parameter("per_page", 100)
        }.artifacts

    /**
     * Fetches only the artifacts of the run with this id.
     */
    suspend fun listRunArtifacts(token: String, runId: Long): List<GitHubArtifact> =
        get(token, "actions/runs/$runId/artifacts", GitHubArtifacts.serializer()) { parameter("per_page", 100) }.artifacts

    suspend fun getCommit(token: String, sha: String): GitHubCommit =
        get(token, "commits/$sha", GitHubCommit.serializer()) {}

    private suspend fun <T> get(
        token: String,
        path: String,
        deserializer: DeserializationStrategy<T>,
        block: HttpRequestBuilder.() -> Unit,
    ): T {
        val ticket = client.borrow()
        val text = try {
            val response = ticket.client.get("${apiUrl.trimEnd('/')}/repos/$repository/$path") {
                header(HttpHeaders.Accept, "application/vnd.github+json")
                if (token.isNotBlank()) header(HttpHeaders.Authorization, "Bearer $token")
                block()
            }
            // A non-success status is raised as an IOException.
            if (!response.status.isSuccess()) throw IOException("GitHub answered ${response.status} for $path")
            response.bodyAsText()
        } finally {
            // The client goes back to the pool before decoding, so a decode error cannot hold it.
            client.returnClient(ticket)
        }
        return json.decodeFromString(deserializer, text)
    }

    private companion object {
        /**
         * Fields the response has but the models lack are ignored instead of failing the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
