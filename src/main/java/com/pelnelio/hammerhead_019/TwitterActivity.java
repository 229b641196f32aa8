/*
 * Shows the items of the RSS feed at UrlList's Twitter URL in a list, and opens a tapped item's
 * link in WebActivity. onCreate first decides on a custom title bar, which it uses only when no
 * case-insensitive "Twitter" appears among the first five entries of the tabs array. It then sets
 * the layout, creates the reader and parses on a background thread. The parsed items go into
 * m_Items, and a TwitterRSSListAdapter is bound to the list on the UI thread. The click listener
 * reads from that adapter, so clicks can arrive only after binding.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.adapter.TwitterRSSListAdapter;
import com.pelnelio.model.RSSItem;
import com.pelnelio.model.RSSReader;
import com.pelnelio.model.UrlList;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class TwitterActivity extends Activity {

    private RSSReader m_Parser;
    private ListView m_ListView;
    private TwitterRSSListAdapter m_listAdapter;
    private List<RSSItem> m_Items;
    /**
     * Set true only when the custom title feature was requested, and later used to fill in the
     * title text.
     */
    boolean title = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why this check comes
        // before the layout is set. Example: tabs {"News","twitter"} matches at index 1, so no
        // custom title is used. Tabs {"News","Blog"} set a custom title reading "Twitter". An
        // empty array leaves title false, and entries past index 4 are never checked.
        String[] tabs = getResources().getStringArray(R.array.tabs);
    	if(tabs.length == 1){
    		if (tabs[0].equalsIgnoreCase("Twitter"))
    		{}else{
    			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    			title = true;
    		}
    	}else if(tabs.length == 2){
    		if (tabs[0].equalsIgnoreCase("Twitter") || tabs[1].equalsIgnoreCase("Twitter"))
    		{}else{
    			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    			title = true;
    		}
			
    	}else if(tabs.length == 3){
    		if (tabs[0].equalsIgnoreCase("Twitter") || tabs[1].equalsIgnoreCase("Twitter") || tabs[2].equalsIgnoreCase("Twitter"))
    		{}else{
    			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    			title = true;
    		}
		}else if(tabs.length == 4){
			if (tabs[0].equalsIgnoreCase("Twitter") || tabs[1].equalsIgnoreCase("Twitter") || tabs[2].equalsIgnoreCase("Twitter") || tabs[3].equalsIgnoreCase("Twitter"))
			{}else{
				this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length >= 5){
			if (tabs[0].equalsIgnoreCase("Twitter") || tabs[1].equalsIgnoreCase("Twitter") || tabs[2].equalsIgnoreCase("Twitter") || tabs[3].equalsIgnoreCase("Twitter") || tabs[4].equalsIgnoreCase("Twitter"))
			{}else{
				this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}
        
        setContentView(R.layout.rss_list);
        if(title){
        	// The TitleText view exists only after setFeatureInt installs app_title, so the lookup
        	// must come after it.
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
        	TextView titletext = (TextView) findViewById(R.id.TitleText);
    		titletext.setText("Twitter");
        }
		setListView((ListView) findViewById(R.id.rss_all_items));
        // The reader is only constructed here, and the network parse happens on the thread below.
        setParser(new RSSReader(UrlList.getInstance().getTwitterUrl()));
        
        new Thread() { public void run() {
        try {
			// Parsing runs off the UI thread, and the list is bound on it. On any of the three
			// caught failures the trace is printed and the list gets no adapter or click
			// listener, so it stays empty.
			getParser().parse();
		 	// The items are stored before the UI runnable reads them back through getItems.
		 	setItems(getParser().getRSSData().getItems());
			runOnUiThread(new Runnable() { public void run() {
	        setChannelAdapter(new TwitterRSSListAdapter(TwitterActivity.this, getItems()));
	        getListView().setAdapter(getChannelAdapter());
	        getListView().setOnItemClickListener(listClickListener);	        
			}});
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        }}.start();
	}
    /**
     * This is a field initializer, so the listener exists before onCreate attaches it.
     */
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int position, long id) {
        	goToLink(position);
        }
    };
    private void goToLink(int position) {
    	Bundle bundle = new Bundle();
    	// The position indexes the bound adapter, and the item's link is passed to WebActivity
    	// under the key "LINK".
    	RSSItem item = (RSSItem) m_listAdapter.getItem(position);
    	String uri = item.getLink();
    	bundle.putString("LINK", uri);
    	Intent intent = new Intent(getBaseContext(), WebActivity.class);
    	intent.putExtras(bundle);
    	startActivity(intent);
    }
    //Setters and Getters
    public void setListView(ListView list) { m_ListView = list; }
    public ListView getListView() { return m_ListView; }
    public void setParser(RSSReader reader) { m_Parser = reader; }
    public RSSReader getParser() { return m_Parser; }
    public void setItems(List<RSSItem> items) { m_Items = items; }
    public List<RSSItem> getItems() { return m_Items; }
    /**
     * Written on the UI thread once parsing succeeds, and read by goToLink.
     */
    public void setChannelAdapter(TwitterRSSListAdapter adapter) { m_listAdapter = adapter; }
    public TwitterRSSListAdapter getChannelAdapter() { return m_listAdapter; }
}
