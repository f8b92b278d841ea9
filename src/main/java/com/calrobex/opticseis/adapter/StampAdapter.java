/*
 * Shows a grid or list of stamp images, one image view per BeanStoreItem. For each row, the item's
 * name chooses between two image URLs. When the chosen URL is empty, the placeholder drawable is
 * shown instead of loading anything. Cells are reused through a ViewHolder kept in the view tag,
 * and the image is set on every bind.
 */
package com.calrobex.opticseis.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseHelper;
import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;

public class StampAdapter extends BaseAdapter {

    private ArrayList<BeanStoreItem> mItems = new ArrayList<>();
    private Activity context;

    public StampAdapter(Activity activity, ArrayList<BeanStoreItem> arrayList) {
        this.context = activity;
        this.mItems = arrayList;
    }

    @Override
    public int getCount() {
        try {
            // A null item list makes size() throw a NullPointerException, which is caught here so
            // that no cells are shown.
            return mItems.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public BeanStoreItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's own getId.
        return mItems.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.cell_stamp_item, parent, false);

            holder.imgStore = (ImageView) convertView.findViewById(R.id.imgStoreItem);
            convertView.setTag(holder);

        } else {
            // A recycled cell reuses the holder stored when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        BeanStoreItem mItem = getItem(position);

        // The comparison ignores case and only an exact match counts. For example, "A" picks
        // getUrlnormal, while "b" or "ab" picks getUrlempty.
        if (mItem.getName().compareToIgnoreCase("a") == 0) {
            // When the chosen URL is empty by BaseHelper.isEmpty, the placeholder is set directly.
            // This also replaces any image a recycled cell still showed.
            if (!BaseHelper.isEmpty(mItem.getUrlnormal())) {
                BaseUIHelper.loadImageWithPlaceholder(context, mItem.getUrlnormal(), holder.imgStore, R.drawable.placeholder);
            } else {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            }

        } else {
            if (!BaseHelper.isEmpty(mItem.getUrlempty())) {
                BaseUIHelper.loadImageWithPlaceholder(context, mItem.getUrlempty(), holder.imgStore, R.drawable.placeholder);
            } else {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            }

        }


        return convertView;
    }


    /**
     * getView fills in only imgStore; the other fields stay null.
     */
    public class ViewHolder {
        LinearLayout LLRoot;
        TextView distanceStore, tvDesc;
        TextView infoStore;
        ImageView imgStore;
    }

}
