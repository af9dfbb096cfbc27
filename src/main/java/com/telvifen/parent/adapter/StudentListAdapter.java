/*
 * RecyclerView adapter for student cards showing the name, class-section and roll number, the
 * board name, a divider whose colour cycles through five resources, and a profile picture. The
 * picture is chosen in order: a default icon when the photo address is empty or ends in "/", then
 * a copy already saved under external storage in Parent/Profile. Otherwise the remote photo is
 * loaded by Glide, while a second full-size load through StudentAvatarTarget saves it with
 * saveProfileImage. Each bind first clears this view's entry in
 * StudentAvatarTarget.LATEST_REQUEST, so a target from an earlier bind can no longer set the
 * picture.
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
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class StudentListAdapter
  extends RecyclerView.Adapter<StudentListAdapter.StudentViewHolder>
{
  /**
   * Colour resource ids, resolved to colours on each bind.
   */
  int[] colors;
  Context context;
  FontManager fonts;
  View selectedView;
  List<Student> students;
  
  public StudentListAdapter(Context context, List<Student> students)
  {
    this.students = students;
    this.fonts = new FontManager(context);
    this.context = context;
    this.colors = new int[] { R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05 };
  }
  
  @Override
  public int getItemCount()
  {
    if (this.students != null) {
      return this.students.size();
    }
    return 0;
  }
  
  public void loadProfileImage(int position, ImageView imageView)
  {
    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL; the target keeps the position so it can find the
    // photo name when the load ends.
    Glide.with(this.context).load(this.students.get(position).getStudentPhoto()).asBitmap().into(new StudentAvatarTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, position));
  }
  
  @Override
  public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    StudentViewHolder holder = new StudentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_students, parent, false));
    holder.itemView.setClickable(true);
    holder.itemView.setOnClickListener(new SelectionClickListener5(this));
    return holder;
  }
  
  @Override
  public void onBindViewHolder(StudentViewHolder holder, int position)
  {
    // A full-size load still running for the student this view showed before must not land here.
    StudentAvatarTarget.LATEST_REQUEST.remove(holder.profileImage);
    // Concatenating with "" shows a null name as the text "null".
    holder.nameText.setText("" + this.students.get(position).getStudentName());
    // Class "10", section "A" and roll number 23 give "10-A / 23".
    holder.rollNoText.setText(this.students.get(position).getClassName() + "-" + this.students.get(position).getSectionName() + " / " + this.students.get(position).getStudentRollNumber());
    holder.schoolText.setText(this.students.get(position).getBoardName());
    // The divider colour repeats every five rows: position 7 gives 7 % 5 = 2, so color_03.
    int colorIndex = position % 5;
    if (colorIndex == 0) {
      holder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.colors[0]));
    } else if (colorIndex == 1) {
      holder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.colors[1]));
    } else if (colorIndex == 2) {
      holder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.colors[2]));
    } else if (colorIndex == 3) {
      holder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.colors[3]));
    } else if (colorIndex == 4) {
      holder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, this.colors[4]));
    }
    holder.nameText.setTypeface(this.fonts.getDefaultFont());
    holder.rollNoText.setTypeface(this.fonts.getBoldFont());
    holder.schoolText.setTypeface(this.fonts.getDefaultFont());
    // A photo address ending in "/" would give the file name "/" below, which is the Profile
    // folder itself, so both cases take the default icon without any load.
    if ((this.students.get(position).getStudentPhoto().equals("")) || (this.students.get(position).getStudentPhoto().endsWith("/")))
    {
      holder.profileImage.setImageResource(R.drawable.ic_user);
      return;
    }
    try
    {
      String storageRoot = Environment.getExternalStorageDirectory().toString();
      File profileDir = new File(storageRoot + "/Parent/Profile");
      String photo = this.students.get(position).getStudentPhoto();
      // lastIndexOf keeps the slash, so "photos/p7.jpg" becomes "/p7.jpg", which resolves inside
      // profileDir.
      File profileFile = new File(profileDir, photo.substring(photo.lastIndexOf("/")));
      if (profileFile.exists())
      {
        Bitmap bitmap = BitmapFactory.decodeFile(profileFile.getAbsoluteFile().toString());
        holder.profileImage.setImageBitmap(bitmap);
        return;
      }
      // The default icon replaces any earlier student's picture while the remote load runs.
      holder.profileImage.setImageResource(R.drawable.ic_user);
      Glide.with(this.context).load(this.students.get(position).getStudentPhoto()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).thumbnail(0.1F).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.profileImage);
      // Second, full-size request whose target saves the photo locally, so the next bind of this
      // student takes the decoded-file path.
      loadProfileImage(position, holder.profileImage);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Writes the bitmap as JPEG at quality 100 into Parent/Profile, creating the folders and
   * replacing a file of the same name; failures are only logged.
   */
  void saveProfileImage(Bitmap bitmap, String fileName)
  {
    String storageRoot = Environment.getExternalStorageDirectory().toString();
    File profileDir = new File(storageRoot + "/Parent/Profile");
    profileDir.mkdirs();
    File profileFile = new File(profileDir, fileName);
    if (profileFile.exists()) {
      profileFile.delete();
    }
    try
    {
      FileOutputStream stream = new FileOutputStream(profileFile);
      try
      {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
      }
      finally
      {
        stream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Static holder; the five views are found once, when the row is created.
   */
  public static class StudentViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView nameText;
    public TextView rollNoText;
    public TextView schoolText;
    ImageView profileImage;
    ImageView typeDivider;
    
    public StudentViewHolder(View view)
    {
      super(view);
      this.nameText = ((TextView)view.findViewById(R.id.item_name));
      this.rollNoText = ((TextView)view.findViewById(R.id.item_rollno));
      this.schoolText = ((TextView)view.findViewById(R.id.textViewSchoolName));
      this.profileImage = ((ImageView)view.findViewById(R.id.imageViewProfile));
      this.typeDivider = ((ImageView)view.findViewById(R.id.imageViewTypeDivider));
    }
  }
}
