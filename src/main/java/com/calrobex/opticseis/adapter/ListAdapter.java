/*
 * Shows a list of BeanPairs rows, one inflated cell per row with only the pair's name filled in.
 * The caller passes in the backing list and the view-type count. The list is read by reference, so
 * changes the caller makes appear once notifyDataSetChanged runs. Each cell stores its ViewHolder
 * as the view tag, so the child views are looked up only when a cell is first inflated.
 */
package com.calrobex.opticseis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrobex.opticseis.R;
import com.calrobex.opticseis.objects.BeanPairs;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    public static final int TYPE_ABOUT_CONTENT = 0;
    public static final int TYPE_LIST = 1;
    private ArrayList<BeanPairs> mPairs = new ArrayList<>();
    private Context context;
    /**
     * Returned as is by getViewTypeCount, while getItemViewType gives TYPE_LIST for every
     * position.
     */
    private int mTypeCount;

    public ListAdapter(Context context, ArrayList<BeanPairs> result, int mTypeCount) {
        this.mPairs = result;
        this.context = context;
        this.mTypeCount = mTypeCount;
    }

    @Override
    public int getCount() {
        return mPairs.size();
    }

    @Override
    public BeanPairs getItem(int position) {
        return mPairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each bean's own getId, so they follow the item rather than its
        // position in the list.
        return mPairs.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return mTypeCount;
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_LIST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates through a copy of the system inflater bound to the stored context. Passing
            // attachToRoot false lets parent supply layout params while the ListView adds the row
            // itself.
            convertView = vi.cloneInContext(context).inflate(R.layout.cell_website_news, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.tvPairsName);
            holder.key = (TextView) convertView.findViewById(R.id.tvPairsKey);
            // The key text is hidden once, when the cell is created, and nothing makes it visible
            // again, so recycled cells keep it hidden.
            holder.key.setVisibility(View.GONE);
            holder.expandArrow = (ImageView) convertView.findViewById(R.id.imgExpanded);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgPairsLeft);

            convertView.setTag(holder);

        } else {
            // A recycled cell already carries the holder saved by setTag, so its views are reused
            // without another findViewById.
            holder = (ViewHolder) convertView.getTag();
        }

        final BeanPairs pair = getItem(position);
        // Only the name is bound per row, which overwrites whatever text a recycled cell showed
        // before.
        holder.name.setText(pair.getName());
        return convertView;
    }

    public void setViews(final ViewHolder holder, int type) {

    }

    public class ViewHolder {

        RelativeLayout rl;

        TextView price;

        TextView name;

        TextView key;

        TextView subName;

        TextView qty;

        ImageView arrow;

        ImageView expandArrow;

        ImageButton btnPlus;

        ImageButton btnMin;

        ImageButton info;

        View view;

        ImageView imgLeft;

    }

}
