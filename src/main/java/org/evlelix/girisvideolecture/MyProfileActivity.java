/*
 * Shows and edits a student's profile. On creation it asks the server for the profile matching the
 * mobile number and email saved in shared preferences, and fills the form from the reply. When the
 * update button is pressed it collects, checks and sends the form back. Form values go into the
 * string, double and int fields through getTextFromEditTextBoxes and isValid. getTracker then
 * packs those fields, plus the id and admissionId kept from the load and the jobId from the
 * launching intent, into a one-element tracker list. Both network calls are enqueued only when
 * Config reports a connection. A successful update writes the submitted mobile number back to
 * preferences, so the next load looks up that number.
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
import android.widget.TextView;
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

public class MyProfileActivity extends AppCompatActivity {
    /**
     * Form inputs, one per profile field. Each is read in isValid before an update and filled from
     * the server reply in getProfileData.
     */
    private EditText editTextStudentName, editTextCourseDone, editTextTechnicalSkills, editTextHigherEducation, editTextDateOfBirth,
            editTextContactNumber, editTextAlternateContactNumber, editTextEmailId, editTextTenthPercentage, editTextTenthPassingYear,
            editTextTwelvePercentage, editTextTwelvePassingYear, editTextDiplomaPercentage, editTextDiplomaPassingYear, editTextDegreeOfGraduation,
            editTextSpecializationOfGraduation, editTextGraduationPassingYear, editTextTotalAggregatePercentageGraduation, editTextGraduationFinalYearPercentage,
            editTextUniversityOfGraduation, editTextPostGraduationDegree, editTextPostGraduationDegreeSpecialization,
            editTextPostGraduationDegreePassingYear, editTextPostGraduationDegreeTotalAggregate, editTextFresherOrExperience;
    /**
     * Date offered by the date-of-birth picker. It starts at the moment the activity is created
     * and then keeps the last picked date, so reopening the dialog shows that choice.
     */
    private Calendar myCalendar;
    private Validations validations;
    private RetrofitHelper retrofit;
    private LinearLayout linearLayoutProgressBarProfile;
    private ScrollView scrollViewProfile;
    private TextView textViewProfileMessage;
    /**
     * Text values of the profile. They are filled from the server reply, reassigned from the form
     * before an update, and read by getTracker when the update request is built.
     */
    private String fullName, courseDone, technicalSkills, higherEducation, dateOfBirth, contactNumber,
            alternateContact, emailId, degreeOfGraduation, specialization, universityName, postGraduationDegree,
            postGraduationSpecialization, fresherOrExperience;
    /**
     * Numeric scores. A value of 0 stands for an entry of NA in both directions: isValid stores NA
     * as 0, and getProfileData shows a stored 0 as the NA string.
     */
    private double tenthPercentage, twelfthPercentage, diplomaPercentage,totalAggregate,
            graduationFinalYearPercentage, postGraduationTotalAggregate;
    /**
     * Passing years use 0 for NA like the scores. id and admissionId are set only from a loaded
     * profile and stay 0 if none was returned. jobId comes from the intent extras and stays 0
     * without them, which selects the plain success alert.
     */
    private int tenthPassingYear, twelfthPassingYear, diplomaPassingYear, graduationPassingYear, postGraduationPassingYear, admissionId, jobId, id;
    private Message message;
    private SharedPreferences sharedPreferences;
    /**
     * Obtained anew for each successful update, just before the mobile number is written.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // The saved mobile number and email are the lookup keys for the initial profile request.
        // An empty string is used when either was never stored.
        sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        contactNumber = sharedPreferences.getString(Config.MOBILE_NO, "");
        emailId = sharedPreferences.getString(Config.EMAIL_ID, "");
        // This progress layout is shared by the load and the update calls, and each call hides it
        // on every outcome.
        linearLayoutProgressBarProfile = findViewById(R.id.linearLayoutProgressBarMyProfile);
        scrollViewProfile = findViewById(R.id.scrollViewMyProfile);
        textViewProfileMessage = findViewById(R.id.textViewProfileMessage);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My Profile");
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Bundle.getInt gives 0 when the key is missing. fullName may be null here, and it is
            // replaced by the server value whenever the profile reply carries a tracker.
            jobId = intent.getExtras().getInt(getString(R.string.job_id));
            fullName = intent.getExtras().getString(getString(R.string.student_name));
        }

        // Validations gets the application context, while Message gets this activity, on which its
        // alerts are shown.
        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();
        message = new Message(MyProfileActivity.this);

        editTextStudentName = findViewById(R.id.editTextUpdateStudentName);
        editTextCourseDone = findViewById(R.id.editTextUpdateCourseDone);
        editTextTechnicalSkills = findViewById(R.id.editTextUpdateTechnicalSkills);
        editTextHigherEducation = findViewById(R.id.editTextUpdateHigherEducation);
        editTextDateOfBirth = findViewById(R.id.editTextUpdateDateOfBirth);
        editTextContactNumber = findViewById(R.id.editTextUpdateContactNumber);
        editTextAlternateContactNumber = findViewById(R.id.editTextUpdateAlternateContactNumber);
        editTextEmailId = findViewById(R.id.editTextUpdateEmailId);
        editTextTenthPercentage = findViewById(R.id.editTextUpdateTenthPercentage);
        editTextTenthPassingYear = findViewById(R.id.editTextUpdateTenthPassingYear);
        editTextTwelvePercentage = findViewById(R.id.editTextUpdateTwelvePercentage);
        editTextTwelvePassingYear = findViewById(R.id.editTextUpdateTwelvePassingYear);
        editTextDiplomaPercentage = findViewById(R.id.editTextUpdateDiplomaPercentage);
        editTextDiplomaPassingYear = findViewById(R.id.editTextUpdateDiplomaPassingYear);
        editTextDegreeOfGraduation = findViewById(R.id.editTextUpdateDegreeOfGraduation);
        editTextSpecializationOfGraduation = findViewById(R.id.editTextUpdateSpecializationOfGraduation);
        editTextGraduationPassingYear = findViewById(R.id.editTextUpdateGraduationPassingYear);
        editTextTotalAggregatePercentageGraduation = findViewById(R.id.editTextUpdateTotalAggregatePercentageGraduation);
        editTextGraduationFinalYearPercentage = findViewById(R.id.editTextUpdateGraduationFinalYearPercentage);
        editTextUniversityOfGraduation = findViewById(R.id.editTextUpdateUniversityOfGraduation);
        editTextPostGraduationDegree = findViewById(R.id.editTextUpdatePostGraduationDegree);
        editTextPostGraduationDegreeSpecialization = findViewById(R.id.editTextUpdatePostGraduationDegreeSpecialization);
        editTextPostGraduationDegreePassingYear = findViewById(R.id.editTextUpdatePostGraduationDegreePassingYear);
        editTextPostGraduationDegreeTotalAggregate = findViewById(R.id.editTextUpdatePostGraduationDegreeTotalAggregate);
        editTextFresherOrExperience = findViewById(R.id.editTextUpdateFresherOrExperience);
        Button buttonMyProfileUpdate = findViewById(R.id.buttonUpdateMyProfile);

        buttonMyProfileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: getTextFromEditTextBoxes and isValid fill the fields that
                // getTracker reads. The request built after a true isValid therefore carries the
                // current form. A false result sends nothing.
                getTextFromEditTextBoxes();
                if (isValid()) {
                    Request request = new Request();
                    request.setTrackers(getTracker());
                    addOrUpdateTracker(request);
                }
            }
        });

        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.MONTH is zero-based like the DatePicker month, so monthOfYear is stored
                // unchanged. updateLabel then writes the formatted date into the box.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        editTextDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, starting at the date held in myCalendar.
                new DatePickerDialog(MyProfileActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The load request carries a single tracker holding only the email and mobile number read
        // from preferences. The reply alone decides what the form shows.
        Request request = new Request();
        List<Tracker> trackerList = new ArrayList<>();
        Tracker tracker = new Tracker();
        tracker.setEmailId(emailId);
        tracker.setContactNumber(contactNumber);
        trackerList.add(tracker);
        request.setTrackers(trackerList);
        getProfileData(request);
    }

    /**
     * Sends the validated profile and reports the outcome. Success requires a body whose response
     * string equals the success resource. It saves contactNumber to preferences and shows an
     * alert. On that path the scroll view stays hidden, leaving only the alert in view.
     */
    private void addOrUpdateTracker(Request request) {
        // The form and message are hidden before the connectivity check. The offline, failure and
        // non-success paths make them visible again.
        linearLayoutProgressBarProfile.setVisibility(View.VISIBLE);
        scrollViewProfile.setVisibility(View.GONE);
        textViewProfileMessage.setVisibility(View.GONE);
        // The call object is built before the connectivity check but is enqueued only when a
        // connection is reported. Offline, it is never sent.
        Call<Response> addTrackerCall = retrofit.getNetworkApi().addOrUpdateTracker(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            addTrackerCall.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response addTrackerResponse = response.body();
                    // Retrofit gives a null body for an error HTTP status. That case falls to the
                    // else branch, just like a reply whose response string is not the success
                    // text.
                    if (addTrackerResponse != null && addTrackerResponse.getResponse().equals(getString(R.string.success))) {

                        linearLayoutProgressBarProfile.setVisibility(View.GONE);

                        editor = sharedPreferences.edit();
                        // The number stored is the one just submitted, so later profile loads look
                        // the student up by it.
                        editor.putString(Config.MOBILE_NO, contactNumber);
                        editor.apply();
                        // A jobId above 0, which only happens when the intent supplied one,
                        // selects the job-application wording of the alert. Otherwise the plain
                        // profile-updated wording is used.
                        if(jobId>0) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.profile_updated_and_applied_for_job_successfully), getString(R.string.ok), "", getString(R.string.profile_updated_and_applied_for_job_successfully), "");
                        }else{
                            message.showAlert(getString(R.string.app_name), getString(R.string.profile_updated_successfully), getString(R.string.ok), "", getString(R.string.profile_updated_successfully), "");
                        }
                    } else {
                        linearLayoutProgressBarProfile.setVisibility(View.GONE);
                        scrollViewProfile.setVisibility(View.VISIBLE);
                        textViewProfileMessage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarProfile.setVisibility(View.GONE);
                    scrollViewProfile.setVisibility(View.VISIBLE);
                    textViewProfileMessage.setVisibility(View.VISIBLE);
                    // String.valueOf turns a null throwable message into the text null before it
                    // is logged.
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarProfile.setVisibility(View.GONE);
            scrollViewProfile.setVisibility(View.VISIBLE);
            textViewProfileMessage.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the single-tracker list the update endpoint takes from the current field values. id
     * and admissionId are the values kept from the profile load, so an update after a load that
     * returned no record sends 0 for both. jobId is the value from the intent.
     */
    private List<Tracker> getTracker() {
        List<Tracker> trackerList = new ArrayList<>();
        Tracker tracker = new Tracker();
        tracker.setId(id);
        tracker.setAdmissionId(admissionId);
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
        tracker.setJobId(jobId);
        trackerList.add(tracker);
        return trackerList;
    }

    /**
     * Checks the form top to bottom and returns false at the first failing field. Fields checked
     * before that point have already been reassigned. Text boxes only need to be non-empty. Then
     * the contact numbers and email are checked for format. Then each score and year accepts
     * either a number or NA in any letter case.
     */
    private boolean isValid() {

        // Each text value kept here is read straight from its box, replacing whatever the field
        // held before.
        if (validations.isEmpty(editTextStudentName))
            return false;
        else
            fullName = editTextStudentName.getText().toString();

        if (validations.isEmpty(editTextCourseDone))
            return false;
        else
            courseDone = editTextCourseDone.getText().toString();

        if (validations.isEmpty(editTextTechnicalSkills))
            return false;
        else
            technicalSkills = editTextTechnicalSkills.getText().toString();

        if (validations.isEmpty(editTextHigherEducation))
            return false;
        else
            higherEducation = editTextHigherEducation.getText().toString();

        if (validations.isEmpty(editTextDateOfBirth))
            return false;
        else
            dateOfBirth = editTextDateOfBirth.getText().toString();

        if (validations.isEmpty(editTextContactNumber))
            return false;
        else
            contactNumber = editTextContactNumber.getText().toString();

        if (validations.isEmpty(editTextAlternateContactNumber))
            return false;
        else
            alternateContact = editTextAlternateContactNumber.getText().toString();

        if (validations.isEmpty(editTextEmailId))
            return false;
        else
            emailId = editTextEmailId.getText().toString();

        // The format checks run only after all eight text boxes pass the empty check. An empty
        // email box is therefore reported before a badly formed mobile number.
        if (!validations.isValidMobileNo(contactNumber, editTextContactNumber))
            return false;

        if (!validations.isValidMobileNo(alternateContact, editTextAlternateContactNumber))
            return false;

        if (!validations.isValidEmail(emailId, editTextEmailId))
            return false;

        if (validations.isEmpty(editTextTenthPercentage))
            return false;
        else {
            // The percentage check in Validations runs before both the NA test and the number
            // parse.
            if(validations.isInValidPercentage(editTextTenthPercentage)){
                return false;
            }
            // NA is matched ignoring case, so na or Na also pass, and the score is stored as 0.
            if (editTextTenthPercentage.getText().toString().compareToIgnoreCase("NA") == 0) {
                tenthPercentage = 0;
            } else {
                try {
                    // Any text Double.parseDouble rejects at this point, such as 7O.5, marks the
                    // box with the percentage-or-NA error, focuses it and stops validation.
                    tenthPercentage = Double.parseDouble(editTextTenthPercentage.getText().toString());
                } catch (NumberFormatException e) {
                    editTextTenthPercentage.setError(getString(R.string.percentage_value_or_na));
                    editTextTenthPercentage.requestFocus();
                    return false;
                }
            }
        }

        if (validations.isEmpty(editTextTenthPassingYear))
            return false;
        else {
            // NA is tested before the length check, so its two letters are not rejected as a short
            // year.
            if (editTextTenthPassingYear.getText().toString().compareToIgnoreCase("NA") == 0) {
                tenthPassingYear = 0;
            } else {
                // Fewer than four characters fails before any parse: 98 gets the incorrect-year
                // error. 20a5 has four characters, so it fails in the parse instead and gets the
                // year-or-NA error.
                if (editTextTenthPassingYear.length() < 4) {
                    editTextTenthPassingYear.setError(getString(R.string.incorrect_passing_year));
                    editTextTenthPassingYear.requestFocus();
                    return false;
                } else {
                    try {
                        tenthPassingYear = Integer.parseInt(editTextTenthPassingYear.getText().toString());
                    } catch (NumberFormatException e) {
                        editTextTenthPassingYear.setError(getString(R.string.passing_year_or_na));
                        editTextTenthPassingYear.requestFocus();
                        return false;
                    }
                }
            }
        }

        // The twelfth-standard score and year, and later the diploma and graduation ones, go
        // through the same steps as the tenth: a range check for scores, NA stored as 0, then a
        // parse.
        if (validations.isEmpty(editTextTwelvePercentage))
            return false;
        else {
            if(validations.isInValidPercentage(editTextTwelvePercentage)){
                return false;
            }
            if (editTextTwelvePercentage.getText().toString().compareToIgnoreCase("NA") == 0) {
                twelfthPercentage = 0;
            } else {
                try {
                    twelfthPercentage = Double.parseDouble(editTextTwelvePercentage.getText().toString());
                } catch (NumberFormatException e) {
                    editTextTwelvePercentage.setError(getString(R.string.percentage_value_or_na));
                    editTextTwelvePercentage.requestFocus();
                    return false;
                }
            }
        }

        if (validations.isEmpty(editTextTwelvePassingYear))
            return false;
        else {
            if (editTextTwelvePassingYear.getText().toString().compareToIgnoreCase("NA") == 0) {
                twelfthPassingYear = 0;
            } else {
                if (editTextTwelvePassingYear.length() < 4) {
                    editTextTwelvePassingYear.setError(getString(R.string.incorrect_passing_year));
                    editTextTwelvePassingYear.requestFocus();
                    return false;
                } else {
                    try {
                        twelfthPassingYear = Integer.parseInt(editTextTwelvePassingYear.getText().toString());
                    } catch (NumberFormatException e) {
                        editTextTwelvePassingYear.setError(getString(R.string.passing_year_or_na));
                        editTextTwelvePassingYear.requestFocus();
                        return false;
                    }
                }
            }
        }

        if (validations.isEmpty(editTextDiplomaPercentage))
            return false;
        else {
            if(validations.isInValidPercentage(editTextDiplomaPercentage)){
                return false;
            }
            if (editTextDiplomaPercentage.getText().toString().compareToIgnoreCase("NA") == 0) {
                diplomaPercentage = 0;
            } else {
                try {
                    diplomaPercentage = Double.parseDouble(editTextDiplomaPercentage.getText().toString());
                } catch (NumberFormatException e) {
                    editTextDiplomaPercentage.setError(getString(R.string.percentage_value_or_na));
                    editTextDiplomaPercentage.requestFocus();
                    return false;
                }
            }
        }

        if (validations.isEmpty(editTextDiplomaPassingYear))
            return false;
        else {
            if (editTextDiplomaPassingYear.getText().toString().compareToIgnoreCase("NA") == 0) {
                diplomaPassingYear = 0;
            } else {
                if (editTextDiplomaPassingYear.length() < 4) {
                    editTextDiplomaPassingYear.setError(getString(R.string.incorrect_passing_year));
                    editTextDiplomaPassingYear.requestFocus();
                    return false;
                } else {
                    try {
                        diplomaPassingYear = Integer.parseInt(editTextDiplomaPassingYear.getText().toString());
                    } catch (NumberFormatException e) {
                        editTextDiplomaPassingYear.setError(getString(R.string.passing_year_or_na));
                        editTextDiplomaPassingYear.requestFocus();
                        return false;
                    }
                }
            }
        }

        // Degree and specialization are plain text, so only emptiness is checked.
        if (validations.isEmpty(editTextDegreeOfGraduation))
            return false;
        else
            degreeOfGraduation = editTextDegreeOfGraduation.getText().toString();

        if (validations.isEmpty(editTextSpecializationOfGraduation))
            return false;
        else
            specialization = editTextSpecializationOfGraduation.getText().toString();

        // The graduation year uses the same NA, length and parse steps as the school years.
        if (validations.isEmpty(editTextGraduationPassingYear))
            return false;
        else {
            if (editTextGraduationPassingYear.getText().toString().compareToIgnoreCase("NA") == 0) {
                graduationPassingYear = 0;
            } else {
                if (editTextGraduationPassingYear.length() < 4) {
                    editTextGraduationPassingYear.setError(getString(R.string.incorrect_passing_year));
                    editTextGraduationPassingYear.requestFocus();
                    return false;
                } else {
                    try {
                        graduationPassingYear = Integer.parseInt(editTextGraduationPassingYear.getText().toString());
                    } catch (NumberFormatException e) {
                        editTextGraduationPassingYear.setError(getString(R.string.passing_year_or_na));
                        editTextGraduationPassingYear.requestFocus();
                        return false;
                    }
                }
            }
        }

        if (validations.isEmpty(editTextTotalAggregatePercentageGraduation))
            return false;
        else {
            if(validations.isInValidPercentage(editTextTotalAggregatePercentageGraduation)){
                return false;
            }
            if (editTextTotalAggregatePercentageGraduation.getText().toString().compareToIgnoreCase("NA") == 0) {
                totalAggregate = 0;
            } else {
                try {
                    totalAggregate = Double.parseDouble(editTextTotalAggregatePercentageGraduation.getText().toString());
                } catch (NumberFormatException e) {
                    editTextTotalAggregatePercentageGraduation.setError(getString(R.string.percentage_value_or_na));
                    editTextTotalAggregatePercentageGraduation.requestFocus();
                    return false;
                }
            }
        }

        if (validations.isEmpty(editTextGraduationFinalYearPercentage))
            return false;
        else {
            if(validations.isInValidPercentage(editTextGraduationFinalYearPercentage)){
                return false;
            }
            if (editTextGraduationFinalYearPercentage.getText().toString().compareToIgnoreCase("NA") == 0) {
                graduationFinalYearPercentage = 0;
            } else {
                try {
                    graduationFinalYearPercentage = Double.parseDouble(editTextGraduationFinalYearPercentage.getText().toString());
                } catch (NumberFormatException e) {
                    editTextGraduationFinalYearPercentage.setError(getString(R.string.percentage_value_or_na));
                    editTextGraduationFinalYearPercentage.requestFocus();
                    return false;
                }
            }
        }

        if (validations.isEmpty(editTextUniversityOfGraduation))
            return false;
        else
            universityName = editTextUniversityOfGraduation.getText().toString();

        if (validations.isEmpty(editTextPostGraduationDegree))
            return false;
        else {
            // Any casing of NA is stored as the uppercase text NA, unlike the numeric fields,
            // which store 0. Other text is kept as typed.
            if (editTextPostGraduationDegree.getText().toString().compareToIgnoreCase("NA") == 0)
                postGraduationDegree = "NA";
            else
                postGraduationDegree = editTextPostGraduationDegree.getText().toString();
        }

        // Same NA handling as the degree box above.
        if (validations.isEmpty(editTextPostGraduationDegreeSpecialization))
            return false;
        else {
            if (editTextPostGraduationDegreeSpecialization.getText().toString().compareToIgnoreCase("NA") == 0)
                postGraduationSpecialization = "NA";
            else
                postGraduationSpecialization = editTextPostGraduationDegreeSpecialization.getText().toString();
        }

        if (validations.isEmpty(editTextPostGraduationDegreePassingYear))
            return false;
        else {
            if (editTextPostGraduationDegreePassingYear.getText().toString().compareToIgnoreCase("NA") == 0) {
                postGraduationPassingYear = 0;
            } else {
                if (editTextPostGraduationDegreePassingYear.length() < 4) {
                    editTextPostGraduationDegreePassingYear.setError(getString(R.string.incorrect_passing_year));
                    editTextPostGraduationDegreePassingYear.requestFocus();
                    return false;
                } else {
                    try {
                        postGraduationPassingYear = Integer.parseInt(editTextPostGraduationDegreePassingYear.getText().toString());
                    } catch (NumberFormatException e) {
                        editTextPostGraduationDegreePassingYear.setError(getString(R.string.passing_year_or_na));
                        editTextPostGraduationDegreePassingYear.requestFocus();
                        return false;
                    }
                }
            }
        }

        // This score box is not passed to isInValidPercentage. Only NA is mapped to 0, and any
        // value Double.parseDouble accepts is stored.
        if (validations.isEmpty(editTextPostGraduationDegreeTotalAggregate))
            return false;
        else {
            if (editTextPostGraduationDegreeTotalAggregate.getText().toString().compareToIgnoreCase("NA") == 0) {
                postGraduationTotalAggregate = 0;
            } else {
                try {
                    postGraduationTotalAggregate = Double.parseDouble(editTextPostGraduationDegreeTotalAggregate.getText().toString());
                } catch (NumberFormatException e) {
                    editTextPostGraduationDegreeTotalAggregate.setError(getString(R.string.percentage_value_or_na));
                    editTextPostGraduationDegreeTotalAggregate.requestFocus();
                    return false;
                }
            }
        }

        // Last required box; its text is kept as typed.
        if (validations.isEmpty(editTextFresherOrExperience))
            return false;
        else
            fresherOrExperience = editTextFresherOrExperience.getText().toString();

        // Reaching here means every box passed, so every field getTracker reads reflects the
        // current form.
        return true;
    }

    /**
     * Writes myCalendar as day-month-year with two-digit day and month, so 5 March 2001 becomes
     * 05-03-2001. The formatter uses the default locale.
     */
    private void updateLabel() {

        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

        editTextDateOfBirth.setText(sdf.format(myCalendar.getTime()));
    }

    //collapse runs of whitespace into a single space
    private void getTextFromEditTextBoxes() {
        // Only the free-text fields are read here; scores and years are parsed in isValid. Tabs
        // and newlines count as whitespace. Leading and trailing runs are not trimmed: two spaces,
        // abc, two spaces is held as one space, abc, one space.
        fullName = editTextStudentName.getText().toString().replaceAll("\\s+", " ");
        courseDone = editTextCourseDone.getText().toString().replaceAll("\\s+", " ");
        technicalSkills = editTextTechnicalSkills.getText().toString().replaceAll("\\s+", " ");
        higherEducation = editTextHigherEducation.getText().toString().replaceAll("\\s+", " ");
        dateOfBirth = editTextDateOfBirth.getText().toString().replaceAll("\\s+", " ");
        contactNumber = editTextContactNumber.getText().toString().replaceAll("\\s+", " ");
        alternateContact = editTextAlternateContactNumber.getText().toString().replaceAll("\\s+", " ");
        emailId = editTextEmailId.getText().toString().replaceAll("\\s+", " ");
        degreeOfGraduation = editTextDegreeOfGraduation.getText().toString().replaceAll("\\s+", " ");
        specialization = editTextSpecializationOfGraduation.getText().toString().replaceAll("\\s+", " ");
        universityName = editTextUniversityOfGraduation.getText().toString().replaceAll("\\s+", " ");
        postGraduationDegree = editTextPostGraduationDegree.getText().toString().replaceAll("\\s+", " ");
        postGraduationSpecialization = editTextPostGraduationDegreeSpecialization.getText().toString().replaceAll("\\s+", " ");
        fresherOrExperience = editTextFresherOrExperience.getText().toString().replaceAll("\\s+", " ");
    }

    /**
     * Loads the profile for the request's email and mobile number and fills the form. The progress
     * layout is shown first and hidden after any reply, on failure and when offline. Unlike the
     * update path, the form itself is never hidden here.
     */
    private void getProfileData(final Request request) {
        linearLayoutProgressBarProfile.setVisibility(View.VISIBLE);
        Call<Response> call = retrofit.getNetworkApi().getMyProfile(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response res = response.body();
                    // A null body, as for an error status, skips all filling without a message.
                    // The toast appears only when a body arrives without a tracker.
                    if (res != null) {
                        Tracker tracker = res.getTracker();
                        if(tracker != null) {

                            // Every field is overwritten from the reply, including the fullName
                            // received through the intent. id and admissionId are kept so that
                            // getTracker sends them back with the next update.
                            id = tracker.getId();
                            admissionId = tracker.getAdmissionId();
                            fullName = tracker.getFullName();
                            courseDone = tracker.getCourseDone();
                            technicalSkills = tracker.getTechnicalSkills();
                            higherEducation = tracker.getHigherEducation();
                            dateOfBirth = tracker.getDateOfBirth();
                            contactNumber = tracker.getContactNumber();
                            alternateContact = tracker.getAlternateContact();
                            emailId = tracker.getEmailId();
                            tenthPercentage = tracker.getTenthPercentage();
                            tenthPassingYear = tracker.getTenthPassingYear();
                            twelfthPercentage = tracker.getTwelvethPercentage();
                            twelfthPassingYear = tracker.getTwelvethPassingYear();
                            diplomaPercentage = tracker.getDiplomaPercentage();
                            diplomaPassingYear = tracker.getDiplomaPassingYear();
                            degreeOfGraduation = tracker.getDegreeOfGraduation();
                            specialization = tracker.getSpecialization();
                            graduationPassingYear = tracker.getGraduationPassingYear();
                            totalAggregate = tracker.getTotalAggregate();
                            graduationFinalYearPercentage = tracker.getGraduationFinalYearPercentage();
                            universityName = tracker.getUniversityName();
                            postGraduationDegree = tracker.getPostGraduationDegree();
                            postGraduationSpecialization = tracker.getPostGraduationSpecialization();
                            postGraduationPassingYear = tracker.getPostGraduationPassingYear();
                            postGraduationTotalAggregate = tracker.getPostGraduationTotalAggregate();
                            fresherOrExperience = tracker.getFresherOrExperience();

                            // These eight boxes are filled from the reply whether or not the
                            // tracker has an id above 0.
                            editTextStudentName.setText(fullName);
                            editTextCourseDone.setText(courseDone);
                            editTextTechnicalSkills.setText(technicalSkills);
                            editTextHigherEducation.setText(higherEducation);
                            editTextDateOfBirth.setText(dateOfBirth);
                            editTextContactNumber.setText(contactNumber);
                            editTextAlternateContactNumber.setText(alternateContact);
                            editTextEmailId.setText(emailId);

                            // An id above 0 fills the remaining boxes. Otherwise only name, mobile
                            // and email are set, and the other boxes are left as they are.
                            if (id > 0) {
                                // A stored 0 shows as the NA string, the reverse of isValid
                                // turning NA into 0, so a real score of 0 also appears as NA.
                                // Non-zero doubles print through %s: 72.5 shows as 72.5, and 80
                                // shows as 80.0.
                                if (tenthPercentage == 0)
                                    editTextTenthPercentage.setText(R.string.na);
                                else
                                    editTextTenthPercentage.setText(String.format("%s", tenthPercentage));

                                // Years print as whole numbers through %d with the default locale.
                                if (tenthPassingYear == 0)
                                    editTextTenthPassingYear.setText(R.string.na);
                                else
                                    editTextTenthPassingYear.setText(String.format(Locale.getDefault(), "%d", tenthPassingYear));

                                if (twelfthPercentage == 0)
                                    editTextTwelvePercentage.setText(R.string.na);
                                else
                                    editTextTwelvePercentage.setText(String.format("%s", twelfthPercentage));

                                if (twelfthPassingYear == 0)
                                    editTextTwelvePassingYear.setText(R.string.na);
                                else
                                    editTextTwelvePassingYear.setText(String.format(Locale.getDefault(), "%d", twelfthPassingYear));

                                if (diplomaPercentage == 0)
                                    editTextDiplomaPercentage.setText(R.string.na);
                                else
                                    editTextDiplomaPercentage.setText(String.format("%s", diplomaPercentage));

                                if (diplomaPassingYear == 0)
                                    editTextDiplomaPassingYear.setText(R.string.na);
                                else
                                    editTextDiplomaPassingYear.setText(String.format(Locale.getDefault(), "%d", diplomaPassingYear));

                                editTextDegreeOfGraduation.setText(degreeOfGraduation);
                                editTextSpecializationOfGraduation.setText(specialization);
                                if (graduationPassingYear == 0)
                                    editTextGraduationPassingYear.setText(R.string.na);
                                else
                                    editTextGraduationPassingYear.setText(String.format(Locale.getDefault(), "%d", graduationPassingYear));

                                if (totalAggregate == 0)
                                    editTextTotalAggregatePercentageGraduation.setText(R.string.na);
                                else
                                    editTextTotalAggregatePercentageGraduation.setText(String.format("%s", totalAggregate));

                                if (graduationFinalYearPercentage == 0)
                                    editTextGraduationFinalYearPercentage.setText(R.string.na);
                                else
                                    editTextGraduationFinalYearPercentage.setText(String.format("%s", graduationFinalYearPercentage));

                                editTextUniversityOfGraduation.setText(universityName);
                                editTextPostGraduationDegree.setText(postGraduationDegree);
                                editTextPostGraduationDegreeSpecialization.setText(postGraduationSpecialization);

                                if (postGraduationPassingYear == 0)
                                    editTextPostGraduationDegreePassingYear.setText(R.string.na);
                                else
                                    editTextPostGraduationDegreePassingYear.setText(String.format(Locale.getDefault(), "%d", postGraduationPassingYear));

                                if (postGraduationTotalAggregate == 0)
                                    editTextPostGraduationDegreeTotalAggregate.setText(R.string.na);
                                else
                                    editTextPostGraduationDegreeTotalAggregate.setText(String.format("%s", postGraduationTotalAggregate));

                                editTextFresherOrExperience.setText(fresherOrExperience);
                            } else {
                                // Sets the same three values already written above; with an id of
                                // 0 or less, no other box is filled.
                                editTextStudentName.setText(fullName);
                                editTextContactNumber.setText(contactNumber);
                                editTextEmailId.setText(emailId);
                            }
                        } else {
                            Toast.makeText(MyProfileActivity.this, "No data found!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Hidden after any reply, whether or not a body or tracker came back.
                    linearLayoutProgressBarProfile.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarProfile.setVisibility(View.GONE);
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            // Offline, no request is sent and no box is filled from the server.
            linearLayoutProgressBarProfile.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called first; the default back handling then runs as well.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate only closes this activity, returning to the screen
        // below it in the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
