/*
 * Binds BeanStoreItem promotions into rows that show a title and a remote image. The image is
 * loaded with a placeholder drawable. The Activity passed in serves both as the inflater source
 * and as the context for the Utils sizing helpers and the image loader. A ViewHolder kept in the
 * view tag avoids repeated view lookups, while sizing, fonts, texts and the image are reapplied
 * every time a row is bound.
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

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;

public class PromotionsAdapter extends BaseAdapter
{

    private ArrayList<BeanStoreItem> mItems = new ArrayList<>();
    private Activity context;

    public PromotionsAdapter(Activity activity, ArrayList<BeanStoreItem> arrayList)
    {
        this.context = activity;
        this.mItems = arrayList;
    }

    @Override
    public int getCount()
    {
        // If mItems is null, size() throws a NullPointerException that is caught here, and the
        // list shows as empty.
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
    public BeanStoreItem getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id comes from the item itself, so it stays with the promotion rather than with its
        // position.
        return mItems.get(position).getId();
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

            convertView = vi.inflate(R.layout.cell_promotions_item, parent, false);

            holder.LLRoot = (LinearLayout) convertView.findViewById(R.id.LLRoot);
            holder.infoStore = (TextView) convertView.findViewById(R.id.textViewPromotionContent);
            // The content view is hidden when the cell is created, although its text is still set
            // on every bind.
            holder.infoStore.setVisibility(View.GONE);
            holder.imgStore = (ImageView) convertView.findViewById(R.id.imgStoreItem);
            holder.titleStore = (TextView) convertView.findViewById(R.id.textViewPromotionTitle);
            convertView.setTag(holder);

        }
        else
        {
            // A recycled row gets its holder back from the tag set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // These Utils calls run on every bind, not only on inflation, so recycled rows get the
        // same size, font and margin values passed again each time.
        Utils.setWidthHeightByPercent(context, holder.imgStore, 0.3f, 0.25f);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context, holder.titleStore, 19.0);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context, holder.infoStore, 26.0);
        Utils.setMarginByPercent(context, holder.LLRoot, 0.02f);

        BeanStoreItem mItem = getItem(position);
        holder.titleStore.setText(mItem.getTitle());
        holder.infoStore.setText(mItem.getInfo());

        // Shows R.drawable.placeholder in the image view while the image at the item's URL is
        // loaded through BaseUIHelper.
        BaseUIHelper.loadImageWithPlaceholder(context, mItem.getUrl(), holder.imgStore, R.drawable.placeholder);

        return convertView;
    }


    public class ViewHolder
    {
        LinearLayout LLRoot;
        TextView titleStore;
        TextView infoStore;
        ImageView imgStore;
    }

}
