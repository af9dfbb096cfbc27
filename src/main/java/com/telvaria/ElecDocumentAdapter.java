/*
 * A RecyclerView adapter that shows one row per file name in mData, labels each row "Part n" and
 * picks an icon from the name's extension. A click listener set on each row when it is created
 * deselects the previously clicked row and marks the new one, using the shared mSelectedView
 * field. Helper methods open files in another app: one copies the bundled notes.docx asset into
 * internal storage, and the other downloads a URL to a path on a background thread. Both then send
 * an ACTION_VIEW intent, or show a toast when no app resolves it. A further helper reads a single
 * frame from a video path.
 */
package com.telvaria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class ElecDocumentAdapter extends RecyclerView.Adapter<ElecDocumentAdapter.ViewHolder> {

    /**
     * File names shown as rows; a null list is treated as empty by getItemCount.
     */
    private List<String> mData;
    Activity activity;
    FontManager fontUtility;
    private static final String YOUTUBE_ID = "BKW_VxwaqGU";
    /**
     * The last clicked row view, shared by every row's click listener so that the old selection
     * can be cleared.
     */
    private View mSelectedView;
    int[] arrColors;

    public ElecDocumentAdapter(Activity activity, List<String> mData) {
        this.mData = mData;
        fontUtility = new FontManager(activity);
        this.activity = activity;
        arrColors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads mData directly, is
        // never called for it.
        return (mData != null ? mData.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtELectureName, tvTime, tvLecture;
        ProgressBar progressBarGallery;
        ImageView imageViewVideo, imageVideos, imageViewTypeDivider;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            txtELectureName = (TextView) view.findViewById(R.id.txtELectureName);
            tvLecture = (TextView) view.findViewById(R.id.tvLecture);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            progressBarGallery = (ProgressBar) view.findViewById(R.id.progressBarGallery);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            imageViewVideo = (ImageView) view.findViewById(R.id.imageViewVideo);
            imageVideos = (ImageView) view.findViewById(R.id.imageVideos);
            imageViewTypeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
        }
    }

    /**
     * Copies the asset notes.docx to a file of the same name in getFilesDir(), then asks the
     * system for an app that views it as application/msword. If the copy throws, the method
     * returns before building the intent.
     */
    private void CopyReadAssets() {

        AssetManager assetManager = activity.getAssets();
        File outputFile = new File(activity.getFilesDir(), "notes.docx");
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("notes.docx");
            // openFileOutput takes only a bare name and writes it in getFilesDir(), so this is the
            // same file as outputFile and the URI built below.
            out = activity.openFileOutput(outputFile.getName(),
                    activity.MODE_WORLD_READABLE);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failed copy is logged and no view intent is sent.
            Log.e("tag", e.getMessage());
            return;
        } finally {
            // These closes cover the case where the copy throws before the closes in the try block
            // run; close errors are ignored here.
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

        // The URI is built from the same directory and name as the copy target.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.parse("file://" + activity.getFilesDir()
                        + "/notes.docx"), "application/msword");
        PackageManager pm = activity.getPackageManager();
        // Checking resolveActivity first avoids an ActivityNotFoundException when no installed app
        // handles the type.
        if (intent.resolveActivity(pm) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "No Application Available to View DOC",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams in 1024-byte chunks until read returns -1, writing only the count actually read, so
     * a last chunk of 300 bytes writes 300 bytes, not 1024. Neither stream is closed here; callers
     * close them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Sets the data source (with an empty header map on API 14 and above) and returns the frame
     * near 5 s; getFrameAtTime takes microseconds, so 5000 * 1000 = 5,000,000 µs. Any exception is
     * rethrown as a Throwable carrying the original message, and the retriever is released in
     * every case.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath, final TextView tvTime) throws Throwable {

        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // Frame at 5 seconds
            bitmap = mediaMetadataRetriever.getFrameAtTime(5000 * 1000);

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
     * Downloads imageUrl into outputFile on a background thread, then on the UI thread opens the
     * file with a MIME type chosen from fileType.
     */
    public void startDownload(final String imageUrl, final String outputFile, final String fileType) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... f_url) {
                URL myFileUrl;
                // This stays empty when an IOException occurs, so onPostExecute neither opens a
                // viewer nor shows a toast.
                String result = "";
                try {

                    myFileUrl = new URL(imageUrl);
                    URLConnection ucon = myFileUrl.openConnection();
                    DataInputStream stream = new DataInputStream(ucon.getInputStream());
                    DataOutputStream fos = null;
                    // The inner finally closes both streams whether or not the copy fails; the
                    // input stream is opened before this try block, so it is never null here.
                    try {
                        fos = new DataOutputStream(new FileOutputStream(outputFile));
                        copyFile(stream, fos);
                        fos.flush();
                    } finally {
                        stream.close();
                        if (fos != null) {
                            fos.close();
                        }
                    }
                    result = "ok";

                } catch (IOException f) {
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {

                // result is never null here, because doInBackground starts from an empty string.
                if (result.equals("ok")) {
                    File filepath = new File(outputFile);

                    // The viewer is launched only if the file exists on disk.
                    if (filepath.exists()) {

                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // For a type outside these branches, the intent keeps no data or MIME
                        // type, and a toast is shown instead, as when no app views the file.
                        if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF")) {
                            target.setDataAndType(Uri.fromFile(filepath), "application/pdf");
                        } else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX")) {
                            target.setDataAndType(Uri.fromFile(filepath), "application/vnd.ms-powerpoint");
                        } else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX")) {
                            target.setDataAndType(Uri.fromFile(filepath), "application/msword");
                        } else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX")) {
                            target.setDataAndType(Uri.fromFile(filepath), "application/vnd.ms-excel");
                        } else if (fileType.equalsIgnoreCase("TXT")) {
                            target.setDataAndType(Uri.fromFile(filepath), "text/plain");
                        }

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
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The label is one-based: position 0 shows "Part 1".
        viewHolder.tvLecture.setText("Part " +(position+1));
        String Fname = mData.get(position);
        Log.e("Fname", "" + Fname);
        // The result keeps the dot, so "notes.PDF" gives ".PDF". A name without a dot gives an
        // empty extension.
        String extension = Fname.lastIndexOf(".") >= 0 ? Fname.substring(Fname.lastIndexOf(".")) : "";
        Log.e("extension", "" + extension);

        // An extension not matched here clears the icon.
        if (extension.equals(".pdf") || extension.equalsIgnoreCase(".pdf")) {
            viewHolder.imageViewVideo.setImageResource(R.drawable.ic_pdf);
        } else if (extension.equals(".docx") || extension.equals(".doc") || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".doc")) {
            viewHolder.imageViewVideo.setImageResource(R.drawable.ic_document);
        } else if (extension.equals(".xlsx") || extension.equals(".xls") || extension.equalsIgnoreCase(".xlsx") || extension.equalsIgnoreCase(".xls")) {
            viewHolder.imageViewVideo.setImageResource(R.drawable.ic_xls);
        } else if (extension.equals(".pptx") || extension.equals(".ppt") || extension.equalsIgnoreCase(".pptx") || extension.equalsIgnoreCase(".ppt")) {
            viewHolder.imageViewVideo.setImageResource(R.drawable.ic_ppt);
        } else if (extension.equals(".txtx") || extension.equals(".txt") || extension.equalsIgnoreCase(".txtx") || extension.equalsIgnoreCase(".txt")) {
            viewHolder.imageViewVideo.setImageResource(R.drawable.ic_txt);
        } else {
            // Clearing the icon is needed because holders are recycled; otherwise a row would keep
            // the icon of the file it showed before.
            viewHolder.imageViewVideo.setImageDrawable(null);
        }

        // Fonts are set again on every bind because the holder may be reused.
        viewHolder.tvLecture.setTypeface(fontUtility.getDefaultFont());
        viewHolder.tvTime.setTypeface(fontUtility.getDefaultFont());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_detail, parent, false);
        ViewHolder playImg = new ViewHolder(view);
        playImg.itemView.setClickable(true);
        // The listener is attached once per holder at creation, not on each bind; it clears the
        // old selection, selects the clicked view and records it.
        playImg.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }
                view.setSelected(true);
                mSelectedView = view;
            }
        });
        return playImg;
    }

}
