/*
 * Closes the given full-screen dialog only if it is still showing, so a delayed run after an
 * earlier dismiss does nothing.
 */
package ads.dialog;

import com.zjsoft.baseadlib.dialog.FullScreenDialog;

public class DismissDialogRunnable implements Runnable {
    public final FullScreenDialog dialog;

    public DismissDialogRunnable(FullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
