package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows an event flyer downloaded from the FLYERURL extra. Tapping the image finishes with
 * RESULT_OK.
 */
public class FlyerImageView extends Activity {

	private String flyer_image_uri = null;
	 // Need handler for callbacks to the UI thread
    Handler progressHandler; 
    private ImageView imgView;
    private Drawable drawable;
    ProgressDialog progress;

    public void onCreate(Bundle icicle)
    {
    	 // Window features must be requested before setContentView, and the custom title layout
    	 // can only be set after it.
    	 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	super.onCreate(icicle);
    	setContentView(R.layout.flyer_image);
    	
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
    	TextView titleText = (TextView)findViewById(R.id.TitleText);
    	titleText.setText("Events");
    	
    	Bundle param = getIntent().getExtras();
    	flyer_image_uri = param.getString("FLYERURL");
    	imgView=(ImageView)findViewById(R.id.flyerimage);
    	
    }

    /**
     * This is called from onStart, so the image is downloaded again each time the activity
     * becomes visible, unless the last download is still running.
     */
    public void load(){
      // Before we go off in a thread, show progress dialog
      progress = ProgressDialog.show(this, "", "Loading Please Wait", true, false);

      // Create handler for future callbacks
      // Note that we are referencing methods of the outer class
      progressHandler = new Handler() { 
        public void handleMessage(Message msg) { 
          String t;
          // Code 0 replaces the dialog text with msg.obj. Code 1 means the download finished, so
          // the image is shown. Code 10 only dismisses the dialog.
          switch(msg.what) { 
            case 0: 
              t = (String)msg.obj;
              progress.setMessage(t);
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

      // Loads the flyer image off the UI thread and reports back to the handler
      Thread eventThread = new Thread(new Runnable() { 
        public void run() {
          Message msg;
          // The worker thread writes this field, and the UI thread reads it only after message 1
          // arrives. It is null if the download failed.
          drawable = loadImageFromWebOperations(flyer_image_uri);
          
          // Send the 'all done' message
          msg = new Message(); 
          msg.what = 1; 
          msg.obj = "Retrieved Events";
          progressHandler.sendMessage(msg);
        }
      });
      
      // Start thread
      eventThread.start();
    }

    public void onStart() {
      super.onStart();

      if (progress == null || !progress.isShowing())
        load();
    }

    public void onDestroy() {
      progress.dismiss();
      super.onDestroy();
    }

    
    /**
     * progressHandler is created in load(), so this works only after onStart has run.
     */
    public void onBack(){
      // Cancel the progress dialog
      Message msg = new Message(); 
      msg.what = 10;
      msg.obj = "Cancel Download";
      progressHandler.sendMessage(msg);
    }

    
    public void updateAdapter(){
    	imgView.setImageDrawable(drawable);
    }
    
    @Override
	public void onResume() {
		super.onResume();

		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(getBaseContext(),EventDisplay.class);
				setResult(RESULT_OK, myIntent);
				finish();
			}
		});

	}
    
    private Drawable loadImageFromWebOperations(String url) 
	{            
		Drawable d;
	        try (InputStream is = (InputStream) new URL(url).getContent())
	        {
	                d = Drawable.createFromStream(is, "src name");
	        }catch (Exception e) 
	        {
	                System.out.println("Exc=" + e);
	                // Any failure, such as a malformed URL or an I/O error, yields null instead of
	                // throwing.
	                return null;
	        }
	        return d;
	}
}
