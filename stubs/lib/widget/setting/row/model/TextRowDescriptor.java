// Stand-in for the maker's settings widget (lib.widget.setting.row.model), not the real library:
// a row of centred text; textColor is a colour resource.
package lib.widget.setting.row.model;

import lib.widget.setting.core.model.RowDescriptor;

public class TextRowDescriptor extends RowDescriptor {

    public String text;
    public int textColor;

    public TextRowDescriptor(int id) {
        super(id);
    }
}
