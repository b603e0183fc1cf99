package me.him188.ani.app.ui.notification

/** Concrete navigation target that the user can jump to. */
sealed interface ReportResultAction {
    /**
     * Episodes also carry their subject id, while other targets carry a single id.
     */
    data class OpenEpisode(val subjectId: Int, val episodeId: Int) : ReportResultAction
    data class OpenSubject(val subjectId: Int) : ReportResultAction
    data class OpenPerson(val personId: Int) : ReportResultAction
    data class OpenCharacter(val characterId: Int) : ReportResultAction
}
