/*
 * Shows a student's paid fees in a RecyclerView and fetches receipt files for them.
 * onBindViewHolder fills each row from a FeesPaid item and cycles five palette colours by
 * position. It shows a download icon or a view icon depending on whether the receipt file is
 * already in the Parent/Gallery folder on external storage. ReceiptFetchTask asks the server for a
 * receipt path, then downloadReceipt starts a FileDownloadTask that saves the file into that
 * folder and afterwards starts DeleteFeesTask with the file name. The tasks share this adapter's
 * progress dialog, session, database helper and termId.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.FeesPaid;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.FeesViewHolder> {

    List<FeesPaid> fees;
    Activity activity;
    /**
     * Holds colour resource ids, not colour values; onBindViewHolder resolves one with
     * ContextCompat.getColor, picked by position modulo 5.
     */
    int[] colors;
    FontManager fonts;
    View rootView;
    ServerClient webService;
    AppPreferences session;
    /**
     * This loading and message dialog is shared by this adapter's tasks and by FileDownloadTask,
     * which reads it through its owner field.
     */
    DialogHelper progress;
    /**
     * Sent in ReceiptFetchTask's request and used by FileDownloadTask when recording a receipt
     * name; this class assigns it nothing beyond the empty default.
     */
    String termId = "";
    NetworkChecker messages;
    private FirebaseAnalytics analytics;
    ParentDatabaseHelper alerts;

    public FeesAdapter(Activity activity, List<FeesPaid> fees) {
        this.fees = fees;
        fonts = new FontManager(activity);
        webService = new ServerClient(activity);
        session = new AppPreferences(activity);
        progress = new DialogHelper(activity);
        messages = new NetworkChecker(activity);
        alerts = new ParentDatabaseHelper(activity);
        this.activity = activity;
        // Five entries, one for each case of the switch in onBindViewHolder.
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return (null != fees ? fees.size() : 0);
    }

    @Override
    public FeesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_paidfees, parent, false);
        FeesViewHolder vh = new FeesViewHolder(view);
        vh.itemView.setClickable(true);
        // Each new holder gets its own SingleSelectListener bound to this adapter, set once at
        // creation rather than on every bind.
        vh.itemView.setOnClickListener(new SingleSelectListener(this));
        return vh;
    }

    public class FeesViewHolder extends RecyclerView.ViewHolder {

        TextView textTerm;
        ImageView dividerView;
        ImageView downloadIcon, viewIcon;
        TextView payModeTitle;
        TextView payModeSeparator;
        TextView payModeDetail;
        TextView receiptTitle;
        TextView receiptSeparator;
        TextView receiptDetail;
        TextView amountTitle;
        TextView amountSeparator;
        TextView amountDetail;
        TextView payDateTitle;
        TextView payDateSeparator;
        TextView payDateDetail;

        public FeesViewHolder(View view) {
            super(view);
            textTerm = (TextView) view.findViewById(R.id.textTERM);
            dividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            downloadIcon = (ImageView) view.findViewById(R.id.imageViewDownload);
            viewIcon = (ImageView) view.findViewById(R.id.imageViewViews);
            payModeTitle = (TextView) view.findViewById(R.id.textViewPayModeTitle);
            payModeSeparator = (TextView) view.findViewById(R.id.textViewPayModeSeperator);
            payModeDetail = (TextView) view.findViewById(R.id.textViewPayModeDetail);
            receiptTitle = (TextView) view.findViewById(R.id.textViewReceiptTitle);
            receiptSeparator = (TextView) view.findViewById(R.id.textViewReceiptSeperator);
            receiptDetail = (TextView) view.findViewById(R.id.textViewReceiptDetail);
            amountTitle = (TextView) view.findViewById(R.id.textViewAmountTitle);
            amountSeparator = (TextView) view.findViewById(R.id.textViewAmountSeperator);
            amountDetail = (TextView) view.findViewById(R.id.textViewAmountDetail);
            payDateTitle = (TextView) view.findViewById(R.id.textViewPayDateTitle);
            payDateSeparator = (TextView) view.findViewById(R.id.textViewPayDateSeperator);
            payDateDetail = (TextView) view.findViewById(R.id.textViewPayDateDetail);
        }
    }

    @Override
    public void onBindViewHolder(FeesViewHolder feesViewHolder, final int i) {
        // Concatenating with "" turns any value into text, so a null field shows as the word null
        // instead of throwing.
        feesViewHolder.textTerm.setText("" + fees.get(i).getFeesTerm());
        feesViewHolder.receiptDetail.setText("" + fees.get(i).getReceiptNumber());
        feesViewHolder.amountDetail.setText("" + fees.get(i).getAmount());
        feesViewHolder.payModeDetail.setText("" + fees.get(i).getPaymentMode());
        // Despite the names, sdfTarget reads the stored year-month-day form with dashes, and
        // srcSdf writes the displayed form of day, short month name and year; Locale.US keeps
        // month names in English on every device.
        SimpleDateFormat sdfTarget = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat srcSdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // If the date fails to parse, the date view is cleared.
        try {
            // parse reads from the start of the string and ignores any text after a matched date,
            // so a value with a time suffix still parses.
            Date date = sdfTarget.parse(fees.get(i).getPaymentDate());
            feesViewHolder.payDateDetail.setText("" + srcSdf.format(date));
        } catch (ParseException e) {
            feesViewHolder.payDateDetail.setText("");
            e.printStackTrace();
        }
        // Consecutive rows get different colours: position 7 gives 7 % 5 = 2, so colors[2]; the
        // default branch covers remainder 4.
        switch (i % 5) {
            case 0:
                feesViewHolder.textTerm.setTextColor(ContextCompat.getColor(activity, colors[0]));
                feesViewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
                break;
            case 1:
                feesViewHolder.textTerm.setTextColor(ContextCompat.getColor(activity, colors[1]));
                feesViewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
                break;
            case 2:
                feesViewHolder.textTerm.setTextColor(ContextCompat.getColor(activity, colors[2]));
                feesViewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
                break;
            case 3:
                feesViewHolder.textTerm.setTextColor(ContextCompat.getColor(activity, colors[3]));
                feesViewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
                break;
            default:
                feesViewHolder.textTerm.setTextColor(ContextCompat.getColor(activity, colors[4]));
                feesViewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
                break;
        }
        // Typefaces are reapplied on every bind; titles and separators use the default font, and
        // the four detail values use bold.
        feesViewHolder.textTerm.setTypeface(fonts.getDefaultFont());
        feesViewHolder.payModeSeparator.setTypeface(fonts.getDefaultFont());
        feesViewHolder.payModeDetail.setTypeface(fonts.getBoldFont());
        feesViewHolder.receiptTitle.setTypeface(fonts.getDefaultFont());
        feesViewHolder.receiptSeparator.setTypeface(fonts.getDefaultFont());
        feesViewHolder.receiptDetail.setTypeface(fonts.getBoldFont());
        feesViewHolder.amountTitle.setTypeface(fonts.getDefaultFont());
        feesViewHolder.amountSeparator.setTypeface(fonts.getDefaultFont());
        feesViewHolder.amountDetail.setTypeface(fonts.getBoldFont());
        feesViewHolder.payModeTitle.setTypeface(fonts.getDefaultFont());
        feesViewHolder.payDateTitle.setTypeface(fonts.getDefaultFont());
        feesViewHolder.payDateSeparator.setTypeface(fonts.getDefaultFont());
        feesViewHolder.payDateDetail.setTypeface(fonts.getBoldFont());
        // The view icon appears only when the receipt name is non-null, non-empty and names an
        // existing file in Parent/Gallery; every other case shows the download icon. Each branch
        // sets both icons because a recycled holder keeps the visibility from its previous row.
        if (fees.get(i).getReceiptName() != null) {
            if (!fees.get(i).getReceiptName().equalsIgnoreCase("")) {
                File root2 = Environment.getExternalStorageDirectory().getAbsoluteFile();
                File destination2 = new File(root2.getAbsolutePath() + "/Parent/Gallery");
                if (!destination2.exists()) {
                    // The folder is created if absent, so binding a row can create it on storage.
                    destination2.mkdirs();
                }
                File photoed = new File(destination2, fees.get(i).getReceiptName());
                if (photoed.exists()) {
                    feesViewHolder.downloadIcon.setVisibility(View.GONE);
                    feesViewHolder.viewIcon.setVisibility(View.VISIBLE);
                } else {
                    feesViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    feesViewHolder.viewIcon.setVisibility(View.GONE);
                }
            } else {
                feesViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                feesViewHolder.viewIcon.setVisibility(View.GONE);
            }
        } else {
            feesViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            feesViewHolder.viewIcon.setVisibility(View.GONE);
        }
        // The row position is stored as a string tag on both icons and refreshed on every bind,
        // since a recycled holder may now show a different row.
        feesViewHolder.downloadIcon.setTag(i + "");
        feesViewHolder.viewIcon.setTag(i + "");
        feesViewHolder.downloadIcon.setOnClickListener(new FeesCollectionClickListener(this, feesViewHolder));
        feesViewHolder.viewIcon.setOnClickListener(new ReceiptOpenListener(this, feesViewHolder));
    }

    /**
     * A new task is built per call because an AsyncTask instance can be executed only once. This
     * method takes the extension before the file id, while FileDownloadTask's constructor takes
     * the file id first.
     */
    public void downloadReceipt(String url, String filePath, String extention, String fileId) {
        FileDownloadTask downloadTask = new FileDownloadTask(this, url, filePath, fileId, extention);
        downloadTask.execute();
    }

    /**
     * Logs an analytics event, then posts a delete request for one file id. FileDownloadTask
     * starts it after a successful download, passing the receipt's file name.
     */
    class DeleteFeesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", FeesAdapter.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.deletePdfUrl);
            analytics.logEvent("Delete_Fees_Receipt", bundle);
            // params[0] is required; executing with no arguments throws
            // ArrayIndexOutOfBoundsException on the background thread.
            return webService.postData(ServiceConfig.deletePdfUrl, String.format(ServiceConfig.deletePdfParams, "" + params[0]));
        }

        /**
         * Runs on the UI thread before doInBackground; onPostExecute dismisses this loading on
         * both the parsed path and the JSONException path.
         */
        protected void onPreExecute() {
            if (progress != null) {
                progress.showLoading();
            }
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // getBoolean and getString throw JSONException when a key is missing or has the
                // wrong type, which sends control to the catch block.
                if (json.getBoolean("Success")) {

                } else if (json.getString("Message").equals("Access Denied")) {

                } else if (json.getString("Message").equals("Logout")) {

                } else {
                    // Only a failure message other than the two matched above reaches the user.
                    if (progress != null) {
                        progress.showMessage("" + json.getString("Message"));
                    }
                }
                // Reached only when result parses as JSON with the keys read above; a
                // JSONException dismisses in the catch block instead.
                if (progress != null) {
                    progress.dismissLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (progress != null) {
                    progress.dismissLoading();
                }
            }
        }
    }

    class ReceiptFetchTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", FeesAdapter.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.feesReceiptUrl);
            analytics.logEvent("Fees_Receipt", bundle);
            // Sends board, parent, student and year ids from the session, termId, and an MD5 hash
            // of the session GUID; the argument order must match the placeholders in
            // feesReceiptParams.
            return webService.postData(ServiceConfig.feesReceiptUrl, String.format(ServiceConfig.feesReceiptParams, session.getBoardId(), session.getParentId(), session.getStudentId(), termId, webService.md5(session.getGuid()), session.getYearId()));
        }

        protected void onPreExecute() {
            if (progress != null) {
                progress.showLoading();
            }
        }

        protected void onPostExecute(String result) {
            try {
                // Loading is dismissed before parsing, so FileDownloadTask's onPreExecute can show
                // it again for the download.
                if (progress != null) {
                    progress.dismissLoading();
                }
                JSONObject json = new JSONObject(result);
                if (json.getBoolean("Success")) {
                    String url = json.getString("Path");
                    // The file name is everything after the last slash, so a path ending in
                    // /receipts/r12.pdf gives r12.pdf. With no slash, lastIndexOf returns -1,
                    // giving index 0 and the whole string.
                    String filename = url.substring(url.lastIndexOf('/') + 1);
                    File root2 = Environment.getExternalStorageDirectory().getAbsoluteFile();
                    File destination2 = new File(root2.getAbsolutePath() + "/Parent/Gallery");
                    if (!destination2.exists()) {
                        destination2.mkdirs();
                    }
                    // Saving into Parent/Gallery matches the folder onBindViewHolder checks, so
                    // the row can switch to the view icon once its receipt name holds this file
                    // name.
                    File photo3 = new File(destination2, filename);
                    // The extension is fixed to pdf, so FileDownloadTask opens the file as
                    // application/pdf. The file name doubles as the file id, later stored as the
                    // receipt name and sent to DeleteFeesTask.
                    downloadReceipt(url, photo3.getAbsolutePath().toString(), "pdf", filename);
                } else if (json.getString("Message").equals("Access Denied")) {

                } else if (json.getString("Message").equals("Logout")) {

                } else {
                    progress.showMessage("" + json.getString("Message"));
                }
            } catch (JSONException e) {
                // A response that is not JSON or lacks a key is only logged; loading was already
                // dismissed above.
                e.printStackTrace();
            }
        }
    }

}
