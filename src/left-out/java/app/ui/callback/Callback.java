/*
 * One callback method, onFinished, taking no arguments and returning nothing.
 */
package app.ui.callback;

public interface Callback {
    void onFinished();
}
