// Stand-in for the maker's settings widget (lib.widget.setting.row.model), not the real library:
// a row with an icon, a title and an optional text at its end. A tap goes to clickListener when
// set, else to the container's listener with the row's id.
package lib.widget.setting.row.model;

import lib.widget.setting.core.model.RowDescriptor;

import widget.settings.row.item.click.OnRowClickListener;

public class NormalRowDescriptor extends RowDescriptor {

    public int iconRes;
    public int titleRes;
    public String rightText;
    public OnRowClickListener clickListener;
    public boolean showDivider = true;

    public NormalRowDescriptor(int id) {
        super(id);
    }
}
