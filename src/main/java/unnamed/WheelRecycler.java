package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.rallefen.framework.widget.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycler stores views that are out of scrolling zone.
 */
public class WheelRecycler {
    // References to cached views
    private List<View> scrapViews;
    private List<View> emptyViews;

    private WheelView wheelView;

    /**
     * Constructor
     * @param wheel the wheelview instance.
     */
    public WheelRecycler(WheelView wheel) {
        wheelView = wheel;
    }

    /**
     * Recycles items from specified layout. Deletes all views outside valid scrolling zone
     *
     * @param layout the layout containing items views.
     * @param firstItemIndex the current first displayed item index
     * @param visibilityFilter items counter. Is used to detect whether visible item item is out
     * of scrolling zone.
     * @return the new first displayed item index
     */
    public int recycleItems(LinearLayout layout, int firstItemIndex, ItemVisibilityFilter visibilityFilter) {
        // index is the adapter position of the child at slot i. It advances on every pass, while i
        // advances only when a child is kept.
        int index = firstItemIndex;

        for (int i = 0; i < layout.getChildCount();) {
            if (!visibilityFilter.isVisible(index)) {
                recycleView(layout.getChildAt(i), index);
                // Removing the child shifts the next one into slot i, so i must not be incremented
                // on this pass.
                layout.removeViewAt(i);

                // Only removals from the front move the first displayed index. For example, with
                // firstItemIndex 5 and children 5, 6, 7, if 5 and 6 are not visible both are
                // removed at slot 0 and 7 is returned.
                if (i == 0) { // first item
                    firstItemIndex++;
                }
            } else {
                i++; // go to next item
            }

            index++;
        }

        return firstItemIndex;
    }

    /**
     * Gets a view from list stored view.
     *
     * @return the first view of scrap views.
     */
    public View getScrapView() {
        return removeFirstView(scrapViews);
    }
    
    /**
     * Gets a view from list stored view.
     *
     * @return the first view of empty views.
     */
    public View getEmptyView() {
        return removeFirstView(emptyViews);
    }

    /**
     * Clears list of empty and scrap views to make out of the main scrolling zone.
     */
    public void clearViews() {
    	// Both lists are created only on the first recycle, so either may still be null here.
    	if(scrapViews!=null){
    		scrapViews.clear();
    	}
    	
    	if(emptyViews!=null){
    		emptyViews.clear();
    	}
    }

    /**
     * Adds view to list. If list is null then it's created.
     *
     * @param view the view to be added
     * @param list the list views are stored into
     * @return the list views are stored into
     */
    private List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(view);
        return list;
    }

    /**
     * Adds a view to recycler. Determines the view storage depending on the view position.
     *
     * @param view the view to be added into recycler
     * @param position the position of view
     */
    private void recycleView(View view, int position) {
        int count = wheelView.getViewAdapter().getItemsCount();

        // On a non-cyclic wheel, positions outside 0..count-1 go to emptyViews. Cyclic positions
        // are wrapped and the view goes to scrapViews.
        if ((position < 0 || position >= count) && !wheelView.isCyclic()) {
            emptyViews = addToList(view, emptyViews);
        } else {
        	
            // Wraps negative positions into range. For example, count 5 and position -7 give -2,
            // then 3.
            while (position < 0) {
                position = count  + position;
            }
            position %= count;

            scrapViews = addToList(view, scrapViews);
        }
    }

    /**
     * Gets the first view from list.
     *
     * @param list the list with required view
     * @return first view in list or null
     */
    private View removeFirstView(List<View> list) {
        View view = null;
        // Returns null when the list was never created or is empty.
        if (list != null && list.size() > 0) {
            view = list.get(0);
            list.remove(0);
        }
        return view;
    }
}
