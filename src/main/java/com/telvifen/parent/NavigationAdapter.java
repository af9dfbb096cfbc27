/*
 * Shows navigation entries in a RecyclerView, each row with a label, a left icon and a count
 * badge, and keeps one row marked as selected. onCreateViewHolder inflates a row, caches its views
 * in a NavViewHolder and attaches a click listener built from this adapter and that holder.
 * onBindViewHolder colors a row by finding the item's text in menuTitles and using the color
 * resource at the same index in menuColors. setSelectedPosition records a position and rebinds it,
 * and binding moves the selected flag to that row.
 */
package com.telvifen.parent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavViewHolder> {
   Context context;
   /**
    * Used directly as a color value, unlike menuColors, which holds resource ids resolved through
    * ContextCompat.getColor.
    */
   int defaultColor;
   int extraColor;
   private List<NavigationItem> items;
   OnPositionSelectedListener listener;
   int[] menuColors;
   /**
    * Fourteen fixed titles, matched exactly against getText; a title's index is also its index in
    * menuColors, so both lists must change together and keep the same order.
    */
   ArrayList<String> menuTitles = new ArrayList();
   /**
    * Starts at 0, so the first row is drawn as selected until setSelectedPosition picks another.
    */
   int selectedPosition;
   /**
    * The view last flagged as selected, kept so its flag can be cleared when a different position
    * is bound as selected.
    */
   View selectedView;
   FontManager typefaces;

   public NavigationAdapter(Context context, List<NavigationItem> items, int defaultColor, int extraColor) {
      this.items = items;
      this.typefaces = new FontManager(context);
      this.context = context;
      this.defaultColor = defaultColor;
      this.extraColor = extraColor;
      this.menuTitles.add("Notification");
      this.menuTitles.add("Student");
      this.menuTitles.add("Calendar");
      this.menuTitles.add("Gallery");
      this.menuTitles.add("Event");
      this.menuTitles.add("Holidays");
      this.menuTitles.add("Others");
      this.menuTitles.add("My Box");
      this.menuTitles.add("Aptitude");
      this.menuTitles.add("My School");
      this.menuTitles.add("Profile");
      this.menuTitles.add("Language");
      this.menuTitles.add("About");
      this.menuTitles.add("Video Conference");
      this.menuColors = new int[]{R.color.menu_01, R.color.menu_02, R.color.menu_03, R.color.menu_04, R.color.menu_05, R.color.menu_06, R.color.menu_07, R.color.menu_08, R.color.menu_09, R.color.menu_10, R.color.menu_11, R.color.menu_12, R.color.menu_13, R.color.menu_14};
   }

   /**
    * A null item list reports zero rows, so the adapter can be attached before its data exists.
    */
   public int getItemCount() {
      List itemList = this.items;
      int count;
      if (itemList != null) {
         count = itemList.size();
      } else {
         count = 0;
      }

      return count;
   }

   public NavigationAdapter.NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer, parent, false);
      NavigationAdapter.NavViewHolder holder = new NavigationAdapter.NavViewHolder(view);
      holder.itemView.setClickable(true);
      holder.itemView.setOnClickListener(new SelectableItemClickListener(this, holder));
      return holder;
   }

   public void setListener(OnPositionSelectedListener listener) {
      this.listener = listener;
   }

   public void onBindViewHolder(NavigationAdapter.NavViewHolder holder, int position) {
      // menu entries with a known title get their own color, the rest use the default color
      int titleIndex = this.menuTitles.indexOf(this.items.get(position).getText());
      // Every row takes its name from getLanguage(), not getText(), known title or not.
      StringBuilder nameBuilder = new StringBuilder();
      nameBuilder.append("");
      nameBuilder.append(this.items.get(position).getLanguage());
      holder.nameText.setText(nameBuilder.toString());

      StringBuilder countBuilder = new StringBuilder();
      countBuilder.append("");
      countBuilder.append(this.items.get(position).getCount());
      holder.countText.setText(countBuilder.toString());
      // indexOf gives -1 for text matching no title; an item with text "Gallery" gets index 3, so
      // its label and start strip both use R.color.menu_04.
      if (titleIndex != -1) {
         holder.nameText.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, this.menuColors[titleIndex]));
         holder.startLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.menuColors[titleIndex]));
      } else {
         holder.nameText.setTextColor(this.defaultColor);
         holder.startLayout.setBackgroundColor(this.defaultColor);
      }

      holder.nameText.setTypeface(this.typefaces.getDefaultFont());
      holder.countText.setTypeface(this.typefaces.getBoldFont());
      // A count of exactly "0" hides the badge. The count must
      // not be null, because equals is called on it.
      if (this.items.get(position).getCount().equals("0")) {
         holder.countText.setVisibility(View.GONE);
      } else {
         holder.countText.setVisibility(View.VISIBLE);
      }

      ((GradientDrawable)holder.countText.getBackground()).setColor(this.defaultColor);
      // Puts the item's drawable to the left of the name at its intrinsic size, replacing whatever
      // icon a recycled row carried.
      holder.nameText.setCompoundDrawablesWithIntrinsicBounds(this.items.get(position).getDrawable(), null, null, null);
      // Selection is set on every bind because views are recycled: the else clears a flag a reused
      // view may still carry, and this branch unflags the old selected view before flagging the
      // new one.
      if (this.selectedPosition == position) {
         View previousView = this.selectedView;
         if (previousView != null) {
            previousView.setSelected(false);
         }

         this.selectedPosition = position;
         this.selectedView = holder.itemView;
         this.selectedView.setSelected(true);
      } else {
         holder.itemView.setSelected(false);
      }

   }

   /**
    * Only the new position is rebound; the old row is cleared through selectedView. With row 0
    * selected, setSelectedPosition(3) rebinds row 3, which unflags row 0's view and flags row 3's.
    */
   public void setSelectedPosition(int position) {
      this.selectedPosition = position;
      this.notifyItemChanged(position);
   }

   /**
    * Finds the start strip, name and count views once per inflated row so each bind reuses them.
    */
   public static class NavViewHolder extends RecyclerView.ViewHolder {
      LinearLayout startLayout;
      public TextView nameText;
      public TextView countText;

      public NavViewHolder(View view) {
         super(view);
         this.startLayout = (LinearLayout)view.findViewById(R.id.layoutStart);
         this.nameText = (TextView)view.findViewById(R.id.item_name);
         this.countText = (TextView)view.findViewById(R.id.item_count);
      }
   }
}
