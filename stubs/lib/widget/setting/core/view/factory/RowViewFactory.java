// Stand-in for the maker's settings widget (lib.widget.setting.core.view.factory), not the real
// library: supplies the view of a row the container does not draw itself (null: draw it itself).
package lib.widget.setting.core.view.factory;

import com.jobs.core.base.model.BaseJob;
import com.peppa.widget.setting.base.BaseRowView;

public interface RowViewFactory {

    BaseRowView<BaseJob> createRow(BaseJob descriptor);
}
