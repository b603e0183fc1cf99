package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

/**
 * The search stage of a JSON API media source config.
 *
 * 请求结果通过以下 JsonPath 提取条目列表：
 * - [selectItems]：条目列表（默认 `$[*]`）
 * - [selectName] / [selectId] / [selectAliases]：条目内部每个字段的路径
 *
 * [subjectUrlTemplate] 必须引用 `id` 变量，否则配置无效。
 */
@Serializable
data class JsonApiSearchStage(
    val request: JsonApiRequestConfig = JsonApiRequestConfig(),
    val pageSize: Int = 20,
    val selectItems: String = "$[*]",
    val selectName: String = "$.title",
    val selectId: String = "\$.id",
    val selectAliases: String = "",
    val subjectUrlTemplate: String = "",
) {
    /**
     * selectAliases is not checked, so it may stay blank; pageSize must be at least 1, every other
     * JsonPath must be non-blank, and the request must itself validate.
     */
    fun isValid(): Boolean =
        request.isValid()
                && selectItems.isNotBlank()
                && selectName.isNotBlank()
                && selectId.isNotBlank()
                && pageSize > 0
                && "id" in JsonApiTemplate.variableNames(subjectUrlTemplate)
}
