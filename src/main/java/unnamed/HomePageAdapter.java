/*
 * Supplies home page items to an Android list view, inflating a home_page_item row per position
 * and filling it with the item's title, description and icon resource. Row views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallefen.hms.R;
import com.rallefen.hms.model.HomePageItemModel;

import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<HomePageItemModel> modelList;

    public HomePageAdapter(Context context, List<HomePageItemModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        return modelList == null ? 0 : modelList.size();
    }

    /**
     * Returns null for a null list; an index outside the list throws from List.get.
     */
    public HomePageItemModel getItemAt(int index) {
        return modelList == null ? null : modelList.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reads the list directly, relying on getCount having reported zero rows when the list is
        // null.
        final HomePageItemModel model = modelList.get(position);
        // A recycled row reuses the ViewHolder stored in its tag, skipping the inflate and the
        // three findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_page_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_page_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_home_page_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_home_page_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(model.getTitle());
        holder.descView.setText(model.getDescription());
        // The icon is applied as the view background from a drawable resource ID, not as the image
        // content.
        holder.icon.setBackgroundResource(model.getImageResId());

        return convertView;
    }

    /**
     * Caches the three child views of one row so binding does not search the view tree again.
     */
    class ViewHolder {
        TextView titleView;
        TextView descView;
        ImageView icon;
    }
}
