// Stand-in for the maker's settings widget (lib.widget.setting.core.model), not the real library:
// the base of the rows ContainerView draws itself, known by the id of the row view (BaseJob).
package lib.widget.setting.core.model;

import com.jobs.core.base.model.BaseJob;

import widget.settings.row.item.click.RowItem;

public abstract class RowDescriptor extends BaseJob implements RowItem {

    public RowDescriptor(int id) {
        super(id);
    }
}
