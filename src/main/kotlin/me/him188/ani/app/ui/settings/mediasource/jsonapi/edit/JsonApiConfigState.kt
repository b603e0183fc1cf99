/*
 * Exposes every editable field of a JSON API media source's arguments as a Compose-observable
 * property. Each property reads its value through a getter lambda and writes back by copying the
 * enclosing immutable value with a setter lambda. Nested sections are built with sub, from the
 * arguments down through searchConfig into the search, subject and play stages. A write to a deep
 * field therefore goes through a copy at each of those levels. Most text fields are paired with a
 * derivedStateOf error flag that recomputes whenever the field it reads changes.
 */
package me.him188.ani.app.ui.settings.mediasource.jsonapi.edit

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import kotlin.ranges.coerceAtLeast
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormat
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatDeclared
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatGrouped
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiDeclaredChannel
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiEpisodeFields
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiFormatId
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiTemplate
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiVariables
import me.him188.ani.app.ui.settings.danmaku.isValidRegex
import me.him188.ani.app.ui.settings.mediasource.editor.AutoMatchConfigState
import me.him188.ani.app.ui.settings.mediasource.editor.MediaSourceConfigState
import me.him188.ani.app.ui.settings.mediasource.rss.ConfigSection
import me.him188.ani.app.ui.settings.mediasource.rss.SaveableStorage
import me.him188.ani.datasources.api.topic.Resolution
import me.him188.ani.datasources.api.topic.SubtitleLanguage

/**
 * Hands JsonApiMediaSourceArguments.Default, the storage and the edit permission to the base
 * class. All fields below read and write through the inherited arguments section.
 */
