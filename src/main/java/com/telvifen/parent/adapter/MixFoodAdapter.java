/*
 * Binds MixFood day entries to RecyclerView rows, showing the last part of each date and a
 * comma-separated list of food names. Each name is drawn in its own colour through HTML font tags.
 * The row whose date matches the static FoodFragment.selectedDate shows a grey background image.
 * Each created row gets a MixFoodSelectListener built with this adapter.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.MixFood;
import com.telvifen.parent.ui.FoodFragment;
import com.telvifen.prkhatiwala.parent.R;

import java.util.List;

// RecyclerView adapter that renders a list of mix-food entries.
public class MixFoodAdapter extends RecyclerView.Adapter<MixFoodAdapter.MixFoodViewHolder> {

    private List<MixFood> foods;
    FontManager fonts;
    Activity activity;
    int[] colors;
    String title;
    View placeholderView;

    public MixFoodAdapter(Activity activity, List<MixFood> foods, String title) {
        this.foods = foods;
        fonts = new FontManager(activity);
        this.activity = activity;
        this.title = title;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public int getItemCount() {
        if (foods != null) return foods.size();
        else return 0;
    }

    @Override
    public MixFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_food, parent, false);
        MixFoodViewHolder viewHolder = new MixFoodViewHolder(itemView);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new MixFoodSelectListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MixFoodViewHolder viewHolder, int position) {
        MixFood food = foods.get(position);
        // Shows only the third dash-separated field of the date, so "x-y-14" gives "14"; a date
        // with fewer than two dashes throws.
        viewHolder.dateText.setText("" + food.getFoodDate().split("-")[2]);
        String foodName ="";
        // Builds the HTML list: the first item starts the string and later items are appended
        // after ", ". Rice with colour #ff0000 and Dal with colour blue give <font
        // color=#ff0000>Rice</font>, <font color=blue>Dal</font>.
        for(int i = 0; i<food.getMixFoodItems().size();i++) {
            if (i == 0) {
                foodName = formatColoredText(food.getMixFoodItems().get(i).getFoodName(),food.getMixFoodItems().get(i).getFoodColor());
            } else {
                foodName = foodName + ", " + formatColoredText(food.getMixFoodItems().get(i).getFoodName(),food.getMixFoodItems().get(i).getFoodColor());
            }
        }

        // With no items the string stays empty and the row shows "-".
        if (foodName.equals(""))
            viewHolder.nameText.setText("-");
        else
            viewHolder.nameText.setText(Html.fromHtml(foodName));

        // The highlight follows FoodFragment.selectedDate; when that is null, the background keeps
        // whatever visibility the recycled row already had.
        if (FoodFragment.selectedDate != null) {
            if (FoodFragment.selectedDate.equals(food.getFoodDate())) {
                viewHolder.backgroundImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.backgroundImage.setVisibility(View.GONE);
            }
        }

        // INVISIBLE hides the divider but keeps its space in the layout.
        viewHolder.typeDivider.setVisibility(View.INVISIBLE);
        // The highlight colour is always grey; only its visibility changes from row to row.
        viewHolder.backgroundImage.setBackgroundColor(Color.GRAY);

        viewHolder.dateText.setTypeface(fonts.getBoldFont());
        viewHolder.nameText.setTypeface(fonts.getBoldFont());
    }

    private String formatColoredText(String foodName, String foodColor){
        String text = foodName;
        // Name and colour are put into the font tag as they are, unquoted and unescaped, and
        // Html.fromHtml renders the result later.
        String html = "<font color="+foodColor+">"+text+"</font>";
        return html;
    }

    public class MixFoodViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView nameText;
        ImageView typeDivider;
        ImageView backgroundImage;

        public MixFoodViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.textViewDate);
            nameText = (TextView) itemView.findViewById(R.id.textViewName);
            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            backgroundImage = (ImageView) itemView.findViewById(R.id.imageViewBack);
        }
    }
}
