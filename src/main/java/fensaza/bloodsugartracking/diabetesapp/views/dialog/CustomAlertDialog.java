package fensaza.bloodsugartracking.diabetesapp.views.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's confirm dialog: a message (and optional title) with a positive and a negative
 * button, built and shown through its Builder.
 */
public final class CustomAlertDialog {

    private CustomAlertDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
