/*
 * Reasons and target kinds for reporting a comment; report-result notifications use them.
 */
package me.him188.ani.app.data.models.comment

enum class CommentReportReason { SPAM, HARASSMENT, SPOILER, NSFW, ILLEGAL, OTHER }

enum class CommentReportTargetType { EPISODE_COMMENT, SUBJECT_REVIEW, PERSON_COMMENT, CHARACTER_COMMENT }
