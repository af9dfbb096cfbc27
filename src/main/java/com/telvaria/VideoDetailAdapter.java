/*
 * Lists the parts of one lecture, showing each row as "Part N - duration" with a cycling colour
 * stripe. The row whose video URL matches playName, set through setName, gets a pause icon and a
 * grey background. Clicking a row moves the selected state from the previously clicked view to the
 * new one. The helpers startDownload and CopyReadAssets each write a file locally and open it with
 * a viewer app, sharing copyFile as their byte copier; retriveVideoFrameFromVideo reads a single
 * frame from a video source.
 */
package com.telvaria;

import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ViewHolder> {
    private List<VideoModel.ELectureVideo> mData ;
    /**
     * The row view clicked last, kept so its selected state can be cleared when another row is
     * clicked.
     */
    private View mSelectedView;
    private static final String YOUTUBE_ID = "BKW_VxwaqGU";
    FontManager fontUtility;
    /**
     * Compared case-insensitively with each entry's ELectureVideo URL during binding; it starts
     * empty, so no row matches until setName is called.
     */
    String playName = "";
    Activity activity;
    /**
     * Five colour resource IDs; onBindViewHolder resolves them with ContextCompat and picks one by
     * position modulo 5.
     */
    int arrColors[];

    public VideoDetailAdapter(Activity activity, List<VideoModel.ELectureVideo> data) {
        this.mData = data;

        fontUtility = new FontManager(activity);
        this.activity = activity;
        arrColors = new int[]{(int) R.color.color_01, (int) R.color.color_02, (int) R.color.color_03, (int) R.color.color_04, (int) R.color.color_05};
    }

    private void CopyReadAssets() {
        AssetManager assetManager = activity.getAssets();

        File outFile = new File(activity.getFilesDir(), "notes.docx");

        InputStream in = null;

        OutputStream out = null;

        try {
            in = assetManager.open("notes.docx");
            out = activity.openFileOutput(outFile.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            AppLogger.logError("tag", e.getMessage());
        }


        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.parse("file://" + activity.getFilesDir() + "/" + "notes.docx"), "application/msword");
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle; a toast is shown instead.
        if (target.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(target);
        } else {
            Toast.makeText(activity, "No Application Available to View DOC", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Moves bytes through a 1 KB buffer until read returns -1. It closes neither stream, so the
     * callers own both.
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
        // A null list is shown as zero rows.
        return (mData != null) ? mData.size() : 0;
    }


    /**
     * Asks for the frame at 5,000,000 microseconds, which is 5 seconds into the video. The result
     * may be null if no frame is found. Any failure is rethrown as a Throwable carrying the
     * original message, and the retriever is always released in finally.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath, TextView openDocument) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= 14) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime(5000000);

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

    /**
     * Takes effect only when rows are next bound; rows already on screen keep their icons until
     * then.
     */
    public void setName(String name) {
        playName = name;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtELectureName,tvLecture,tvTime;
        LinearLayout layout;
        ImageView imageViewTypeDivider;
        ImageView imageViewVideo, imageVideos;


        public ViewHolder(View itemView) {
            super(itemView);
            txtELectureName = (TextView) itemView.findViewById(R.id.txtELectureName);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            tvLecture = (TextView) itemView.findViewById(R.id.tvLecture);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            imageViewVideo = (ImageView) itemView.findViewById(R.id.imageViewVideo);
            imageVideos = (ImageView) itemView.findViewById(R.id.imageVideos);
            imageViewTypeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);

        }
    }

    /**
     * Downloads imageUrl to outputFile on a background thread, then opens the file with a viewer
     * matched to fileType. The arguments to execute are ignored; only the captured final
     * parameters are used.
     */
    public void startDownload(final String imageUrl, final String outputFile, final String fileType) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... f_url) {
                String result = "";
                try {
                    URL url = new URL(imageUrl);
                    URLConnection conection = url.openConnection();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    DataInputStream stream = new DataInputStream(url.openStream());

                    DataOutputStream fos;
                    // If the output file cannot be opened, the input stream is closed before the
                    // error is rethrown.
                    try {
                        fos = new DataOutputStream(
                                new FileOutputStream(outputFile));
                    } catch (IOException e) {
                        stream.close();
                        throw e;
                    }
                    try {
                        copyFile(stream, fos);
                    } finally {
                        stream.close();
                        fos.flush();
                        fos.close();
                    }
                    // For example, a declared length of 2048 with only 1500 bytes written raises
                    // an error, so the result is empty and nothing is opened.
                    if (lenghtOfFile >= 0 && fos.size() != lenghtOfFile) {
                        throw new IOException("Incomplete download");
                    }
                    result = "ok";
                } catch (IOException e) {
                    // Any I/O failure yields an empty result; onPostExecute then does nothing and
                    // shows no message.
                    result = "";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result.equals("ok")) {
                    File outputFileDir = new File(outputFile);
                    if (outputFileDir.exists()) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only PDF also accepts a leading dot. Any type not listed leaves the
                        // intent without data, which leads to the "no application" toast below.
                        if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF"))
                            target.setDataAndType(Uri.fromFile(outputFileDir), "application/pdf");
                        else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX"))
                            target.setDataAndType(Uri.fromFile(outputFileDir), "application/vnd.ms-powerpoint");
                        else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX"))
                            target.setDataAndType(Uri.fromFile(outputFileDir), "application/msword");
                        else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX"))
                            target.setDataAndType(Uri.fromFile(outputFileDir), "application/vnd.ms-excel");
                        else if (fileType.equalsIgnoreCase("TXT"))
                            target.setDataAndType(Uri.fromFile(outputFileDir), "text/plain");

                        if (target.getData() != null && target.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(target);
                        } else {
                            Toast.makeText(activity, "No Application Available to View File", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }.execute();

    }


    @Override
    public VideoDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_video_detail, parent, false);
        final VideoDetailAdapter.ViewHolder holder=new VideoDetailAdapter.ViewHolder(view);

        holder.itemView.setClickable(true);
        // The listener is attached once per created holder rather than on each bind, so it does
        // not depend on the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }
                // when we are going to select the newly clicked view then
                // 1. instance 'mSelectedView' should contain this view object
                // 2. it should have the selection state as 'true'
                v.setSelected(true);

                mSelectedView = v;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoDetailAdapter.ViewHolder holder, final int position)
    {
        // Position 0 with duration "12:30" shows "Part 1 - 12:30".
        holder.tvLecture.setText("Part "+(position+1)+" - "+mData.get(position).ELectureVideoDuration);


        // Position 7 gives 7 % 5 = 2, which selects color_03; the stripe colours repeat every five
        // rows.
        int currentNoticeTypePosition = position % 5;
        if (currentNoticeTypePosition == 0) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.arrColors[0]));
        } else if (currentNoticeTypePosition == 1) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.arrColors[1]));
        } else if (currentNoticeTypePosition == 2) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.arrColors[2]));
        } else if (currentNoticeTypePosition == 3) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.arrColors[3]));
        } else {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.arrColors[4]));
        }
        if (mData.size() > 0) {

            // A part with a null URL hides the play icon and clears its time text.
            if (mData.get(position).ELectureVideo!=null) {
                holder.imageViewVideo.setVisibility(View.VISIBLE);
                holder.tvTime.setText(mData.get(position).ELectureVideoDuration);
            } else {
                holder.imageVideos.setImageResource(R.drawable.ic_vdo);
                holder.tvTime.setText("");
                holder.imageViewVideo.setVisibility(View.GONE);
            }
        } else {
                holder.imageViewVideo.setVisibility(View.GONE);
        }

        // A null URL compares unequal here, so such a row is painted white as not playing.
        if (playName!=null){
            if (playName.equalsIgnoreCase(mData.get(position).ELectureVideo)){
                holder.imageViewVideo.setImageResource(R.drawable.videopause_red);
                holder.layout.setBackgroundColor(Color.parseColor("#DCDCDC"));
            }else {
                holder.imageViewVideo.setImageResource(R.drawable.videoplay);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        }
        holder.tvLecture.setTypeface(fontUtility.getDefaultFont());
        holder.tvTime.setTypeface(fontUtility.getDefaultFont());
    }



}
