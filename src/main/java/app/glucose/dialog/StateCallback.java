/*
 * Callback receiving whether the watched state currently has an error.
 */
package app.glucose.dialog;

public interface StateCallback {

    void onStateChanged(boolean hasError);
}
