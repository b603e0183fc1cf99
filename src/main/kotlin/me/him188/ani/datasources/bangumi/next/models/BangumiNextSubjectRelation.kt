/*
 * Holds one related-subject entry, pairing an order value and a relation type with a slim subject;
 * kotlinx.serialization generates its serializer.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectRelation(
    val order: Int,
    val relation: BangumiNextSubjectRelationType,
    val subject: BangumiNextSlimSubject
)
