// Stand-in for the maker's settings widget (lib.widget.setting.row.action), not the real library:
// the container's listener, told the id of a tapped row that has no tap handler of its own.
package lib.widget.setting.row.action;

public interface SettingActions {

    void onSettingClick(int id);

    void onSettingToggle(int id, boolean enabled);
}
