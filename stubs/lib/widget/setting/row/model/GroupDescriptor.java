// Stand-in for the maker's settings widget (lib.widget.setting.row.model), not the real library:
// one card of rows in a ContainerView. backgroundColor is a colour resource (0: none),
// cornerRadius is in dp; rowFactory, when set, may supply the view of a row.
package lib.widget.setting.row.model;

import com.jobs.core.base.model.BaseJob;

import java.util.ArrayList;
import java.util.List;

import lib.widget.setting.core.view.factory.RowViewFactory;

public class GroupDescriptor {

    public final List<BaseJob> rows = new ArrayList<>();
    public boolean headerEnabled = true;
    public boolean dividerEnabled = false;
    public int backgroundColor;
    public int cornerRadius;
    public RowViewFactory rowFactory;

    public void addRow(BaseJob row) {
        rows.add(row);
    }
}
