/*
 * The outcome of the sync workers. The private constructor leaves only three factories, giving
 * code 1 for success, 2 for failure with a message, and 3 for no data.
 */
package androidx.core.lg.sync

class WorkerResult private constructor(val code: Int, val errMsg: String? = "") {

    companion object {
        const val RESULT_SUCCESS = 1
        const val RESULT_FAIL = 2
        const val RESULT_NO_DATA = 3

        /**
         * Both success and noData keep errMsg as an empty string, so toString gives "1, " for a
         * success.
         */
        fun success() = WorkerResult(RESULT_SUCCESS)

        fun failure(errMsg: String?) = WorkerResult(RESULT_FAIL, errMsg)

        fun noData() = WorkerResult(RESULT_NO_DATA)
    }

    override fun toString(): String {
        return "$code, $errMsg"
    }
}