@Stable
class JsonApiConfigState(
    argumentsStorage: SaveableStorage<JsonApiMediaSourceArguments>,
    allowEditState: State<Boolean>,
) : MediaSourceConfigState<JsonApiMediaSourceArguments>(
    argumentsStorage,
    allowEditState,
    JsonApiMediaSourceArguments.Default,
) {

    /**
     * displayName is backed by the arguments' name field, not by a field of the same name.
     */
    override var displayName: String by arguments.prop({ it.name }, { a, v -> a.copy(name = v) })
    override var iconUrl: String by arguments.prop({ it.iconUrl }, { a, v -> a.copy(iconUrl = v) })

    /**
     * Section for searchConfig. Apart from displayName, iconUrl and the auto-match tier, every
     * field of this class is stored under it.
     */
    private val searchConfig = arguments.sub({ it.searchConfig }, { a, v -> a.copy(searchConfig = v) })
    var baseUrl: String by searchConfig.prop({ it.baseUrl }, { a, v -> a.copy(baseUrl = v) })
    var headers: String by searchConfig.prop({ it.headers }, { a, v -> a.copy(headers = v) })
    var userAgent: String by searchConfig.prop({ it.userAgent }, { a, v -> a.copy(userAgent = v) })

    /**
     * Only writes are clamped, so a negative value never reaches storage. For example, setting
     * -500 ms stores 0 ms, while larger values pass through unchanged.
     */
    var requestInterval: Duration by searchConfig.prop(
        { it.requestInterval },
        { a, v -> a.copy(requestInterval = v.coerceAtLeast(0.milliseconds)) },
    )

    /**
     * Assembles auto-match state from three places: a searchConfig sub-section, the tier taken
     * from the top-level arguments, and the search cache TTL. Like requestInterval, the TTL is
     * clamped to at least zero on write.
     */
    val autoMatch = AutoMatchConfigState(
        searchConfig.sub({ it.autoMatch }, { a, v -> a.copy(autoMatch = v) }),
        arguments.prop({ it.tier }, { a, v -> a.copy(tier = v) }),
        searchConfig.prop(
            { it.searchCacheTtl },
            { a, v -> a.copy(searchCacheTtl = v.coerceAtLeast(0.milliseconds)) },
        ),
    )

    private val searchStage = searchConfig.sub({ it.search }, { a, v -> a.copy(search = v) })
    /**
     * The search, subject and play requests share one state type, and each is checked against its
     * own JsonApiVariables set.
     */
    val searchRequest = RequestConfigState(
        searchStage.sub({ it.request }, { a, v -> a.copy(request = v) }),
        JsonApiVariables.SEARCH,
    )
    var pageSize: Int by searchStage.prop({ it.pageSize }, { a, v -> a.copy(pageSize = v) })
    var selectItems: String by searchStage.prop({ it.selectItems }, { a, v -> a.copy(selectItems = v) })
    /**
     * Items, name and id paths are required, so they use isValidJsonPath. Aliases below use the
     * optional variant instead.
     */
    val selectItemsIsError by derivedStateOf { !isValidJsonPath(selectItems) }
    var selectName: String by searchStage.prop({ it.selectName }, { a, v -> a.copy(selectName = v) })
    val selectNameIsError by derivedStateOf { !isValidJsonPath(selectName) }
    var selectId: String by searchStage.prop({ it.selectId }, { a, v -> a.copy(selectId = v) })
    val selectIdIsError by derivedStateOf { !isValidJsonPath(selectId) }
    var selectAliases: String by searchStage.prop({ it.selectAliases }, { a, v -> a.copy(selectAliases = v) })
    val selectAliasesIsError by derivedStateOf { !isValidOptionalJsonPath(selectAliases) }
    var subjectUrlTemplate: String by searchStage.prop({ it.subjectUrlTemplate }, { a, v -> a.copy(subjectUrlTemplate = v) })
    /**
     * Lists variables in the template that are outside the SUBJECT_URL set; the error flag below
     * also reads this list.
     */
    val subjectUrlTemplateUnknownVariables by derivedStateOf {
        JsonApiTemplate.unknownVariables(subjectUrlTemplate, JsonApiVariables.SUBJECT_URL)
    }

    // The template must reference {id} and only known variables.
    val subjectUrlTemplateIsError by derivedStateOf { "{id}" !in subjectUrlTemplate || subjectUrlTemplateUnknownVariables.isNotEmpty() }

    private val subjectStage = searchConfig.sub({ it.subject }, { a, v -> a.copy(subject = v) })
    val subjectRequest = RequestConfigState(
        subjectStage.sub({ it.request }, { a, v -> a.copy(request = v) }),
        JsonApiVariables.SUBJECT,
    )
    /**
     * Both channel-format configs below are built unconditionally and stored in separate fields.
     * Changing this id only rewrites channelFormatId, so the settings of the format not in use are
     * kept.
     */
    var channelFormatId: JsonApiFormatId by subjectStage.prop(
        { it.channelFormatId },
        { a, v -> a.copy(channelFormatId = v) },
    )
    val channelFormatDeclared = ChannelFormatDeclaredConfig(
        subjectStage.sub({ it.channelFormatDeclared }, { a, v -> a.copy(channelFormatDeclared = v) }),
    )
    val channelFormatGrouped = ChannelFormatGroupedConfig(
        subjectStage.sub({ it.channelFormatGrouped }, { a, v -> a.copy(channelFormatGrouped = v) }),
    )

    /**
     * Declared before playRequest, so the lambda handed to it reads an initialized field even if
     * it is called during construction.
     */
    val episodes = EpisodeFieldsConfig(subjectStage.sub({ it.episodes }, { a, v -> a.copy(episodes = v) }))

    private val playStage = searchConfig.sub({ it.play }, { a, v -> a.copy(play = v) })
    /**
     * Receives a lambda rather than a value, so each call sees the current result of
     * episodes.hasVideoUrl.
     */
    val playRequest = RequestConfigState(
        playStage.sub({ it.request }, { a, v -> a.copy(request = v) }),
        JsonApiVariables.PLAY,
        { episodes.hasVideoUrl },
    )
    var selectCandidates: String by playStage.prop({ it.selectCandidates }, { a, v -> a.copy(selectCandidates = v) })
    /**
     * The candidate and channel paths use the optional check, while the video URL path of the play
     * stage is required.
     */
    val selectCandidatesIsError by derivedStateOf { !isValidOptionalJsonPath(selectCandidates) }
    var selectCandidateChannel: String by playStage.prop(
        { it.selectCandidateChannel },
        { a, v -> a.copy(selectCandidateChannel = v) },
    )
    val selectCandidateChannelIsError by derivedStateOf { !isValidOptionalJsonPath(selectCandidateChannel) }
    var selectVideoUrl: String by playStage.prop({ it.selectVideoUrl }, { a, v -> a.copy(selectVideoUrl = v) })
    val selectVideoUrlIsError by derivedStateOf { !isValidJsonPath(selectVideoUrl) }
    var fallbackToFirstCandidate: Boolean by playStage.prop(
        { it.fallbackToFirstCandidate },
        { a, v -> a.copy(fallbackToFirstCandidate = v) },
    )
    var referer: String by playStage.prop({ it.referer }, { a, v -> a.copy(referer = v) })
    var videoHeaders: String by playStage.prop({ it.videoHeaders }, { a, v -> a.copy(videoHeaders = v) })
    /**
     * Headers are checked only for variables outside the PLAY set; unlike the URL templates, they
     * need no {id}.
     */
    val videoHeadersUnknownVariables by derivedStateOf {
        JsonApiTemplate.unknownVariables(videoHeaders, JsonApiVariables.PLAY)
    }
    val videoHeadersIsError by derivedStateOf { videoHeadersUnknownVariables.isNotEmpty() }

    /**
     * The default resolution and subtitle language live in searchConfig, not in any stage.
     */
    var defaultResolution: Resolution by searchConfig.prop({ it.defaultResolution }, { a, v -> a.copy(defaultResolution = v) })
    var defaultSubtitleLanguage: SubtitleLanguage by
    searchConfig.prop({ it.defaultSubtitleLanguage }, { a, v -> a.copy(defaultSubtitleLanguage = v) })

    /**
     * Yields null while the storage has no container.
     */
    val searchConfigState = derivedStateOf {
        argumentsStorage.container?.searchConfig
    }

    /**
     * A getter, so JsonApiChannelFormat.entries is read again on each access.
     */
    val allChannelFormats: List<JsonApiChannelFormat<*>>
        get() = JsonApiChannelFormat.entries

    @Stable
    class ChannelFormatDeclaredConfig(section: ConfigSection<JsonApiChannelFormatDeclared.Config>) {
        /**
         * The list is passed to copy positionally, as the first constructor parameter of the
         * Config.
         */
        var channels: List<JsonApiDeclaredChannel> by section.prop({ it.channels }, { a, v -> a.copy(v) })
        /**
         * A declared-channel format with no channels is flagged as an error.
         */
        val channelsIsError: Boolean by derivedStateOf { channels.isEmpty() }
    }

    @Stable
    class ChannelFormatGroupedConfig(
        section: ConfigSection<JsonApiChannelFormatGrouped.Config>,
    ) {
        var selectChannels: String by section.prop({ it.selectChannels }, { a, v -> a.copy(selectChannels = v) })
        val selectChannelsIsError by derivedStateOf { !isValidJsonPath(selectChannels) }
        var selectChannelName: String by section.prop(
            { it.selectChannelName },
            { a, v -> a.copy(selectChannelName = v) },
        )
        val selectChannelNameIsError by derivedStateOf { !isValidJsonPath(selectChannelName) }
    }

    @Stable
    class EpisodeFieldsConfig(section: ConfigSection<JsonApiEpisodeFields>) {
        /**
         * Episode list, name and id paths are required; the sort and type paths further down are
         * optional.
         */
        var selectEpisodes: String by section.prop({ it.selectEpisodes }, { a, v -> a.copy(selectEpisodes = v) })
        val selectEpisodesIsError by derivedStateOf { !isValidJsonPath(selectEpisodes) }
        var selectName: String by section.prop({ it.selectName }, { a, v -> a.copy(selectName = v) })
        val selectNameIsError by derivedStateOf { !isValidJsonPath(selectName) }
        var selectId: String by section.prop({ it.selectId }, { a, v -> a.copy(selectId = v) })
        val selectIdIsError by derivedStateOf { !isValidJsonPath(selectId) }
        var selectSort: String by section.prop({ it.selectSort }, { a, v -> a.copy(selectSort = v) })
        val selectSortIsError by derivedStateOf { !isValidOptionalJsonPath(selectSort) }
        var selectType: String by section.prop({ it.selectType }, { a, v -> a.copy(selectType = v) })
        val selectTypeIsError by derivedStateOf { !isValidOptionalJsonPath(selectType) }
        /**
         * typeMapping has no validity flag, so any text is accepted.
         */
        var typeMapping: String by section.prop({ it.typeMapping }, { a, v -> a.copy(typeMapping = v) })
        var matchEpisodeSortFromName: String by section.prop(
            { it.matchEpisodeSortFromName },
            { a, v -> a.copy(matchEpisodeSortFromName = v) },
        )
        /**
         * A blank pattern is an error by itself; isValidRegex is evaluated only for non-blank
         * text.
         */
        val matchEpisodeSortFromNameIsError by derivedStateOf {
            matchEpisodeSortFromName.isBlank() || !isValidRegex(matchEpisodeSortFromName)
        }
        var nameTemplate: String by section.prop({ it.nameTemplate }, { a, v -> a.copy(nameTemplate = v) })
        val nameTemplateUnknownVariables by derivedStateOf {
            JsonApiTemplate.unknownVariables(nameTemplate, JsonApiVariables.EPISODE_NAME)
        }
        val nameTemplateIsError by derivedStateOf { nameTemplateUnknownVariables.isNotEmpty() }
        var episodeUrlTemplate: String by section.prop({ it.episodeUrlTemplate }, { a, v -> a.copy(episodeUrlTemplate = v) })
        val episodeUrlTemplateUnknownVariables by derivedStateOf {
            JsonApiTemplate.unknownVariables(episodeUrlTemplate, JsonApiVariables.EPISODE_URL)
        }
        /**
         * Same rule as the subject URL template, checked against the EPISODE_URL variable set. For
         * example, "/ep/{id}" passes only if all of its variables are known.
         */
        val episodeUrlTemplateIsError by derivedStateOf {
            "{id}" !in episodeUrlTemplate || episodeUrlTemplateUnknownVariables.isNotEmpty()
        }
        var selectVideoUrl: String by section.prop({ it.selectVideoUrl }, { a, v -> a.copy(selectVideoUrl = v) })
        val selectVideoUrlIsError by derivedStateOf { !isValidOptionalJsonPath(selectVideoUrl) }
        /**
         * Whitespace-only text counts as no video URL. Validity is not checked here, so an invalid
         * but non-blank path still yields true.
         */
        val hasVideoUrl by derivedStateOf { selectVideoUrl.isNotBlank() }
    }
}
