/*
 * Shows one student's classroom screen: a profile header with a blurred background photo, a
 * four-page pager with dot indicators, and a two-level tab bar whose selection swaps the fragment
 * in one container. onCreate picks a layout by screen density, binds views, and reads the school
 * id, student id and start month from the launching intent. It then starts the profile request
 * through a helper object built with this activity. The main tab writes tags onto the two shared
 * sub-tab buttons, and the sub-tab listener reads those tags to decide which fragment to show.
 * Choosing another student in StudentSwitchFragment reruns the same load sequence and returns to
 * the attendance tab.
 */
package com.lorlatec.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.ViewPagerAdapter;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.AbsentFragment;
import com.lorlatec.fragments.ExamReportFragment;
import com.lorlatec.fragments.ExamResultFragment;
import com.lorlatec.fragments.FeeDetailsFragment;
import com.lorlatec.fragments.FeeStatusFragment;
import com.lorlatec.fragments.HomeWorkFragment;
import com.lorlatec.fragments.LateFragment;
import com.lorlatec.fragments.SpecificFragment;
import com.lorlatec.fragments.StudentSwitchFragment;
import com.lorlatec.helpers.AbsentLateHelper;
import com.lorlatec.helpers.ClassroomActivityHelper;
import com.lorlatec.helpers.ExamResultReportHelper;
import com.lorlatec.helpers.FeeStausDetailHelper;
import com.lorlatec.helpers.SpecificMessageHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;

public class ClassroomActivity extends AppCompatActivity implements StudentSwitchFragment.SelectListener {

    public String schoolId;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same instance, so
     * a newer instance's reference is not wiped by an older one being destroyed.
     */
    private static Activity activity;
    private static final String CLASSROOM_ACTIVITY = "CLASSROOM_ACTIVITY";

    public String startMonth;

    @InjectView(R.id.topLLV)
    LinearLayout topLLV;

    @InjectView(R.id.stu_cir_profile_img)
    MenorImageView stu_cir_profile_img;

    /**
     * Four dots under the pager, one per page; exactly one carries the selected background at a
     * time.
     */
    private Button indicaterOne, indicaterTwo, indicaterThree, indicaterFour;
    protected StudentSwitchFragment dialog;
    public TextView mTitle;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private RelativeLayout actionBarHeaderRL;
    /**
     * Index into helper.studentProfileListData that updateStudentProfileData reads; 0 selects the
     * first entry.
     */
    public int studentIndex = 0;
    /**
     * First filled from the "stu_id" extra, then replaced with the selected student's id in
     * updateStudentProfileData; every request and fragment argument reads it at call time.
     */
    public String studId = "";
    public ClassroomActivityHelper helper;
    private RadioGroup mainTab, subTab;
    /**
     * The two sub-tab buttons are shared by all four main tabs; which screen each one opens
     * depends only on the tag currently set on it.
     */
    private RadioButton firstTab, secondTab;
    private AbsentLateHelper adminAbsentLateHelper;
    /**
     * Each show method overwrites its field with a fresh fragment instance.
     */
    private AbsentFragment absentFramment;
    private LateFragment lateFramment;
    private ExamResultReportHelper examResultReportHelper;
    private ExamReportFragment examReportFramment;
    private ExamResultFragment examResultFramment;
    private FeeDetailsFragment feeFragment;
    private FeeStatusFragment feeStatusFragment;
    private FeeStausDetailHelper feeStausDetailHelper;
    private SpecificMessageHelper specificMessageHelper;
    private SpecificFragment specificFragment;
    private HomeWorkFragment homeWorkFragment;
    private String schoolName;

    /**
     * Tag values for the sub tabs, in pairs per main tab: attendance absent/late, exam
     * result/report, fee status/details, recent specific/homework. The sub-tab listener compares
     * against them with equals.
     */
    private static final String ABSENT = "absent";
    private static final String LATE = "late";
    private static final String RESULT = "result";
    private static final String REPORT = "report";
    private static final String STATUS = "status";
    private static final String DETAILS = "details";
    private static final String SPECIFIC = "specific";
    private static final String HOMEWORK = "homework";
    private static final String REQUEST_FROM_ADMIN = "REQUEST_FROM_ADMIN";
    private static final String REQUEST_FROM_PARENT = "REQUEST_FROM_PARENT";

