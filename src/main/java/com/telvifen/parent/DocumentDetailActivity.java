/*
 * Displays one student document passed in through intent extras: its type, description, added date
 * and a single-page attachment pager, plus an offline notice tied to connectivity. onCreate logs
 * an analytics event, hides the loader, reads seven extras, styles the views, registers
 * NetworkStatusReceiver5 for "networkChangeDetail", and finally calls showDocument. openEditor
 * forwards the same seven values to NewDocumentActivity_, so the keys read in onCreate and the
 * keys written there must stay in step. onResume recomputes the offline notice, and onDestroy
 * unregisters the receiver.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DocumentDetailActivity extends ThemedActivity {
    TextView titleText;
    TextView dateText;
    TextView countText;
    TextView labelOne;
    TextView labelTwo;
    TextView questionText;
    TextView answerText;
    TextView statusText;

    ImageView previewImage;
    ImageView attachmentIcon;
    ImageView emptyIcon;

    ViewPager attachmentPager;
    Button editButton;
    SpinKitView loader;

    /**
     * Filled from the extras in onCreate. showDocument needs studentDocumentId and attachmentPath
     * to be non-null, and an empty studentDocumentId skips rendering entirely.
     */
    String studentDocumentId = "", documentTypeId = "", documentType = "", description = "", attachmentPath = "", attachment = "", addedOn = "";
    Boolean isVisibleFlag = true;

    private FirebaseAnalytics analytics;

    Boolean isInForeground = true;

    private BroadcastReceiver receiver = new NetworkStatusReceiver5(this);

    private void applyPrimaryColor()
    {
        labelOne.setTextColor(primaryColorValue);
        labelTwo.setTextColor(primaryColorValue);
    }

    private void showDocument() {
        // With no document id, every view keeps its layout default and the pager gets no adapter.
        if (!studentDocumentId.equals(""))
        {
            //Changing Date Format
            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
            Date startDate = null;
            try
            {
                startDate = dbFormat.parse(addedOn);
                dateText.setText(dateFormat.format(startDate));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

            questionText.setText(documentType);
            answerText.setText(description);
            // The counter reads 0/0 when attachment is empty and 1/1 otherwise. The pager below is
            // still given one entry in both cases, built from attachmentPath.
            if (attachment.equals(""))
            {
                emptyIcon.setVisibility(View.VISIBLE);
                countText.setText("0/0");
            } else
            {
                emptyIcon.setVisibility(View.GONE);
                countText.setText("1/1");
            }

            // Keeps everything up to and including the last '/'. For "docs/files/a.pdf",
            // lastIndexOf gives 10, the tail "/a.pdf" has length 6, and 16 - 6 + 1 = 11, so the
            // directory is "docs/files/". A path with no '/' makes lastIndexOf return -1, and
            // substring(-1) throws.
            String attachmentDirectory = attachmentPath.substring(0, attachmentPath.length() - attachmentPath.substring(attachmentPath.lastIndexOf("/")).length() + 1);
            // The file name after the last '/', which is "a.pdf" in the example above.
            String attachmentTemp = attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1);

            ArrayList<Attachment> attachmentList = new ArrayList<Attachment>();
            // The type is the text after the last '.', "pdf" here. A name with no '.' gives
            // lastIndexOf -1, so the whole name becomes the type.
            Attachment attachmentObj = new Attachment(attachmentTemp, attachmentTemp.substring(attachmentTemp.lastIndexOf(".") + 1));
            attachmentList.add(attachmentObj);

            AttachmentSliderAdapter attachmentAdapter = new AttachmentSliderAdapter(context, attachmentDirectory, attachmentList);
            attachmentPager.setAdapter(attachmentAdapter);
        }
    }

    private void applyTypefaces()
    {
        titleText.setTypeface(fontUtility.getBoldFont());
        dateText.setTypeface(fontUtility.getBoldFont());
        countText.setTypeface(fontUtility.getBoldFont());
        labelOne.setTypeface(fontUtility.getBoldFont());
        labelTwo.setTypeface(fontUtility.getBoldFont());
        questionText.setTypeface(fontUtility.getDefaultFont());
        answerText.setTypeface(fontUtility.getDefaultFont());
        editButton.setTypeface(fontUtility.getBoldFont());
        statusText.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupViews()
    {
        titleText.setText(getString(R.string.document));
        attachmentIcon.setVisibility(View.GONE);
        attachmentPager.addOnPageChangeListener(new PageCounterListener3(this));
    }

    /**
     * Passes the document unchanged to NewDocumentActivity_ under the same keys this screen reads,
     * so the editor starts from the values shown here. This screen is not finished and stays
     * underneath.
     */
    void openEditor()
    {
        Intent treeIntent = new Intent(context, NewDocumentActivity_.class);
        treeIntent.putExtra("StudentDocumentId", studentDocumentId);
        treeIntent.putExtra("DocumentTypeId", documentTypeId);
        treeIntent.putExtra("DocumentType", documentType);
        treeIntent.putExtra("Description", description);
        treeIntent.putExtra("AddedOn", addedOn);
        treeIntent.putExtra("AttachmentPath", attachmentPath);
        treeIntent.putExtra("Attachment", attachment);
        context.startActivity(treeIntent);
    }

    void close() {
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        //Firebase Analytics
        Bundle params = new Bundle();
        params.putString("screenId", DocumentDetailActivity.class.getSimpleName());
        params.putString("webService", "null");
        // Logged once per creation, before any view work, with "null" as the web service since
        // this screen makes no request.
        analytics.logEvent("Document_Details", params);
        ////Firebase Analytics

        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden at once because the document arrives complete in the extras and nothing is
        // fetched.
        loader.setVisibility(View.GONE);

        studentDocumentId = getIntent().getExtras().getString("StudentDocumentId");
        documentTypeId = getIntent().getExtras().getString("DocumentTypeId");
        documentType = getIntent().getExtras().getString("DocumentType");
        description = getIntent().getExtras().getString("Description");
        attachmentPath = getIntent().getExtras().getString("AttachmentPath");
        attachment = getIntent().getExtras().getString("Attachment");
        addedOn = getIntent().getExtras().getString("AddedOn");

        applyTypefaces();
        applyPrimaryColor();
        setupViews();

        /*Receivers*/
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("networkChangeDetail"));

        // Must follow the extra reads, and runs last so every view and the pager's page listener
        // are set up first.
        showDocument();
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isInForeground = true;

        // Recomputed on each resume so the notice reflects the connection even when no broadcast
        // arrived while the screen was away.
        if (networkStatus.isConnected())
        {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isInForeground = false;
    }
}
