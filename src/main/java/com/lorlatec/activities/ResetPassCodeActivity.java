package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.helpers.CreatePinActivityHelper;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;

/**
 * Activity to create or update the parents PassCode
 */
public class ResetPassCodeActivity extends AppCompatActivity{

	/** instance of CreatePinActivityHelper to handle API Calls **/
	private CreatePinActivityHelper helper;

	/** Widgets in the Heaaderbar Layout **/
	private TextView mTitle;
	@InjectView(R.id.messageBackArrowBtn)
	Button messageBackArrowBtn;

	/** Enter passcode to set */
	@InjectView(R.id.enterCode)
	EditTextWithFont enterPasscode;

	/** Security answer */
	@InjectView(R.id.answer)
	EditTextWithFont enterAnswer;

	/** TextView for Security question */
	@InjectView(R.id.securityQuestion)
	TextViewWithFont secQuestionTV;

	/** School id **/
	public String schoolId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pass_code);
		// Views are injected after setContentView so the bound fields exist before clickListeners
		// sets the back arrow listener.
		ButterKnife.inject(this);

		// The intent is read first because initViews sends schoolId to the server and
		// onClickGoButton reuses it.
		getIntentValues();
		setUpToolbar();
		clickListeners();
		initViews();
	}

	/** Initialize helper class and do the server call to load data */
	private void initViews() {

		// The helper is created before the network check, so it exists for onClickGoButton even
		// when resetPin was skipped while offline.
		helper = new CreatePinActivityHelper(ResetPassCodeActivity.this);

		if (Utils.isNetworkAvailable(ResetPassCodeActivity.this)) {
			Utils.showProgressDialog(ResetPassCodeActivity.this, false,
					getResources().getString(R.string.loading_message));
			helper.resetPin(schoolId);
		} else {
			Utils.showAlertDialog(ResetPassCodeActivity.this, "Error",
					"The internet connection appears to be offline");
		}
	}

	/** Getting the values passed in the intent */
	private void getIntentValues() {
		schoolId = getIntent().getExtras().getString("school_id");
	}

	/** Set up the header bar */
	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mTitle = (TextView) toolbar
				.findViewById(R.id.messageListToolBarTitle);
		mTitle.setText(getResources().getString(R.string.reset_passcode));
	}

	/** Onclicks of Views are handled here */
	private void clickListeners() {

		backArrowPressed();
	}

	/** Action to perform on back button click */
	private void backArrowPressed() {
		messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/** Go button onclick */
	public void onClickGoButton(View view) {

		String pass = enterPasscode.getText().toString().trim();
		String answer = enterAnswer.getText().toString().trim();
		// trim() makes whitespace-only input count as empty.
		if (pass == null || answer == null || pass.isEmpty()
				|| answer.isEmpty()) {
			Utils.makeToast(ResetPassCodeActivity.this, getResources()
					.getString(R.string.empty_fields));
		} else if (pass.length() == 4) {
			helper.setPin(pass, answer, schoolId);
		} else {
			Utils.makeToast(ResetPassCodeActivity.this, getResources()
					.getString(R.string.pass_code_length));
		}
	}
}
