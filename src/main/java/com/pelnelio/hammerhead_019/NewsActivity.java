/*
 * Shows the items of the news RSS feed in a list and opens DisplayNews with a tapped item's title,
 * date, link and description. onCreate fills a custom title bar unless a News tab exists, then
 * parses the feed on a worker thread and binds the items on the UI thread through runOnUiThread.
 * The parser, items, list view and adapter sit in fields behind accessors, which the worker thread
 * and the UI-thread runnable use to pass the parsed data between them.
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

import com.pelnelio.adapter.NewsRSSListAdapter;
import com.pelnelio.model.RSSItem;
import com.pelnelio.model.RSSReader;
import com.pelnelio.model.UrlList;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NewsActivity extends Activity {

    private ListView m_ListView;
    private RSSReader m_Parser;
    private List<RSSItem> m_Items;
    private NewsRSSListAdapter m_listAdapter;
    String link;
    boolean title = false;
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    goToLink(position);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title is requested only when none of the first five tab names equals News,
        // ignoring case; an empty array matches no branch and leaves none. This has to run before
        // setContentView.
        String [] tabs = getResources().getStringArray(R.array.tabs);


        if (tabs.length == 1) {
            if (!tabs[0].equalsIgnoreCase("News")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 2) {
            if (!tabs[0].equalsIgnoreCase("News") && !tabs[1].equalsIgnoreCase("News")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 3) {
            if (!tabs[0].equalsIgnoreCase("News") && !tabs[1].equalsIgnoreCase("News") && !tabs[2].equalsIgnoreCase("News")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 4) {
            if (!tabs[0].equalsIgnoreCase("News") && !tabs[1].equalsIgnoreCase("News") && !tabs[2].equalsIgnoreCase("News") && !tabs[3].equalsIgnoreCase("News")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length >= 5) {
            if (!tabs[0].equalsIgnoreCase("News") && !tabs[1].equalsIgnoreCase("News") && !tabs[2].equalsIgnoreCase("News") && !tabs[3].equalsIgnoreCase("News") && !tabs[4].equalsIgnoreCase("News")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        }

        setContentView(R.layout.rss_list);

        if (title) {
            // setFeatureInt must follow setContentView; TitleText is then found in the app_title
            // layout.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);

            TextView header = (TextView) findViewById(R.id.TitleText);
            header.setText("News");

        }

        // getListView and setListView here are this class's own accessors over m_ListView.
        setListView((ListView) findViewById(R.id.rss_all_items));

        setParser(new RSSReader(UrlList.getInstance().getNewsUrl()));
        // The feed is parsed off the UI thread, and the list is bound on it once parsed. On any of
        // the three exceptions the list gets no adapter or click listener and stays empty, and
        // m_listAdapter stays null.
        new Thread() { public void run() {
            try {
                getParser().parse();
                // The items are stored once parse has returned, before the UI-thread runnable
                // reads them through getItems.
                setItems(getParser().getRSSData().getItems());

                runOnUiThread(new Runnable() { public void run() {
                    setChannelAdapter(new NewsRSSListAdapter(NewsActivity.this, getItems()));

                    getListView().setAdapter(getChannelAdapter());

                    // The listener is attached only after the adapter is set, so goToLink never
                    // sees a null m_listAdapter.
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

    private void goToLink(int position) {
        Bundle bundle = new Bundle();
        // The position comes from the list view bound to this adapter, so it indexes the same
        // items.
        RSSItem item = (RSSItem) m_listAdapter.getItem(position);


        String title = item.getTitle();
        String date = item.getPubDate();
        String uri = item.getLink();
        String description = item.getDescription();

        // A null field from the item is stored as null under its key.
        bundle.putString("TITLE", title);
        bundle.putString("DATE", date);
        bundle.putString("URI", uri);
        bundle.putString("DESCRIPTION", description);

        Intent intent = new Intent(getBaseContext(), DisplayNews.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void setListView(ListView listView) {
        m_ListView = listView;
    }

    public ListView getListView() {
        return m_ListView;
    }

    public void setParser(RSSReader parser) {
        m_Parser = parser;
    }

    public RSSReader getParser() {
        return m_Parser;
    }

    public void setItems(List<RSSItem> items) {
        m_Items = items;
    }

    public List<RSSItem> getItems() {
        return m_Items;
    }

    public void setChannelAdapter(NewsRSSListAdapter listAdapter) {
        m_listAdapter = listAdapter;
    }

    public NewsRSSListAdapter getChannelAdapter() {
        return m_listAdapter;
    }
}
