/*
 * Shows a list of lecture entries as rows and routes taps on them to other screens.
 * onCreateViewHolder inflates each row and tracks one selected row in mSelectedView;
 * onBindViewHolder fills the row from mData. The row shows text fields, an accent colour chosen by
 * position, and a video icon with its duration. Tapping the card opens the video detail screen,
 * with the entry's fields and its video list as JSON. The notes button and test icon open their
 * own screens. Helper methods copy a bundled asset or download a file, then hand it to another app
 * through ACTION_VIEW, and read one frame from a video.
 */
package com.telvaria;

import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.FontManager;
import com.telvifen.prkhatiwala.parent.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * mData, activity and mSelectedView are shared by every row, so one adapter instance serves the
 * whole list.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * Used to resolve colours and assets, to check the package manager, and to start every intent
     * the rows fire.
     */
    Activity activity;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached with
     * a null list.
     */
    private List<VideoModel> mData;
    private static final String YOUTUBE_ID = "BKW_VxwaqGU";
    /**
     * The single row view currently marked selected; it is replaced each time another row is
     * tapped.
     */
    private View mSelectedView;
    /**
     * Holds colour resource ids, not colour values; onBindViewHolder resolves them with
     * ContextCompat.getColor and indexes them by position % 5.
     */
    int[] arrColors;
    /**
     * Created once per adapter and reused for every bind, so its fonts are applied to each
     * recycled row again.
     */
    FontManager fontUtility;
    public VideoAdapter(Activity context, List<VideoModel> data) {
        mData = data;
        fontUtility = new FontManager(context);
        activity = context;
        arrColors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    /**
     * Copies the bundled asset notes.docx into the app's files directory, then asks another app to
     * open it as a Word document. If the copy throws, the error is logged and the intent is still
     * fired for whatever is at that path.
     */
    private void CopyReadAssets() {
        AssetManager assetManager = activity.getAssets();

        File filename = new File(activity.getFilesDir(), "notes.docx");
        try {
            InputStream in = assetManager.open("notes.docx");
            OutputStream out = activity.openFileOutput(filename.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            AppLogger.logError("tag", e.getMessage());
        }

        Intent excelIntent = new Intent(Intent.ACTION_VIEW);
        excelIntent.setDataAndType(Uri.parse("file://" + activity.getFilesDir() + "/notes.docx"), "application/msword");
        // resolveActivity returns null when no installed app handles the type; checking first
        // avoids ActivityNotFoundException and shows a toast instead.
        if (excelIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(excelIntent);
        } else {
            Toast.makeText(activity, "No Application Available to View DOC", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes, writing only the count actually read. For
     * example, a 2500-byte input is written as 1024, 1024 and then 452 bytes, and the next read
     * returns -1. Neither stream is closed here; callers own both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up every child view once per inflated row, so binding a recycled row only sets values.
     * The txt* views are labels given the bold font and the tv* views hold values in the default
     * font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtELectureName, txtSubject, txtLecture, txtChapter, txtTopic, tvSubject, tvLecture, tvChapter, tvTopic, tvTime;
        RelativeLayout card_view;
        LinearLayout linClick;
        ImageView imageViewVideo, imageVideos, imageViewTypeDivider,  imageViewTest;
        Button  imageViewNotes;

        public ViewHolder(View itemView) {
            super(itemView);
            txtELectureName = (TextView) itemView.findViewById(R.id.txtELectureName);
            txtSubject = (TextView) itemView.findViewById(R.id.txtSubject);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            txtLecture = (TextView) itemView.findViewById(R.id.txtLecture);
            tvLecture = (TextView) itemView.findViewById(R.id.tvLecture);
            txtChapter = (TextView) itemView.findViewById(R.id.txtChapter);
            tvChapter = (TextView) itemView.findViewById(R.id.tvChapter);
            txtTopic = (TextView) itemView.findViewById(R.id.txtTopic);
            tvTopic = (TextView) itemView.findViewById(R.id.tvTopic);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            card_view = (RelativeLayout) itemView.findViewById(R.id.card_view);
            linClick = (LinearLayout) itemView.findViewById(R.id.linClick);
            imageViewVideo = (ImageView) itemView.findViewById(R.id.imageViewVideo);
            imageVideos = (ImageView) itemView.findViewById(R.id.imageVideos);
            imageViewNotes = (Button) itemView.findViewById(R.id.imageViewNotes);
            imageViewTypeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            imageViewTest = (ImageView) itemView.findViewById(R.id.imageViewTest);

        }

    }

    /**
     * Opens the video at videoPath and returns the frame nearest the 5-second mark. Any exception
     * is printed and rethrown as a Throwable carrying the original message. The retriever is
     * released in finally on both the success and the failure path.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath, final TextView tvTime) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The two-argument setDataSource with an empty header map exists from API 14; older
            // devices use the plain path overload.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so 5000000L is 5 seconds.
            bitmap = mediaMetadataRetriever.getFrameAtTime(5000000L);

        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    // Downloading file asynchronously
  public void startDownload(final String imageUrl, final String outputFile, final String FileExt) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {
                // Stays empty unless the whole copy succeeds; onPostExecute treats anything other
                // than "ok" as failure and opens nothing.
                String responseString = "";
                try {
                    URL url = new URL(imageUrl);
                    URLConnection conn = url.openConnection();
                    DataInputStream stream = new DataInputStream(conn.getInputStream());
                    DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputFile));
                    // The finally block closes both streams even when the copy throws; the
                    // IOException then reaches the outer catch and leaves responseString empty.
                    try {
                        copyFile(stream, fos);
                        fos.flush();
                    } finally {
                        stream.close();
                        fos.close();
                    }
                    // Reached only after the copy, flush and both closes have finished without
                    // error.
                    responseString = "ok";
                } catch (IOException e) {
                }

                return responseString;
            }

            @Override
            protected void onPostExecute(String result) {
                // result is never null here, because doInBackground starts from "" and returns
                // either that or "ok".
                if (result.equals("ok")) {
                    File imgFile = new File(outputFile);
                    if (imgFile.exists()) {
                        // The file must still exist when the task finishes; if it is missing
                        // nothing happens and no toast is shown.
                        Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (FileExt.equalsIgnoreCase("PDF") || FileExt.equalsIgnoreCase(".PDF")) {
                            intent.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                        } else if (FileExt.equalsIgnoreCase("PPT") || FileExt.equalsIgnoreCase("PPTX")) {
                            intent.setDataAndType(Uri.fromFile(imgFile), "application/vnd.ms-powerpoint");
                        } else if (FileExt.equalsIgnoreCase("DOC") || FileExt.equalsIgnoreCase("DOCX")) {
                            intent.setDataAndType(Uri.fromFile(imgFile), "application/msword");
                        } else if (FileExt.equalsIgnoreCase("XLS") || FileExt.equalsIgnoreCase("XLSX")) {
                            intent.setDataAndType(Uri.fromFile(imgFile), "application/vnd.ms-excel");
                        } else if (FileExt.equalsIgnoreCase("TXT")) {
                            intent.setDataAndType(Uri.fromFile(imgFile), "text/plain");
                        }
                        // getData() is still null when FileExt matched no branch, which leads to
                        // the same toast as having no viewer app.
                        if (intent.getData() != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "No Application Available to View File", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };

        // No parameters are passed; the task reads the captured final arguments instead of params.
        task.execute();

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Chapter and Topic must be non-null, since trim() is called on them; a blank value is
        // shown as " - ". String concatenation with "" turns a null Subject or Lecturer1 into the
        // text "null".
        holder.txtELectureName.setText(mData.get(position).ELectureName);
        holder.tvSubject.setText(mData.get(position).Subject + "");
        holder.tvLecture.setText(mData.get(position).Lecturer1 + "");

        if (!mData.get(position).Chapter.trim().equalsIgnoreCase("")) {
            holder.tvChapter.setText(mData.get(position).Chapter + "");
        } else {
            holder.tvChapter.setText(" - ");
        }

        if (!mData.get(position).Topic.trim().equalsIgnoreCase("")) {
            holder.tvTopic.setText(mData.get(position).Topic + "");
        } else {
            holder.tvTopic.setText(" - ");
        }

        // cycle through the five accent colours
        int temp = position % 5;

        if (temp == 0) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[0]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[0]));
        } else if (temp == 1) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[1]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[1]));

        } else if (temp == 2) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[2]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[2]));
        } else if (temp == 3) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[3]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[3]));
        } else {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[4]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[4]));
        }

        // Every branch sets the icon visibility and the duration text explicitly, because holders
        // are recycled. A row that last showed a video would otherwise keep its icon and time.
        if (mData.get(position).ELectureVideo.size() > 0) {

            // A video entry whose URL is null counts as no video; only that branch swaps the image
            // to ic_vdo.
            if (mData.get(position).ELectureVideo.get(0).ELectureVideo != null) {
                holder.imageViewVideo.setVisibility(View.VISIBLE);
                holder.tvTime.setText(mData.get(position).VideoDuration);

            } else {
                holder.imageVideos.setImageResource(R.drawable.ic_vdo);
                holder.imageViewVideo.setVisibility(View.GONE);
                holder.tvTime.setText("");
            }
        } else {
            holder.imageViewVideo.setVisibility(View.GONE);
            holder.tvTime.setText("");
        }

        // The tag is rewritten on each bind, so a recycled card always points at the row it
        // currently shows; the click listener reads it back and parses it as an index.
        holder.card_view.setTag(position);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stays "" when the entry has no videos, so the detail screen still receives a
                    // non-null video_url.
                    String url = "";
                    // go to the video detail screen
                    if (mData.get(Integer.parseInt(view.getTag().toString())).ELectureVideo.size() > 0) {
                        url = mData.get(Integer.parseInt(view.getTag().toString())).ELectureVideo.get(0).ELectureVideo;
                        AppLogger.logDebug("url", url + "");
                    }
                    Intent intent = new Intent(activity, VideoDetailActivity.class);

                    intent.putExtra("video_url", url + "");
                    intent.putExtra("ELecturePath", "" + mData.get(Integer.parseInt(view.getTag().toString())).ELecturePath);
                    Gson jsonConverter = new Gson();
                    // TypeToken keeps the generic element type, so Gson serialises the list as a
                    // list of VideoModel.ELectureVideo.
                    Type type = new TypeToken<List<VideoModel.ELectureVideo>>() {
                    }.getType();

                    intent.putExtra("json", jsonConverter.toJson(mData.get(Integer.parseInt(view.getTag().toString())).ELectureVideo, type) + "");
                    intent.putExtra("ELectureNotes", mData.get(Integer.parseInt(view.getTag().toString())).ELectureNotes);
                    intent.putExtra("ELectureDescription", mData.get(Integer.parseInt(view.getTag().toString())).ELectureDescription);
                    intent.putExtra("ELectureName", "" + mData.get(Integer.parseInt(view.getTag().toString())).ELectureName);
                    intent.putExtra("Lecturer1", "" + mData.get(Integer.parseInt(view.getTag().toString())).Lecturer1);
                    intent.putExtra("Lecturer2", "" + mData.get(Integer.parseInt(view.getTag().toString())).Lecturer2);
                    intent.putExtra("Subject", "" + mData.get(Integer.parseInt(view.getTag().toString())).Subject);
                    intent.putExtra("Chapter", "" + mData.get(Integer.parseInt(view.getTag().toString())).Chapter);
                    intent.putExtra("Topic", "" + mData.get(Integer.parseInt(view.getTag().toString())).Topic);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // INVISIBLE keeps the button's space in the layout, so rows with and without notes line up
        // the same.
        if (mData.get(position).ELectureNotes.size() > 0) {
            holder.imageViewNotes.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewNotes.setVisibility(View.INVISIBLE);
        }
        // Captures the position from this bind; a fresh listener replaces it on every bind.
        holder.imageViewNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DocumentDetailActivity.class);
                intent.putExtra("ELecturePath", "" + mData.get(position).ELecturePath);
                intent.putExtra("ELectureNotes", mData.get(position).ELectureNotes);
                intent.putExtra("ELectureName", "" + mData.get(position).ELectureName);
                intent.putExtra("Lecturer1", "" + mData.get(position).Lecturer1);
                intent.putExtra("Lecturer2", "" + mData.get(position).Lecturer2);
                intent.putExtra("Subject", "" + mData.get(position).Subject);
                intent.putExtra("Chapter", "" + mData.get(position).Chapter);
                intent.putExtra("Topic", "" + mData.get(position).Topic);
                activity.startActivity(intent);
            }
        });

        // Opens the same screen with no extras for every row.
        holder.imageViewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TestActivity.class));
            }
        });


        // Fonts are set again on every bind rather than once in the holder, so each recycled row
        // always gets the bold label and default value fonts.
        holder.txtSubject.setTypeface(fontUtility.getBoldFont());
        holder.tvSubject.setTypeface(fontUtility.getDefaultFont());

        holder.txtLecture.setTypeface(fontUtility.getBoldFont());
        holder.tvLecture.setTypeface(fontUtility.getDefaultFont());

        holder.txtChapter.setTypeface(fontUtility.getBoldFont());
        holder.tvChapter.setTypeface(fontUtility.getDefaultFont());

        holder.txtTopic.setTypeface(fontUtility.getBoldFont());
        holder.tvTopic.setTypeface(fontUtility.getDefaultFont());

        holder.tvTime.setTypeface(fontUtility.getDefaultFont());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video, parent, false);
        // Each inflated row gets its own holder, and the selection listener is attached once here
        // instead of on every bind.
        ViewHolder viewHolder = new ViewHolder(view);

        // Only one row is selected at a time: the previous view is cleared before the tapped view
        // is marked and stored.
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null only before the first tap on any row.
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }
                view.setSelected(true);
                mSelectedView = view;

            }
        });


        return viewHolder;
    }


}
