package me.him188.ani.app.domain.mediasource.test

import me.him188.ani.app.data.repository.RepositoryException

/** The outcome of a config tester's subject search, shown in its subject pane. */
sealed class TestSubjectSearchResult {
    data object InvalidConfig : TestSubjectSearchResult()
    data class Success(val url: String, val subjects: List<TestSubjectPresentation>) : TestSubjectSearchResult()
    data class ApiError(val e: RepositoryException) : TestSubjectSearchResult()
    data class UnknownError(val e: Throwable) : TestSubjectSearchResult()
}

/**
 * The outcome of a config tester's episode-list request. [channels] is null when the site has
 * no channels.
 */
sealed class TestEpisodeListResult {
    data object InvalidConfig : TestEpisodeListResult()
    data class Success(val channels: List<String>?, val episodes: List<TestEpisodePresentation>) : TestEpisodeListResult()
    data class ApiError(val e: RepositoryException) : TestEpisodeListResult()
    data class UnknownError(val e: Throwable) : TestEpisodeListResult()
}
