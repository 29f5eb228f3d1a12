package app.listener;

/**
 * Told by MyEditText after text has been pasted into it.
 */
public interface PasteListener {
    void onPaste();
}
