/*
 * Builds the rows of a settings menu from BeanSlideMenu items. Each row shows an icon and a title,
 * coloured by whether the item is enabled. An optional click listener, set through setListener, is
 * shared by all rows. Each row's root view carries its position as a tag, so that one listener can
 * tell which row was tapped. Views are reused through a ViewHolder in the view tag, and each bind
 * reapplies height, font, text, colour and icon.
 */
package com.calrobex.opticseis.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.FontUtil;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanSlideMenu;

import java.util.ArrayList;

public class SettingMenuAdapter extends BaseAdapter
{

    private ArrayList<BeanSlideMenu> mMenu = new ArrayList<>();
    private Activity context;
    /**
     * The single click listener for all rows. It stays null until setListener is called.
     */
    private View.OnClickListener ListenerClick;

    public SettingMenuAdapter(Activity activity, ArrayList<BeanSlideMenu> menu)
    {
        this.context = activity;
        this.mMenu = menu;
    }

    @Override
    public int getCount()
    {
        try
        {
            // A null menu list makes size() throw a NullPointerException, which is caught here so
            // that the list shows no rows.
            return mMenu.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public BeanSlideMenu getItem(int position)
    {
        return mMenu.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids come from each menu bean's getId.
        return mMenu.get(position).getId();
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

            convertView = vi.inflate(R.layout.cell_slide_menu, parent, false);

            holder.LLRoot = (LinearLayout) convertView.findViewById(R.id.LLRoot);
            holder.titleMenu = (TextView) convertView.findViewById(R.id.textViewMenuTitle);
            holder.imgMenuIcon = (ImageView) convertView.findViewById(R.id.imgMenuIcon);
            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, so recycled rows are sized again with the same 0.1f value passed to
        // Utils.
        Utils.setHeightByPercent(context, holder.LLRoot, 0.1f);
        Utils.setTextViewFontSizeBasedOnScreenDensity(context,holder.titleMenu, 19.0);

        BeanSlideMenu mItem = getItem(position);
        holder.titleMenu.setText(mItem.getName());
        // A new FontUtil is created on each bind to apply the regular font to the title.
        new FontUtil(context).setFontRegularType(holder.titleMenu);
        // Only the text colour follows isEnable: black when enabled, gray otherwise. The row's
        // click handling does not depend on it.
        if (mItem.isEnable()) {
            holder.titleMenu.setTextColor(Color.BLACK);
        } else {
            holder.titleMenu.setTextColor(Color.GRAY);
        }

        holder.imgMenuIcon.setImageResource(mItem.getDrawableId());

        // The position is written again on each bind because a recycled row may still carry the
        // position of the row it showed before. A shared listener reads it back with getTag().
        holder.LLRoot.setTag(position);
        // Only a set listener is attached, so rows without one leave taps to the list's own
        // item click.
        if (ListenerClick != null)
            holder.LLRoot.setOnClickListener(ListenerClick);

        return convertView;
    }

    /**
     * Rows bound before this call have no listener until they are bound again, for example after
     * notifyDataSetChanged. Passing null later does not detach listeners that rows already have.
     */
    public void setListener(View.OnClickListener listener)
    {
        this.ListenerClick = listener;
    }

    public class ViewHolder
    {

        public ImageView imgMenuIcon;
        LinearLayout LLRoot;
        TextView titleMenu;

    }

}
