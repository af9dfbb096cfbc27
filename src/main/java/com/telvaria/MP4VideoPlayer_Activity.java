/*
 * Plays a video whose URL arrives in the intent extra "video_url", in a VideoView with a
 * MediaController. A progress bar is shown in onCreate and hidden in onPrepared, once the player
 * starts. onError stops playback and closes the activity for a fixed set of error codes.
 */
package com.telvaria;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.telvifen.prkhatiwala.parent.R;

public class MP4VideoPlayer_Activity extends Activity implements
        android.media.MediaPlayer.OnErrorListener,
        android.media.MediaPlayer.OnPreparedListener {
    Bundle bundle_video_id;
    private VideoView videoView_story;
    ProgressBar progress_view;
    String stVideoUrl = "";
    /**
     * If there are no extras or no "video_url" key, stVideoUrl keeps its initial value and that
     * value is parsed as the URI.
     */
    private void setcontent() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        bundle_video_id = getIntent().getExtras();
        if (bundle_video_id != null) {
            if (bundle_video_id.containsKey("video_url")) {
                stVideoUrl = bundle_video_id.getString("video_url");
            }
        }

        videoView_story = (VideoView) findViewById(R.id.videoView_story);
        videoView_story.setVisibility(View.VISIBLE);
        videoView_story.setVisibility(View.VISIBLE);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView_story);

        Uri video = Uri.parse(stVideoUrl);
        videoView_story.setMediaController(mediaController);
        videoView_story.setVideoURI(video);
        videoView_story.requestFocus();
        videoView_story.start();
        videoView_story.setOnErrorListener(this);
        videoView_story.setOnPreparedListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(com.telvifen.prkhatiwala.parent.R.layout.activity_mp4video_player);

        // The progress bar stays visible until onPrepared hides it.
        progress_view = (ProgressBar) findViewById(R.id.progress_view);
        progress_view.setVisibility(View.VISIBLE);
        setcontent();
    }

    /**
     * Codes outside the listed ones are left alone here. Every path returns false, which reports
     * the error to the player as unhandled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Playback is stopped and the player closed for these codes
        if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
        {
            videoView_story.stopPlayback();
            finish();
        }
        else if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
        {
            Log.i("My Error ", "handled here");
            videoView_story.stopPlayback();
            finish();
        }
        else if(what == 800)
        {
            videoView_story.stopPlayback();
            finish();
        }
        else if(what == 701)
        {
            videoView_story.stopPlayback();
            finish();
        }
        else if(what == 700)
        {
            videoView_story.stopPlayback();
            finish();
            // The toast uses the application context, so it is still shown after finish() closes
            // this activity.
            Toast.makeText(getApplicationContext(), "Bad Media format ", Toast.LENGTH_SHORT).show();
        }
        else if(what == -38)
        {
            videoView_story.stopPlayback();
            finish();
        }

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts once the media is prepared, and the loading indicator is then removed.
        mp.start();

        progress_view.setVisibility(View.GONE);
    }

}
