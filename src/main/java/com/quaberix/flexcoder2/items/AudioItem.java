/*
 * Plays and records audio for a page item and exposes its state through string properties.
 * Configuration arrives via readXml or setProperty, and setCurrentRow re-resolves the stored URL
 * and data templates against each row. When file is non-null, startPlayback plays it
 * synchronously; otherwise it streams sourceUrl asynchronously. stopRecording sets file, so a
 * finished recording becomes the next playback source. Playback and recording report progress by
 * firing EventBinding events, and MediaPlayer callbacks land in onCompletion and onError on this
 * same object.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.data.Row;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AudioItem extends ItemBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    /**
     * Null whenever no playback is active; resolveProperty checks this to choose between live
     * player values and the stored durationMs.
     */
    MediaPlayer player  = null;
    private MediaRecorder recorder = null;

    private String recordingDir = null;
    private String recordPath   = null;

    /**
     * Milliseconds into the track, saved by pausePlayback and consumed by resumePlayback, which
     * resets it to 0.
     */
    private int     pausedPosition = 0; // tracks paused position
    private boolean isPaused = false;

    private boolean isRecording = false; // tracks recording status

    static int count = 0;

    /**
     * sourceValue keeps the raw URL template from XML, while sourceUrl holds the currently
     * resolved value.
     */
    public String sourceUrl     = null;
    public String sourceValue   = null;

    public  String localPath     = null;
    /**
     * Template text from the XML DATA property; setCurrentRow resolves it against each row into
     * localPath.
     */
    public String localPathSource= null;

    public File  file;
    /**
     * Track length in milliseconds, captured at the last synchronous prepare; DURATION falls back
     * to it once the player has been released.
     */
    public long  durationMs;

    /**
     * Only a value starting with the three-character "[*!" prefix yields a file, with the prefix
     * stripped. Any other value, including null, clears file, so playback switches to streaming
     * sourceUrl.
     */
    private void setLocalPath(String localPath)
    {
        this.localPath = localPath;
        if(localPath != null && localPath.startsWith("[*!"))
            file = new File(localPath.substring(3));
        else
            file = null;
    }

    public AudioItem(Context context, PageLayout parent, int id) {
        super(context, parent, id);
        super.typeName = TYPE_AUDIO;
    }

    @Override
    public final String resolveProperty(String propName)
    {
        // Base-class properties win; only names the base does not resolve reach the audio-specific
        // cases below.
        final String result = super.resolveProperty(propName);
        if(result != null)
            return result;

        if(propName.compareTo(ItemBase.URL) == 0)
            return sourceUrl;
        else if(propName.compareTo(ItemBase.CURRENT_POSITION) == 0)
        {
            if(this.player == null)
                return null;
            else
                return "" + (player.getCurrentPosition() / 1000);
        }
        else if(propName.compareTo(ItemBase.DURATION) == 0)
        {
            // Both branches truncate to whole seconds, so a duration of 95700 ms yields "95".
            if(this.player != null)
                return ""+ Math.round(player.getDuration() / 1000);
            else
                return ""+ Math.round(durationMs / 1000);
        }
        else if(propName.compareTo(ItemBase.DATA) == 0)
        {
            // When a file is known, it is registered as an attachment keyed by the prefixed
            // absolute path. localPath is rewritten to that same key, so repeated reads return and
            // register an identical value.
            if(localPath != null && !localPath.equals("") && file != null)
            {
                final ConfigLoader loader = ConfigLoader.getInstance();
                loader.addAttachment("[*!"+file.getAbsolutePath(), file.getAbsolutePath());
                localPath  = "[*!" + file.getAbsolutePath();
            }

            return localPath;
        }

        // Every recognised name has already returned, so this returns the base result, which is
        // null at this point.
        return result;
    }

    @Override
    public final boolean setProperty(String name, String value)
    {
        // The base class gets first claim on every name; URL and DATA are handled here only when
        // it declines, and false is returned for anything else.
        if(!super.setProperty(name, value))
        {
            if (name.compareTo(ItemBase.URL) == 0) {
                this.sourceUrl = value;
                return true;
            }
            if (name.compareTo(ItemBase.DATA) == 0) {
                setLocalPath(value);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final void setCurrentRow(Row row)
    {
        // A null row is ignored completely, including the base-class update.
        if(row != null)
        {
            super.setCurrentRow(row);

            // Templates captured by readXml are re-resolved for every row, so the same item can
            // point at a different file or URL per row.
            if(localPathSource != null && !localPathSource.equals(""))
                setLocalPath(resolveTemplate(row, localPathSource));

            if(sourceValue != null && !sourceValue.equals(""))
                this.sourceUrl = resolveTemplate(row, sourceValue);
        }
    }

    @Override
    public final void readXml(Node xmlNode)
    {
        NodeList propertyNodes = xmlNode.getChildNodes();
        for (int i = 0; i < propertyNodes.getLength(); i++)
        {
            Node propertyNode = propertyNodes.item(i);
            // Each PROPERTY child must carry Name and Value attributes. Each one is also handed to
            // the base class individually before the audio-specific names are checked.
            if (propertyNode.getNodeName().compareTo("PROPERTY") == 0) {
                NamedNodeMap attributes = propertyNode.getAttributes();
                String propertyName = attributes.getNamedItem("Name").getNodeValue();
                String propertyValue = attributes.getNamedItem("Value").getNodeValue();

                super.readXml(propertyNode);

                if (propertyName.compareTo(ItemBase.URL) == 0)
                    sourceUrl = sourceValue = propertyValue;
                else if (propertyName.compareTo(ItemBase.DATA) == 0) {
                    setLocalPath(propertyValue);
                    localPathSource  = propertyValue;
                }
            }
        }
    }

    public final void startRecording()
    {   // begin recording consists in getting the cache directory, prepare media recorder then call start
        // A second start while already recording leaves the active recorder alone and only fires
        // onError.
        if(!isRecording)
        {
            // Recordings go into an audios/records folder under the external cache directory,
            // which is created on first use.
            recordPath  = getContext().getExternalCacheDir() + File.separator + "audios" + File.separator + "records"+ File.separator;
            File tmpfile = new File(recordPath);
            if(!tmpfile.exists()) { // check if cache directory doesn't exist
                tmpfile.mkdirs();
            }

            recordPath  = recordPath + generateRecordName() + ".3gp";
            recorder    = new MediaRecorder();
            // MediaRecorder needs the audio source before the output format, and the output file
            // and encoder after the format but before prepare; reordering these calls makes it
            // throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

            recorder.setOutputFile(recordPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                // isRecording becomes true only after start succeeds. On IOException the recorder
                // is released and nulled, leaving the item ready for another attempt, with no
                // event fired.
                recorder.prepare();
                recorder.start();
                isRecording = true;
            } catch(IOException ioe) {
                recorder.release();
                recorder = null;
            }

        } else {
            fireEvent(EventBinding.onError); // when 'Start Recording' action hit and 'isRecording' flag is already 'On', fire error event
        }
    }

    private static String generateRecordName()
    {
        // Builds five random capital letters, a hyphen and the current millisecond count, for
        // example ABCDE-<millis>.
        long    sinceEpoch = System.currentTimeMillis();
        String  alphabet   = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        StringBuilder recname = new StringBuilder();
        for(int i=0; i<5; i++) {
            int rindex = (int)(Math.random() * 26);
            recname.append(alphabet.charAt(rindex));
        }

        return recname.append("-").append(sinceEpoch).toString();
    }

    public final void stopRecording()
    { // stop recording just stops recording and reverts to default state
        // Must follow a successful startRecording, because recorder is used without a check.
        // Pointing file and localPath at the finished recording makes it the source for the next
        // startPlayback and for the DATA property.
        file = new File(recordPath);
        localPath = file.getAbsolutePath();

        recorder.stop();
        recorder.release();
        isRecording = false;
        recorder = null;
    }

    public final void startPlayback()
    {
        // Any previous player is stopped and released first, so only one MediaPlayer is held at a
        // time.
        releasePlayer();

        if(file != null)
        {
            player = new MediaPlayer();
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);

            try {
                player.setDataSource(file.getAbsolutePath());
                // prepare blocks until the local file is ready, which makes getDuration valid
                // before start. An IOException is swallowed and onStart still fires.
                player.prepare();
                durationMs = player.getDuration();
                player.start();
            } catch(IOException ioe) {}

            fireEvent(EventBinding.onStart); // fire off the 'On Start' event
        }
        else
        {
            String streamUrl = this.sourceUrl;
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // prepareAsync returns immediately, and the listener given here receives the callback
            // once the stream is prepared. This branch does not fire onStart itself.
            player.setOnPreparedListener(new MediaPreparedListener(this));

            try {
                player.setDataSource(streamUrl);
                player.prepareAsync();
            } catch(IOException ioe) {}
        }
    }

    public final void stopPlayback()
    {
        releasePlayer();
        fireEvent(EventBinding.onStop);
    }

    private void releasePlayer()
    {
        try
        {
            if(player != null)
            {
                try {
                    // stop throws IllegalStateException in states such as before prepare
                    // completes; it is swallowed so that release still runs.
                    player.stop();
                } catch(IllegalStateException ise) {}
                player.release();
                // Nulling the field makes resolveProperty report no position and fall back to
                // durationMs.
                player = null;
            }
        }
        catch(Exception exs) {}
    }

    // audio track resume & pause
    public final void pausePlayback()
    {
        try
        {
            // The position is saved only while actually playing, but isPaused is set either way.
            // Any exception, such as one raised with no player, is swallowed and onPause still
            // fires.
            if(player.isPlaying()) {
                this.pausedPosition = player.getCurrentPosition();
                player.pause();
            }
            this.isPaused = true;
        } catch(Exception exs) {}

        fireEvent(EventBinding.onPause); // fire off the 'On Pause' event
    }

    public final void resumePlayback()
    {
        try
        {
            // Seeking back to the saved position before start restores the pause point. Without a
            // prior pause nothing changes, but onResume is still fired.
            if(this.isPaused)
            {
                player.seekTo(this.pausedPosition);
                player.start();
                this.pausedPosition = 0;
                this.isPaused = false;
            }
        } catch(Exception exs) {}

        fireEvent(EventBinding.onResume);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        // A finished track leaves player null, so the next startPlayback builds a fresh one.
        releasePlayer(); // release media player and set to null
        fireEvent(EventBinding.onFinish);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2)
    {
        fireEvent(EventBinding.onError);
        // Returning false tells MediaPlayer the error was not handled, which leads it to call
        // onCompletion, so an error is followed by release and onFinish.
        return false;
    }
}
