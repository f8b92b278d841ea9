/*
 * Binds a list of BeanOSTransaction objects to ListView rows inflated from cell_transaction_item.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, so the four TextViews
 * are looked up once per inflated row and only their text is reset for each position.
 */
package com.calrobex.opticseis.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrobex.opticseis.R;
import com.calrobex.opticseis.objects.BeanOSTransaction;

import java.util.ArrayList;

/**
 * Shows each loyalty transaction as a row with its title, outlet, amount and date.
 */
public class TransactionAdapter extends BaseAdapter
{

    private ArrayList<BeanOSTransaction> mItems = new ArrayList<>();
    private Activity context;

    public TransactionAdapter(Activity activity, ArrayList<BeanOSTransaction> arrayList)
    {
        this.context = activity;
        // The list is kept by reference, not copied, so changes to it show up after
        // notifyDataSetChanged.
        this.mItems = arrayList;
    }

    @Override
    public int getCount()
    {
        // A null list makes size() throw; the catch turns that into 0 rows, so an adapter built
        // with null shows an empty list.
        try
        {
            return mItems.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public BeanOSTransaction getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated, its views are
        // found and stored in the tag; otherwise the tag already holds them.
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.cell_transaction_item, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvOutlet = (TextView) convertView.findViewById(R.id.tvOutlet);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call because a recycled row still shows the previous item's
        // text.
        BeanOSTransaction mItem = getItem(position);
        holder.tvTitle.setText(mItem.getTitle());
        holder.tvOutlet.setText(mItem.getOutlet_name());
        holder.tvAmount.setText(mItem.getAmount());
        holder.tvDate.setText(mItem.getCreated_at());

        return convertView;
    }


    public class ViewHolder
    {
        TextView tvTitle;
        TextView tvOutlet;
        TextView tvAmount;
        TextView tvDate;
    }

}
