// Stand-in for the maker's settings widget (widget.settings.row.item.click), not the real library:
// the row handed to a row's tap handler, known by its id.
package widget.settings.row.item.click;

public interface RowItem {

    int getId();
}