    Bitmap bitmapOriginal;

    @InjectView(R.id.bg_blur_overlay)
    RelativeLayout bg_blur_overlay;

    @InjectView(R.id.bg_blur_IMV)
    ImageView bg_blur_IMV;

    /**
     * Passed to the single BlurTransformation built in initViews and applied to the background
     * photo.
     */
    private static final float BLUR_RADIUS = 25f;

    BlurTransformation blurTransformation;

    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    @InjectView(R.id.backButtonRL)
    LinearLayout backButtonRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: ButterKnife.inject and every findViewById below look views up in the
        // layout this inflates.
        checkScreenSizeAndSetView();
        ButterKnife.inject(this);
        activity = this;
        initViews();
        // Runs before setUpView so that schoolId and studId are set when the profile request is
        // made.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        studentProfileDataLoad();
        setUpView();
        // Must follow studentProfileDataLoad, which assigns mViewPager; called earlier, the
        // listener would be set on a null field.
        setPageIndicater();
        OnClickListenerImplimentation();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        // The helper receives this activity and is reused by setUpView and
        // updateStudentProfileData through its studentProfileListData list.
        helper = new ClassroomActivityHelper(this);
        blurTransformation = new BlurTransformation(this, BLUR_RADIUS);
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        subTab = (RadioGroup) findViewById(R.id.sub_tab);
        firstTab = (RadioButton) findViewById(R.id.first_tab);
        secondTab = (RadioButton) findViewById(R.id.second_tab);
        indicaterOne = (Button) findViewById(R.id.btn1);
        indicaterTwo = (Button) findViewById(R.id.btn2);
        indicaterThree = (Button) findViewById(R.id.btn3);
        indicaterFour = (Button) findViewById(R.id.btn4);
    }

    /**
     * Picks the layout variant that matches the screen density.
     */

    private void checkScreenSizeAndSetView() {
        // At or above X_HIGH_LEVEL the xlarge layout is used; strictly between HIGH_LEVEL and
        // X_HIGH_LEVEL the large layout is used; anything else uses the small layout. A density
        // exactly equal to HIGH_LEVEL fails the strict test and gets the small layout.
        float density = Utils.getScreenDensity(this);
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_classroom_xlarge);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_classroom_large);
        } else {
            setContentView(R.layout.activity_classroom_small);
        }
    }

    private void getIntentValues() {
        // The launching intent must carry extras. Each key is read as a string, and a key that is
        // absent yields null.
        schoolId = getIntent().getExtras().getString("school_id");
        studId = getIntent().getExtras().getString("stu_id");
        startMonth = getIntent().getExtras().getString("start_month");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // The arrow button and the layout around it both call onBackPressed, so a tap on either
        // one closes the screen.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the student's name goes into the custom TextView
        // inside the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        // One dialog instance is created here and shown again, with an empty tag, on each tap of
        // the header.
        dialog = new StudentSwitchFragment();
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    @Override
    public void onSelectCompleteListener() {
        studentProfileDataLoad();
        setUpView();
        setPageIndicater();
        setAttendanceTab();
    }

    public void studentProfileDataLoad() {
        // Gives the pager a brand-new adapter at page 0 and resets the dots to the first one, so
        // pages built for the previous student are dropped.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);   //default set to  1st icon
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);

    }

    public void updateStudentProfileData() {
        // With exactly one student, the header is disabled so the switch dialog cannot open. A
        // list of three, or a null list, leaves it enabled.
        if (helper.studentProfileListData != null && helper.studentProfileListData.size() == 1) {
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarHeaderRL.setEnabled(true);
        }
        // Requires a non-null list with an entry at studentIndex; the name, photo and id below all
        // come from that entry.
        mTitle.setText(helper.studentProfileListData.get(studentIndex).getStu_name());
        stu_cir_profile_img.setImageUrl(helper.studentProfileListData.get(studentIndex).getStu_image(), true);
        stu_cir_profile_img.setPropertyBorder(12, 1);
        // Loads the same photo URL through Picasso with the blur transformation into the
        // background image view.
        Picasso.with(this).load(helper.studentProfileListData.get(studentIndex).getStu_image())
                .transform(blurTransformation).into(bg_blur_IMV);
        // studId is replaced before setAttendanceTab so that the absent/late request targets the
        // selected student.
        studId = helper.studentProfileListData.get(studentIndex).getStu_id();
        setAttendanceTab();
        // Rebuilds the pager exactly as studentProfileDataLoad does, returning to page 0 with the
        // first dot selected.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);   //default set to  1st icon
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
    }

    private void setUpView() {
        // When there is no network, only the alert is shown: there is no progress dialog and no
        // request, so updateStudentProfileData is not reached from here.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestStudentProfileData(schoolId, studId);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * this handles the page indiciate icon position on viewpager
     */

    private void setPageIndicater() {
        // Only onPageSelected acts; it passes the new page position to pageIndicationAction. The
        // listener stays on the same ViewPager view when its adapter is later replaced.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicationAction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void OnClickListenerImplimentation() {
        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // The checked id is resolved to its button and switched on; ids not listed fall
                // through to default with no change.
                RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
                int checkedMain = checkedRadioButton.getId();
                switch (checkedMain) {
                    case R.id.attendance_tab:
                        // Tags and icons are set before setChecked, so if checking firstTab fires
                        // the sub-tab listener it dispatches on the new tags. showAbsentFragment
                        // is still called directly, because the listener does not fire when
                        // firstTab was already checked.
                        firstTab.setTag(ABSENT);
                        secondTab.setTag(LATE);
                        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        showAbsentFragment();
                        break;

                    case R.id.exam_tab:
                        firstTab.setTag(RESULT);
                        secondTab.setTag(REPORT);
                        firstTab.setButtonDrawable(R.drawable.result_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.report_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        // Unlike the attendance case, this one shows no fragment directly. It
                        // shows a progress dialog and starts the exam data request through a
                        // helper.
                        setExamResultTab();
                        break;

                    case R.id.fee_tab:
                        firstTab.setTag(STATUS);
                        secondTab.setTag(DETAILS);
                        firstTab.setButtonDrawable(R.drawable.status_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.details_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpFeeStatusFragment();
                        break;

                    case R.id.recent_tab:
                        firstTab.setTag(SPECIFIC);
                        secondTab.setTag(HOMEWORK);
                        firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpSpecificFragmet();
                        break;

                    default:
                        break;
                }

            }
        });

        // The sub-tab choice depends on the tags written by the main tab. For example, after the
        // fee tab, checking second_tab finds "details" and opens the fee details fragment.
        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
                int checkedMain = checkedRadioButton.getId();

                switch (checkedMain) {
                    case R.id.first_tab:
                        // A tag matching none of the four values leaves the fragment unchanged.
                        if (firstTab.getTag().equals(ABSENT)) {
                            showAbsentFragment();
                        } else if (firstTab.getTag().equals(RESULT)) {
                            showexamResultFragment();
                        } else if (firstTab.getTag().equals(STATUS)) {
                            showFeeStatusFragment();
                        } else if (firstTab.getTag().equals(SPECIFIC)) {
                            showSpecificFragment();
                        }
                        break;

                    case R.id.second_tab:
                        if (secondTab.getTag().equals(LATE)) {
                            showLateFragment();
                        } else if (secondTab.getTag().equals(REPORT)) {
                            showexamReportFragment();
                        } else if (secondTab.getTag().equals(DETAILS)) {
                            showFeeDetailsFragment();
                        } else if (secondTab.getTag().equals(HOMEWORK)) {
                            showHomeworkFragment();
                        }

                        break;
                    default:
                        break;

                }

            }
        });
    }

    /**
     * this method is used for set icon selected in view pager
     */
    private void pageIndicationAction(int action) {
        // Positions 0 to 3 highlight the matching dot and clear the other three; any other
        // position leaves the dots as they were. For example, position 2 highlights the third dot.
        switch (action) {
            case 0:
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 1:
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 2:
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 3:
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
        }
    }

    /**
     * replcae fragment with out backstack
     */

    private void fragmentReplacewith(Fragment fragment) {
        // replace removes whatever is in the classroom_fragment container. Nothing is added to the
        // back stack, so Back leaves the activity instead of returning to the previous fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.classroom_fragment, fragment);
        // Unlike commit, this does not throw if the activity state was already saved, but the
        // change can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Selects the attendance tab and requests the absent/late data for the student
     */

    private void setAttendanceTab() {
        // Checking the attendance tab can fire the main-tab listener, which sets the same tags and
        // shows the absent fragment. This method then sets them again and starts a new absent/late
        // request with a fresh helper each call.
        RadioButton defaultChecked = (RadioButton) mainTab.findViewById(R.id.attendance_tab);
        defaultChecked.setChecked(true);
        firstTab.setTag(ABSENT);
        secondTab.setTag(LATE);
        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
        firstTab.setChecked(true);
        secondTab.setChecked(false);
        adminAbsentLateHelper = new AbsentLateHelper(this);
        adminAbsentLateHelper.requestAbsentLateData(schoolId, studId);
    }

    public void showAbsentFragment() {
        // Each show method follows the same pattern: a new fragment whose arguments carry schoolId
        // and studId under the keys "schoolId" and "studId", then placed into the container.
        absentFramment = new AbsentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        absentFramment.setArguments(bundle);
        fragmentReplacewith(absentFramment);
    }


    private void showLateFragment() {
        lateFramment = new LateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        lateFramment.setArguments(bundle);
        fragmentReplacewith(lateFramment);
    }

    private void setExamResultTab() {
        // Shows a progress dialog, then asks a fresh helper for this student's exam results and
        // reports; no fragment is placed here.
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        examResultReportHelper = new ExamResultReportHelper(this);
        examResultReportHelper.requestExamResultReportData(schoolId, studId);
    }


    private void showexamReportFragment() {
        examReportFramment = new ExamReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        examReportFramment.setArguments(bundle);
        fragmentReplacewith(examReportFramment);

    }

    public void showexamResultFragment() {
        examResultFramment = new ExamResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        examResultFramment.setArguments(bundle);
        fragmentReplacewith(examResultFramment);
    }


    public void setUpFeeStatusFragment() {
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        feeStausDetailHelper = new FeeStausDetailHelper(this);
        feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);
    }


    public void showFeeDetailsFragment() {
        // The only fragment that also receives the start month, passed under "start_month" exactly
        // as it was read from the intent.
        feeFragment = new FeeDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        bundle.putString("start_month", startMonth);
        feeFragment.setArguments(bundle);
        fragmentReplacewith(feeFragment);
    }

    public void showFeeStatusFragment() {
        feeStatusFragment = new FeeStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        feeStatusFragment.setArguments(bundle);
        fragmentReplacewith(feeStatusFragment);
    }

    /**
     * Requests the specific message data for the selected student
     */
    private void setUpSpecificFragmet() {
        // Same pattern as the exam and fee set-up methods: a progress dialog, then a request
        // through a helper created on each call.
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        specificMessageHelper = new SpecificMessageHelper(this);
        specificMessageHelper.requestSpecificMessageData(schoolId, studId);
    }

    public void showSpecificFragment() {
        specificFragment = new SpecificFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        specificFragment.setArguments(bundle);
        fragmentReplacewith(specificFragment);
    }

    /**
     * The second sub tab under the recent tab opens this fragment, with the same two id arguments
     * as the others.
     */
    private void showHomeworkFragment() {
        homeWorkFragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        homeWorkFragment.setArguments(bundle);
        fragmentReplacewith(homeWorkFragment);
    }

}
