package me.him188.ani.app.ui.subject.details.state

import me.him188.ani.app.data.models.subject.RelatedCharacterInfo

/** How many characters the details tab shows before "more". */
internal const val EXPOSED_CHARACTERS = 6

/** The characters shown on the details tab: main roles first (a stable sort), at most [EXPOSED_CHARACTERS]. */
internal fun computeExposed(list: List<RelatedCharacterInfo>): List<RelatedCharacterInfo> =
    list.sortedBy { it.role }.take(EXPOSED_CHARACTERS)
