/*
 * A full-screen dialog fragment that lists notice-board filter options and passes the chosen set
 * back to the NoticeboardFragment it was built with. The options arrive as a JSON string under the
 * filter_list argument, are parsed into a FilterResponse, and are copied into the shared
 * DataStorage filter collection that the submit button later reads. onCreateDialog runs view
 * lookup, then the listeners, then the list setup, because each step uses fields set by the one
 * before.
 */
package com.lorlatec.helpers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.FilterAdapter;
import com.lorlatec.fragments.NoticeboardFragment;
import com.lorlatec.model.filter.FilterResponse;
import com.lorlatec.model.filter.FilterResponseData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class Filter extends DialogFragment {

	public RecyclerView recyclerView;
	public NoticeboardFragment noticeboardFragment;
	public Button mDonebutton;
	public TextViewWithFont mSubmitbutton;
	private ArrayList<FilterResponseData> filterResponses;
	private Context context;
	public FilterAdapter mAdapter;
	public ImageView mcloseBtn;
	public static Filter mIntance;
	public static String sch_id = "";



	/**
	 * Leaves noticeboardFragment null, so submitting works only on an instance built with the
	 * parent constructor.
	 */
	public Filter() {
	}

	@SuppressLint("ValidFragment")
	public Filter(NoticeboardFragment parent) {
		this.noticeboardFragment = parent;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = new Dialog(getActivity());
		// Window features have to be requested before any content view is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.student_list_dialog);
		dialog.setContentView(R.layout.filter);
		
		initViews(dialog);
		SetOnClickListener();
		setUpRecyclerView();
		// A transparent background lets the layout's own shape show instead of the default dialog
		// frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
		
		return dialog;
	}

	private void initViews(Dialog dialog) {
	    recyclerView = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
		mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);
		mSubmitbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_submitBtn);
		mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);
		
		Gson g = new Gson();
		// The arguments must hold filter_list, a JSON FilterResponse, or parsing has nothing to
		// read.
		String gsonString = getArguments().getString("filter_list");
		FilterResponse filterResponseData = g.fromJson(gsonString, FilterResponse.class);

		filterResponses = filterResponseData.getRes_data();
		// Clearing before adding makes the shared collection hold only this dialog's options
		// instead of appending them to an earlier dialog's.
		DataStorage.getInstance().getFilterCollection().clear();
		DataStorage.getInstance().getFilterCollection().addAll(filterResponses);

	}

	private void SetOnClickListener() {
		mSubmitbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<FilterResponseData> filterResponseDatas = null;
				// Whatever the shared collection holds at click time is sent; the dialog is not
				// dismissed here.
				filterResponseDatas = DataStorage.getInstance().getFilterCollection();

				noticeboardFragment.saveFilterRequest(filterResponseDatas);

			}
		});

		mcloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	private void setUpRecyclerView() {
		// The adapter gets this fragment as well as the parsed options list.
		mAdapter = new FilterAdapter(getActivity(), filterResponses,this);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// The progress dialog that was shown before this filter opened is closed once the list is
		// ready.
		Utils.dismissProgressDialog();
	}

}
