/*
 * Shows a document's lounge screen: onCreate reads the school and document extras, titles the
 * toolbar, wires the back and feedback buttons, and asks LoungeDetailsGridViewHelper to load the
 * document's data when the network is up. The back arrow is bound by ButterKnife, so it can be
 * used only after ButterKnife.inject runs in onCreate.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.helpers.FeedBackUtilities;
import com.lorlatec.helpers.LoungeDetailsGridViewHelper;
import com.lorlatec.model.lounge.DocumentData;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class LoungeDetailsGridViewActivity extends AppCompatActivity {

    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;


    public GridView gridView;

    private String doc_id,schoolName, doc_title, content_type;
    private ArrayList<DocumentData> doc_Data;
    public String schoolId;

    LoungeDetailsGridViewHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_gridview);
        // Must run after setContentView so the injector can find messageBackArrowBtn, and before
        // clickListeners, which sets its listener.
        ButterKnife.inject(this);
        gridView = (GridView) findViewById(R.id.gridView);
        // Runs before setUpToolbar, whose title is doc_title, and before loadLoungeData, which
        // sends doc_id.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // Created before loadLoungeData, which calls into it.
        helper = new LoungeDetailsGridViewHelper(this);
        loadLoungeData();
        setFeedbackView();
    }

    private void setFeedbackView() {
        findViewById(R.id.feedBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackUtilities.getInstance().showFeedBackDialog(LoungeDetailsGridViewActivity.this, schoolId);
            }
        });
    }

    /**
     * With no network only an alert is shown and nothing is requested; otherwise a progress dialog
     * with the loading message is shown before the request for doc_id is sent.
     */
    private void loadLoungeData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLoungListData(doc_id);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * The starting intent must carry extras; a key missing from them leaves its field null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        doc_id = getIntent().getExtras().getString("document_id");
        content_type = getIntent().getExtras().getString("content_type");
        doc_title = getIntent().getExtras().getString("doc_title");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so only the toolbar's own title TextView, set to doc_title
        // below, is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(doc_title);
    }
}
