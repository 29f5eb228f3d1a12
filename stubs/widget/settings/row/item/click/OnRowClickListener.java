// Stand-in for the maker's settings widget (widget.settings.row.item.click), not the real library:
// a row's own tap handler; ContainerView calls it with the tapped row.
package widget.settings.row.item.click;

public interface OnRowClickListener {

    void onSelect(RowItem item);
}
