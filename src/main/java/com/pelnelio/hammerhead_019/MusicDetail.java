/*
 * Shows one music item's title, year and note from the launching intent's extras and loads its
 * image from a URL. Each onStart calls load, which shows a non-cancelable dialog, decodes the
 * image on a worker thread into the bitmap field and sends message 1; the handler then closes the
 * dialog and calls updateAdapter to show the bitmap.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class MusicDetail extends Activity {

    private TextView titleView;
    private TextView yearView;
    private TextView noteView;
    private ImageView imgView;
    public static TextView titleText;

    ProgressDialog progress;
    Handler progressHandler;
    private Bitmap bitmap;

    private String image_uri = null;
    private String title = null;
    private String year = null;
    private String note = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        // The custom title must be requested before setContentView; setFeatureInt then installs
        // app_title into it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(icicle);
        setContentView(R.layout.music_detail);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);

        titleText = (TextView) findViewById(R.id.TitleText);
        titleText.setText("Music");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with its extras set.
        Bundle bundle = getIntent().getExtras();

        image_uri = bundle.getString("IMAGE");
        title = bundle.getString("TITLE");
        year = bundle.getString("YEAR");
        note = bundle.getString("NOTE");

        imgView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        yearView = (TextView) findViewById(R.id.year);
        noteView = (TextView) findViewById(R.id.note);

        titleView.setText(title);
        // A year of 1999 shows as (1999); a missing YEAR shows as (null).
        yearView.setText("(" + year + ")");
        noteView.setText(note);

    }

    public void load() {

        progress = ProgressDialog.show(this, "", "Loading Please Wait", true, false);
        progressHandler = new Handler() {

            public void handleMessage(Message msg) {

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

        Thread eventThread = new Thread(new Runnable() {
            public void run() {

                // Kept in a field that updateAdapter reads on the UI thread after message 1
                // arrives.
                bitmap = loadImageFromWebOperations(image_uri);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = "Retrieved Events";
                progressHandler.sendMessage(msg);

            }
        });
        eventThread.start();

    }

    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    public void onBack() {
        Message msg = new Message();
        msg.what = 10;
        msg.obj = "Cancel Download";
        progressHandler.sendMessage(msg);
    }

    public void updateAdapter() {
        // A null bitmap from a failed download leaves the image view empty.
        imgView.setImageBitmap(bitmap);

    }

    private Bitmap loadImageFromWebOperations(String url) {
        Bitmap d;
        // A malformed URL, a network error or content that is not an InputStream is caught and
        // yields null; decodeStream also returns null for data it cannot decode.
        try (InputStream is = (InputStream) new URL(url).getContent()) {
            d = BitmapFactory.decodeStream(is);

        } catch (Exception e) {
            System.out.println("Exc=" + e);
            d = null;
        }
        return d;
    }

}
