/*
 * Collects a student profile in three panels shown one at a time (personal details, academic
 * details, then post-graduation and experience) and submits it as one tracker record. Each Next or
 * Submit button first copies its boxes into fields with whitespace collapsed, then runs a
 * validator that stops at the first failing box and stores the parsed values. Only when the
 * validator passes does the next panel appear and currentStep advance. The action bar's up button
 * reads currentStep to step back one panel, and finishes the activity from the first. Submitting
 * hides the form behind a progress panel and sends the record through RetrofitHelper; on success
 * it saves the contact number and shows an alert.
 */
package org.evlelix.girisvideolecture;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds the whole form in one activity; the three step panels are swapped by visibility instead of
 * by separate screens, so every typed value stays in its box while the user moves between steps.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Step panels: personal details for currentStep 0, academic details for 1 and the submit panel
     * for 2; the click handlers and onOptionsItemSelected keep exactly one of them visible.
     */
    private LinearLayout linearLayoutPersonalDetails;
    private LinearLayout linearLayoutAcademicDetails;
    private LinearLayout linearLayoutSubmit;

    /**
     * The progress panel and the scroll view are toggled in opposite directions around the network
     * call, and every path that does not end in success turns the scroll view back on.
     */
    private LinearLayout linearLayoutProgressBarProfile;
    private ScrollView scrollViewProfile;

    private EditText editTextStudentName;
    private EditText editTextCourseDone;
    private EditText editTextTechnicalSkills;
    private EditText editTextHigherEducation;
    private EditText editTextDateOfBirth;
    private EditText editTextContactNumber;
    private EditText editTextAlternateContactNumber;
    private EditText editTextEmailId;

    private EditText editTextTenthPercentage;
    private EditText editTextTenthPassingYear;

    private EditText editTextTwelvePercentage;
    private EditText editTextTwelvePassingYear;

    private EditText editTextDiplomaPercentage;
    private EditText editTextDiplomaPassingYear;

    private EditText editTextDegreeOfGraduation;
    private EditText editTextSpecializationOfGraduation;
    private EditText editTextGraduationPassingYear;
    private EditText editTextTotalAggregatePercentageGraduation;
    private EditText editTextGraduationFinalYearPercentage;
    private EditText editTextUniversityOfGraduation;

    private EditText editTextPostGraduationDegree;
    private EditText editTextPostGraduationDegreeSpecialization;
    private EditText editTextPostGraduationDegreePassingYear;
    private EditText editTextPostGraduationDegreeTotalAggregate;

    private EditText editTextFresherOrExperience;

    /**
     * Preferences supply the starting phone and email; the editor is only created after a
     * successful submit, to store the new phone number.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private Validations validations;
    private RetrofitHelper retrofit;
    private Message message;

    /**
     * Set from the launching intent and left at 0 when it carries no extras; a value above 0 picks
     * the "applied for job" success message.
     */
    private int jobId;

    private ActionBar actionBar;
    private Calendar myCalendar;

    private String fullName;
    private String contactNumber;
    private String emailId;
    /**
     * 0 means personal details, 1 academic details and 2 the submit panel; the field starts at 0,
     * so a fresh screen's up button finishes the activity.
     */
    private int currentStep;

    private String courseDone;
    private String technicalSkills;
    private String higherEducation;
    private String dateOfBirth;
    private String alternateContact;
    /**
     * Each numeric academic field holds 0 when the user typed NA, and that 0 is sent unchanged in
     * the tracker.
     */
    private double tenthPercentage;
    private int tenthPassingYear;
    private double twelfthPercentage;
    private int twelfthPassingYear;
    private double diplomaPercentage;
    private int diplomaPassingYear;
    private String degreeOfGraduation;
    private String specialization;
    private int graduationPassingYear;
    private double totalAggregate;
    private double graduationFinalYearPercentage;
    private String universityName;
    private String postGraduationDegree;
    private String postGraduationSpecialization;
    private int postGraduationPassingYear;
    private double postGraduationTotalAggregate;
    private String fresherOrExperience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent intent = getIntent();
        // Without extras, jobId stays 0 and fullName stays null, so the name box starts without a
        // name.
        if(intent.getExtras() != null) {
            jobId = intent.getExtras().getInt(getString(R.string.job_id));
            fullName = intent.getExtras().getString(getString(R.string.student_name));
        }

        // Missing phone or email keys fall back to "", which leaves those boxes empty for the user
        // to fill.
        sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        contactNumber = sharedPreferences.getString(Config.MOBILE_NO, "");
        emailId = sharedPreferences.getString(Config.EMAIL_ID, "");

        linearLayoutPersonalDetails = findViewById(R.id.linearLayoutPersonalDetails);
        linearLayoutAcademicDetails = findViewById(R.id.linearLayoutAcademicDetails);
        linearLayoutSubmit = findViewById(R.id.linearLayoutSubmit);

        linearLayoutProgressBarProfile = findViewById(R.id.linearLayoutProgressBarProfile);
        scrollViewProfile = findViewById(R.id.scrollViewProfile);

        // The title follows the visible step; the null check covers themes that give no support
        // action bar.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Personal Details");
        }

        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();
        message = new Message(this);

        editTextStudentName = findViewById(R.id.editTextStudentName);
        editTextCourseDone = findViewById(R.id.editTextCourseDone);
        editTextTechnicalSkills = findViewById(R.id.editTextTechnicalSkills);
        editTextHigherEducation = findViewById(R.id.editTextHigherEducation);
        editTextDateOfBirth = findViewById(R.id.editTextDateOfBirth);
        editTextContactNumber = findViewById(R.id.editTextContactNumber);
        editTextAlternateContactNumber = findViewById(R.id.editTextAlternateContactNumber);
        editTextEmailId = findViewById(R.id.editTextEmailId);

        editTextTenthPercentage = findViewById(R.id.editTextTenthPercentage);
        editTextTenthPassingYear = findViewById(R.id.editTextTenthPassingYear);

        editTextTwelvePercentage = findViewById(R.id.editTextTwelvePercentage);
        editTextTwelvePassingYear = findViewById(R.id.editTextTwelvePassingYear);

        editTextDiplomaPercentage = findViewById(R.id.editTextDiplomaPercentage);
        editTextDiplomaPassingYear = findViewById(R.id.editTextDiplomaPassingYear);

        editTextDegreeOfGraduation = findViewById(R.id.editTextDegreeOfGraduation);
        editTextSpecializationOfGraduation = findViewById(R.id.editTextSpecializationOfGraduation);
        editTextGraduationPassingYear = findViewById(R.id.editTextGraduationPassingYear);
        editTextTotalAggregatePercentageGraduation = findViewById(R.id.editTextTotalAggregatePercentageGraduation);
        editTextGraduationFinalYearPercentage = findViewById(R.id.editTextGraduationFinalYearPercentage);
        editTextUniversityOfGraduation = findViewById(R.id.editTextUniversityOfGraduation);

        editTextPostGraduationDegree = findViewById(R.id.editTextPostGraduationDegree);
        editTextPostGraduationDegreeSpecialization = findViewById(R.id.editTextPostGraduationDegreeSpecialization);
        editTextPostGraduationDegreePassingYear = findViewById(R.id.editTextPostGraduationDegreePassingYear);
        editTextPostGraduationDegreeTotalAggregate = findViewById(R.id.editTextPostGraduationDegreeTotalAggregate);

        editTextFresherOrExperience = findViewById(R.id.editTextFresherOrExperience);

        // Prefills name, phone and email so that the personal step only needs the other boxes.
        editTextStudentName.setText(fullName);
        editTextContactNumber.setText(contactNumber);
        editTextEmailId.setText(emailId);

        // Holds the last picked birth date and seeds the picker with it; before any pick it is the
        // current date and time.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's monthOfYear is zero-based, the same as Calendar.MONTH, so it is
                // stored without an offset; picking March stores 2.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        final Button buttonNextPersonalDetails = findViewById(R.id.buttonNextPersonalDetails);
        buttonNextPersonalDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying runs before validation, so the fields are refreshed even when a box
                // fails and the panel stays put.
                getTextFromEditTextBoxesPersonalDetails();
                if(isPersonalDetailsValid()) {
                    linearLayoutPersonalDetails.setVisibility(View.GONE);

                    // The scroll view is made visible here, so it frames the academic and submit
                    // panels from this step on.
                    scrollViewProfile.setVisibility(View.VISIBLE);
                    linearLayoutAcademicDetails.setVisibility(View.VISIBLE);

                    if(actionBar != null) {
                        actionBar.setTitle("Academic Details");
                    }

                    // The up button reads this to return to personal details.
                    currentStep = 1;

                }
            }
        });

        final Button buttonNextAcademicDetails = findViewById(R.id.buttonNextAcademicDetails);
        buttonNextAcademicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTextFromEditTextBoxesAcademicDetailsPartOne();
                if(isAcademicDetailsPartOneValid()) {
                    linearLayoutAcademicDetails.setVisibility(View.GONE);

                    linearLayoutSubmit.setVisibility(View.VISIBLE);
                    // The title is not changed here, so the submit step keeps the "Academic
                    // Details" title.
                    currentStep = 2;
                }
            }
        });

        final Button buttonSubmitProfile = findViewById(R.id.buttonSubmitProfile);
        buttonSubmitProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTextFromEditTextBoxesAcademicDetailsPartTwo();
                if(isAcademicDetailsPartTwoValid()) {
                    // The server request wraps a list of trackers; getTracker always fills it with
                    // exactly one.
                    Request request = new Request();
                    request.setTrackers(getTracker());
                    addOrUpdateTracker(request);
                }
            }
        });

        editTextDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on myCalendar's date, so reopening it starts from the last
                // choice; the listener then writes the box through updateLabel.
                new DatePickerDialog(ProfileActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Sends the tracker and reports the reply as MyProfileActivity does.
     */
    private void addOrUpdateTracker(Request request) {
        // The form is hidden before anything else; every branch below restores it except success,
        // which leaves the alert on screen in its place.
        linearLayoutProgressBarProfile.setVisibility(View.VISIBLE);
        scrollViewProfile.setVisibility(View.GONE);
        // The call object is built before the connectivity check but is only enqueued when Config
        // reports a connection; offline it is simply dropped.
        Call<Response> addTrackerCall = retrofit.getNetworkApi().addOrUpdateTracker(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            addTrackerCall.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response addTrackerResponse = response.body();
                    // Retrofit gives a null body for a non-2xx reply, which lands in the else
                    // branch; otherwise the reply text must equal the app's success string
                    // exactly.
                    if (addTrackerResponse != null && addTrackerResponse.getResponse().equals(getString(R.string.success))) {
                        linearLayoutProgressBarProfile.setVisibility(View.GONE);
                        // Only the phone number is written back; the email typed in the form is
                        // sent but not saved, so the next launch prefills the old stored email.
                        editor = sharedPreferences.edit();
                        editor.putString(Config.MOBILE_NO, contactNumber);
                        editor.apply();
                        // For example, jobId 12 from the intent picks the "updated and applied"
                        // text, while jobId 0 picks "updated successfully".
                        String done = getString(jobId > 0 ? R.string.profile_updated_and_applied_for_job_successfully : R.string.profile_updated_successfully);
                        message.showAlert(getString(R.string.app_name), done, getString(R.string.ok), "", done, "");
                    } else {
                        // A rejected or empty reply restores the form without any message, so the
                        // user can press Submit again with the same values.
                        linearLayoutProgressBarProfile.setVisibility(View.GONE);
                        scrollViewProfile.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarProfile.setVisibility(View.GONE);
                    scrollViewProfile.setVisibility(View.VISIBLE);
                    // String.valueOf logs the word "null" when the throwable has no message,
                    // instead of failing inside Log.e.
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            // Offline, nothing is sent; the form comes back at once and a long toast explains why.
            linearLayoutProgressBarProfile.setVisibility(View.GONE);
            scrollViewProfile.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void updateLabel() {
        // Day and month are zero-padded, so picking 5 March 2001 shows "05-03-2001"; this string
        // is what the personal-details step sends as the date of birth.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

        editTextDateOfBirth.setText(sdf.format(myCalendar.getTime()));
    }

    private void getTextFromEditTextBoxesAcademicDetailsPartTwo() {
        // Each run of spaces, tabs or newlines becomes one space, without trimming: "M.  Tech\n"
        // becomes "M. Tech ".
        postGraduationDegree = editTextPostGraduationDegree.getText().toString().replaceAll("\\s+", " ");
        postGraduationSpecialization = editTextPostGraduationDegreeSpecialization.getText().toString().replaceAll("\\s+", " ");
        fresherOrExperience = editTextFresherOrExperience.getText().toString().replaceAll("\\s+", " ");
    }

    /**
     * Copies only the three text fields of the academic step; its numeric boxes are parsed by
     * isAcademicDetailsPartOneValid.
     */
    private void getTextFromEditTextBoxesAcademicDetailsPartOne() {
        degreeOfGraduation = editTextDegreeOfGraduation.getText().toString().replaceAll("\\s+", " ");
        specialization = editTextSpecializationOfGraduation.getText().toString().replaceAll("\\s+", " ");
        universityName = editTextUniversityOfGraduation.getText().toString().replaceAll("\\s+", " ");
    }

    /**
     * Runs on the personal step's Next button, before isPersonalDetailsValid.
     */
    private void getTextFromEditTextBoxesPersonalDetails() {
        fullName = editTextStudentName.getText().toString().replaceAll("\\s+", " ");
        courseDone = editTextCourseDone.getText().toString().replaceAll("\\s+", " ");
        technicalSkills = editTextTechnicalSkills.getText().toString().replaceAll("\\s+", " ");
        higherEducation = editTextHigherEducation.getText().toString().replaceAll("\\s+", " ");
        dateOfBirth = editTextDateOfBirth.getText().toString().replaceAll("\\s+", " ");
        contactNumber = editTextContactNumber.getText().toString().replaceAll("\\s+", " ");
        alternateContact = editTextAlternateContactNumber.getText().toString().replaceAll("\\s+", " ");
        emailId = editTextEmailId.getText().toString().replaceAll("\\s+", " ");
    }

    private boolean isAcademicDetailsPartTwoValid() {
        // The degree and specialization boxes are plain text, so "NA" typed here is stored as the
        // text "NA" and does not become 0.
        if(validations.isEmpty(editTextPostGraduationDegree))
            return false;
        else
            postGraduationDegree = editTextPostGraduationDegree.getText().toString();

        if(validations.isEmpty(editTextPostGraduationDegreeSpecialization))
            return false;
        else
            postGraduationSpecialization = editTextPostGraduationDegreeSpecialization.getText().toString();

        // The passing year follows the same NA-or-number rule as the academic step: "na" gives 0,
        // "2019" gives 2019 and "2019.5" shows the year error.
        if(validations.isEmpty(editTextPostGraduationDegreePassingYear))
            return false;
        else if(editTextPostGraduationDegreePassingYear.getText().toString().compareToIgnoreCase("NA") == 0)
            postGraduationPassingYear = 0;
        else if(isNotNumber(editTextPostGraduationDegreePassingYear, true))
            return false;
        else
            postGraduationPassingYear = Integer.parseInt(editTextPostGraduationDegreePassingYear.getText().toString());

        // The aggregate is parsed as a double, so "65" is stored as 65.0 and NA as 0.
        if(validations.isEmpty(editTextPostGraduationDegreeTotalAggregate))
            return false;
        else if(editTextPostGraduationDegreeTotalAggregate.getText().toString().compareToIgnoreCase("NA") == 0)
            postGraduationTotalAggregate = 0;
        else if(isNotNumber(editTextPostGraduationDegreeTotalAggregate, false))
            return false;
        else
            postGraduationTotalAggregate = Double.parseDouble(editTextPostGraduationDegreeTotalAggregate.getText().toString());

        // The last box is free text; returning true here is what lets the submit handler build and
        // send the request.
        if(validations.isEmpty(editTextFresherOrExperience))
            return false;
        else
            fresherOrExperience = editTextFresherOrExperience.getText().toString();

        return true;
    }

    /**
     * Shows the box's error and returns true when its text is no number: a whole number for a
     * passing year, any number for a percentage.
     */
    private boolean isNotNumber(EditText editText, boolean year) {
        // Integer.parseInt rejects text such as "2015.0" or " 2015"; Double.parseDouble ignores
        // surrounding whitespace and also accepts whole numbers, so "72" passes as a percentage.
        try {
            if(year)
                Integer.parseInt(editText.getText().toString());
            else
                Double.parseDouble(editText.getText().toString());
            return false;
        } catch (NumberFormatException e) {
            // The message reminds the user that NA is the other accepted answer, and focus moves
            // to the box so that the user can correct it.
            editText.setError(getString(year ? R.string.passing_year_or_na : R.string.percentage_value_or_na));
            editText.requestFocus();
            return true;
        }
    }

    private boolean isAcademicDetailsPartOneValid() {
        // Each numeric field accepts "NA" in any case ("na", "Na") and stores 0 for it. Any other
        // text must be a number: "72.5" gives 72.5 and "2015" gives 2015, while "%" shows the
        // box's error. A stored 0 can therefore mean NA or a typed zero.
        if(validations.isEmpty(editTextTenthPercentage))
            return false;
        else if(editTextTenthPercentage.getText().toString().compareToIgnoreCase("NA") == 0)
            tenthPercentage = 0;
        else if(isNotNumber(editTextTenthPercentage, false))
            return false;
        else
            tenthPercentage = Double.parseDouble(editTextTenthPercentage.getText().toString());

        // The year parse rejects a decimal, so "2012.0" in a passing-year box shows the year error
        // even though it would pass as a percentage.
        if(validations.isEmpty(editTextTenthPassingYear))
            return false;
        else if(editTextTenthPassingYear.getText().toString().compareToIgnoreCase("NA") == 0)
            tenthPassingYear = 0;
        else if(isNotNumber(editTextTenthPassingYear, true))
            return false;
        else
            tenthPassingYear = Integer.parseInt(editTextTenthPassingYear.getText().toString());

        if(validations.isEmpty(editTextTwelvePercentage))
            return false;
        else if(editTextTwelvePercentage.getText().toString().compareToIgnoreCase("NA") == 0)
            twelfthPercentage = 0;
        else if(isNotNumber(editTextTwelvePercentage, false))
            return false;
        else
            twelfthPercentage = Double.parseDouble(editTextTwelvePercentage.getText().toString());

        if(validations.isEmpty(editTextTwelvePassingYear))
            return false;
        else if(editTextTwelvePassingYear.getText().toString().compareToIgnoreCase("NA") == 0)
            twelfthPassingYear = 0;
        else if(isNotNumber(editTextTwelvePassingYear, true))
            return false;
        else
            twelfthPassingYear = Integer.parseInt(editTextTwelvePassingYear.getText().toString());

        if(validations.isEmpty(editTextDiplomaPercentage))
            return false;
        else if(editTextDiplomaPercentage.getText().toString().compareToIgnoreCase("NA") == 0)
            diplomaPercentage = 0;
        else if(isNotNumber(editTextDiplomaPercentage, false))
            return false;
        else
            diplomaPercentage = Double.parseDouble(editTextDiplomaPercentage.getText().toString());

        if(validations.isEmpty(editTextDiplomaPassingYear))
            return false;
        else if(editTextDiplomaPassingYear.getText().toString().compareToIgnoreCase("NA") == 0)
            diplomaPassingYear = 0;
        else if(isNotNumber(editTextDiplomaPassingYear, true))
            return false;
        else
            diplomaPassingYear = Integer.parseInt(editTextDiplomaPassingYear.getText().toString());


        // Text fields sit between the numeric ones, and the checks run in screen order, so the
        // first bad box from the top is the one that gets the error.
        if(validations.isEmpty(editTextDegreeOfGraduation))
            return false;
        else
            degreeOfGraduation = editTextDegreeOfGraduation.getText().toString();

        if(validations.isEmpty(editTextSpecializationOfGraduation))
            return false;
        else
            specialization = editTextSpecializationOfGraduation.getText().toString();

        if(validations.isEmpty(editTextGraduationPassingYear))
            return false;
        else if(editTextGraduationPassingYear.getText().toString().compareToIgnoreCase("NA") == 0)
            graduationPassingYear = 0;
        else if(isNotNumber(editTextGraduationPassingYear, true))
            return false;
        else
            graduationPassingYear = Integer.parseInt(editTextGraduationPassingYear.getText().toString());

        // The total aggregate and final-year percentage are separate checks; NA in one does not
        // carry over to the other.
        if(validations.isEmpty(editTextTotalAggregatePercentageGraduation))
            return false;
        else if(editTextTotalAggregatePercentageGraduation.getText().toString().compareToIgnoreCase("NA") == 0)
            totalAggregate = 0;
        else if(isNotNumber(editTextTotalAggregatePercentageGraduation, false))
            return false;
        else
            totalAggregate = Double.parseDouble(editTextTotalAggregatePercentageGraduation.getText().toString());

        if(validations.isEmpty(editTextGraduationFinalYearPercentage))
            return false;
        else if(editTextGraduationFinalYearPercentage.getText().toString().compareToIgnoreCase("NA") == 0)
            graduationFinalYearPercentage = 0;
        else if(isNotNumber(editTextGraduationFinalYearPercentage, false))
            return false;
        else
            graduationFinalYearPercentage = Double.parseDouble(editTextGraduationFinalYearPercentage.getText().toString());

        if(validations.isEmpty(editTextUniversityOfGraduation))
            return false;
        else
            universityName = editTextUniversityOfGraduation.getText().toString();


        // Reached only when all eleven boxes passed; the caller then hides this panel and shows
        // the submit step.
        return true;
    }

    private boolean isPersonalDetailsValid() {
        // All eight boxes are required, including the alternate number. A failure returns at once,
        // so the fields after it keep their earlier values.
        if(validations.isEmpty(editTextStudentName))
            return false;
        else
            fullName = editTextStudentName.getText().toString();

        if(validations.isEmpty(editTextCourseDone))
            return false;
        else
            courseDone = editTextCourseDone.getText().toString();

        if(validations.isEmpty(editTextTechnicalSkills))
            return false;
        else
            technicalSkills = editTextTechnicalSkills.getText().toString();

        if(validations.isEmpty(editTextHigherEducation))
            return false;
        else
            higherEducation = editTextHigherEducation.getText().toString();

        if(validations.isEmpty(editTextDateOfBirth))
            return false;
        else
            dateOfBirth = editTextDateOfBirth.getText().toString();

        if(validations.isEmpty(editTextContactNumber))
            return false;
        else
            contactNumber = editTextContactNumber.getText().toString();

        if(validations.isEmpty(editTextAlternateContactNumber))
            return false;
        else
            alternateContact = editTextAlternateContactNumber.getText().toString();

        if(validations.isEmpty(editTextEmailId))
            return false;
        else
            emailId = editTextEmailId.getText().toString();

        // The number formats are checked only after every box is non-empty, so an empty email is
        // reported before a malformed phone number.
        if(!validations.isValidMobileNo(contactNumber, editTextContactNumber))
            return false;

        // The alternate number must pass the same mobile-number check as the main one.
        if(!validations.isValidMobileNo(alternateContact, editTextAlternateContactNumber))
            return false;

        // The email check decides the result, so a bad email alone keeps the user on the personal
        // step.
        return validations.isValidEmail(emailId, editTextEmailId);
    }

    /**
     * Builds a one-element list holding every collected field. The jobId from the launching
     * intent travels as jobId, as MyProfileActivity sends it, and NA numeric fields travel as 0.
     */
    private List<Tracker> getTracker() {
        // Reads the fields as they stood after the last successful validations, so all three steps
        // must have passed before it is called.
        List<Tracker> trackerList = new ArrayList<>();
        Tracker tracker = new Tracker();
        tracker.setJobId(jobId);
        tracker.setFullName(fullName);
        tracker.setCourseDone(courseDone);
        tracker.setTechnicalSkills(technicalSkills);
        tracker.setHigherEducation(higherEducation);
        tracker.setDateOfBirth(dateOfBirth);
        tracker.setContactNumber(contactNumber);
        tracker.setAlternateContact(alternateContact);
        tracker.setEmailId(emailId);
        tracker.setTenthPercentage(tenthPercentage);
        tracker.setTenthPassingYear(tenthPassingYear);
        // Twelfth-standard values go through the setters spelled "Twelveth" on Tracker.
        tracker.setTwelvethPercentage(twelfthPercentage);
        tracker.setTwelvethPassingYear(twelfthPassingYear);
        tracker.setDiplomaPercentage(diplomaPercentage);
        tracker.setDiplomaPassingYear(diplomaPassingYear);
        tracker.setDegreeOfGraduation(degreeOfGraduation);
        tracker.setSpecialization(specialization);
        tracker.setGraduationPassingYear(graduationPassingYear);
        tracker.setTotalAggregate(totalAggregate);
        tracker.setGraduationFinalYearPercentage(graduationFinalYearPercentage);
        tracker.setUniversityName(universityName);
        tracker.setPostGraduationDegree(postGraduationDegree);
        tracker.setPostGraduationSpecialization(postGraduationSpecialization);
        tracker.setPostGraduationPassingYear(postGraduationPassingYear);
        tracker.setPostGraduationTotalAggregate(postGraduationTotalAggregate);
        tracker.setFresherOrExperience(fresherOrExperience);

        // The list always holds this single tracker.
        trackerList.add(tracker);
        return trackerList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The up button steps back one panel instead of leaving, as long as a later step is
        // showing.
        if (id == android.R.id.home) {
            if(currentStep == 1) {
                currentStep = 0;

                // Going back from academic to personal keeps the scroll view visible; only the
                // inner panels swap.
                linearLayoutAcademicDetails.setVisibility(View.GONE);
                linearLayoutPersonalDetails.setVisibility(View.VISIBLE);

                final ActionBar actionBar = getSupportActionBar();
                if(actionBar != null) {
                    actionBar.setTitle("Personal Details");
                }

            } else if(currentStep == 2) {
                // Going from step 2 to 1 needs no title change, since step 2 kept "Academic
                // Details".
                currentStep = 1;
                linearLayoutSubmit.setVisibility(View.GONE);
                linearLayoutAcademicDetails.setVisibility(View.VISIBLE);
            } else {
                // At step 0 the up button closes the screen.
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key closes the activity at every step, unlike the up button, which steps back
        // through the panels first.
        finish();
        super.onBackPressed();
    }
}
