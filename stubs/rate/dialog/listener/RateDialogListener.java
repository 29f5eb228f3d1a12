// Stand-in for the maker's rating prompt library (rate.dialog, not served by any registry), written
// for this app from how it is called: what RateDialog tells its caller.
package rate.dialog.listener;

public interface RateDialogListener {

    /** The prompt is on screen. */
    void onShow();

    /** The prompt has closed, whatever the choice. */
    void onDismiss();

    /** A high rating: the store page was opened. */
    void onLike();

    /** A low rating while the prompt's feedback choice is enabled. */
    void onFeedback();

    /** A step of the prompt, for analytics, e.g. ("rate_dialog", "rate", "5"). */
    void onEvent(String category, String action, String label);

    /** The prompt could not be shown or the store page could not be opened. */
    void onError(Throwable th);
}
