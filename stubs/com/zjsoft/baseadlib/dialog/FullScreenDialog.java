// Stand-in for the ad library's FullScreenDialog, not the real library (it shows no ads): a plain
// dialog that fills the screen.
package com.zjsoft.baseadlib.dialog;

import android.app.Dialog;
import android.content.Context;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
