/*
 * Lists the sort orders a subject search can request, serialized by the camelCase string in each
 * @SerialName, with the same string stored in value and returned by toString.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Apart from relevance and collectionDesc, the orders come in Asc/Desc pairs over air date, rating
 * and rank; with default Json settings an unlisted string such as "collectionAsc" does not decode.
 */
@Serializable
enum class AniSubjectSearchSortBy(val value: kotlin.String) {

    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "relevance") RELEVANCE("relevance"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "airDateAsc") AIR_DATE_ASC("airDateAsc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "airDateDesc") AIR_DATE_DESC("airDateDesc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "ratingAsc") RATING_ASC("ratingAsc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "ratingDesc") RATING_DESC("ratingDesc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "rankAsc") RANK_ASC("rankAsc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "rankDesc") RANK_DESC("rankDesc"),
    /**
     * 
     *
     * Values: relevance,airDateAsc,airDateDesc,ratingAsc,ratingDesc,rankAsc,rankDesc,collectionDesc
     */
    @Serializable
    @SerialName(value = "collectionDesc") COLLECTION_DESC("collectionDesc");

    /**
     * Overrides the default, so RANK_DESC prints as "rankDesc" rather than "RANK_DESC" wherever
     * the enum is turned into text.
     */
    override fun toString(): kotlin.String = value
}
