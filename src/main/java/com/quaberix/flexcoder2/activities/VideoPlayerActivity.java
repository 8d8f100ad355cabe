/*
 * Full-screen activity that plays the video at the intent's "url" extra. It uses a media
 * controller and shows a progress bar until playback is ready. A playback error closes the
 * activity and shows a short toast.
 */
package com.quaberix.flexcoder2.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private VideoView videoView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before any content view, since requestWindowFeature
        // must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.videoPlayer);
        videoView = (VideoView) findViewById(IdResources.videoView);
        progressBar = (ProgressBar) findViewById(IdResources.progressBar);
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        videoView.setVideoURI(Uri.parse(url));
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        // Playback starts only in onPrepared, not here in onCreate.
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finish();
        Toast.makeText(this,
                "Video cihaz\u0131n\u0131z taraf\u0131ndan oynat\u0131lam\u0131yor.",
                Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so the player does not go on to call an
        // OnCompletionListener.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The progress bar is hidden once the video is ready, just before playback starts.
        progressBar.setVisibility(View.GONE);
        videoView.start();
    }
}
