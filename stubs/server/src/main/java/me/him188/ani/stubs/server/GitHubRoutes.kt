// Stand-in for the GitHub REST API calls of the dev-builds list: a repository's commits, its
// workflow runs and their artifacts, held in memory, with GitHub's paging and filters.
package me.him188.ani.stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.get
import io.ktor.server.routing.route

import java.security.MessageDigest
import java.time.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import me.him188.ani.app.ui.update.devbuild.GitHubArtifact
import me.him188.ani.app.ui.update.devbuild.GitHubCommit
import me.him188.ani.app.ui.update.devbuild.GitHubWorkflowRun

/** One repository's history, newest first. */
class GitHubStore(
    val repository: String,
    val commits: List<GitHubCommit>,
    val runs: List<GitHubWorkflowRun>,
    val artifacts: List<GitHubArtifact>,
) {
    companion object {
        /**
         * 8 commits an hour apart. Every commit but the newest has a run; every third run
         * failed and made no artifacts, the others made one artifact per name.
         */
        fun seeded(repository: String, artifactNames: List<String>): GitHubStore {
            val commits = (7 downTo 0).map { i ->
                val sha = MessageDigest.getInstance("SHA-1").digest("$repository#$i".toByteArray())
                    .joinToString("") { "%02x".format(it) }
                GitHubCommit(
                    sha,
                    GitHubCommit.Details("Change $i\n\nDescribes change $i.", GitHubCommit.Author("Developer $i", Instant.ofEpochSecond(1_760_000_000L + i * 3600).toString())),
                    "https://github.com/$repository/commit/$sha",
                )
            }
            val runs = commits.drop(1).mapIndexed { i, commit ->
                val id = 9000L - i
                GitHubWorkflowRun(id, "Build", commit.sha, "main", "completed", if (id % 3 == 0L) "failure" else "success", "https://github.com/$repository/actions/runs/$id")
            }
            val artifacts = runs.filter { it.conclusion == "success" }.flatMap { run ->
                artifactNames.mapIndexed { j, name ->
                    val id = run.id * 10 + j
                    GitHubArtifact(id, name, 1_000_000L + id, false, "https://api.github.com/repos/$repository/actions/artifacts/$id/zip", GitHubArtifact.Run(run.id, run.headSha, run.headBranch))
                }
            }
            return GitHubStore(repository, commits, runs, artifacts)
        }
    }
}

private val json = Json { encodeDefaults = true }

fun Route.gitHubRoutes(store: GitHubStore) {
    route("/repos/{owner}/{repo}") {
        get("commits") {
            // GitHub's commits list also filters by sha, path, since and until, but this stub
            // ignores those parameters.
            val commits = call.repository(store)?.commits ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondJson(json.encodeToJsonElement(ListSerializer(GitHubCommit.serializer()), call.page(commits)))
        }
        get("commits/{sha}") {
            val sha = call.parameters["sha"]!!
            // GitHub also accepts a branch or tag name here, but this stub matches only a SHA
            // prefix, so any other ref gives 404.
            val commit = call.repository(store)?.commits?.firstOrNull { it.sha.startsWith(sha) }
                ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondJson(json.encodeToJsonElement(GitHubCommit.serializer(), commit))
        }
        get("actions/runs") {
            // GitHub filters runs by query parameters such as branch, status or head_sha, but this
            // stub ignores them and pages every run.
            val runs = call.repository(store)?.runs ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondList("workflow_runs", runs, GitHubWorkflowRun.serializer())
        }
        get("actions/artifacts") {
            val name = call.request.queryParameters["name"]
            val artifacts = call.repository(store)?.artifacts ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondList("artifacts", artifacts.filter { name == null || it.name == name }, GitHubArtifact.serializer())
        }
        get("actions/runs/{id}/artifacts") {
            val id = call.parameters["id"]!!.toLongOrNull()
            val artifacts = call.repository(store)?.artifacts ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondList("artifacts", artifacts.filter { it.workflowRun?.id == id }, GitHubArtifact.serializer())
        }
    }
}

/**
 * GitHub resolves owner and repository names regardless of case, but this stub needs an exact
 * match and gives 404 otherwise.
 */
private fun RoutingCall.repository(store: GitHubStore): GitHubStore? =
    store.takeIf { "${parameters["owner"]}/${parameters["repo"]}" == it.repository }

/** GitHub's `per_page` (default 30, at most 100) and 1-based `page`. */
private fun <T> RoutingCall.page(items: List<T>): List<T> {
    val perPage = (request.queryParameters["per_page"]?.toIntOrNull() ?: 30).coerceIn(1, 100)
    val page = (request.queryParameters["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
    return items.drop((page - 1) * perPage).take(perPage)
}

private suspend fun <T> RoutingCall.respondList(key: String, items: List<T>, serializer: KSerializer<T>) {
    respondJson(buildJsonObject {
        put("total_count", items.size)
        put(key, json.encodeToJsonElement(ListSerializer(serializer), page(items)))
    })
}

private suspend fun RoutingCall.respondJson(element: JsonElement) {
    respondText(element.toString(), ContentType.Application.Json)
}
