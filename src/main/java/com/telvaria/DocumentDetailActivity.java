/*
 * Shows one lecture's details, read from the launching intent, with its note file names listed
 * below them; tapping a note downloads it and opens it in a viewer app. A tap builds a path under
 * external storage and passes it, with the full URL and the note's extension, to startDownload.
 * The download runs on a background task and writes the whole file; its result callback then picks
 * a MIME type from the extension and fires a VIEW intent. The isLive flag, set in onResume and
 * cleared in onStop, keeps the callbacks from touching views or starting activities while the
 * screen is stopped.
 */
package com.telvaria;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.prkhatiwala.parent.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DocumentDetailActivity extends AppCompatActivity {
    ElecDocumentAdapter videoAdapter;
    LinearLayoutManager mLayoutManager;
    Bundle bundle_video_id;
    /**
     * Base URL that each note's file name is appended to when downloading; stays "" when the
     * intent has no extras.
     */
    String ELecturePath  = "";
    String stPlayName  = "";
    String ELectureName  ="";
    String Lecturer1="";
    String Lecturer2="";
    String Subject="";
    String Chapter="";
    String Topic="";
    /**
     * Note file names in list order; a tapped row's position indexes this list, so it must be the
     * same list the adapter shows.
     */
    ArrayList<String> eLectureNotes = new ArrayList<>();
    ImageView imageViewBack,imageViewFavorite;
    FontManager fontUtility;
    DialogHelper dialogUtility;
    private ProgressBar progressBarGallery;

    /**
     * True from onResume until onStop; the download callbacks check it before touching views or
     * starting the viewer.
     */
    boolean isLive = true;
    private RecyclerView recycleVideo;
    private TextView txtELectureName,txtSubject,tvSubject,tvLecture,txtTopic,tvTopic;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitydocumentdetail);
        fontUtility = new FontManager(DocumentDetailActivity.this);
        dialogUtility=new DialogHelper(DocumentDetailActivity.this);
        progressBarGallery = (ProgressBar)findViewById(R.id.progressBarGallery);
        recycleVideo =(RecyclerView)findViewById(R.id.recycleVideo);
        mLayoutManager = new LinearLayoutManager(DocumentDetailActivity.this);
        imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
        imageViewFavorite = (ImageView)findViewById(R.id.imageViewFavorite);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // INVISIBLE keeps the icon's layout space while hiding it on this screen.
        imageViewFavorite.setVisibility(View.INVISIBLE);

        txtELectureName = (TextView)findViewById(R.id.txtELectureName);

        txtSubject = (TextView)findViewById(R.id.txtSubject);
        tvSubject = (TextView)findViewById(R.id.tvSubject);
        tvLecture = (TextView)findViewById(R.id.tvLecture);
        txtTopic = (TextView)findViewById(R.id.txtTopic);
        tvTopic = (TextView)findViewById(R.id.tvTopic);


        txtELectureName.setTypeface(fontUtility.getNotoDevanagariBold());
        txtSubject.setTypeface(fontUtility.getNotoDevanagariBold());
        tvSubject.setTypeface(fontUtility.getDefaultFont());
        tvLecture.setTypeface(fontUtility.getDefaultFont());
        txtTopic.setTypeface(fontUtility.getNotoDevanagariBold());
        tvTopic.setTypeface(fontUtility.getDefaultFont());



        recycleVideo.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    File sdcard = Environment.getExternalStorageDirectory();
                    sdcard = sdcard.getAbsoluteFile();
                    // All notes download into this single folder under external storage.
                    File folder_Avi = new File(sdcard.getAbsolutePath() + "/Parent/Detail");
                    File mpd = new File(folder_Avi, eLectureNotes.get(position));

                    // File.delete removes a directory only when it is empty; mkdirs then creates
                    // the folder and any missing parents.
                    if (folder_Avi.exists()) {
                        folder_Avi.delete();
                        folder_Avi.mkdirs();
                    } else {
                        folder_Avi.mkdirs();
                    }
                    String noteName = eLectureNotes.get(position);
                    // The type is the text after the last dot: "week1.notes.pdf" gives "pdf", and
                    // a name with no dot gives lastIndexOf -1 + 1 = 0, so the whole name.
                    startDownload(ELecturePath + noteName, mpd.getAbsolutePath().toString(), noteName.substring(noteName.lastIndexOf('.') + 1));

                }catch (Exception e){e.printStackTrace();}

            }
        }));




        // With no extras every field keeps its "" default and no adapter is attached, so the list
        // stays empty.
        bundle_video_id = getIntent().getExtras();

        if(bundle_video_id !=null){

            ELecturePath = bundle_video_id.getString("ELecturePath");
            ELectureName = bundle_video_id.getString("ELectureName");
            Lecturer1 = bundle_video_id.getString("Lecturer1");
            Lecturer2 = bundle_video_id.getString("Lecturer2");
            Subject = bundle_video_id.getString("Subject");
            Chapter = bundle_video_id.getString("Chapter");
            Topic = bundle_video_id.getString("Topic");

            txtELectureName.setText("" + ELectureName);
            tvSubject.setText("" + Subject);

            // Both lecturers show as "A, B" only when the second name is non-blank after trimming.
            if(!Lecturer2.trim().equalsIgnoreCase(""))
                tvLecture.setText(Lecturer1+", "+Lecturer2);
            else{tvLecture.setText(""+Lecturer1);}
            tvTopic.setText(""+Topic);

            // The list and adapter are replaced only when the key is present; otherwise the list
            // keeps its empty default.
            if (bundle_video_id.containsKey("ELectureNotes")) {
                eLectureNotes = bundle_video_id.getStringArrayList("ELectureNotes");
                videoAdapter = new ElecDocumentAdapter(DocumentDetailActivity.this, eLectureNotes);
                recycleVideo.setAdapter(videoAdapter);
                recycleVideo.setLayoutManager(mLayoutManager);
            }

            AppLogger.logDebug("eLectureNotes",""+eLectureNotes);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        isLive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLive = false;
    }

    /**
     * fileType is the note's extension without its dot; outputFile is the absolute target path
     * inside the download folder.
     */
    public void startDownload(final String imageUrl, final String outputFile,final String fileType){

        new AsyncTask<String, String, String>(){
            @Override
            protected void onPreExecute() {
                // The bar is shown only while the activity is live, matching the check in
                // onPostExecute.
                if (isLive && progressBarGallery != null) {
                    progressBarGallery.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected String doInBackground(String... f_url) {
                // An empty string marks failure; only a complete write reaches the "ok" assignment
                // below.
                String result = "";
                DataInputStream stream = null;
                DataOutputStream fos = null;
                try {
                    URL url = new URL(imageUrl);
                    //open connection
                    URLConnection c = url.openConnection();
                    //will need content length, number of bytes
                    //it's -1 when unknown, when it's -1 we can't create byte array
                    int contentLength = c.getContentLength();

                    //open stream
                    stream = new DataInputStream(c.getInputStream());

                    //create byte array to store bytes
                    byte[] buffer;
                    // With unknown length the body is read in 8 KB chunks until end of stream; a
                    // known length gets an exact array, and readFully throws EOFException, an
                    // IOException, if the stream ends early. A length of 0 writes an empty file.
                    if (contentLength < 0) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int n;
                        while ((n = stream.read(chunk)) != -1) {
                            bytes.write(chunk, 0, n);
                        }
                        buffer = bytes.toByteArray();
                    } else {
                        buffer = new byte[contentLength];

                        //put data from stream to buffer
                        stream.readFully(buffer);
                    }

                    //close stream
                    stream.close();

                    //create file output stream
                    fos = new DataOutputStream(new FileOutputStream(outputFile));
                    //write buffer to file
                    fos.write(buffer);
                    fos.flush();

                    //close outputstream
                    fos.close();

                    // Set only after the buffer was written, flushed and closed, so "ok" means the
                    // file on disk is complete.
                    result = "ok";
                } catch (IOException e) {
                    // a failed download leaves the result empty
                } finally {
                    // Closes streams left open when an exception skipped the close calls in the
                    // try block.
                    try { if (stream != null) stream.close(); } catch (IOException ignored) {}
                    try { if (fos != null) fos.close(); } catch (IOException ignored) {}
                }

                return result;
            }

            // Runs on the UI thread once doInBackground returns its "ok" or "" result.
            protected void onPostExecute(String components) {
                try {
                    if (isLive) {
                        if (progressBarGallery != null) {
                            progressBarGallery.setVisibility(View.GONE);
                        }

                        String result = components;

                        // A failed download hides the bar and does nothing else.
                        if (result.equals("ok") && isLive) {
                            File file = new File(outputFile);
                            if (file.exists() && isLive) {
                                // A generic VIEW intent lets any installed app that handles the
                                // MIME type open the file.
                                Intent viewFile = new Intent("android.intent.action.VIEW");
                                viewFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // PDF matches with or without a leading dot; each pair of old and
                                // new Office extensions shares the older MIME type, and any other
                                // extension leaves the intent without data or type.
                                if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF")) {
                                    viewFile.setDataAndType(Uri.fromFile(file), "application/pdf");
                                }

                                else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX")) {
                                    viewFile.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                }

                                else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX")) {
                                    viewFile.setDataAndType(Uri.fromFile(file), "application/msword");
                                }

                                else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX")) {
                                    viewFile.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                                }

                                else if (fileType.equalsIgnoreCase("TXT")) {
                                    viewFile.setDataAndType(Uri.fromFile(file), "text/plain");
                                }

                                // Rechecked right before launching; a failure such as no app
                                // handling the type is caught below.
                                if(isLive)
                                    startActivity(viewFile);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed, so the user sees the bar disappear with no viewer
                    // opened.
                    e.printStackTrace();
                }

            }
        }.execute();
    }}
