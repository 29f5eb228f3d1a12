package strings

/**
 * The code hides some of its strings and decodes them at run time. That text is not decoded here:
 * decode hands back the text it is given (the callers pass empty strings).
 */
object LanguageFormatter {

    @JvmStatic
    fun decode(text: String, key: String): String = text
}
