/*
 * Lists stores with a name and address text, a phone number, a distance and a remote image, and
 * narrows the list by a text query. Two lists are kept: mItems holds every store, and
 * mFilteredItems holds the rows actually shown, which getCount, getItem and getItemId all read.
 * getFilter returns a Filter that builds a new matching list from mItems. Its publishResults then
 * swaps that list in and calls notifyDataSetChanged. Tapping a row's phone text opens the dialer
 * with that number.
 */
package com.calrobex.opticseis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;

public class StoresAdapter extends BaseAdapter implements Filterable
{

    /**
     * The full list that every search runs over. The adapter itself never changes it.
     */
    private ArrayList<BeanStoreItem> mItems = new ArrayList<>();
    /**
     * Starts as the very same list object as mItems and is replaced by each filter result.
     * Positions passed to getItem and getItemId therefore index the filtered rows, not the full
     * list.
     */
    private ArrayList<BeanStoreItem> mFilteredItems = new ArrayList<>();
    private Activity context;

    public StoresAdapter(Activity activity, ArrayList<BeanStoreItem> arrayList)
    {
        this.context = activity;
        this.mItems = arrayList;
        mFilteredItems = arrayList;
    }

    @Override
    public int getCount()
    {
        try
        {
            return mFilteredItems.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public BeanStoreItem getItem(int position)
    {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return mFilteredItems.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.cell_stores_item, parent, false);

            holder.LLRoot = (LinearLayout) convertView.findViewById(R.id.LLRoot);
            holder.infoStore = (TextView) convertView.findViewById(R.id.textViewStoreNameAddress);
            holder.imgStore = (ImageView) convertView.findViewById(R.id.imgStoreItem);
            holder.distanceStore = (TextView) convertView.findViewById(R.id.textViewStoreDistance);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.textViewDesc);
            convertView.setTag(holder);

            // Attached once per inflated cell and kept while the cell is recycled.
            holder.tvDesc.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The row view is recycled, so dial the number currently shown in it
                    String uri = "tel:" + ((TextView) v).getText().toString()
                            .replaceAll("[^0-9|\\+]", "");
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself. The regex keeps only digits, '+' and '|', so "+34 (91)
                    // 123-45-67" becomes "tel:+34911234567".
                    Intent intentCall = new Intent(Intent.ACTION_DIAL);
                    intentCall.setData(Uri.parse(uri));
                    intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentCall);
                }
            });

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // These Utils calls run on every bind, so recycled rows get the same size, font and margin
        // values again.
        Utils.setWidthHeightByPercent(context, holder.imgStore, 0.25f, 0.1f);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context, holder.infoStore, 26.0, Typeface.BOLD);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context, holder.tvDesc, 27.0);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context, holder.distanceStore, 30.0);
        Utils.setMarginByPercent(context, holder.LLRoot, 0.015f);

        BeanStoreItem mItem = getItem(position);
        holder.infoStore.setText(mItem.getInfo());
        holder.tvDesc.setText(mItem.getTelephone());
        BaseUIHelper.loadImageWithPlaceholder(context, mItem.getUrl(), holder.imgStore, R.drawable.placeholder);

        // The distance is shown as getDistance returns it, followed by " km", with no rounding
        // here. For example, 2.5 becomes "2.5 km".
        holder.distanceStore.setText(mItem.getDistance() + " km");

        return convertView;
    }


    public class ViewHolder
    {
        LinearLayout LLRoot;
        TextView infoStore;
        ImageView imgStore;
        TextView distanceStore, tvDesc;
    }

    @Override
    public Filter getFilter()
    {
        // Each call creates a new Filter. It reads mItems and writes mFilteredItems, the fields of
        // this adapter.
        return new Filter()
        {

            @Override
            protected void publishResults(CharSequence contraint,
                                          FilterResults results)
            {
                // The matching list from performFiltering becomes the shown list.
                // notifyDataSetChanged then makes the ListView read the new count and rows.
                mFilteredItems = (ArrayList<BeanStoreItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence contraint)
            {
                // The query is lower-cased with the default locale, as is each item's info below,
                // so matching ignores case. An empty query keeps every item, because contains("")
                // is always true.
                String findWhat = contraint.toString().toLowerCase();

                FilterResults results = new FilterResults();
                // Each search starts from the full mItems list, not from the previous result. For
                // example, typing "mai" and then deleting back to "ma" brings back stores that
                // "mai" had removed.
                ArrayList<BeanStoreItem> tempList = mItems;
                ArrayList<BeanStoreItem> tempFiltered = new ArrayList<>(tempList.size());

                for (int i = 0, l = tempList.size(); i < l; i++)
                {
                    // Example: the query "Main" becomes "main". The info "12 Main St" lower-cases
                    // to "12 main st", which contains it, so the store is kept. "Oak Ave" is
                    // dropped. Kept items stay in their mItems order.
                    if (tempList.get(i).getInfo().toLowerCase().toLowerCase().contains(findWhat))
                    {
                        tempFiltered.add(tempList.get(i));
                    }
                }

                results.values = tempFiltered;
                results.count = tempFiltered.size();

                return results;
            }
        };
    }

}
