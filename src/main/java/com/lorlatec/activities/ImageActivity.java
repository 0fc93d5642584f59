/*
 * Shows a lounge document's images full screen in a pager, starting at a chosen image. onCreate
 * reads the extras, titles the toolbar with the name extra, finds the pager, wires the back arrow
 * and then fills the pager. The pager must be found before setupImageView uses it. The images come
 * from the JSON string in the response extra, parsed with Gson, not from a network request.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.LoungeImageFullScreenAdapter;
import com.lorlatec.model.lounge.Document;
import com.lorlatec.model.lounge.DocumentData;
import com.lorlatec.model.lounge.LoungeDataList;

import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {


    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;


    private ArrayList<DocumentData> documentDataArrayList;

    private String response;

    private String image_url;

    private String schoolId;

    private String name;

    private String position;

    private ViewPager viewPager;

    private LoungeImageFullScreenAdapter adminAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        clickListeners();
        setupImageView();
    }

    private void setupImageView() {
        Gson g = new Gson();
        // The response extra must hold JSON whose res_data.lon_dat list has at least one entry.
        // Only that first entry, cast to Document, supplies the doc_data list that is shown.
        LoungeDataList loungelist = g.fromJson(response, LoungeDataList.class);
        documentDataArrayList = ((Document) loungelist.getRes_data().getLon_dat().get(0)).getDoc_data();
        adminAdapter = new LoungeImageFullScreenAdapter(this,documentDataArrayList);
        viewPager.setAdapter(adminAdapter);
        // position is a decimal string that defaults to "0". For example, "2" opens the third
        // image, while a non-numeric value makes parseInt throw NumberFormatException.
        viewPager.setCurrentItem(Integer.parseInt(position));

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void getIntentValues() {
        image_url = getIntent().getExtras().getString("image_url");
        this.schoolId = getIntent().getExtras().getString("schoolId");
        this.name = getIntent().getExtras().getString("name");
        // Unlike the other extras, position falls back to "0" when it is absent, so the pager
        // opens on the first image.
        this.position = getIntent().getExtras().getString("position", "0");
        this.response = getIntent().getExtras().getString("response");
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }


    private void backArrowPressed() {
        this.messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageActivity.this.onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(this.name);
    }


}
