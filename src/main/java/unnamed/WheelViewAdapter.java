package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {

	 /**
     * 返回空项目视图.
     *
     * @param convertView the old view to reuse if possible. Note: You should check
     *        that this view is non-null and of an appropriate type before using.
     *        If it is not possible to convert this view to display the correct
     *        data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view (instance of {@link View}) 
     */
    View getEmptyItemView(View convertView, ViewGroup parent);
    
    
    /**
     * Returns the number of items in the wheel.
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Returns the item view for the specified position.
     *
     * @param index the item position in range 0..(count-1)
     * @param convertView the old view to reuse if possible. Note: You should check
     *        that this view is non-null and of an appropriate type before using.
     *        If it is not possible to convert this view to display the correct
     *        data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
     */
    View getItemView(int index, View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterObserver(DataSetObserver observer);
}
