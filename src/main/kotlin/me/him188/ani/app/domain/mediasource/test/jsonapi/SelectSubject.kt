/*
 * Picks the subject at a given index from a subject stage.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectInfo
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.SubjectStage

private fun selectSubject(stage: SubjectStage?, index: Int): JsonApiSubjectInfo? {
    // Returns null for a null stage, a missing subject list, or any index out of range, including
    // negative ones.
    return stage?.subjects?.getOrNull(index)
}
