/*
 * Describes ten knowledge articles, each mapped to a title string, a content string, a cover
 * drawable and a background color. buildFormattedContent turns an article into an ordered list of
 * (tag, text) pairs: an optional translate marker, then the title, then each blank-line-separated
 * paragraph of the content followed by a newline entry. The tag for a paragraph comes from its
 * 1-based position in the article's highlight, bullet and small-title lists, or else from whether
 * it contains a middle dot. Adding, removing or reordering paragraphs in a content string shifts
 * which paragraphs get these tags.
 */
package app.history.model

import android.content.Context

import fensaza.bloodsugartracking.diabetesapp.R

import ads.core.AppUtils
import app.locale.LocaleUtils
import java.util.Locale

/**
 * Every lookup is an exhaustive when, so a new constant needs a branch in each one, including the
 * two lists inside buildFormattedContent.
 */
enum class KnowledgeTopic {
    KNOWLEDGE_1,
    KNOWLEDGE_2,
    KNOWLEDGE_3,
    KNOWLEDGE_4,
    KNOWLEDGE_5,
    KNOWLEDGE_6,
    KNOWLEDGE_7,
    KNOWLEDGE_8,
    KNOWLEDGE_9,
    KNOWLEDGE_10;


    /**
     * Positions are 1-based paragraph numbers in the content split on blank lines; a number past
     * the last paragraph never matches.
     */
    fun getHighlightLines(): List<Int> = when (this) {
        KNOWLEDGE_1 -> listOf(6) // 第六段是标题
        KNOWLEDGE_2 -> listOf(2, 8) // 第二段和第八段是标题
        KNOWLEDGE_3 -> listOf(2, 3, 4) // 第二、三、四段是标题
        KNOWLEDGE_4 -> listOf(2) // 第二段是标题
        KNOWLEDGE_5 -> listOf(2) // 第二段是标题
        KNOWLEDGE_6 -> listOf(2,4,5,6) // 第二、四、五、六段是标题
        KNOWLEDGE_7 -> listOf(2) // 第二段是标题
        KNOWLEDGE_8 -> listOf(2,3,4,5,6) // 第二、三、四、五、六段是标题
        KNOWLEDGE_9 -> listOf(2,5,9) // 第二、五、九段是标题
        KNOWLEDGE_10 -> listOf(6) // 第六段是标题
    }

    fun getContentResId(): Int {
        return when (this) {
            KNOWLEDGE_1 -> R.string.knowledge_content_1
            KNOWLEDGE_2 -> R.string.knowledge_content_2
            KNOWLEDGE_3 -> R.string.knowledge_content_3
            KNOWLEDGE_4 -> R.string.knowledge_content_4
            KNOWLEDGE_5 -> R.string.knowledge_content_5
            KNOWLEDGE_6 -> R.string.knowledge_content_6
            KNOWLEDGE_7 -> R.string.knowledge_content_7
            KNOWLEDGE_8 -> R.string.knowledge_content_8
            KNOWLEDGE_9 -> R.string.knowledge_content_9
            KNOWLEDGE_10 -> R.string.knowledge_content_10
        }
    }

