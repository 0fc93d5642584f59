/*
 * Shows one contact's name, address, phone numbers, fax and email, all passed as intent extras,
 * and lets the user call a number or compose an email. onCreate picks a layout by screen density,
 * binds the views, fills each row and hides any row whose extra is missing, then attaches click
 * listeners. Calls go through callFunction, which asks for the CALL_PHONE permission when needed.
 * It keeps the number so onRequestPermissionsResult can place the call once the permission is
 * granted.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.utils.Utils;

public class ContactDetailsActivity extends AppCompatActivity {

    private TextView header,
            address,
            home,
            fax,
            email,
            mobile,
            office;

    private LinearLayout officeLayout,
            mobileLayout,
            emailLayout,
            homeLayout,
            faxLayout,
            addressLayout;

    /* Buttons for the call and e-mail functions */
    private ImageView homeButton;
    private ImageView mobileButton;
    private ImageView officeButton;
    private ImageView emailButton;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 2;
    /**
     * Only CALL_PHONE is requested.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Assigned by ButterKnife.inject, so it cannot be private.
     */
    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    private TextView actionBarTV;
    private String schoolId;
    /**
     * Number waiting on the permission answer; null when no call is pending.
     */
    private String pendingCallNumber;

    /**
     * The content view must be set before ButterKnife.inject and initViews look views up in it.
     * initViews must run before setUpListView and the listener setup, which use the fields it
     * fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkScreenSizeAndSetView();
        ButterKnife.inject(this);
        setUpToolbar();
        initViews();
        clickListeners();
        setUpListView();
        OnClickListenerImplimentation();
    }

    /**
     * Density at or above X_HIGH_LEVEL selects the xlarge layout, and density strictly between the
     * two levels selects the large one. Anything else, including a density exactly equal to
     * HIGH_LEVEL, gets the default layout.
     */
    private void checkScreenSizeAndSetView(){
        float density = Utils.getScreenDensity(this);
        if (density >= ViewConstants.X_HIGH_LEVEL){
            setContentView(R.layout.contact_details_page_xlarge);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL ){
            setContentView(R.layout.contact_details_page_large);
        } else {
            setContentView(R.layout.contact_details_page);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden; the text is shown in the toolbar's own TextView instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.contacts));
    }

    /**
     * A row is hidden only when its extra is null, so an empty string still shows the row with
     * blank text. Phone and email texts are underlined, matching the rows that have click
     * handlers; fax and address are not.
     */
    private void setUpListView() {

        Intent intent = getIntent();

        header.setText(intent.getStringExtra("name"));
        // Every row is reset to visible first, so each row's final state depends only on this
        // intent.
        initViewsState();

        if (intent.getStringExtra("address") == null) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            address.setText(intent.getStringExtra("address"));
        }

        if (intent.getStringExtra("home") == null) {
            homeLayout.setVisibility(View.GONE);
        } else {
            homeLayout.setVisibility(View.VISIBLE);
            home.setText(intent.getStringExtra("home"));
            home.setPaintFlags(home.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if (intent.getStringExtra("fax") == null) {
            faxLayout.setVisibility(View.GONE);
        } else {
            faxLayout.setVisibility(View.VISIBLE);
            fax.setText(intent.getStringExtra("fax"));
        }

        if (intent.getStringExtra("email") == null) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            email.setText(intent.getStringExtra("email"));
            email.setPaintFlags(email.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if (intent.getStringExtra("mobile") == null) {
            mobileLayout.setVisibility(View.GONE);
        } else {
            mobileLayout.setVisibility(View.VISIBLE);
            mobile.setText(intent.getStringExtra("mobile"));
            mobile.setPaintFlags(mobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (intent.getStringExtra("office") == null) {
            officeLayout.setVisibility(View.GONE);
        } else {
            officeLayout.setVisibility(View.VISIBLE);
            office.setText(intent.getStringExtra("office"));
            office.setPaintFlags(office.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        schoolId=intent.getStringExtra("schoolId");

    }

    /* Initializing the state of layouts */
    private void initViewsState() {
        officeLayout.setVisibility(View.VISIBLE);
        mobileLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        faxLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView; each density layout has to contain all of these ids.
     */
    private void initViews() {
        header = (TextView) findViewById(R.id.header);
        address = (TextView) findViewById(R.id.address);
        home = (TextView) findViewById(R.id.home);
        fax = (TextView) findViewById(R.id.fax);
        email = (TextView) findViewById(R.id.email);
        mobile = (TextView) findViewById(R.id.mobile_no);
        office = (TextView) findViewById(R.id.office_no);
        homeButton = (ImageView) findViewById(R.id.home_icon);
        mobileButton = (ImageView) findViewById(R.id.mobile_icon);
        officeButton = (ImageView) findViewById(R.id.office_icon);
        emailButton = (ImageView) findViewById(R.id.email_icon);
        officeLayout = (LinearLayout) findViewById(R.id.office_layout);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        faxLayout = (LinearLayout) findViewById(R.id.fax_layout);
        mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
    }


    private void clickListeners() {

        backArrowPressed();
    }


    /**
     * The back arrow reuses the system back behavior.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /* Implementation of the call and e-mail functions */
    private void OnClickListenerImplimentation() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(home.getText().toString());
            }
        });

        mobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(mobile.getText().toString());
            }
        });

        officeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(office.getText().toString());
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email;
                // EXTRA_EMAIL takes an array, here holding one address.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
                Intent chooser = Intent.createChooser(emailIntent, "Send mail");
                startActivity(chooser);
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(home.getText().toString());
            }
        });

        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(mobile.getText().toString());
            }
        });

        office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFunction(office.getText().toString());
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
                Intent chooser = Intent.createChooser(emailIntent, "Send mail");
                startActivity(chooser);
            }
        });
    }


    /* Places the call, asking for the permission first if it is missing */
    private void callFunction(String mobileNo) {
        // ACTION_CALL dials directly, which needs CALL_PHONE. Without it, the number is saved and
        // the permission is requested, and the call waits for the result.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Only one number can wait; a second tap before the answer replaces the first.
            pendingCallNumber = mobileNo;
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_CALL_PHONE);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + mobileNo));
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            String number = pendingCallNumber;
            pendingCallNumber = null;
            if (number != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callFunction(number);
            }
        }
    }

}
