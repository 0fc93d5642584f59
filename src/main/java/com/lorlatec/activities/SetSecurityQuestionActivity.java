package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.CreatePinActivityHelper;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;

/**
 * Last step of setting the fees PIN: the confirmed PIN arrives from PassCodeActivity, the user
 * gives a security question and its answer, and createPinLogin stores the three. On success the
 * helper opens the fee dashboard.
 */
public class SetSecurityQuestionActivity extends AppCompatActivity {

	/** instance of CreatePinActivityHelper to handle API Calls **/
	private CreatePinActivityHelper helper;

	private EditTextWithFont questionET, answerET;

	/** The confirmed PIN and the school id **/
	private String passCode;
	public String schoolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_security_question);
		getIntentValues();
		setUpToolbar();
		questionET = (EditTextWithFont) findViewById(R.id.securityQuestion);
		answerET = (EditTextWithFont) findViewById(R.id.answer);
		helper = new CreatePinActivityHelper(SetSecurityQuestionActivity.this);
	}

	/** The PIN is kept under CreatePinActivityHelper.ENTERED_VALUE, as the helper put it. */
	private void getIntentValues() {
		passCode = getIntent().getStringExtra(CreatePinActivityHelper.ENTERED_VALUE);
		schoolId = getIntent().getExtras().getString("school_id");
	}

	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
		title.setText(getResources().getString(R.string.fee_security_header));
		Button back = (Button) findViewById(R.id.messageBackArrowBtn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/** Save button onclick */
	public void onClickGoButton(View view) {
		String question = questionET.getText().toString().trim();
		String answer = answerET.getText().toString().trim();
		if (question.isEmpty() || answer.isEmpty()) {
			Utils.makeToast(SetSecurityQuestionActivity.this, getResources().getString(R.string.empty_fields));
		} else if (Utils.isNetworkAvailable(SetSecurityQuestionActivity.this)) {
			Utils.showProgressDialog(SetSecurityQuestionActivity.this, false,
					getResources().getString(R.string.loading_message));
			helper.createPin(passCode, question, answer, schoolId);
		} else {
			Utils.showAlertDialog(SetSecurityQuestionActivity.this, "Error",
					"The internet connection appears to be offline");
		}
	}
}
