package com.lorlaren.proedits.util

/**
 * Case changes for text stickers and labels.
 */
object CaseManipulation {

    @JvmStatic
    fun toUpperCase(text: String): String = text.uppercase()

    @JvmStatic
    fun toLowerCase(text: String): String = text.lowercase()

    /**
     * Capitalises the first letter of every word and lowers the rest, keeping the spacing:
     * "hello wORLD" gives "Hello World".
     */
    @JvmStatic
    fun toCamelCase(text: String): String {
        val result = StringBuilder(text.length)
        var startOfWord = true
        for (c in text) {
            result.append(if (startOfWord) c.uppercaseChar() else c.lowercaseChar())
            startOfWord = c.isWhitespace()
        }
        return result.toString()
    }
}
