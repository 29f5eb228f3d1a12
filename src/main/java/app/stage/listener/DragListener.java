package app.stage.listener;

/**
 * Callbacks for moving list items by dragging.
 */
public interface DragListener {

    public void onClear();

    /**
     * Called with the dragged item's old and new positions.
     */
    public void onMove(int fromPosition, int toPosition);

    public void onChanged();
}
