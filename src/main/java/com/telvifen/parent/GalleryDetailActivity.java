/*
 * Shows a single gallery notification. bindGallery fills the screen from the local database copy,
 * keyed by notificationDetailId, and refreshes it again after LoadGalleryTask has saved the server
 * copy. The loading flag serialises requests: loadData clears it, and every task sets it back when
 * it ends. FavoriteTask toggles the favourite state on the server and then locally. MarkReadTask
 * reports the notification as read. All three tasks show a spinner only while the screen is
 * visible, and they act on a reply only when visible is still true.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Gallery;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailActivity extends ThemedActivity {
  /**
   * True means no request is in progress. loadData starts LoadGalleryTask only while it is true,
   * and onFavoriteClick shows "please wait" while it is false.
   */
  Boolean loading = true;
  SpinKitView loadingView;
  /**
   * Reloaded from the database by bindGallery each time it runs; it starts as an empty Gallery.
   */
  Gallery gallery = new Gallery();
  /**
   * Set in onResume and cleared in onStop. Tasks that finish while it is false skip their UI and
   * database updates.
   */
  Boolean visible = true;

  TextView titleView;
  TextView dateView;
  TextView countView;
  ViewPager pager;
  TextView colorLabel1;
  TextView colorLabel2;
  TextView nameView;
  TextView descriptionView;
  ImageView iconView;
  ImageView favoriteIcon;
  ImageView placeholderIcon;
  TextView offlineView;

  NavigationDrawerFragment navigationDrawer;

  /**
   * notificationId keys the notification's read and favourite state. notificationDetailId keys the
   * gallery record itself.
   */
  String notificationId = "";
  String notificationDetailId = "";
  private FirebaseAnalytics analytics;


  /**
   * Registered in onCreate for the local action "networkChangeDetail" and unregistered in
   * onDestroy, and the two calls must stay paired.
   */
  private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

  private void applyFonts() {
    titleView.setTypeface(fontUtility.getBoldFont());
    dateView.setTypeface(fontUtility.getBoldFont());
    countView.setTypeface(fontUtility.getBoldFont());
    colorLabel1.setTypeface(fontUtility.getBoldFont());
    colorLabel2.setTypeface(fontUtility.getBoldFont());
    nameView.setTypeface(fontUtility.getDefaultFont());
    descriptionView.setTypeface(fontUtility.getDefaultFont());
    offlineView.setTypeface(fontUtility.getDefaultFont());
  }

  private void setupViews() {
    titleView.setText(getString(R.string.menu_gallery));
    navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
    pager.addOnPageChangeListener(new PageCounterListener(this));
  }

  final void loadData() {
    // Returns without doing anything while offline or while another request holds the flag.
    if (!networkStatus.isConnected() || !loading) {
      return;
    }
    loading = false;
    new LoadGalleryTask().execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery_detail);

    analytics = FirebaseAnalytics.getInstance(this);
    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
    collapsingToolbarLayout.setContentScrim(new ColorDrawable(primaryColorValue));

    // getExtras() is used without a null check, so the starting intent must carry extras; a
    // missing key just leaves that id null.
    notificationId = getIntent().getExtras().getString("NotificationId");
    notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
    loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
    loadingView.setVisibility(View.GONE);

    applyFonts();
    applyColors();
    // setupViews runs before bindGallery so that navigationDrawer is already looked up when
    // bindGallery refreshes the drawer. The cached copy is shown straight away, and
    // LoadDataRunnable2 is posted to run one second later.
    setupViews();
    LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
    bindGallery();
    new Handler().postDelayed(new LoadDataRunnable2(this), 1000);
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    visible = true;

    // Shows the offline banner if there is no connection when the screen comes back to the front.
    if (networkStatus.isConnected()) {
      offlineView.setVisibility(View.GONE);
    } else {
      offlineView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    visible = false;
  }

  private void applyColors() {
    colorLabel1.setTextColor(primaryColorValue);
    colorLabel2.setTextColor(primaryColorValue);
  }
  void close() {
    finish();
  }

  void onFavoriteClick() {
    // A favourite gallery sends flag "0", otherwise "1", so each click flips the current local
    // state.
    if (loading) {
      if (databaseHelper.isGalleryFavourite(notificationDetailId)) {
        new FavoriteTask().execute("0");
      } else {
        new FavoriteTask().execute("1");
      }
    } else {
      dialogUtility.showMessage(getString(R.string.pleaseWait));
    }
  }

  /**
   * Reads the gallery from the database. It marks the gallery read, refreshes the drawer, fills
   * the sender, description, date, counter, pager and favourite icon, and starts MarkReadTask if
   * the notification is still unread.
   */
  private void bindGallery() {
    gallery = databaseHelper.getGallery(notificationDetailId);
    // An empty gallery id means no local copy exists yet. Nothing is marked or filled, and the
    // screen waits for LoadGalleryTask.
    if (gallery.getGalleryId().equals("")) {
      return;
    }
    databaseHelper.markGalleryRead(notificationDetailId);

    if (navigationDrawer != null) {
        navigationDrawer.loadDrawerContent();
    }

    nameView.setText(gallery.getSender());
    descriptionView.setText(gallery.getDescription());

    SimpleDateFormat claimedDatePattern = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
     SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);

    try {
      // The stored date must match yyyy-MM-dd and is shown as day and short month (dd MMM). If
      // parsing fails, the date view keeps its previous text.
      Date claimedDate = claimedDatePattern.parse(gallery.getGalleryDate());
      dateView.setText(dateFormat.format(claimedDate));
    } catch (ParseException parseException) {
      parseException.printStackTrace();
    }

    // The counter starts at the first page. Three attachments give "1/3" with the placeholder
    // hidden, and none give "0/0" with the placeholder shown.
    if (gallery.getAttachment().size() > 0) {
      placeholderIcon.setVisibility(View.GONE);
      countView.setText("1/" + gallery.getAttachment().size());
    } else {
      placeholderIcon.setVisibility(View.VISIBLE);
      countView.setText("0/0");
    }

    AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, gallery.getAttachmentPath(), gallery.getAttachment());
    pager.setAdapter(adapter);

    if (!databaseHelper.isNotificationRead(notificationId)) {
      new MarkReadTask().execute();
    }

    if (databaseHelper.isGalleryFavourite(notificationDetailId)) {
      favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
    } else {
      favoriteIcon.setImageResource(R.drawable.ic_favorite);
    }
  }

  class FavoriteTask extends AsyncTask<String, String, String> {
    final GalleryDetailActivity owner = GalleryDetailActivity.this;
    String flag = "";
    @Override
    protected String doInBackground(String... params) {
      // "1" marks the gallery as a favourite and "0" removes it, as chosen by onFavoriteClick. The
      // value is kept in a field so onPostExecute can store the same value.
      flag = params[0];

      Bundle bParams = new Bundle();
      bParams.putString("screenId", GalleryDetailActivity.class.getSimpleName());
      bParams.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
      analytics.logEvent("Gallery_Details", bParams);


      return apiUtility.postData(ServiceConfig.favouriteNotificationUrl, String.format(ServiceConfig.favouriteNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, notificationDetailId, "Gallery", flag,apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
    }

    @Override
    protected void onPreExecute() {
      if (visible) {
        loadingView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    protected void onPostExecute(String result) {
      // When the screen is not visible, the response is dropped and no local state changes. Only
      // loading is reset below.
      // Hidden before parsing, so a JSONException still removes the spinner.
      loadingView.setVisibility(View.GONE);
      if (visible) {
        try {
          JSONObject returnObject = new JSONObject(result);
          if (returnObject.getBoolean("Success")) {
            // Both the notification row and the gallery row are updated. The icon and message then
            // follow the state re-read from the database, not the flag itself.
            databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, flag);
            databaseHelper.setGalleryFavourite(notificationDetailId, flag);
            if (databaseHelper.isGalleryFavourite(notificationDetailId)) {
              favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
              dialogUtility.showMessage(getString(R.string.addedToMyBox));
            } else {
              favoriteIcon.setImageResource(R.drawable.ic_favorite);
              dialogUtility.showMessage(getString(R.string.removeToMyBox));
            }
          } else {
            // Only the reply message "Logout" triggers the logout runnable; any other failure is
            // silent.
            if (returnObject.getString("Message").equals("Logout")) {
              new Handler().postDelayed(new LogoutRunnable5(this), 0);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      loading = true;
    }
  }

  /**
   * Fetches the full gallery from the server, stores it, and rebinds the screen.
   */
  class LoadGalleryTask extends AsyncTask<String, String, String> {
    final GalleryDetailActivity owner = GalleryDetailActivity.this;

    @Override
    protected String doInBackground(String... params) {
      Bundle bParams = new Bundle();
      bParams.putString("screenId", GalleryDetailActivity.class.getSimpleName());
      bParams.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.galleryDetailsUrl);
      analytics.logEvent("Gallery_Details", bParams);

      return apiUtility.postData(ServiceConfig.galleryDetailsUrl, String.format(ServiceConfig.galleryDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationDetailId,apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
    }

    @Override
    protected void onPreExecute() {
      if (visible) {
        loadingView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    protected void onPostExecute(String result) {
      loadingView.setVisibility(View.GONE);
      if (visible) {
        try {
          JSONObject returnObject = new JSONObject(result);
          if (returnObject.getBoolean("Success")) {
            Gson jsonConverter = new Gson();
            // Result holds the gallery as a JSON string that Gson maps onto Gallery. This local
            // variable is separate from the field, which bindGallery reloads from the database.
            Gallery gallery = jsonConverter.fromJson(returnObject.getString("Result"), Gallery.class);
            databaseHelper.saveGallery(gallery);

            if (visible) {
              bindGallery();
            }
          } else {
            if (returnObject.getString("Message").equals("Logout")) {
              // LoadGalleryLogoutRunnable logs out, opens the login screen and finishes this
              // activity.
              new Handler().postDelayed(new LoadGalleryLogoutRunnable(this), 0);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      loading = true;
    }
  }

  /**
   * Reports the notification as read to the server and, on success, records it locally, so
   * bindGallery stops starting this task.
   */
  class MarkReadTask extends AsyncTask<String, String, String> {
    final GalleryDetailActivity owner = GalleryDetailActivity.this;

    @Override
    protected String doInBackground(String... params) {
      Bundle bParams = new Bundle();
      bParams.putString("screenId", GalleryDetailActivity.class.getSimpleName());
      bParams.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
      analytics.logEvent("Gallery_Details", bParams);

      return apiUtility.postData(ServiceConfig.readNotificationUrl, String.format(ServiceConfig.readNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId,apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
    }

    @Override
    protected void onPreExecute() {
      if (visible) {
        loadingView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    protected void onPostExecute(String result) {
      loadingView.setVisibility(View.GONE);
      if (visible) {
        try {
          JSONObject returnObject = new JSONObject(result);
          if (returnObject.getBoolean("Success")) {
            databaseHelper.markNotificationRead(notificationId);
          } else {
            if (returnObject.getString("Message").equals("Logout")) {
              new Handler().postDelayed(new LoadGalleryLogoutRunnable2(this), 0);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // Sets the flag back to true on every finish, visible or not and whatever the reply.
      loading = true;
    }
  }
}
