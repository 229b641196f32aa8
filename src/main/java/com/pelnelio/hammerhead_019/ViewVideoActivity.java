/*
 * Sets up a WebView with JavaScript and plugins enabled and loads a bundled HTML asset into it.
 * onCreate reads the VIDEOFILENAME extra, builds and logs an HTML page that embeds that file as a
 * Flash movie, and logs the paths of the installed WebView plugins. The WebView gets a chrome
 * client that answers alert() calls by logging them. It also gets a Java object exposed to page
 * scripts as "demo", whose clickOnAndroid calls the page's wave() function back on the UI thread.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.Plugin;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class ViewVideoActivity extends Activity
{
	WebView webView;
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	private String filename;
	/**
	 * Created on the UI thread; clickOnAndroid uses it to get back onto that thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_web);

		// getExtras is not null-checked, so the starting intent must carry extras.
		filename = this.getIntent().getExtras().getString("VIDEOFILENAME");

		// The file name is inserted twice: once as the movie param value and once as the embed
		// src.
		String htmlData = htmlData1+filename+htmlData2+filename+htmlData3;
		Log.e("HHHHHHHHHHHHHHHHHHH", htmlData);


		List<Plugin> loadedPlugins = WebView.getPluginList().getList();
		Log.e("PPPPPPPPPPPPPPPPPPPPPP",""+loadedPlugins.size());
		// local list - any change in the list side effect just local list copy
		ArrayList<Plugin> localLoadedPluginList = new ArrayList<Plugin>();
		// synchronization
		synchronized (loadedPlugins) {
			// Copying while holding the list's own lock lets the loop below iterate without
			// holding it.
			localLoadedPluginList.addAll(loadedPlugins);

		}
		// Iterate the loaded plug-ins

		for (Plugin plugin : localLoadedPluginList) {

			Log.e("PPPPPPPPPPPPPPPPPPPPPP",plugin.getPath());

		}

		webView = (WebView) findViewById(R.id.videoWeb);
		WebSettings webSettings = webView.getSettings();
		// Password settings
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);

		// JavaScript settings
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// Plugins have to be enabled for the Flash embed content to run.
		webSettings.setPluginsEnabled(true);

		webView.setWebChromeClient(new MyWebChromeClient());
		// Page JavaScript can reach this object as window.demo.
		webView.addJavascriptInterface(new DemoJavaScriptInterface(),"demo");

		webView.loadUrl("file:///android_asset/demo.html");

	}

	String htmlData1 = "<html> <head></head> <body style='background:#ffff;margin-top:0px;margin-left:0px'>"
			+ "<div>"
			+ "<object width='100' height='200'><param name='movie' value='";
	String htmlData2 = "'></param><param name='wmode'value='transparent'></param>"
			+ "<embed id='yt' src='";
	String htmlData3 = "' type='application/x-shockwave-flash'wmode='transparent' width='100' height='200'></embed></object>"
			+ "</div>" + "</body></html>";
	String htmlCode4 = "<html><head><style type='text/css'> body {background-color: transparent; color: white;}</style></head><body style='margin:0'><embed id='yt' src='http://www.youtube.com/watch?v=07-gOUSX1Ug' type='application/x-shockwave-flash'" +
	"width='200' height='200'></embed> </body></html>";


	/*
	 * JavaScriptInterface to connect the Java script of the
	 * page with the Java code using Webview addJavascriptInterface
	 * method
	 */
	final class DemoJavaScriptInterface
	{
	    DemoJavaScriptInterface() { 
	    }

	    public void clickOnAndroid() {
	        // JavaScript interface methods are called on a WebView background thread, so the
	        // loadUrl call is posted to the UI thread through mHandler.
	        mHandler.post(new Runnable() {
	            public void run() {
	            	
	            	webView.loadUrl("javascript:wave()");
	            }
	        });
	    }

	}

	/*
	 * Logs the webview's JavaScript alerts and confirms them
	 * instead of showing the default dialog.
	 */
	final class MyWebChromeClient extends WebChromeClient
	{

	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	    {
	    	Log.d(getClass().toString(),message);
	    	// Without confirm the page's script would stay blocked waiting for the alert result.
	    	result.confirm();
	    	return true;
	    }

	}

}
