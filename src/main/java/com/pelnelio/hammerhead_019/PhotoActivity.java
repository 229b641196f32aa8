/*
 * Shows thumbnails from the images web service in a grid and opens GalleryActivity at the tapped
 * image. onCreate fetches the image list through updateList and copies each item's thumbnail URL
 * into thumbUrl in list order. onStart builds a GridImageAdapter over thumbUrl, and onDestroy
 * calls stopThread on its imageLoader and detaches it from the grid.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnelio.adapter.GridImageAdapter;
import com.pelnelio.model.ImageItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

/**
 * Description:
 * <p/>
 * Display images in the grid view.
 */
public class PhotoActivity extends Activity {
    GridView grid;

    ArrayList<ImageItem> imageList;
    String[] thumbUrl;
    ProgressDialog progress;
    Handler progressHandler;
    GridImageAdapter adapter;
    boolean title = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title is requested only when the checked tab names lack Photos, ignoring
        // case; an empty array matches no branch and leaves none. This has to run before
        // setContentView.
        String [] tabs = getResources().getStringArray(R.array.tabs);


        if (tabs.length == 1) {
            if (!tabs[0].equalsIgnoreCase("Photos")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 2) {
            if (!tabs[0].equalsIgnoreCase("Photos") && !tabs[1].equalsIgnoreCase("Photos")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 3) {
            if (!tabs[0].equalsIgnoreCase("Photos") && !tabs[1].equalsIgnoreCase("Photos") && !tabs[2].equalsIgnoreCase("Photos")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 4 || tabs.length > 5) {
            // more than five tabs: only the first four are checked
            if (!tabs[0].equalsIgnoreCase("Photos") && !tabs[1].equalsIgnoreCase("Photos") && !tabs[2].equalsIgnoreCase("Photos") && !tabs[3].equalsIgnoreCase("Photos")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        } else if (tabs.length == 5) {
            if (!tabs[0].equalsIgnoreCase("Photos") && !tabs[1].equalsIgnoreCase("Photos") && !tabs[2].equalsIgnoreCase("Photos") && !tabs[3].equalsIgnoreCase("Photos") && !tabs[4].equalsIgnoreCase("Photos")) {
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                title = true;
            }
        }
        setContentView(R.layout.image_grid);

        if (title) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);

            TextView header = (TextView) findViewById(R.id.TitleText);
            header.setText("Photos");
        }
        grid = (GridView) findViewById(R.id.gridview);

        imageList = new ArrayList<ImageItem>();
        // Runs on the UI thread and returns only when the web service call does, so thumbUrl is
        // filled before onStart builds the adapter.
        updateList();

    }

    @Override
    public void onStart() {
        // A new adapter and click listener are built on every start from the thumbUrl filled in
        // onCreate.
        adapter = new GridImageAdapter(this, thumbUrl);

        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                            startTheActivity(position);
                                        }
                                    }
        );

        super.onStart();
    }

    @Override
    public void onDestroy() {
        adapter.imageLoader.stopThread();
        grid.setAdapter(null);

        super.onDestroy();
    }

    //***********************WS Client Code**************************
    public void updateList() {
        // The empty list is passed in and replaced by the one returned.
        imageList = new ArrayList<ImageItem>();

        imageList = WSClient.connectToWebService(imageList, UrlList.getInstance().getImagesUrl());

        int len = imageList.size();

        // Three returned items give a three-element array whose index i holds item i's thumbnail
        // URL, so grid positions match imageList indexes.
        thumbUrl = new String[len];

        for (int i = 0; i < len; i++) {
            thumbUrl[i] = imageList.get(i).getThumbsUrl();
        }
    }

    public void startTheActivity(int position) {

        Bundle bundle = new Bundle();
        // Grid position i is imageList item i, so GalleryActivity gets the full list and can open
        // at the tapped image.
        bundle.putInt("POSITION", position);
        bundle.putParcelableArrayList("IMAGELIST", imageList);

        Intent intent = new Intent(getBaseContext(), GalleryActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
