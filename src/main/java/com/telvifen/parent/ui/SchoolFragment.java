/*
 * Shows the school's logo, details and information pages in a tabbed, collapsing layout, filled
 * from the local database and refreshed from the web service. initViews must run once the
 * activity's views exist: it styles the title, starts the logo animation, colors the app bar,
 * calls populateSchool and schedules PendingRefreshRunnable. SchoolDataTask posts the board id and
 * last sync time, stores the reply through databaseHelper and calls populateSchool again while
 * visible is true. Logos are cached as PNG files under external storage in
 * Parent/SchoolInformation, where populateSchool looks before downloading.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Attachment;
import com.telvifen.parent.model.SchoolDetail;
import com.telvifen.parent.model.SchoolInformation;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolFragment extends BaseFragment2 {

	TabLayout tabLayout;
    ImageView schoolImageView;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    ViewPager viewPager;

    View rootView;
    TextView titleView;
    SpinKitView loader;

    /**
     * Set in onResume and cleared in onStop. SchoolDataTask only shows the loader and rebuilds the
     * pages while it is true, so a reply arriving after the screen stops does not redraw it.
     */
    boolean visible = true;
    
    SchoolDetail schoolDetail;
    ArrayList<SchoolInformation> schoolInformations;
	ArrayList<Attachment> attachments = new ArrayList<>();
    SchoolDataTask loadTask;
    /**
     * Counts the pager adapters built so far; each SchoolPagerAdapter takes the next value for its
     * range of item ids.
     */
    int pagerGeneration;
    String lastImageUrl = "";
    Boolean loading = true;
    
    /**
     * Static copy of the school detail most recently read by populateSchool; it starts as an empty
     * SchoolDetail.
     */
    public static SchoolDetail currentSchool = new SchoolDetail();

    private FirebaseAnalytics analytics;

    private void applyToolbarColor() {
        if( appBar != null ) {
            appBar.setBackgroundColor( primaryColor );
        }
    }

    /**
     * Can run again after every sync. It loads the logo from cache or network, then rebuilds the
     * pager from databaseHelper, so the pages show whatever was last stored.
     */
    private void populateSchool() {

        try {
        	
            // An empty logo setting leaves the image view as it is. A logo url without a slash
            // makes substring throw, and the catch turns that into the default logo.
            if( !preferenceUtility.getSchoolLogo().equals( "" ) ) {

                // prefer the logo cached on external storage, download it otherwise
                String s = (new StringBuilder())
                		.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append("/Parent/SchoolInformation")
                        .append(preferenceUtility.getSchoolLogo().substring(preferenceUtility.getSchoolLogo().lastIndexOf("/")))
                        .toString();
                // The cached name is the url's last segment with its leading slash, the same name
                // BitmapLoadTarget hands to saveBitmap. A logo downloaded once is therefore read
                // from disk afterwards.
                File file = new File( s );

                if( file.exists() ) {

                    Bitmap bitmap = BitmapFactory.decodeFile( file.getAbsolutePath() );
                    schoolImageView.setImageBitmap( bitmap );

                } else {

                    // Glide shows the logo in the view, while loadImage fetches a full-size bitmap
                    // whose target saves it to the cache and also sets it on the view.
                    Glide.with( context )
                    .load( preferenceUtility.getSchoolLogo() )
                    .thumbnail( 0.1F )
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .into( schoolImageView );

                    loadImage( schoolImageView, preferenceUtility.getSchoolLogo() );
                }

            }

        } catch( Exception exception ) {
            exception.printStackTrace();
            schoolImageView.setImageResource( R.drawable.ic_logo );
        }

        titleView.setText( getString( R.string.menu_my_school ) );
        // Both detail and informations must be loaded before setupPager, which reads them;
        // currentSchool follows whatever the database returns.
        schoolDetail = databaseHelper.getSchoolDetail();
        schoolInformations = databaseHelper.getSchoolInformations();
        currentSchool = schoolDetail;

        setupPager( viewPager );
        // Tabs are created from the adapter here, so custom tab views can only be attached after
        // this call.
        tabLayout.setupWithViewPager( viewPager );

        // Each tab gets a freshly inflated text view in the default font. The count is one detail
        // tab plus one tab per information entry.
        for( int i = 0; i < tabLayout.getTabCount(); i++ ) {

            TextView tabView = ( TextView )LayoutInflater
            		.from(getActivity())
            		.inflate(R.layout.custom_tab, (ViewGroup)null);
            tabView.setTypeface( fontUtility.getDefaultFont() );
            tabLayout.getTabAt( i ).setCustomView( tabView );
        }

    }

    private void applyTitleFont() {
        titleView.setTypeface( fontUtility.getDefaultFont() );
    }

    private void startAutoScroll() {

        Animation animation = AnimationUtils.loadAnimation( getActivity(), R.anim.auto_scroll );
        schoolImageView.startAnimation( animation );
        viewPager.addOnPageChangeListener( new SchoolInfoPageChangeListener( this ) );

    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        rootView = layoutinflater.inflate( R.layout.fragment_parent_school, viewgroup, false );
        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
        
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuitem ) {
    	
        // For this item id the whole activity is finished; any other item goes to the base class.
        if( menuitem.getItemId() == 16908332 ) {
            getActivity().finish();
            return true;
        } else
        return super.onOptionsItemSelected( menuitem );
        
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onStop() {
    	
        super.onStop();
        visible = false;
        
        // Cancelling stops the reply from reaching onPostExecute, because AsyncTask calls
        // onCancelled instead; the reference is then dropped.
        if( loadTask != null && !loadTask.isCancelled() ) {
        	
            loadTask.cancel( true );
            loadTask = null;
            
        }
    }

    /**
     * Starts a sync only when the network is connected; offline it does nothing and the stored
     * data stays on screen. Each call creates a new task, since an AsyncTask instance can be
     * executed only once.
     */
    final void loadSchoolData() {
        if( networkStatus.isConnected() ) {
            loadTask = new SchoolDataTask();
            loadTask.execute( new String[0] );
        }
    }

    void initViews() {

        // The title and the loader live in the hosting activity's layout, not in rootView, so the
        // activity's content view must already be in place.
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        
        applyTitleFont();
        startAutoScroll();
        applyToolbarColor();
        populateSchool();

        // The handler binds to the calling thread's looper, so PendingRefreshRunnable runs on that
        // thread about one second later.
        Handler handler = new Handler();
        handler.postDelayed( new PendingRefreshRunnable( this ), 1000L );
        
    }

    /**
     * Builds a fresh adapter on each call. The first page is the school detail fragment titled My
     * School, followed by one SchoolInformationFragment2 per entry under its own title.
     * schoolDetail must be non-null, since its name is logged.
     */
    private void setupPager( ViewPager viewpager ) {
        SchoolPagerAdapter schoolPagerAdapter = new SchoolPagerAdapter( getChildFragmentManager() );
        AppLogger.logDebug( "schoolDetail", " - " + schoolDetail.getSchoolName() );
        schoolPagerAdapter.addFragment( new SchoolDetailFragment(), "My School" );
        for( int i = 0; i < schoolInformations.size(); i++ )
            schoolPagerAdapter.addFragment( new SchoolInformationFragment2( (schoolInformations.get( i )) ), (schoolInformations.get( i )).getTitle() );
        viewpager.setAdapter( schoolPagerAdapter );
    }


    /**
     * Loads the url as a bitmap at original size into a BitmapLoadTarget, which saves it through
     * saveBitmap and shows it in the given view.
     */
    public void loadImage( ImageView imageView, String imageUrl ) {

        Glide.with(context).load(imageUrl)
        .asBitmap()
        .into( new BitmapLoadTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, imageUrl) );

    }

    // Writes the bitmap as PNG into the school information folder, replacing an existing file.
    void saveBitmap( Bitmap bitmap, String imageUrl ) {

        // imageUrl here is a file name starting with a slash. File(folder, name) treats it as
        // relative, so /logo.png becomes .../Parent/SchoolInformation/logo.png.
        String s = Environment.getExternalStorageDirectory().toString();
        File folder = new File( ( new StringBuilder()).append(s).append("/Parent/SchoolInformation").toString());
        // The folder tree is created on demand; an existing folder is left as it is.
        folder.mkdirs();
        File file = new File( folder, imageUrl );

        if( file.exists() )
            file.delete();

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream( file );
            // PNG is lossless, so the quality value has no effect. Write errors are only printed,
            // and the caller gets no result.
            bitmap.compress( android.graphics.Bitmap.CompressFormat.PNG, 100, fos );
            fos.flush();

        } catch( Exception exception ) {
            exception.printStackTrace();
        } finally {
            // Once opened, the stream is closed on every path; a failure while closing is printed
            // as well.
            if( fos != null ) {
                try {
                    fos.close();
                } catch( Exception exception ) {
                    exception.printStackTrace();
                }
            }
        }

    }

    /**
     * Keeps page fragments and titles in two parallel lists, filled by addFragment in page order.
     * getItem returns the stored instances rather than creating new ones.
     */
    class SchoolPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * An item id is the generation in the high 32 bits plus the position: page 2 gets
         * 4294967298 in the first adapter and 8589934594 in the second. FragmentPagerAdapter looks
         * up existing fragments by item id, so the fresh ids keep a rebuilt pager from reusing an
         * older adapter's pages.
         */
        private final long idBase = ( (long) ++pagerGeneration ) << 32;

        public SchoolPagerAdapter( FragmentManager fragmentmanager ) {

            super( fragmentmanager );

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem( int i ) {
            return fragments.get( i );
        }

        @Override
        public long getItemId( int i ) {
            return idBase + i;
        }

        public void addFragment( Fragment fragment, String title ) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle( int i ) {
            return titles.get( i );
        }

    }

    /**
     * The background step logs an analytics event and posts the request; the main-thread step
     * parses the reply, stores it and refreshes the screen.
     */
    class SchoolDataTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", SchoolFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.schoolInformationUrl);

            analytics.logEvent("School_Info", bundle);

            // The parameter format gets the board id and the last sync time stored for
            // SchoolDetail; the reply's SyncDateTime is saved for the next request.
            return apiUtility.postData( ServiceConfig.schoolInformationUrl, String.format(ServiceConfig.schoolInformationParams,
            		preferenceUtility.getBoardId(), databaseHelper.getSyncDateTime("SchoolDetail")));

        }

        @Override
        protected void onPostExecute(String s) {
        	
            try {

                // The loader is hidden before parsing, so it also disappears on an unsuccessful or
                // malformed reply.
                loader.setVisibility(View.GONE);
                JSONObject jsonobject = new JSONObject(s);
                // A false Success leaves the database and the pages unchanged.
                if (jsonobject.getBoolean("Success")) {

                    // store the updated and deleted information entries together with the school details
                    Gson jsonconverter = new Gson();
                    // One type token serves both the updated and the deleted information arrays.
                    Type type = new SchoolInformationTypeToken(this).getType();
                    ArrayList informations = (ArrayList)jsonconverter.fromJson(jsonobject.getString("ResultSchoolInformation"), type);
                    ArrayList deletedInformations = (ArrayList)jsonconverter.fromJson(jsonobject.getString("ResultDeleteSchoolInformation"), type);
                    SchoolDetail schooldetail = jsonconverter.
                            fromJson(jsonobject.getString("ResultSchoolDetails"), com.telvifen.parent.model.SchoolDetail.class);
                    // Details, changed entries, deleted entries and the new sync time go to the
                    // database in a single call, before the pages are rebuilt.
                    databaseHelper.saveSchoolData(schooldetail, informations, deletedInformations, jsonobject.getString("SyncDateTime"));
                    if (visible)
                        populateSchool();
                }

            } catch (JSONException jsonexception) {

                jsonexception.printStackTrace();

            }
            
            loading = true;
        }

        @Override
        protected void onPreExecute() {
        	
            // The loader is shown only while the screen is visible.
            if (visible)
                loader.setVisibility(View.VISIBLE);
        }

    }

}
