/*
 * Shows one lecture's details taken from intent extras, lists its videos and note documents, and
 * plays the chosen video in an ExoPlayer view that can move into a full-screen dialog. onCreate
 * restores saved state, fills the text views, and builds the video list from a JSON extra and the
 * notes list from a string-list extra. Tapping a video either builds the player for the first time
 * through setPlayed or swaps the stream through NextPlay. Each video URL is ELecturePath followed
 * by a video name, and stFinalUrl, stPlayName and currentlyPlayPos record the current choice. The
 * player is released in onPause and rebuilt on resume from mResumeWindow and mResumePosition, and
 * PlayerEventListener advances through the list when a video ends.
 */
package com.telvaria;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telvifen.parent.DocumentWebViewActivity;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.prkhatiwala.parent.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoDetailActivity extends AppCompatActivity {

    FontManager fontUtility;
    DialogHelper dialogUtility;
    private RecyclerView recycleVideo,recycleDocument;
    private TextView tvLecture, tvTopic, tvSubject, tvChapter,tvDesc,
            tvELectureName, txtChapter, txtTopic, txtSubject, txtDesc, txtELectureName, txtVideo, txtNotes;
    /**
     * Index in eLectureVideo of the video chosen by a tap or by auto-advance; -1 until the first
     * tap, which is also why a video opened only from the intent extras never auto-advances.
     */
    int currentlyPlayPos = -1;
    /**
     * One past the tapped index, or the list size once auto-advance reaches the last entry; the
     * end-of-playback listener stops advancing when it equals the list size.
     */
    int curentTemp = -1;
    VideoDetailAdapter videoAdapter;
    ElecDocumentAdapter ELectureAdapter;
    LinearLayoutManager mLayoutManager,mLayoutManager1;





    SimpleExoPlayer player;
    private ImageView exo_sound_icon;
    private PlayerView mExoPlayerView;
    private Dialog mFullScreenDialog;
    /**
     * Captured from the player in onPause and applied by initExoPlayer's seekTo; starts at 0, so
     * the seek also runs on a fresh start.
     */
    private int mResumeWindow;
    private long mResumePosition;

    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;
    /**
     * Keys for the values written in onSaveInstanceState and read back at the top of onCreate.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private final String STATE_PLAYER_MUTE = "playerMute";
    private final String STATE_LAST_PLAY = "stFinalUrl";
    private final String STATE_PLAY_NAME = "stPlayName";
    private final String STATE_CURREMT_POSITION = "currentlyPlayPos";
    private boolean mExoPlayerFullscreen = false;
    private boolean mExoPlayerMute = false;


    private MediaSource mVideoSource;
    /**
     * Full URL of the current video; an empty value tells onCreate no choice was restored, so it
     * builds the URL from the video_url extra.
     */
    String  stFinalUrl = "", stVideoUrl = "",json="";
    String ELecturePath = "", stPlayName = "";
    Bundle bundle_video_id;

    String ELectureName="",Lecturer1="",Lecturer2="",Subject="",Chapter="",Topic="";
    String ELectureDescription ="";
    /**
     * Replaced wholesale by the Gson result in onCreate, so it stays empty unless the intent
     * carries a "json" extra.
     */
    List<VideoModel.ELectureVideo> eLectureVideo=new ArrayList<VideoModel.ELectureVideo>();
    ArrayList<String> eLectureNotes=new ArrayList<String>();


    private int volume = 0;
    /**
     * Index restored from saved state; a value above -1 makes onResume rebuild the player through
     * setPlayed instead of reusing an existing view.
     */
    int myPoss=-1;




    /*Activity Event Callbacks ----------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);

        //init Utilities
        fontUtility = new FontManager(VideoDetailActivity.this);
        dialogUtility = new DialogHelper(VideoDetailActivity.this);

        // Restored before the extras are read so that the check on stFinalUrl below keeps the
        // restored URL instead of overwriting it with the intent's default.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            myPoss = savedInstanceState.getInt(STATE_CURREMT_POSITION);
            currentlyPlayPos=myPoss;
            stFinalUrl=savedInstanceState.getString(STATE_LAST_PLAY);
            stPlayName=savedInstanceState.getString(STATE_PLAY_NAME);
            mExoPlayerMute = savedInstanceState.getBoolean(STATE_PLAYER_MUTE);
        }

        recycleVideo = findViewById(R.id.recycleVideo);
        mLayoutManager = new LinearLayoutManager(VideoDetailActivity.this);

        recycleDocument = findViewById(R.id.recycleDocument);
        mLayoutManager1 = new LinearLayoutManager(VideoDetailActivity.this);


        tvELectureName = findViewById(R.id.tvELectureName);

        txtELectureName = findViewById(R.id.txtELectureName);
        txtVideo = findViewById(R.id.txtVideo);
        txtNotes = findViewById(R.id.txtNotes);


        tvSubject = findViewById(R.id.tvSubject);
        tvLecture = findViewById(R.id.tvLecture);
        tvTopic = findViewById(R.id.tvTopic);
        tvDesc = findViewById(R.id.tvDesc);
        tvChapter = findViewById(R.id.tvChapter);

        txtSubject = findViewById(R.id.txtSubject);
        txtTopic = findViewById(R.id.txtTopic);
        txtDesc = findViewById(R.id.txtDesc);
        txtChapter = findViewById(R.id.txtChapter);

        txtChapter.setTypeface(fontUtility.getNotoDevanagariBold());
        tvChapter.setTypeface(fontUtility.getDefaultFont());
        txtVideo.setTypeface(fontUtility.getNotoDevanagariBold());
        txtNotes.setTypeface(fontUtility.getNotoDevanagariBold());


        txtELectureName.setTypeface(fontUtility.getNotoDevanagariBold());
        tvELectureName.setTypeface(fontUtility.getNotoDevanagariBold());
        txtSubject.setTypeface(fontUtility.getNotoDevanagariBold());
        tvSubject.setTypeface(fontUtility.getDefaultFont());
        tvLecture.setTypeface(fontUtility.getDefaultFont());
        txtTopic.setTypeface(fontUtility.getNotoDevanagariBold());
        tvTopic.setTypeface(fontUtility.getDefaultFont());
        txtDesc.setTypeface(fontUtility.getNotoDevanagariBold());
        tvDesc.setTypeface(fontUtility.getDefaultFont());


        // Video taps are handled here; a position indexes eLectureVideo, which the adapter was
        // built from.
        recycleVideo.addOnItemTouchListener(new RecyclerItemClickListener(VideoDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Names are compared case-insensitively with the current one; a match only shows a
                // message and leaves the playing stream untouched.
                if (eLectureVideo.get(position).ELectureVideo.equalsIgnoreCase("" + stPlayName))
                {

                   dialogUtility.showMessage("This Video is Allready Play.");

                }else {


                    // For example, tapping position 2 of 5 entries gives currentlyPlayPos 2 and
                    // curentTemp 3; tapping the last entry gives curentTemp 5, which stops
                    // auto-advance after it.
                    currentlyPlayPos = position;
                    curentTemp = position + 1;


                    // No player view yet means nothing has been played, so setPlayed must look up
                    // the view, create the dialog and buttons and build the source; otherwise
                    // NextPlay releases the old player and starts the new URL.
                    if (mExoPlayerView == null) {
                        stFinalUrl = ELecturePath + eLectureVideo.get(position).ELectureVideo;
                        stPlayName = eLectureVideo.get(position).ELectureVideo;
                        videoAdapter.setName("" + eLectureVideo.get(position).ELectureVideo);
                        videoAdapter.notifyDataSetChanged();
                        setPlayed();
                    } else {


                        // Zeroed so initExoPlayer's seekTo starts the new video at its beginning
                        // rather than at the previous video's saved position.
                        mResumePosition = 0L;

                        stFinalUrl = ELecturePath + eLectureVideo.get(position).ELectureVideo;

                        NextPlay(stFinalUrl);

                        stPlayName = eLectureVideo.get(position).ELectureVideo;
                        videoAdapter.setName("" + eLectureVideo.get(position).ELectureVideo);
                        videoAdapter.notifyDataSetChanged();
                    }

                }

            }
        }));

        // Each note name is appended to ELecturePath and handed to the document screen under the
        // "urls" extra.
        recycleDocument.addOnItemTouchListener(new RecyclerItemClickListener(VideoDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Intent iHybrid = new Intent(VideoDetailActivity.this, DocumentWebViewActivity.class);
                iHybrid.putExtra("urls", ELecturePath + eLectureNotes.get(position));
                startActivity(iHybrid);

            }
        }));





        // Without extras none of the text, list or visibility setup below runs.
        bundle_video_id = getIntent().getExtras();

        if (bundle_video_id != null) {

            stVideoUrl = bundle_video_id.getString("video_url");
            ELecturePath = bundle_video_id.getString("ELecturePath");

            // After recreation stFinalUrl holds the restored URL, so the intent's default video is
            // used only on a fresh start.
            if (stFinalUrl.equalsIgnoreCase("")) {
                stFinalUrl = "" + ELecturePath + stVideoUrl;
            }

            ELectureName = bundle_video_id.getString("ELectureName");

            Lecturer1 = bundle_video_id.getString("Lecturer1");
            Lecturer2 = bundle_video_id.getString("Lecturer2");
            Subject = bundle_video_id.getString("Subject");
            Chapter = bundle_video_id.getString("Chapter");
            Topic = bundle_video_id.getString("Topic");

            // A blank value hides both the label and its value view; trim is called directly on
            // each extra, so these keys must be present in the bundle.
            if (Chapter.trim().equalsIgnoreCase("")) {
                tvChapter.setVisibility(View.GONE);

                txtChapter.setVisibility(View.GONE);
            } else {
                tvChapter.setVisibility(View.VISIBLE);

                txtChapter.setVisibility(View.VISIBLE);
            }
            if (Topic.trim().equalsIgnoreCase("")) {
                txtTopic.setVisibility(View.GONE);
                tvTopic.setVisibility(View.GONE);
            } else {
                txtTopic.setVisibility(View.VISIBLE);
                tvTopic.setVisibility(View.VISIBLE);
            }
            if (Subject.trim().equalsIgnoreCase("")) {
                txtSubject.setVisibility(View.GONE);
                tvSubject.setVisibility(View.GONE);
            } else {
                txtSubject.setVisibility(View.VISIBLE);
                tvSubject.setVisibility(View.VISIBLE);
            }
            ELectureDescription = bundle_video_id.getString("ELectureDescription");
            if (ELectureDescription.trim().equalsIgnoreCase("")) {
                tvDesc.setVisibility(View.GONE);
                txtDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                txtDesc.setVisibility(View.VISIBLE);
            }



            txtELectureName.setText("" + ELectureName);
            tvSubject.setText("" + Subject);
            tvChapter.setText("" + Chapter);

            // With a non-blank second lecturer the names are joined, e.g. "A" and "B" become "A,
            // B"; otherwise only the first name is shown.
            if(!Lecturer2.trim().equalsIgnoreCase(""))
            {
                tvLecture.setText(Lecturer1+", "+Lecturer2);
            }
            else {
                tvLecture.setText("" + Lecturer1);
            }

            tvTopic.setText("" + Topic);
            tvDesc.setText("" + ELectureDescription);



            // The JSON is read as a collection of ELectureVideo through a TypeToken and assigned
            // to eLectureVideo, so the adapter and the tap and end-of-playback handlers all share
            // the parsed list; videoAdapter is created only in this branch.
            if(bundle_video_id.containsKey("json"))
            {
                eLectureVideo.clear();

                Gson converter = new Gson();
                Type collectionType =  new TypeToken<Collection<VideoModel.ELectureVideo>>() { }.getType();
                eLectureVideo =  converter.fromJson(bundle_video_id.getString("json"),collectionType);
                Log.e("eLectureVideo",""+eLectureVideo.size());

                videoAdapter = new VideoDetailAdapter(VideoDetailActivity.this, eLectureVideo);


                // After recreation the restored name is passed to the adapter so the playing entry
                // is marked again.
                if (savedInstanceState != null)
                {
                    videoAdapter.setName("" + stPlayName);
                }

                recycleVideo.setAdapter(videoAdapter);
                recycleVideo.setLayoutManager(mLayoutManager);
            }


            if(bundle_video_id.containsKey("ELectureNotes"))
            {

                // The list object is replaced by the extra, and its entries are the names the note
                // tap handler appends to ELecturePath.
                eLectureNotes = bundle_video_id.getStringArrayList("ELectureNotes");
                ELectureAdapter = new ElecDocumentAdapter(VideoDetailActivity.this, eLectureNotes);


                recycleDocument.setAdapter(ELectureAdapter);
                recycleDocument.setLayoutManager(mLayoutManager1);

            }
            Log.e("eLectureNotes",""+eLectureNotes);


            // Headings for empty lists are hidden; each count is checked after its list may have
            // been replaced above.
            if(eLectureNotes.size()==0)
            {
                txtNotes.setVisibility(View.GONE);

            }


            if(eLectureVideo.size()==0)
            {
                txtVideo.setVisibility(View.GONE);
            }






        }
    }

    /**
     * The window index and position (clamped to at least 0) are read before release so onResume
     * can continue from the same point; the view keeps the released player until initExoPlayer
     * attaches a new one.
     */
    @Override
    protected void onPause() {

        super.onPause();
        try {

            if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
                mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
                mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getCurrentPosition());
                mExoPlayerView.getPlayer().release();
            }
            if (mFullScreenDialog != null)
                mFullScreenDialog.dismiss();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean isLive=true;

    @Override
    protected void onResume() {
        super.onResume();
        isLive=true;

        // A restored index means the activity was recreated with a video chosen, and setPlayed
        // rebuilds everything; otherwise the player is rebuilt only if the view was already set
        // up, so on first launch nothing plays until a tap.
        if(myPoss>-1)
        {

            try {
                if(eLectureVideo.size()>0) {
                    setPlayed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            if (mExoPlayerView != null && stFinalUrl != null && !stFinalUrl.equalsIgnoreCase("null") && !stFinalUrl.trim().equalsIgnoreCase("") && !stFinalUrl.trim().equalsIgnoreCase(" ")) {
                initExoPlayer();
                // Full-screen state survives the pause, so the view is moved back into the dialog
                // and the shrink icon is shown again.
                if (mExoPlayerFullscreen) {
                    ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
                    mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mFullScreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
                    mFullScreenDialog.show();
                }
            }
        }
    }

    /**
     * currentlyPlayPos is saved, not myPoss, so the latest tapped or auto-advanced index is what
     * onCreate restores.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        outState.putInt(STATE_CURREMT_POSITION, currentlyPlayPos);
        outState.putBoolean(STATE_PLAYER_MUTE, mExoPlayerMute);


        outState.putString(STATE_LAST_PLAY,stFinalUrl);
        outState.putString(STATE_PLAY_NAME,stPlayName);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {

        super.onStop();
        isLive=false;
    }

    /**
     * Does one-time setup the first time a video is chosen: it finds the player view, creates the
     * full-screen dialog and button handlers and builds mVideoSource from stFinalUrl, then creates
     * and starts the player whenever a view and a usable URL exist.
     */
    public void setPlayed() {


        try {


            // On later calls the view is already set, so only the player-creation block below runs
            // and it reuses the existing mVideoSource.
            if (mExoPlayerView == null && currentlyPlayPos > -1) {

                mExoPlayerView = findViewById(R.id.exoplayer);
                initFullscreenDialog();
                initFullscreenButton();


                // A URL counts as usable only if it is non-null, not the text "null" and not blank
                // after trimming.
                if (stFinalUrl != null && !stFinalUrl.equalsIgnoreCase("null") && !stFinalUrl.trim().equalsIgnoreCase("") && !stFinalUrl.trim().equalsIgnoreCase(" ")) {
                    String userAgent = Util.getUserAgent(VideoDetailActivity.this, getApplicationContext().getApplicationInfo().packageName);
                    // The HTTP factory uses the package name in the user agent, 8000 ms connect
                    // and read timeouts, and allows redirects that switch protocol.
                    DefaultHttpDataSourceFactory transferListener = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);

                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(VideoDetailActivity.this, null, transferListener);


                    Uri mp4VideoUri = Uri.parse((ELecturePath + stVideoUrl));

                    // An empty name falls back to the first entry, so a later tap on that entry
                    // gets the already-playing message.
                    if(eLectureVideo.size()>0&&stPlayName.equalsIgnoreCase("")) {
                        stPlayName=eLectureVideo.get(0).ELectureVideo;
                    }



                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


                    mVideoSource = new ExtractorMediaSource(Uri.parse(stFinalUrl),
                            dataSourceFactory, extractorsFactory, null, null);
                } else {


                    Toast.makeText(VideoDetailActivity.this, "Video Not Found", Toast.LENGTH_LONG).show();
                }
            }

            // Also reached from onResume through a restored index; the full-screen branch moves
            // the view into the dialog when full-screen mode was saved.
            if (mExoPlayerView != null && stFinalUrl != null && !stFinalUrl.equalsIgnoreCase("null") && !stFinalUrl.trim().equalsIgnoreCase("") && !stFinalUrl.trim().equalsIgnoreCase(" ")) {
                initExoPlayer();
                if (mExoPlayerFullscreen) {
                    ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
                    mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mFullScreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
                    mFullScreenDialog.show();
                }
            }

        } catch (Exception e) {

            Log.e("err", "err  " + e);
            e.printStackTrace();
        }


    }

    /**
     * Switches playback to a new URL: the old player is released, a new ExoPlayer media source is
     * built, and initExoPlayer creates and starts a fresh player; initExoPlayer runs even when the
     * URL is rejected, preparing whatever mVideoSource already holds.
     */
    public void NextPlay(String url) {

        try {
            // release() is called on the old player before initExoPlayer creates its replacement.
            if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
                mExoPlayerView.getPlayer().release();
            }


            // The same usability check as in setPlayed is applied to the given URL.
            if (url != null && !url.equalsIgnoreCase("null") && !url.trim().equalsIgnoreCase("") && !url.trim().equalsIgnoreCase(" ")) {
                String userAgent = Util.getUserAgent(VideoDetailActivity.this, getApplicationContext().getApplicationInfo().packageName);
                DefaultHttpDataSourceFactory transferListener = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(VideoDetailActivity.this, null, transferListener);


                Uri mp4VideoUri = Uri.parse((url));

                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


                mVideoSource = new ExtractorMediaSource(Uri.parse(url),
                        dataSourceFactory, extractorsFactory, null, null);
            } else {


                Toast.makeText(VideoDetailActivity.this, "Video Not FOund", Toast.LENGTH_LONG).show();
            }


            initExoPlayer();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hey", "hey err  " + e);
        }


    }


    /*ExoPayer Event Listeners --------------------------------------------------*/
    private class PlayerEventListener extends com.google.android.exoplayer2.Player.DefaultEventListener {



        @Override
        public void onPlayerError(ExoPlaybackException e) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


            // 4: playback has ended, move on to the next video
            if (playbackState == 4) {


                try {

                    Log.e("done", "done");
                    try {
                        // Trace with 3 videos and a tap on index 0 (curentTemp 1): end gives index
                        // 1; end gives index 2, and since 3 equals 2+1 curentTemp becomes 3; the
                        // last end then fails the first check and playback stops.
                        if (curentTemp != eLectureVideo.size()) {
                            // The index must be a real tap result and have a following entry
                            // before it is advanced.
                            if (eLectureVideo.size() > currentlyPlayPos + 1 && currentlyPlayPos > -1) {
                                Log.e("currentlyPlayPos", "" + currentlyPlayPos);
                                currentlyPlayPos++;
                                // Zeroed so the next video starts at its beginning after the seek
                                // in initExoPlayer.
                                mResumePosition = 0L;
                                Log.e("currentlyPlayPos", "" + currentlyPlayPos);
                                Log.e("curentTemp", "" + curentTemp);
                                stFinalUrl = ELecturePath + eLectureVideo.get(currentlyPlayPos).ELectureVideo;

                                NextPlay(stFinalUrl);

                                stPlayName = eLectureVideo.get(currentlyPlayPos).ELectureVideo;
                                videoAdapter.setName("" + eLectureVideo.get(currentlyPlayPos).ELectureVideo);
                                videoAdapter.notifyDataSetChanged();

                                if (eLectureVideo.size() == currentlyPlayPos+1)
                                    curentTemp = eLectureVideo.size();
                            }
                        }

                    } catch (Exception w) {
                        w.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onPositionDiscontinuity(int reason) {}

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            Log.e("Change", "Change");
        }
    }



    /*Exo Player Helper Methods----------------------------------------*/

    private void initFullscreenDialog() {

        // Back in full screen first moves the view back into the page frame and restores the
        // expand icon, then the dialog's own back handling closes it.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    /**
     * The view must be detached from its current parent before the dialog can take it; it is added
     * to fill the dialog.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    /**
     * Moves the view from the dialog back into main_media_frame and clears the full-screen flag so
     * the button and back press open it next time.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }


    /**
     * Every call creates a new player with adaptive track selection and default load control,
     * attaches it to the view, adds a fresh listener, seeks to the saved window and position,
     * prepares mVideoSource and starts playback; nothing happens if the view has not been set up.
     */
    private void initExoPlayer() {
        if (mExoPlayerView != null) {





            DefaultBandwidthMeter allocator = new DefaultBandwidthMeter();
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory bandwidthMeterA = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(allocator);
            DefaultTrackSelector mediaSourceFactory = new DefaultTrackSelector(bandwidthMeterA);
            DefaultLoadControl defaultLoadControl = new DefaultLoadControl();

            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), mediaSourceFactory, defaultLoadControl);



            mExoPlayerView.setPlayer(player);
            player.addListener(new PlayerEventListener());
            // -1 means no window to resume
            boolean haveResumePosition = mResumeWindow != -1;
            if (haveResumePosition) {
                // The seek is issued before prepare so playback begins at the saved point instead
                // of at zero.
                mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
            }
            player.prepare(mVideoSource);
            mExoPlayerView.getPlayer().setPlayWhenReady(true);


            // Mute is applied again because each call creates a new player.
            if (player != null && mExoPlayerMute) {

                player.setVolume(0.0F);
            }

        }
    }

    /**
     * Looks up the full-screen and sound controls inside exo_controller, so the player view's
     * control layout must contain those ids; called once from setPlayed when the view is first set
     * up.
     */
    private void initFullscreenButton() {

        PlayerControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);

        exo_sound_icon = controlView.findViewById(R.id.exo_sound_icon);
        // One button toggles between opening and closing full screen based on
        // mExoPlayerFullscreen.
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });

        exo_sound_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (player != null) {


                    // Toggles the saved mute flag along with the player volume and icon; the flag
                    // is also saved in state and applied when initExoPlayer builds the next
                    // player.
                    if (mExoPlayerMute) {

                        player.setVolume(5.0F);

                        mExoPlayerMute = false;
                        exo_sound_icon.setImageResource(R.drawable.sound);


                    } else {
                        player.setVolume(0.0F);

                        mExoPlayerMute = true;
                        exo_sound_icon.setImageResource(R.drawable.mute);
                    }


                }
            }
        });
    }


}