    /**
     * Tags used: 0 for the title, 2 for a highlighted first line, 3 for a bullet first line, 4 for
     * a small-title first line, 5 for body text, and 6 for the translate marker and the paragraph
     * separator.
     */
    fun buildFormattedContent(context: Context, isTranslated: Boolean = false): List<Pair<Int, String>> {
        val result = mutableListOf<Pair<Int, String>>()
        // The translate marker comes first, and only when the locale is neither English nor the
        // one isSampleChinese checks.
        if (!AppUtils.isEnglish(LocaleUtils.instance)&&!AppUtils.isSampleChinese(LocaleUtils.instance)) {
            result.add(6 to "translate")
        }
        result.add(0 to context.getString(this.getTitleResId()))

        // Asking for a translation loads the English version of the content, unless
        // isSampleChinese is true, in which case the current-locale string is kept.
        val content =if (isTranslated && !AppUtils.isSampleChinese(LocaleUtils.instance)) {
            AppUtils.getLocalizedString(Locale("en") ,this.getContentResId(),context)
        } else {
            context.getString(this.getContentResId())
        }
        // Content without a blank line gives a single paragraph, numbered 1.
        val paragraphs = content.split("\n\n")
        val highlights = this.getHighlightLines()

        // 添加特殊的段落行配置
        val bulletLines: List<Int> = when (this) {
            KNOWLEDGE_1 -> emptyList()
            KNOWLEDGE_2 -> listOf(3, 5, 9, 10, 11)
            KNOWLEDGE_3 -> emptyList()
            KNOWLEDGE_4 -> listOf(4)
            KNOWLEDGE_5 -> listOf(3, 9)
            KNOWLEDGE_6 -> listOf(7)
            KNOWLEDGE_7 -> listOf(5)
            KNOWLEDGE_8 -> emptyList()
            KNOWLEDGE_9 -> listOf(11, 12)
            KNOWLEDGE_10 -> emptyList()
        }

        val smallTitles: List<Int> = when (this) {
            KNOWLEDGE_1 -> emptyList()
            KNOWLEDGE_2 -> listOf(6,7)
            KNOWLEDGE_3 -> emptyList()
            KNOWLEDGE_4 -> emptyList()
            KNOWLEDGE_5 -> listOf(4,10,11,12)
            KNOWLEDGE_6 -> emptyList()
            KNOWLEDGE_7 -> emptyList()
            KNOWLEDGE_8 -> emptyList()
            KNOWLEDGE_9 -> emptyList()
            KNOWLEDGE_10 -> emptyList()
        }

        paragraphs.forEachIndexed { index, paragraph ->
            val lineNumber = index + 1
            // Branch order sets precedence: a number listed as both highlight and bullet is tagged
            // as a highlight, and the middle-dot check applies only to paragraphs that are in none
            // of the lists.
            when {
                lineNumber in highlights -> {
                    val lines = paragraph.split("\n")
                    // split always returns at least one element, so lines[0] exists even for an
                    // empty paragraph. For example, paragraph 2 of KNOWLEDGE_4, "Head\nline a",
                    // gives (2, "Head") and then (5, "line a").
                    result.add(2 to lines[0])
                    lines.drop(1).forEach { result.add(5 to it) }
                }
                lineNumber in bulletLines -> {
                    val lines = paragraph.split("\n")
                    result.add(3 to lines[0])
                    lines.drop(1).forEach { result.add(5 to it) }
                }
                lineNumber in smallTitles -> {
                    val lines = paragraph.split("\n")
                    result.add(4 to lines[0])
                    lines.drop(1).forEach { result.add(5 to it) }
                }
                paragraph.contains("·") -> {
                    // The first character is dropped and "·" is prepended again, and every "·"
                    // then starts its own line. For example "·a·b" becomes "·a\n·b".
                    val cleanedContent = paragraph.substring(1)
                        .replace("\n·", "·")  // 移除"·"前的换行符
                        .replace("·", "\n·")  // 在每个"·"前添加换行符
                    result.add(5 to "·" + cleanedContent)
                }
                else -> result.add(5 to paragraph)
            }
            // The separator is added after every paragraph, including the last.
            result.add(6 to "\n")
        }

        return result
    }

    fun getCoverResId(): Int = when (this) {
        KNOWLEDGE_1 -> R.drawable.img_knowcover_01
        KNOWLEDGE_2 -> R.drawable.img_knowcover_02
        KNOWLEDGE_3 -> R.drawable.img_knowcover_03
        KNOWLEDGE_4 -> R.drawable.img_knowcover_04
        KNOWLEDGE_5 -> R.drawable.img_knowcover_05
        KNOWLEDGE_6 -> R.drawable.img_knowcover_06
        KNOWLEDGE_7 -> R.drawable.img_knowcover_07
        KNOWLEDGE_8 -> R.drawable.img_knowcover_08
        KNOWLEDGE_9 -> R.drawable.img_knowcover_09
        KNOWLEDGE_10 -> R.drawable.img_knowcover_10
    }

    fun getBackgroundColor(): Int = when (this) {
        KNOWLEDGE_1 -> R.color.kno_bg_01
        KNOWLEDGE_2 -> R.color.kno_bg_02
        KNOWLEDGE_3 -> R.color.kno_bg_03
        KNOWLEDGE_4 -> R.color.kno_bg_04
        KNOWLEDGE_5 -> R.color.kno_bg_05
        KNOWLEDGE_6 -> R.color.kno_bg_06
        KNOWLEDGE_7 -> R.color.kno_bg_07
        KNOWLEDGE_8 -> R.color.kno_bg_08
        KNOWLEDGE_9 -> R.color.kno_bg_09
        KNOWLEDGE_10 -> R.color.kno_bg_10
    }


    fun getTitleResId(): Int {
        return when (this) {
            KNOWLEDGE_1 -> R.string.blood_sugar_knowledge_1
            KNOWLEDGE_2 -> R.string.blood_sugar_knowledge_2
            KNOWLEDGE_3 -> R.string.blood_sugar_knowledge_3
            KNOWLEDGE_4 -> R.string.blood_sugar_knowledge_4
            KNOWLEDGE_5 -> R.string.blood_sugar_knowledge_5
            KNOWLEDGE_6 -> R.string.blood_sugar_knowledge_6
            KNOWLEDGE_7 -> R.string.blood_sugar_knowledge_7
            KNOWLEDGE_8 -> R.string.blood_sugar_knowledge_8
            KNOWLEDGE_9 -> R.string.blood_sugar_knowledge_9
            KNOWLEDGE_10 -> R.string.blood_sugar_knowledge_10
        }
    }

    companion object
}
