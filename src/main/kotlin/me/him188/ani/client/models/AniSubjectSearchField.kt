/*
 * Lists the subject fields a search can name, as an enum that kotlinx.serialization writes and
 * reads by the camelCase string in each @SerialName. Each constant also stores that same string in
 * value, and toString returns it, so the serialized form and the formatted text always agree.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AniSubjectSearchField(val value: kotlin.String) {

    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "name") NAME("name"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "summary") SUMMARY("summary"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "imageLarge") IMAGE_LARGE("imageLarge"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "nsfw") NSFW("nsfw"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "airDate") AIR_DATE("airDate"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "score") SCORE("score"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "rank") RANK("rank"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "ratingTotal") RATING_TOTAL("ratingTotal"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "favorite") FAVORITE("favorite"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "tags") TAGS("tags"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "mainEpisodeCount") MAIN_EPISODE_COUNT("mainEpisodeCount"),
    /**
     * 
     *
     * Values: name,summary,imageLarge,nsfw,airDate,score,rank,ratingTotal,favorite,tags,mainEpisodeCount,lightRelatedPersonInfo
     */
    @Serializable
    @SerialName(value = "lightRelatedPersonInfo") LIGHT_RELATED_PERSON_INFO("lightRelatedPersonInfo");

    /**
     * Returns the wire name rather than the constant name, e.g. IMAGE_LARGE.toString() gives
     * "imageLarge", so string templates and joins print the same text the JSON form uses; name
     * still gives "IMAGE_LARGE".
     */
    override fun toString(): kotlin.String = value
}
