/*
 * Builds the grid of extra menu entries. Each Menu name is looked up in keys, and the index found
 * picks the matching icon, localized title and title color from three parallel six-entry arrays.
 * Names not in keys keep the layout's defaults with a primary-colored title. Known entries show
 * their unread count in a badge tinted with the constructor's color, and the badge is hidden when
 * the count is "0".
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter {
    /**
     * The inflater is static, so each new adapter replaces the one used by every instance.
     */
    private static LayoutInflater inflater;
    int color;
    Context context;
    /**
     * Entries must stay in the same order as titles, icons and colors, since one index reads all
     * four.
     */
    ArrayList<String> keys = new ArrayList();
    ArrayList<Menu> menus;
    FontManager prefs;
    String[] titles = null;
    int[] icons = new int[]{R.drawable.ic_otherupload_document, R.drawable.ic_other_admin_request, R.drawable.ic_other_book_store, R.drawable.ic_other_order_online, R.drawable.ic_other_message_to_school, R.drawable.ic_other_admin};
    int[] colors = null;

    public MenuGridAdapter(Context mContext, ArrayList<Menu> menus, int color) {
        this.context = mContext;
        this.menus = menus;
        this.color = color;
        this.titles = new String[]{context.getResources().getString(R.string.Upload_Documents), context.getResources().getString(R.string.Admission_Request), context.getResources().getString(R.string.Book_Store), context.getResources().getString(R.string.Order_Online), context.getResources().getString(R.string.Message_To_School), context.getResources().getString(R.string.Admin_List)};
        this.keys.add("Upload Document");
        this.keys.add("Admission Request");
        this.keys.add("Book Store");
        this.keys.add("Order Online");
        this.keys.add("Message to School");
        this.keys.add("Admin List");
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = new FontManager(mContext);
        this.colors = new int[]{R.color.other_menu_01, R.color.other_menu_02,
                R.color.other_menu_03, R.color.other_menu_04,
                R.color.other_menu_05, R.color.other_menu_06

        };
    }

    @Override
    public int getCount() {
        return this.menus.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the Menu at that position.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuGridAdapter.MenuViewHolder holder = new MenuGridAdapter.MenuViewHolder();
        // A new row is inflated on every call, and convertView is never reused.
        View view = inflater.inflate(R.layout.listitem_student, (ViewGroup) null);
        holder.title = (TextView) view.findViewById(R.id.textViewTitle);
        holder.icon = (ImageView) view.findViewById(R.id.imageViewIcon);
        holder.counter = (TextView) view.findViewById(R.id.textViewCounter);
        // indexOf compares with equals, so names must match exactly, including case. For example,
        // "Book Store" gives index 2, selecting ic_other_book_store, the Book_Store title and
        // other_menu_03, while "Message To School" gives -1.
        int index = this.keys.indexOf(this.menus.get(position).getName());

        if (index != -1) {


            holder.icon.setImageResource(this.icons[index]);
            holder.title.setText("" + this.titles[index]);
            holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, colors[index]));
            holder.counter.setText("" + ((Menu) this.menus.get(position)).getUnreadCount());

        } else {
            // For an unknown name, the icon, title text and counter text keep whatever the layout
            // defines.
            holder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));

        }

        holder.title.setTypeface(prefs.getBoldFont());
        holder.counter.setTypeface(prefs.getBoldFont());

        // Only the exact string "0" hides the badge; "00" or an empty string still shows it.
        if (((Menu) this.menus.get(position)).getUnreadCount().equals("0")) {
            holder.counter.setVisibility(View.GONE);
        } else {
            holder.counter.setVisibility(View.VISIBLE);
        }

        // The counter's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable background = (GradientDrawable) holder.counter.getBackground();
        background.setColor(this.color);
        return view;
    }

    public class MenuViewHolder {
        TextView counter;
        ImageView icon;
        TextView title;


    }
}
