/*
 * Shows one message sent to the school, read wholly from the local database; no request is made
 * here. onCreate logs an analytics event, reads the ParentQueryId extra, styles the views,
 * registers a network-change receiver and calls bindData once. bindData marks the message read,
 * formats its dates, fills the reply section and sets up two attachment views: a pager for the
 * message's own files and a grid for the reply's files.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.AttachmentAdapter2;
import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Activity class for message to school detail
 */
public class MessageToSchoolDetailActivity extends ThemedActivity {
    TextView titleText;
    ImageView headerImage;
    TextView dateShortText;
    TextView attachmentCount;
    ImageView attachmentEmptyIcon;
    ViewPager attachmentPager;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView labelFour;
    TextView labelFive;
    TextView labelSix;
    TextView labelSeven;
    TextView labelEight;
    TextView labelNine;
    TextView tokenText;
    TextView dateText;
    TextView subjectText;
    TextView messageForText;
    TextView descriptionText;
    TextView repliedByText;
    TextView repliedOnText;
    TextView repliedSubjectText;
    TextView repliedDescriptionText;
    TextView offlineText;
    ImageView favoriteIcon;
    ImageView replyIcon;
    LinearLayout replyLayout;
    GridView attachmentGrid;
    SpinKitView spinKitLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Message key taken from the ParentQueryId extra and used for both the lookup and the
     * mark-read call.
     */
    String parentQueryId = "";
    Boolean isLoading = true;
    MessageToSchool messageToSchool = new MessageToSchool();
    /**
     * True from onResume until onStop.
     */
    Boolean showProgress = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, for the local networkChangeDetail
     * broadcast.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver2(this);

    /**
     * Method to apply primary colors
     */
    private void applyPrimaryColors() {
        // Only the first five labels get the primary color; labelSix to labelNine are not colored
        // here.
        labelOne.setTextColor(primaryColorValue);
        labelTwo.setTextColor(primaryColorValue);
        labelThree.setTextColor(primaryColorValue);
        labelFour.setTextColor(primaryColorValue);
        labelFive.setTextColor(primaryColorValue);
    }

