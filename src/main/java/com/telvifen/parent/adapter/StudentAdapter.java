/*
 * Lists students in a RecyclerView with name, class-section and roll number, and board, showing a
 * highlight backdrop on the student whose student and parent IDs both match the saved session.
 * Photos are read from a cache folder, Parent/Profile under external storage, when a file of the
 * same name exists there. Otherwise Glide shows the photo and downloadImage starts a second,
 * full-size bitmap load handed to StudentGridAvatarTarget with the row position. saveBitmap writes
 * a bitmap into that same folder under a given name. Clicks go to a StudentSelectListener built
 * with this adapter.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {

    List<Student> students;
    FontManager fontProvider;
    Context context;
    /**
     * A colour value applied directly as the backdrop background, not a resource ID.
     */
    int highlightColor;

    View itemView;
    int[] colors;
    AppPreferences session;
    public StudentAdapter(Context context, List<Student> data, int highlightColor) {
        this.students = data;
        this.fontProvider = new FontManager(context);
        this.context = context;
        this.highlightColor = highlightColor;
        this.colors = new int[]{
                R.color.color_01,
                R.color.color_02,
                R.color.color_03,
                R.color.color_04,
                R.color.color_05};
        // The session is read on every bind, so a change of the selected student shows once rows
        // are rebound.
        this.session = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (students != null) ? students.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_students_dropdown, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new StudentSelectListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // A full-size load still running for the student this view showed before must not land here.
        StudentGridAvatarTarget.LATEST_REQUEST.remove(holder.profileImage);
        holder.name.setText(students.get(i).getStudentName() + "");
        // Shows class, section and roll number, for example class "5", section "A" and roll "12"
        // give "5-A / 12".
        holder.rollNo.setText(students.get(i).getClassName() + "-" + students.get(i).getSectionName() + " / " + students.get(i).getStudentRollNumber());
        holder.schoolName.setText(students.get(i).getBoardName()+ "");
        holder.name.setTypeface(fontProvider.getDefaultFont());
        holder.rollNo.setTypeface(fontProvider.getBoldFont());
        holder.schoolName.setTypeface(fontProvider.getDefaultFont());


        holder.backImage.setBackgroundColor(highlightColor);

        // Both the student ID and the parent ID must match for the backdrop to show.
        if (session.getStudentId().equals(students.get(i).getStudentId())
                && session.getParentId().equals(students.get(i).getParentId())) {
            holder.backImage.setVisibility(View.VISIBLE);
        } else {
            holder.backImage.setVisibility(View.GONE);
        }

        // An empty photo path, or one ending in "/" with no file name, shows the default user
        // icon.
        if (students.get(i).getStudentPhoto().equals("") || students.get(i).getStudentPhoto().endsWith("/")) {
            holder.profileImage.setImageResource(R.drawable.ic_user);
        } else {
            try {
                // Use the locally cached photo if present, otherwise load it and cache it
                String extStore = Environment.getExternalStorageDirectory().toString();
                // Same folder that saveBitmap writes to, so a bitmap saved there under the photo's
                // file name is found here on later binds.
                File storageDir = new File(extStore + "/Parent/Profile");

                // The name is cut from the last "/" onward, slash included: a photo path ending in
                // "/pics/42.jpg" gives "/42.jpg", which File resolves inside storageDir as
                // "42.jpg".
                File finalFile = new File(storageDir, students.get(i).getStudentPhoto().substring(students.get(i).getStudentPhoto().lastIndexOf("/")));

                if (finalFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(finalFile.getAbsoluteFile().toString());
                    holder.profileImage.setImageBitmap(myBitmap);
                } else {
                    // Glide shows the placeholder, then a 10% thumbnail and the full photo,
                    // falling back to the user icon on error; the separate bitmap load below is
                    // started after it.
                    Glide.with(context)
                            .load(students.get(i).getStudentPhoto())
                            .error(R.drawable.ic_user)
                            .placeholder(R.drawable.ic_user)
                            .thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.profileImage);

                    downloadImage(i, holder.profileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, rollNo,schoolName;
        ImageView profileImage, backImage;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.item_name);
            rollNo = (TextView) v.findViewById(R.id.item_rollno);
            schoolName = (TextView) v.findViewById(R.id.textViewSchoolName);

            profileImage = (ImageView) v.findViewById(R.id.imageViewProfile);
            backImage = (ImageView) v.findViewById(R.id.imageViewBack);
        }
    }


    /**
     * Target.SIZE_ORIGINAL asks Glide for the bitmap at its source size rather than the view's
     * size; the row position is passed so the target can tell which student the bitmap belongs to.
     */
    public void downloadImage(int location, ImageView view) {
        Glide.with(context).load(students.get(location).getStudentPhoto())
                .asBitmap()
                .into(new StudentGridAvatarTarget(this, Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL,
                        view,
                        location));
    }

    /**
     * Creates the cache folder if needed, replaces any file of the same name and writes the bitmap
     * as JPEG at quality 100; any failure is only logged.
     */
    void saveBitmap(Bitmap resource, String fileName) {
        String extStore = Environment.getExternalStorageDirectory().toString();
        File storageDir = new File(extStore + "/Parent/Profile");
        storageDir.mkdirs();

        File savedFile = new File(storageDir, fileName);
        if (savedFile.exists()) {
            savedFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            try {
                resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
