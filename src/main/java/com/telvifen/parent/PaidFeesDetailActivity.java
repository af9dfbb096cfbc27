/*
 * Shows one paid-fees record, chosen by the FeesCollectionId extra, and offers a receipt download.
 * onCreate reads the id and calls loadData, which starts FeesDetailLoadTask only when online and
 * no load is in flight. That task posts the request and stores the parsed FeesPaid through
 * databaseHelper; bindFeesPaid then reads it back to fill the term, paid date and fee-type list.
 * downloadReceipt asks the server for the receipt path and hands it to DownloadFileTask, saving
 * under the external Parent/Gallery folder. The canLoad and isActive flags are shared by all three
 * tasks: canLoad gates loading, and isActive keeps callbacks from touching the screen after
 * onStop.
 */
package com.telvifen.parent;

import android.view.View;
import android.content.BroadcastReceiver;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.adapter.FeesTypeAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.FeesPaid;
import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaidFeesDetailActivity
  extends ThemedActivity
{
  Bundle extras;
  /**
   * Stays empty when the activity starts without extras; it keys both the database lookup and the
   * server requests.
   */
  String feesCollectionId = "";
  LinearLayoutManager layoutManager;
  RecyclerView recyclerView;
  TextView titleView;
  TextView headerView;
  TextView paidDateView;
  TextView noConnectionView;
  CircularProgressButton progressButton;
  FeesTypeAdapter feesAdapter;
  SpinKitView loader;
  /**
   * Cleared by loadData before a request and set back when any task finishes, so a second loadData
   * meanwhile does nothing.
   */
  Boolean canLoad = Boolean.valueOf(true);
  FeesPaid feesPaid = new FeesPaid();
  private FirebaseAnalytics analytics;
  /**
   * True from onResume until onStop; task callbacks only touch views while it is true.
   */
  Boolean isActive = Boolean.valueOf(true);
  
  private BroadcastReceiver connectionReceiver = new NetworkStatusReceiver2(this);
  
  private void applyPrimaryColors()
  {
    titleView.setTextColor(primaryColorValue);
    paidDateView.setTextColor(primaryColorValue);
    // Assumes the button background is a GradientDrawable; any other drawable makes the cast
    // throw.
    GradientDrawable gradientDrawable = (GradientDrawable)progressButton.getBackground();
    gradientDrawable.setColor(primaryColorValue);
  }
  
  private void loadData() {
    if ((networkStatus.isConnected()) && (canLoad.booleanValue())) {
      // Cleared before execute so overlapping calls cannot start a second request until
      // onPostExecute resets it.
      canLoad = Boolean.valueOf(false);
      new FeesDetailLoadTask().execute(new String[0]);
    }
  }
  
  void closeScreen() {
    finish();
  }
  
  public void bindFeesPaid() {
    try {
      // Reads back the record that FeesDetailLoadTask stores with saveFeesPaid; a null result
      // leaves the views as they were.
      feesPaid = databaseHelper.getFeesPaid(feesCollectionId);
      
      if (feesPaid != null) {
        titleView.setText(feesPaid.getFeesTerm());
        // Converts the stored 12-hour time with AM/PM marker to a day, short month and year form;
        // Locale.US keeps the month names and marker in English regardless of device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        SimpleDateFormat DateFor = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String stringdate;
        try {
          Date mDate = dateFormat.parse(feesPaid.getPaymentDate());
          stringdate = DateFor.format(mDate);
          paidDateView.setText(getResources().getString(R.string.paiddate) + " : " + stringdate);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // The adapter and layout manager are replaced only for a non-empty list, so an empty or
        // missing list leaves any earlier list on screen.
        if ((feesPaid.getFeesTypeandAmount() != null) && (feesPaid.getFeesTypeandAmount().size() > 0)) {
          layoutManager = new LinearLayoutManager(this);
          
          feesAdapter = new FeesTypeAdapter(this, feesPaid.getFeesTypeandAmount());
          
          recyclerView.setAdapter(feesAdapter);
          recyclerView.setLayoutManager(layoutManager);
        }
      }
    } catch (Exception ex) {
      // Any failure while binding is logged instead of crashing the screen.
      Log.e("feesPaid", "bindFeesPaid failed", ex);
    }
  }
  
  public void applyFonts()
  {
    titleView.setTypeface(fontUtility.getDefaultFont());
    paidDateView.setTypeface(fontUtility.getDefaultFont());
    noConnectionView.setTypeface(fontUtility.getDefaultFont());
  }
  
  public void setHeaderText()
  {
    headerView.setText(getString(R.string.paidfeesdetail));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_paid_fees_detail);
    analytics = FirebaseAnalytics.getInstance(this);
    extras = getIntent().getExtras();
    FeesFragment.paymentResult = "PaidVisit";
    loader = ((SpinKitView)findViewById(R.id.spinKitLoader));
    loader.setVisibility(View.GONE);
    if (extras != null) {
      // Bundle.getString returns null if this key is missing, replacing the empty default.
      feesCollectionId = extras.getString("FeesCollectionId");
    }
    setHeaderText();
    applyFonts();
    applyPrimaryColors();
    loadData();
  }
  
  @Override
  protected void onDestroy()
  {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Re-enables UI updates from tasks and refreshes the offline banner, which may be stale after
    // time away.
    isActive = Boolean.valueOf(true);
    if (networkStatus.isConnected()) {
      noConnectionView.setVisibility(View.GONE);
    } else {
      noConnectionView.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    // Tasks still running after this finish without touching views, but they still reset canLoad.
    isActive = Boolean.valueOf(false);
  }
  
  /**
   * Posts params[0] to the delete-PDF service; the caller must pass that argument to execute or
   * doInBackground throws.
   */
  class SessionRetryTask extends AsyncTask<String, String, String> {
    final PaidFeesDetailActivity owner = PaidFeesDetailActivity.this;
    SessionRetryTask() {}
    
    @Override
    protected String doInBackground(String... params) {
      Bundle params1 = new Bundle();
      params1.putString("screenId", PaidFeesDetailActivity.class.getSimpleName());
      params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.deletePdfUrl);
      analytics.logEvent("Paid_Fees_Details", params1);
      return apiUtility.postData(ServiceConfig.deletePdfUrl, String.format(ServiceConfig.deletePdfParams, new Object[] { params[0] + "" }));
    }
    
    @Override
    protected void onPreExecute() {
      if (isActive.booleanValue()) {
        loader.setVisibility(View.VISIBLE);
      }
    }
    

    @Override
    protected void onPostExecute(String response)
    {
      if (isActive.booleanValue()) {
        try {
          loader.setVisibility(View.GONE);
          JSONObject responseObject = new JSONObject(response);
          boolean success = responseObject.getBoolean("Success");
          if (!success && responseObject.getString("Message").equals("Logout")) {
            // A zero delay still defers the redirect to a later turn of the main looper, after
            // this callback returns.
            new Handler().postDelayed(new DocumentLogoutRedirect(this), 0L);
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
      // Reset outside the isActive check so loading is re-enabled even if the screen was stopped.
      canLoad = Boolean.valueOf(true);
    }
  }
  
  class FeesDetailLoadTask extends AsyncTask<String, String, String>
  {
    final PaidFeesDetailActivity activity = PaidFeesDetailActivity.this;
    @Override
    protected String doInBackground(String... params) {
      Bundle params1 = new Bundle();
      params1.putString("screenId", PaidFeesDetailActivity.class.getSimpleName());
      params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.paidFeesDetailUrl);
      analytics.logEvent("Paid_Fees_Details", params1);
      // Six values fill paidFeesDetailParams in this order: board, parent, student, collection id,
      // MD5 of the stored guid, year; the order must match the format's placeholders.
      return apiUtility.postData(ServiceConfig.paidFeesDetailUrl, String.format(ServiceConfig.paidFeesDetailParams, new Object[] { preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), feesCollectionId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId() }));
    }
    

    @Override
    protected void onPreExecute()
    {
      if (isActive.booleanValue()) {
        loader.setVisibility(View.VISIBLE);
      }
    }
    

    @Override
    protected void onPostExecute(String response)
    {
      if (isActive.booleanValue()) {
        try {
          loader.setVisibility(View.GONE);
          JSONObject responseObject = new JSONObject(response);
          boolean success = responseObject.getBoolean("Success");
          
          if (success) {
            Gson serializer = new Gson();
            String result = responseObject.getString("Result");
            // The Result field is read as text and handed to Gson to build the FeesPaid.
            FeesPaid paidFees = serializer.fromJson(result, FeesPaid.class);
            
            Log.e("feesPaid", (paidFees.getFeesTypeandAmount() != null ? paidFees.getFeesTypeandAmount().size() : 0) + "");
            // Saved first, then bindFeesPaid reloads it from the database by feesCollectionId
            // rather than using paidFees directly.
            databaseHelper.saveFeesPaid(paidFees);
            if (isActive.booleanValue()) {
              bindFeesPaid();
            }
          }
          else if (responseObject.getString("Message").equals("Logout")) {
            // On failure only a Logout message acts, scheduling LogoutRunnable3; other messages
            // are ignored.
            new Handler().postDelayed(new LogoutRunnable3(this), 0L);
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
      canLoad = Boolean.valueOf(true);
    }
  }
  
  /**
   * Starts a receipt request on each call while online, independent of canLoad; offline it only
   * shows the no-network message.
   */
  public void downloadReceipt() {
    if (networkStatus.isConnected()) {
      new ReceiptDownloadTask().execute(new String[0]);
    } else {
      dialogUtility.showMessage(getString(R.string.no_network));
    }
  }
  
  class ReceiptDownloadTask extends AsyncTask<String, String, String> {
    final PaidFeesDetailActivity owner = PaidFeesDetailActivity.this;
    ReceiptDownloadTask() {}
    
    @Override
    protected String doInBackground(String... params) {
      Bundle params1 = new Bundle();
      params1.putString("screenId", PaidFeesDetailActivity.class.getSimpleName());
      params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.feesReceiptUrl);
      analytics.logEvent("Delete_Fees_Receipt", params1);
      // Sends the same six parameters, in the same order, as the fees detail request, to the
      // receipt service.
      return apiUtility.postData(ServiceConfig.feesReceiptUrl, String.format(ServiceConfig.feesReceiptParams, new Object[] { preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), feesCollectionId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId() }));
    }
    

    @Override
    protected void onPreExecute()
    {
      if (isActive.booleanValue()) {
        loader.setVisibility(View.VISIBLE);
      }
    }
    

    @Override
    protected void onPostExecute(String response)
    {
      if (isActive.booleanValue()) {
        try
        {
          if (isActive.booleanValue()) {
            loader.setVisibility(View.GONE);
          }
          // A response without Success or Path throws JSONException, which is printed and leaves
          // the download unstarted.
          JSONObject responseObject = new JSONObject(response);
          boolean success = responseObject.getBoolean("Success");
          
          if (success) {
            // The receipt is stored in the gallery folder under the file name taken from the path
            String path = responseObject.getString("Path");
            // Takes everything after the last slash: a/b/receipt.pdf gives receipt.pdf, and a path
            // with no slash gives lastIndexOf -1 plus 1, index 0, the whole string.
            String filename = path.substring(path.lastIndexOf('/') + 1);
            File saved = null;
            File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();
            // Fixed folder Parent/Gallery under external storage, created with any missing parents
            // before the file is placed in it.
            File directory = new File(sdCard.getAbsolutePath() + "/Parent/Gallery");
            if (!directory.exists()) {
              directory.mkdirs();
            }
            File file = new File(directory, filename);
            saved = file;
            // The server path is the source, the local file the target, pdf the media type, and
            // the bare file name fills the last argument.
            downloadFile(path, saved.getAbsolutePath().toString(), "pdf", filename);
          }
          else if (responseObject.getString("Message").equals("Logout")) {
            new Handler().postDelayed(new LogoutRunnable4(this), 0L);
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
      canLoad = Boolean.valueOf(true);
    }
  }
  
  /**
   * Wraps DownloadFileTask, passing this activity first and the other arguments unchanged in the
   * same order.
   */
  public void downloadFile(String downloadUrl, String destinationUrl, String mediaType, String recordId) {
    new DownloadFileTask(this, downloadUrl, destinationUrl, mediaType, recordId).execute(new String[0]);
  }
}
