package app.ui.tooltip;

/**
 * Called once the message view shown by AppUtils.showMessageToast has slid out and been removed.
 */
public interface DismissCallback {
    void onDismiss();
}
