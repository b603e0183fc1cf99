/*
 * Checks that loadDevBuildCommits pairs every seeded commit with its workflow run and keeps only
 * the artifacts the DevBuildSpec names. The store makes artifacts for two platforms while the spec
 * asks for linux-x86_64 alone, so the effect of the filter shows.
 */
package me.him188.ani.app.ui.update

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.ui.update.devbuild.DevBuildSpec
import me.him188.ani.app.ui.update.devbuild.DevBuildsState
import me.him188.ani.app.ui.update.devbuild.GitHubClient
import me.him188.ani.app.ui.update.devbuild.loadDevBuildCommits
import me.him188.ani.utils.ktor.ScopedHttpClient
import me.him188.ani.stubs.server.GitHubStore
import me.him188.ani.stubs.server.gitHubRoutes

class DevBuildsTest {
    @Test
    fun `dev builds join commits with their run and the spec's artifacts`() = runBlocking {
        val store = GitHubStore.seeded("example/app", listOf("linux-x86_64", "windows-x86_64"))
        val (server, url) = startStub { gitHubRoutes(store) }
        try {
            val state = DevBuildsState(GitHubClient(ScopedHttpClient(), url, "example/app"), DevBuildSpec(listOf("linux-x86_64")), "")
            val builds = state.loadDevBuildCommits(state.token)

            assertEquals(store.commits.map { it.sha }, builds.map { it.commit.sha })
            // The seed gives the newest commit no run.
            assertNull(builds.first().run)
            for (build in builds.drop(1)) {
                assertEquals(build.commit.sha, build.run?.headSha)
                // Failed runs (every third in the seed) made no artifacts, and successful ones
                // keep only linux-x86_64 of the two names made.
                val expected = if (build.run?.conclusion == "success") listOf("linux-x86_64") else emptyList()
                assertEquals(expected, build.artifacts.map { it.name })
                build.artifacts.forEach { assertEquals(build.run?.id, it.workflowRun?.id) }
            }
        } finally {
            server.stop(0, 0)
        }
    }
}
