package me.him188.ani.app.domain.mediasource.jsonapi

import io.ktor.http.encodeURLParameter

/**
 * Template substitution for the JSON API factory.
 *
 * Variables are written as `{name}` in templates. Variables not in a known set can be listed
 * with [unknownVariables].
 */
internal object JsonApiTemplate {
    /**
     * How a value should be escaped before being substituted into the template.
     */
    enum class Escaping {
        /**
         * Plain substitution.
         */
        NONE,

        /**
         * URL-component encoding (`my site` -> `my%20site`, `雪山` -> `%E9%9B%AA%E5%B1%B1`).
         */
        URL_COMPONENT,

        /**
         * JSON-string escaping (`"` -> `\"`, `\` -> `\\`, control characters escaped).
         */
        JSON_STRING,
    }

    /**
     * Names must start with a letter or underscore, so `{1}`, `{}` or `{a-b}` are left as literal
     * text and never count as variables.
     */
    private val VARIABLE = Regex("""\{([A-Za-z_][A-Za-z0-9_]*)\}""")

    /**
     * Replace all `{name}` occurrences in [template] with values from [variables].
     * Missing variables are left untouched.
     */
    fun substitute(
        template: String,
        variables: Map<String, String>,
        escaping: Escaping,
    ): String {
        // Fast path: without a `{` nothing can match.
        if ('{' !in template) return template
        return VARIABLE.replace(template) { match ->
            val name = match.groupValues[1]
            // An unknown name keeps its `{name}` text. The lambda's result is inserted literally,
            // so a value containing `{x}` is never expanded again.
            val value = variables[name] ?: return@replace match.value
            when (escaping) {
                Escaping.NONE -> value
                Escaping.URL_COMPONENT -> value.encodeURLParameter()
                Escaping.JSON_STRING -> escapeJsonString(value)
            }
        }
    }

    /**
     * Extract variable names referenced by the template (`"{name}"`, `{page}`, etc.).
     */
    fun variableNames(template: String): List<String> =
        VARIABLE.findAll(template).map { it.groupValues[1] }.distinct().toList()

    /**
     * Return the subset of [template]'s variables that are not in [known].
     */
    fun unknownVariables(template: String, known: Set<String>): List<String> =
        variableNames(template).filter { it !in known }

    /**
     * Extract named-template variables from [text] by matching it against [template]. Each
     * `{name}` placeholder becomes a capture group; literal pieces are escaped. Returns a map of
     * `variable -> value`, or `null` when the text does not match the template or a name that
     * appears more than once captures different values.
     */
    fun extract(template: String, text: String): Map<String, String>? {
        val names = mutableListOf<String>()
        val regex = buildString {
            append('^')
            var last = 0
            for (match in VARIABLE.findAll(template)) {
                append(Regex.escape(template.substring(last, match.range.first)))
                // Lazy and anchored, and `[\s\S]` also matches newlines. Each placeholder needs at
                // least one character, so an empty value never matches. Earlier placeholders take
                // as little as possible: `{a}{b}` on "xyz" gives a="x", b="yz".
                append("([\\s\\S]+?)")
                names += match.groupValues[1]
                last = match.range.last + 1
            }
            append(Regex.escape(template.substring(last)))
            append('$')
        }
        // With no placeholders, only an exact match succeeds, returning an empty map.
        if (names.isEmpty()) return if (text == template) emptyMap() else null
        val m = Regex(regex).matchEntire(text) ?: return null
        return LinkedHashMap<String, String>(names.size).also { collected ->
            names.forEachIndexed { i, name ->
                val value = m.groupValues[i + 1]
                val prev = collected[name]
                // A name used twice must capture the same text both times, otherwise the whole
                // match fails.
                if (prev != null && prev != value) return null // inconsistent: same var, different value
                collected[name] = value
            }
        }
    }

    private fun escapeJsonString(value: String): String {
        // When nothing needs escaping, the input is returned unchanged.
        if (value.none { it == '"' || it == '\\' || it.code < 0x20 }) return value
        return buildString(value.length + 8) {
            for (c in value) {
                when (c) {
                    '"' -> append("\\\"")
                    '\\' -> append("\\\\")
                    '\b' -> append("\\b")
                    '\u000c' -> append("\\f")
                    '\n' -> append("\\n")
                    '\r' -> append("\\r")
                    '\t' -> append("\\t")
                    else -> {
                        if (c.code < 0x20) {
                            append("\\u")
                            append(c.code.toString(16).padStart(4, '0'))
                        } else {
                            append(c)
                        }
                    }
                }
            }
        }
    }
}
