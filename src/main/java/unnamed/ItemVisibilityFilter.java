package unnamed;

/**
 * Tells WheelRecycler whether the item at an adapter index is still in the scrolling zone.
 */
public interface ItemVisibilityFilter {

	boolean isVisible(int index);
}