    /**
     * Method to bind data to view
     */
    private void bindData() {
        messageToSchool = databaseHelper.getMessageToSchool(parentQueryId);
        tokenText.setText(messageToSchool.getToken());
        // Marks the message read each time the screen binds, not only on its first view.
        databaseHelper.markMessageToSchoolRead(parentQueryId);
        // Stored timestamps use yyyy-MM-dd HH:mm:ss; the message date is shown as dd MMM yyyy and
        // as dd MMM, and the reply time as dd MMM yyyy hh:mm a with AM or PM.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat targetFormat2 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        SimpleDateFormat targetFormat3 = new SimpleDateFormat("dd MMM", Locale.US);
        try {
            // A bad message date leaves both date views unchanged, because both parses share this
            // try.
            Date date = sourceFormat.parse(messageToSchool.getDate());
            dateText.setText(targetFormat.format(date));
            Date date2 = sourceFormat.parse(messageToSchool.getDate());
            dateShortText.setText(targetFormat3.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        subjectText.setText(messageToSchool.getSubject());
        messageForText.setText(messageToSchool.getMessageFor());
        descriptionText.setText(messageToSchool.getDescription());
        // Empty reply fields are shown as a dash; these getters must not return null, since equals
        // is called on their results.
        repliedByText.setText(messageToSchool.getRepliedBy().equals("") ? "-" : messageToSchool.getRepliedBy());
        try {
            // A reply time that fails to parse, an empty one included, is shown as a dash.
            Date date = sourceFormat.parse(messageToSchool.getRepliedOn());
            repliedOnText.setText(targetFormat2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            repliedOnText.setText("-");
        }
        repliedSubjectText.setText(messageToSchool.getRepliedSubject().equals("") ? "-" : messageToSchool.getRepliedSubject());
        repliedDescriptionText.setText(messageToSchool.getRepliedDescription().equals("") ? "-" : messageToSchool.getRepliedDescription());
        // The attachment list must be non-null here; an empty list shows the empty icon and 0/0,
        // any other list shows 1/N for the first page.
        if (messageToSchool.getAttachment().size() > 0) {
            attachmentEmptyIcon.setVisibility(View.GONE);
            attachmentCount.setText("1/" + messageToSchool.getAttachment().size());
        } else {
            attachmentEmptyIcon.setVisibility(View.VISIBLE);
            attachmentCount.setText("0/0");
        }
        AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, messageToSchool.getAttachmentPath(), messageToSchool.getAttachment());
        attachmentPager.setAdapter(adapter);
        // The reply section is hidden while the message type is Pending and shown for every other
        // type.
        if (messageToSchool.getType().equals("Pending")) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
        }
        // Reply files use the same attachmentPath as the message's own files, and a null list
        // leaves the grid without an adapter.
        if (messageToSchool.getRepliedAttachment() != null) {
            AttachmentAdapter2 attachmentAdapter2 = new AttachmentAdapter2(context, messageToSchool.getAttachmentPath(), messageToSchool.getRepliedAttachment());
            attachmentGrid.setAdapter(attachmentAdapter2);
        }
    }

    /**
     * Method to close activity
     */
    void close() {
        finish();
    }

    /**
     * Method to applies fonts to views
     */
    private void applyFonts() {
        titleText.setTypeface(fontUtility.getBoldFont());
        dateShortText.setTypeface(fontUtility.getBoldFont());
        attachmentCount.setTypeface(fontUtility.getBoldFont());
        labelOne.setTypeface(fontUtility.getBoldFont());
        labelTwo.setTypeface(fontUtility.getBoldFont());
        labelThree.setTypeface(fontUtility.getBoldFont());
        labelFour.setTypeface(fontUtility.getBoldFont());
        labelFive.setTypeface(fontUtility.getBoldFont());
        tokenText.setTypeface(fontUtility.getDefaultFont());
        dateText.setTypeface(fontUtility.getDefaultFont());
        subjectText.setTypeface(fontUtility.getDefaultFont());
        messageForText.setTypeface(fontUtility.getDefaultFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        labelSix.setTypeface(fontUtility.getBoldFont());
        labelSeven.setTypeface(fontUtility.getBoldFont());
        labelEight.setTypeface(fontUtility.getBoldFont());
        labelNine.setTypeface(fontUtility.getBoldFont());
        repliedByText.setTypeface(fontUtility.getDefaultFont());
        repliedOnText.setTypeface(fontUtility.getDefaultFont());
        repliedSubjectText.setTypeface(fontUtility.getDefaultFont());
        repliedDescriptionText.setTypeface(fontUtility.getDefaultFont());
        offlineText.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Method to setup header section
     */
    private void setupHeader() {
        titleText.setText(getString(R.string.messageToSchool));
        replyIcon.setVisibility(View.GONE);
        // Pager page changes go to GalleryPageListener, which is built with this activity.
        attachmentPager.addOnPageChangeListener(new GalleryPageListener(this));
    }

    /**
     * Method runs before activity loads
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_to_school_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The webService value is the literal string null; this screen makes no request.
        Bundle bundle = new Bundle();
        bundle.putString("screenId", MessageToSchoolDetailActivity.class.getSimpleName());
        bundle.putString("webService", "null");
        mFirebaseAnalytics.logEvent("Message_To_School", bundle);
        // The intent must carry extras, or getExtras returns null and this line throws.
        parentQueryId = getIntent().getExtras().getString("ParentQueryId");
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);
        applyFonts();
        applyPrimaryColors();
        setupHeader();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Binding runs last, after the fonts, colors, header and receiver are set up.
        bindData();
    }

    /**
     * Method called on activity destroy
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Method executed when activity is resumed
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgress = true;
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method executed when activity stops
     */
    @Override
    public void onStop() {
        super.onStop();
        showProgress = false;
    }
}
