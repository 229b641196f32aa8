/*
 * Reads four strings from the launching intent's extras and turns three image buttons into share
 * actions. The email button builds an ACTION_SEND intent and shows it through a chooser. The other
 * two buttons start facebookShare or TwitterShare with one stored message under the key "MESSEGE".
 * The click handlers and emailShare only read the fields that onCreate filled, so those fields are
 * set before any click can happen.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Share_Activity extends Activity {

	String e_subject;
	String e_body;
	String f_messege;
	String t_messege;
	ImageView email_button;
	ImageView facebook_button;
	ImageView twitter_button;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        
        // Each field is read by key, and a key absent from the extras leaves its field null.
        Bundle bundle = getIntent().getExtras();
        e_subject = bundle.getString("SUBJECT");
        e_body = bundle.getString("BODY");
        f_messege = bundle.getString("FACEBOOKMESSEGE");
        t_messege = bundle.getString("TWITTERMESSEGE");
        
        email_button = (ImageView)findViewById(R.id.email_button);
        email_button.setImageResource(R.drawable.email_share);
        
        facebook_button = (ImageView)findViewById(R.id.facebook_button);
        facebook_button.setImageResource(R.drawable.share_in_fb);
        
        twitter_button = (ImageView)findViewById(R.id.twitter_button);
        twitter_button.setImageResource(R.drawable.share_in_tw);
        
        email_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailShare();
            }
        });
        
        facebook_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Each click builds a fresh Bundle, and both share buttons pass their text under
            	// the same key "MESSEGE".
            	Bundle bundle = new Bundle();
            	bundle.putString("MESSEGE", f_messege);
            	Intent intent = new Intent(getBaseContext(), facebookShare.class);
            	intent.putExtras(bundle);
            	startActivity(intent);
            }
        });
        
        twitter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Bundle bundle = new Bundle();
            	bundle.putString("MESSEGE", t_messege);
            	Intent intent = new Intent(getBaseContext(), TwitterShare.class);
            	intent.putExtras(bundle);
            	startActivity(intent);
            }
        });
	}
	
	public void emailShare(){
    	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // An empty recipient array sets no address.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, e_subject);
        // With e_body "x" the text becomes "Hi..\n\nx\n\n\nSent from my Android mobile
        // phone.\n\nThanks.", and a null body would appear as the word "null" through string
        // concatenation.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi..\n\n" + e_body + "\n\n\nSent from my Android mobile phone.\n\nThanks.");
        // The chooser lets the user pick the handling app on every send, titled "Send mail...".
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
}
