/*
 * Lets a student send feedback about a staff member once the server's records show enough
 * attendance and mock-test performance. onCreate builds a request from the saved email and mobile
 * number and calls prepareStudentRecord. Its reply fills the student name and admission id and
 * decides eligibility, and when the student is eligible it calls getStaffRecord to load all staff.
 * Picking a staff type in the radio group filters those records into the spinner, and a spinner
 * choice sets the staff name. The submit button reads the text boxes, checks eligibility, spinner,
 * radio and field rules in that order, and then posts one StaffFeedBack through addStaffFeedBack.
 */
package org.evlelix.girisvideolecture;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.OverallAttendance;
import org.evlelix.girisvideolecture.model.OverallMockPerformance;
import org.evlelix.girisvideolecture.model.OverallStudentPerformance;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.StaffFeedBack;
import org.evlelix.girisvideolecture.model.StaffRecord;
import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class StaffFeedBackActivity extends AppCompatActivity {

    private Message message;
    private EditText editTextStudentFeedbackName,editTextFeedbackMessage;
    /**
     * Copied from the text boxes only by getTextFromEditTextBoxes, which runs first on each submit
     * click.
     */
    private String mStudentName = "", mFeedbackMessage = "";
    private ScrollView scrollViewFeedBack;
    private LinearLayout linearLayoutProgressBarFeedBack;
    private RetrofitHelper retrofit;
    private TextView textViewCharacterCount,textViewNotEligibleToFeedback;
    private Validations validations;
    private Spinner spinnerStaff;
    private RadioGroup radioStaffType;
    /**
     * The student id from the first attendance record, sent as the admission id with the feedback.
     */
    private int admissionId;
    /**
     * Replaced as a whole by getStaffRecord. Until that reply it is empty, so any type filter
     * yields only "No Data Found!".
     */
    private List<StaffRecord> staffRecords = new ArrayList<>();
    /**
     * Spinner entries for the current staff type. Index 0 always holds a placeholder.
     */
    private String[] staffNames;
    private ArrayAdapter<String> staffAdapter;
    private String mStaffName = "",mStaffType = "";
    /**
     * Set from the last staff record whose name equals the spinner text.
     */
    private int mStaffId = 0;
    private boolean isStaffNameSelected = false;
    /**
     * Set only by the student-record reply. It gates the whole submit path and the "Please
     * Select!" toast.
     */
    private boolean isEligible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_feed_back);

        // The saved email and mobile number identify the student in the record lookup. Both
        // default to empty strings when nothing is stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        String mobileNo = sharedPreferences.getString(Config.MOBILE_NO, "");
        String emailId = sharedPreferences.getString(Config.EMAIL_ID, "");

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.feedback));
        }

        linearLayoutProgressBarFeedBack = findViewById(R.id.linearLayoutProgressBarStaffFeedBack);
        scrollViewFeedBack = findViewById(R.id.scrollViewStaffFeedBack);
        textViewNotEligibleToFeedback = findViewById(R.id.textViewNotEligibleToFeedback);

        validations = new Validations(getApplicationContext());

        retrofit = new RetrofitHelper();

        message = new Message(this);

        spinnerStaff = findViewById(R.id.spinnerStaff);
        spinnerStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView != null && adapterView.getSelectedItem() != null) {
                    // Index 0 is the "Select" or "No Data Found!" placeholder, so only positions
                    // above it count as a choice.
                    if (i > 0) {
                        isStaffNameSelected = true;
                        mStaffName = adapterView.getSelectedItem().toString();

                        // Names are matched against every record, not only the filtered type, so a
                        // duplicate name takes the id of the last match.
                        for (StaffRecord staffRecord : staffRecords) {
                            if (staffRecord.getStaffName().equals(mStaffName)) mStaffId = staffRecord.getId();
                        }
                    } else {
                        isStaffNameSelected = false;
                        // The toast appears only once eligible, so placeholder selections made
                        // before the eligibility reply stay silent.
                        if(isEligible)
                            Toast.makeText(StaffFeedBackActivity.this,"Please Select!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        textViewCharacterCount = findViewById(R.id.textViewStaffFeedbackCharacterCount);
        // Starts the counter as if zero characters were typed.
        textViewCharacterCount.setText(validations.setCharacterRemaining(getApplicationContext(), 0));

        editTextStudentFeedbackName = findViewById(R.id.editTextStudentFeedbackName);
        editTextFeedbackMessage = findViewById(R.id.editTextFeedbackMessage);

        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorOrange));
        }

        Button buttonSubmitStaffFeedback = findViewById(R.id.buttonSubmitStaffFeedback);
        buttonSubmitStaffFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the boxes first so the checks and the built request use what is typed now.
                getTextFromEditTextBoxes();

                // Checks run in order and stop at the first failure: eligibility, a spinner
                // choice, a staff type, then the name and message rules.
                if(isEligible) {

                    if (isStaffNameSelected) {

                        //Validation of All Fields
                        if (isRadioButtonSelected()) {
                            if (isValid()) {
                                Request request = new Request();
                                request.setStaffFeedBacks(getStaffFeedBacks());
                                addStaffFeedBack(request);
                            }
                        }
                    } else{
                        // With no staff chosen, focus moves to the spinner and an error is set on
                        // the item view it is showing.
                        spinnerStaff.requestFocus();
                        ((TextView)spinnerStaff.getSelectedView()).setError("Error message");
                    }

                } else{
                    Toast.makeText(StaffFeedBackActivity.this,"You Are Not Eligible To Give Feedback!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Character count is shown only while the message box has focus
        editTextFeedbackMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {

                if(isFocus){
                    textViewCharacterCount.setVisibility(View.VISIBLE);
                }
                else {
                    textViewCharacterCount.setVisibility(View.GONE);
                }
            }
        });

        //Updates remaining character count
        editTextFeedbackMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the full text length after every edit, e.g. pasting 40
                // characters into an empty box passes 40.
                textViewCharacterCount.setText(validations.setCharacterRemaining(getApplicationContext(),
                        s.length()));
            }
        });

        radioStaffType = findViewById(R.id.radioStaffType);
        radioStaffType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                //find the radio button by returned id
                RadioButton radioButtonStaffType = findViewById(i);
                // The type is the button's label text, and only records whose staff type equals it
                // exactly are kept.
                mStaffType = radioButtonStaffType.getText().toString();

                List<StaffRecord> tempStaffRecord = new ArrayList<>();
                for (StaffRecord staffRecord : staffRecords) {

                    if(mStaffType.equals(staffRecord.getStaffType())){
                        tempStaffRecord.add(staffRecord);
                    }
                }

                // With no match the spinner gets the single "No Data Found!" entry, which can
                // never count as a choice because selection needs an index above 0.
                if(tempStaffRecord.isEmpty()){
                    staffNames = new String[1];
                    staffNames[0] = "No Data Found!";
                } else{
                    // One slot more than the matches, for the "Select" placeholder. E.g. three
                    // matching records give four entries, with names at 1 to 3.
                    staffNames = new String[tempStaffRecord.size()+1];
                    int j = 1;
                    staffNames[0] = "Select";
                    for (StaffRecord staffRecord : tempStaffRecord) {

                        if(mStaffType.equals(staffRecord.getStaffType())) {
                            staffNames[j] = staffRecord.getStaffName();
                            j++;
                        }
                    }
                }
                // A new adapter replaces the old one each time the type changes, so the spinner
                // always lists the current filter.
                staffAdapter = new ArrayAdapter<>(StaffFeedBackActivity.this, R.layout.dropdown_menu_popup_item, staffNames);
                spinnerStaff.setAdapter(staffAdapter);
            }
        });

        //Call to Api
        Request request = new Request();
        // The lookup sends one Tracker holding the saved email and mobile number.
        List<Tracker> trackers = new ArrayList<>();
        Tracker tracker = new Tracker();
        tracker.setEmailId(emailId);
        tracker.setContactNumber(mobileNo);
        trackers.add(tracker);
        request.setTrackers(trackers);
        prepareStudentRecord(request);
    }

    private void prepareStudentRecord(Request request) {
        linearLayoutProgressBarFeedBack.setVisibility(View.VISIBLE);
        // The call is built even when offline but is enqueued only when connected.
        Call<Response> call = retrofit.getNetworkApi().getStudentRecordForFeedback(request);

        if(Config.isConnectedToInternet(getApplicationContext())){
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responseFromServer = response.body();

                    List<OverallStudentPerformance> overallStudentPerformance = null;
                    if(responseFromServer!=null) {
                        overallStudentPerformance = responseFromServer.getOverallStudentPerformances();
                    }

                    OverallStudentPerformance studentPerformance = null;
                    // Only the first performance entry is used. With a null body or an empty list,
                    // studentPerformance stays null, so only the progress bar is hidden and
                    // isEligible and the form's visibility stay as they were.
                    if(overallStudentPerformance!=null && !overallStudentPerformance.isEmpty()){
                        studentPerformance = overallStudentPerformance.get(0);
                    }

                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    if(studentPerformance!=null) {

                        List<OverallAttendance> overallAttendances = studentPerformance.getOverallAttendances();
                        // The first attendance entry and the first mock-performance entry supply
                        // all the figures.
                        OverallAttendance overallAttendance = overallAttendances.get(0);
                        editTextStudentFeedbackName.setText(overallAttendance.getStudentName());
                        admissionId = overallAttendance.getStudentId();
                        int totalWorkingDays = overallAttendance.getTotalAttendance();
                        double attendedDays = overallAttendance.getTotalPresent();

                        List<OverallMockPerformance> overallMockPerformances = studentPerformance.getOverallMockPerformances();
                        OverallMockPerformance overallMockPerformance = overallMockPerformances.get(0);
                        double obtainedPercentage = overallMockPerformance.getPercentage();

                        // Multiplying by 1.0 forces floating-point division. Example: 18 days
                        // present of 24 gives 0.75, that is 75 percent. With 0 working days the
                        // double division yields Infinity or NaN instead of throwing, and NaN
                        // fails the check below.
                        double mAttendancePercent = (attendedDays * 1.0) / (totalWorkingDays * 1.0);
                        double attendancePercent = mAttendancePercent*100;

                        // Both limits are strict: 75 percent attendance with a 60 mock score
                        // passes, while exactly 70 or exactly 50 fails.
                        if((attendancePercent>70) && (obtainedPercentage>50)){
                            isEligible = true;
                            // Staff records are requested only after eligibility is confirmed, so
                            // an ineligible student never loads them.
                            getStaffRecord();
                            scrollViewFeedBack.setVisibility(View.VISIBLE);
                            textViewNotEligibleToFeedback.setVisibility(View.GONE);
                        }else{
                            scrollViewFeedBack.setVisibility(View.GONE);
                            textViewNotEligibleToFeedback.setVisibility(View.VISIBLE);
                            isEligible = false;
                        }
                    }
                }
                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    Log.e("Error:",String.valueOf(t.getMessage()));
                }
            });
        }else {
            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    private void getStaffRecord() {
        linearLayoutProgressBarFeedBack.setVisibility(View.VISIBLE);
        // Loads every staff record with no filter argument. The radio listener does the per-type
        // filtering on the device.
        Call<Response> call = retrofit.getNetworkApi().getStaffRecord();

        if(Config.isConnectedToInternet(getApplicationContext())){
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responseFromServer = response.body();

                    if (responseFromServer != null) {
                        // The whole list is replaced. Only radio changes made after this point
                        // filter the new records.
                        staffRecords = responseFromServer.getStaffRecords();
                    }
                    else{
                        Toast.makeText(StaffFeedBackActivity.this,"Error", Toast.LENGTH_SHORT).show();
                    }
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                }
                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    Log.e(getString(R.string.error),String.valueOf(t.getMessage()));
                }
            });
        }else {
            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a one-item list holding the message, the admission id and a new StaffRecord that
     * carries only the chosen name and type.
     */
    private List<StaffFeedBack> getStaffFeedBacks() {
        List<StaffFeedBack> staffFeedBacks = new ArrayList<>();

        StaffFeedBack staffFeedBack = new StaffFeedBack();
        staffFeedBack.setFeedbackMessage(mFeedbackMessage);
        staffFeedBack.setAdmissionId(admissionId);

        StaffRecord staffRecord = new StaffRecord();
        staffRecord.setStaffName(mStaffName);
        staffRecord.setStaffType(mStaffType);

        staffFeedBack.setStaffRecord(staffRecord);

        staffFeedBacks.add(staffFeedBack);
        return staffFeedBacks;
    }

    private void addStaffFeedBack(Request request) {
        linearLayoutProgressBarFeedBack.setVisibility(View.VISIBLE);
        // The form is hidden while sending and shown again on failure, on any reply but success or
        // when offline. After success it stays hidden and an alert confirms.
        scrollViewFeedBack.setVisibility(View.GONE);
        Call<Response> call = retrofit.getNetworkApi().addStaffFeedBack(request);

        if(Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                    Response responseFromServer = response.body();

                    if(responseFromServer!=null) {
                        // Only a reply equal to R.string.success shows the confirmation.
                        if(responseFromServer.getResponse().equals(getString(R.string.success))) {
                            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                            message.showAlert(getString(R.string.app_name),getString(R.string.feedback_sent),getString(R.string.ok),"","","");
                        } else {
                            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                            scrollViewFeedBack.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                        scrollViewFeedBack.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    scrollViewFeedBack.setVisibility(View.VISIBLE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        }else{
            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
            scrollViewFeedBack.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly.
        finish();
    }

    /**
     * Checks the name for emptiness and length and the message for length, passing each check its
     * EditText.
     */
    private boolean isValid(){

        // && short-circuits, so the message check, and any error it sets, runs only when the name
        // passes.
        return !validations.isEmpty(mStudentName, editTextStudentFeedbackName)
                && validations.isNameWithinRange(mStudentName, editTextStudentFeedbackName)
                && validations.isWithinRange(mFeedbackMessage, editTextFeedbackMessage);
    }

    /**
     * Returns false with a toast when no button is checked (-1). Otherwise it stores the checked
     * label as mStaffType, overwriting the value set by the radio listener.
     */
    private boolean isRadioButtonSelected(){

        //get selected radio button from radioGroup
        int selectedId = radioStaffType.getCheckedRadioButtonId();

        //Validation
        if(selectedId == -1){

            Toast.makeText(StaffFeedBackActivity.this,"Please Select At Least One Type", Toast.LENGTH_SHORT).show();
            return false;

        } else{
            //find the radio button by returned itemId
            RadioButton radioButtonSelectedItem = findViewById(selectedId);
            mStaffType = radioButtonSelectedItem.getText().toString();

        }
        return true;
    }

    private void getTextFromEditTextBoxes() {
        mStudentName = editTextStudentFeedbackName.getText().toString();
        mFeedbackMessage = editTextFeedbackMessage.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen, and the return value still comes from super.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
