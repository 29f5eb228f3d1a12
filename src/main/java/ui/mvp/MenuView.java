package ui.mvp;

/**
 * The Settings screen as MenuActionHandler sees it: it shows or hides a loading dialog.
 */
public interface MenuView {

    void setLoading(boolean show);
}
