/*
 * Shows the music track list fetched from a web service and opens a player screen for a tapped
 * track. onCreate decides from the tabs string array whether this screen fills its own title bar,
 * and onStart runs updateSongList, which shows a progress dialog and fetches tracks on a worker
 * thread. The worker hands back by sending message 1 to progressHandler, whose callback closes the
 * dialog and calls updateAdapter to bind tracksList. tracksList is shared: the worker replaces it,
 * and the UI thread reads it after that message.
 */
package com.pelnelio.hammerhead_019;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.model.MusicItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class MusicActivity extends ListActivity {

    ProgressDialog progress;
    /**
     * Null until updateSongList has run; it is created on the UI thread, so handleMessage runs
     * there even for messages sent by the worker.
     */
    Handler progressHandler;
    /**
     * Set when no checked tab name is Music, telling onCreate to fill the custom title bar.
     */
    boolean title = false;
    private ArrayList<MusicItem> tracksList = null;
    private MusicListAdapter m_adapter;
    String imageUrl;

    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View v, int position, long rowId) {
            playMusic(position);
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // A custom title is requested only when none of the first five tab names equals Music,
        // ignoring case: tabs {News, Photos} request it, {News, music} do not, and an empty array
        // matches no branch. requestWindowFeature must come before setContentView.
        String [] tabs = getResources().getStringArray(R.array.tabs);
        if (tabs.length == 1) {
            if (!tabs[0].equalsIgnoreCase("Music")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 2) {
            if (!tabs[0].equalsIgnoreCase("Music") && !tabs[1].equalsIgnoreCase("Music")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 3) {
            if (!tabs[0].equalsIgnoreCase("Music") && !tabs[1].equalsIgnoreCase("Music") && !tabs[2].equalsIgnoreCase("Music")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 4) {
            if (!tabs[0].equalsIgnoreCase("Music") && !tabs[1].equalsIgnoreCase("Music") && !tabs[2].equalsIgnoreCase("Music") && !tabs[3].equalsIgnoreCase("Music")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length >= 5) {
            if (!tabs[0].equalsIgnoreCase("Music") && !tabs[1].equalsIgnoreCase("Music") && !tabs[2].equalsIgnoreCase("Music") && !tabs[3].equalsIgnoreCase("Music") && !tabs[4].equalsIgnoreCase("Music")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        }
        setContentView(R.layout.music_list);
        if (title) {
            // setFeatureInt has to follow setContentView; TitleText is then looked up in the
            // app_title layout it installs.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);

            TextView header = (TextView) findViewById(R.id.TitleText);
            header.setText("Music");
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen shows the dialog and fetches the list
        // again, unless the last fetch is still running.
        if (progress == null || !progress.isShowing())
            updateSongList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Message 10 closes the dialog without binding a list; progressHandler is null until
     * updateSongList has run, so calling this earlier throws NullPointerException.
     */
    public void onBack() {

        Message msg = new Message();
        msg.what = 10;
        msg.obj = "Cancel Download";
        progressHandler.sendMessage(msg);

    }

    /**
     * Runs on the UI thread from message 1, after the worker has stored tracksList; the click
     * listener is attached only here, so playMusic runs only once a list is bound.
     */
    public void updateAdapter() {
        m_adapter = new MusicListAdapter(this, R.layout.music_list, tracksList);
        setListAdapter(m_adapter);

        imageUrl = WSClient.getAlbumUrl(UrlList.getInstance().getMusicUrl());

        getListView().setOnItemClickListener(listClickListener);
    }

    /**
     * The tapped row index matches tracksList because rows are drawn in list order, so row 0 is
     * the first track.
     */
    private void playMusic(int position) {
        Intent intent = new Intent(getBaseContext(), PlayMusicActivity.class);
        intent.putExtra("TRACK_POSITION", position);
        intent.putParcelableArrayListExtra("TRACKS", tracksList);
        startActivity(intent);

    }


//Web Services and Threading for WS

    /**
     * Loads the track list from the web service on a background thread.
     * */
    public void updateSongList() {

        // Not cancelable, so the dialog stays until the handler gets message 1 or 10.
        progress = ProgressDialog.show(this, "", "Loading Please Wait", true, false);
        progressHandler = new Handler() {

            public void handleMessage(Message msg) {

                // 0 replaces the dialog text with msg.obj, 1 closes it and binds the list, 10 only
                // closes it; the worker below sends only 1.
                switch (msg.what) {

                    case 0:
                        progress.setMessage((String) msg.obj);
                        break;
                    case 1:
                        progress.cancel();
                        updateAdapter();
                        break;
                    case 10:
                        progress.cancel();
                        break;
                }

                super.handleMessage(msg);
            }

        };

        Thread songThread = new Thread(new Runnable() {
            public void run() {

                // The empty list is passed in and the returned list replaces it.
                tracksList = new ArrayList<MusicItem>();
                tracksList = WSClient.connectToWebService(tracksList, UrlList.getInstance().getMusicUrl());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = "Retrieved Music";
                progressHandler.sendMessage(msg);

            }
        });
        songThread.start();

    }

    private class MusicListAdapter extends ArrayAdapter<MusicItem> {

        private ArrayList<MusicItem> trackList;
        int trackPosition;

        public MusicListAdapter(Context context, int textViewResourceId, ArrayList<MusicItem> tracks) {
            super(context, textViewResourceId, tracks);
            this.trackList = tracks;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            trackPosition = position;
            View v = convertView;
            MusicItem track = trackList.get(trackPosition);

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Only new rows are inflated; a recycled convertView is reused as is and just
                // refilled below.
                v = vi.inflate(R.layout.music_item, null);
            }

            TextView trackNumber = (TextView) v.findViewById(R.id.track_number);
            TextView trackText = (TextView) v.findViewById(R.id.track_name);
            ImageView trackImage = (ImageView) v.findViewById(R.id.track_image);

            if (track != null) {
                if (trackNumber != null) {
                    // Numbers rows from one, so position 0 shows 1 and position 4 shows 5.
                    trackNumber.setText("" + (trackPosition + 1));
                    Log.e(getClass().toString(), "Track Number :" + (trackPosition + 1));
                }

                if (trackText != null) {
                    trackText.setText(track.getTitle());
                }

                if (trackImage != null) {
                    trackImage.setAdjustViewBounds(true);
                    trackImage.setMaxHeight(20);
                    trackImage.setMaxWidth(20);
                    trackImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Every row gets the same play_disabled icon, capped at 20 by 20 and stretched
                    // to fit.
                    trackImage.setImageResource(R.drawable.play_disabled);

                }
            }

            return v;
        }
    }

}
