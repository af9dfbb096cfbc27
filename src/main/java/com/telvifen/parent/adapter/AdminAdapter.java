/*
 * Binds Admin entries to card rows in a RecyclerView, showing each admin's name and designation
 * with a default user icon. Every created card gets its own AdminSelectionListener that points
 * back at this adapter. Those listeners share the placeholderView field so that only one card
 * stays highlighted.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Admin;
import com.telvifen.prkhatiwala.parent.R;

import java.util.List;

// RecyclerView adapter that renders a list of administrators.
public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.AdminViewHolder> {

    private List<Admin> admins;
    FontManager fonts;
    Activity activity;
    int[] colors;
    /**
     * Last card clicked, written by AdminSelectionListener so the previous card can be deselected
     * on the next click; null until the first click.
     */
    View placeholderView;

    public AdminAdapter(Activity activity, List<Admin> admins) {
        this.admins = admins;
        fonts = new FontManager(activity);
        this.activity = activity;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (admins != null) return admins.size();
        else return 0;
    }

    @Override
    public AdminViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_admin, parent, false);
        AdminViewHolder viewHolder = new AdminViewHolder(itemView);
        // The listener is attached once per created holder, not once per bind, so a recycled card
        // keeps the same listener.
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new AdminSelectionListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdminViewHolder viewHolder, int position) {

        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        viewHolder.nameText.setText("" + admins.get(position).getName());
        // An empty designation shows "-" as a placeholder; the designation must be non-null
        // because equals is called on it.
        if(admins.get(position).getDesignation().equals("")){
            viewHolder.subjectText.setText("-");
        } else {
            viewHolder.subjectText.setText("" + admins.get(position).getDesignation());
        }


        viewHolder.nameText.setTypeface(fonts.getBoldFont());
        viewHolder.subjectText.setTypeface(fonts.getDefaultFont());
        // The photo is reset to the default icon on every bind, so a recycled card never keeps
        // another admin's image.
        viewHolder.teacherPhoto.setImageResource(R.drawable.ic_user);
    }

    public class AdminViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView subjectText;
        ImageView typeDivider;
        ImageView teacherPhoto;

        public AdminViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textViewTeacherName);
            subjectText = (TextView) itemView.findViewById(R.id.textViewTeacherSubject);
            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            teacherPhoto = (ImageView) itemView.findViewById(R.id.imageViewTeacher);
        }
    }
}
