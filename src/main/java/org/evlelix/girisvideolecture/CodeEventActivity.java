/*
 * Collects a student's registration for a coding event through six text fields and posts it to a
 * server with Retrofit. Each field reports its edits to afterTextChanged, which raises an
 * unsaved-changes flag that both the back key and the action-bar up arrow check before closing.
 * The submit button first copies the fields into string members, then validates those strings,
 * wraps them in one CodeEvent inside a Request and sends it. While the request is out, a progress
 * layout replaces the form. The text is read only on submit, so the string members hold the last
 * submitted values, not the live ones.
 */
package org.evlelix.girisvideolecture;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.CodeEvent;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class CodeEventActivity extends AppCompatActivity implements TextWatcher{

    private EditText editTextEventStudentName;
    private EditText editTextEventEmail;
    private EditText editTextEventMobileNo;
    private EditText editTextEventCollege;
    private EditText editTextEventUniversity;
    private EditText editTextEventCity;

    private String mStudentName = "";
    private String mMobileNo = "";
    private String mEmail = "";
    private String mCollege = "";
    private String mUniversity = "";
    private String mCity = "";

    /**
     * Set by afterTextChanged and never cleared in this class, so once it is true, leaving through
     * back or up shows the save prompt instead of finishing.
     */
    private boolean isChangesMade = false;
    private Validations validations;
    private LinearLayout linearLayoutProgressBarEvent;
    private ScrollView scrollViewEvent;
    private RetrofitHelper retrofit;
    private Message message;

    //Lifecycle Methods

    @Override
    public void onBackPressed() {
        // With unsaved edits only the alert is shown, and finish is not called from this branch.
        if (isChangesMade) {
            message.showAlert(getString(R.string.you_have_made_some_changes), getString(R.string.would_you_like_to_save_before_exiting),
                    getString(R.string.yes), getString(R.string.no), "", getString(R.string.event_registration_failed));
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Attaching Layout
        setContentView(R.layout.activity_code_event);

        //Getting a reference of ActionBar and setting title and enabling Back arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.code_nipun));
        }

        // Reference Initialization
        linearLayoutProgressBarEvent = findViewById(R.id.linearLayoutProgressBarEvent);
        scrollViewEvent = findViewById(R.id.scrollViewEvent);

        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();
        message = new Message(CodeEventActivity.this);

        editTextEventStudentName = findViewById(R.id.editTextEventStudentName);
        editTextEventEmail = findViewById(R.id.editTextEventEmail);
        editTextEventMobileNo = findViewById(R.id.editTextEventMobileNo);
        editTextEventCollege = findViewById(R.id.editTextEventCollege);
        editTextEventUniversity = findViewById(R.id.editTextEventUniversity);
        editTextEventCity = findViewById(R.id.editTextEventCity);

        //onTextChange listener
        editTextEventStudentName.addTextChangedListener(this);
        editTextEventEmail.addTextChangedListener(this);
        editTextEventMobileNo.addTextChangedListener(this);
        editTextEventCollege.addTextChangedListener(this);
        editTextEventUniversity.addTextChangedListener(this);
        editTextEventCity.addTextChangedListener(this);


        Button buttonSubmitEvent = findViewById(R.id.buttonSubmitEvent);

        buttonSubmitEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields must be copied into the string members before isValid runs, because
                // isValid checks those members, not the views.
                getTextFromEditTextBoxes();
                if (isValid()) {
                    Request request = new Request();
                    // Request carries a list, but this screen always sends a list of exactly one
                    // entry.
                    request.setCodeEvents(getCodeEvents());
                    addCodeEventRegistrations(request);
                }
            }
        });
    }

    //Create a list of events
    private List<CodeEvent> getCodeEvents() {
        // Builds the single entry from the string members as last copied by
        // getTextFromEditTextBoxes; the mobile number goes into the contact field.
        List<CodeEvent> codeEvents = new ArrayList<>();
        CodeEvent codeEvent = new CodeEvent();
        codeEvent.setName(mStudentName);
        codeEvent.setContact(mMobileNo);
        codeEvent.setEmail(mEmail);
        codeEvent.setCollege(mCollege);
        codeEvent.setUniversity(mUniversity);
        codeEvent.setCity(mCity);
        codeEvents.add(codeEvent);
        return codeEvents;
    }

    //Send user details to server

    private void addCodeEventRegistrations(Request request) {
        // The progress layout replaces the form while the request is in flight. Any reply but
        // success, a failure or no connection hides it and makes the form visible again.
        linearLayoutProgressBarEvent.setVisibility(View.VISIBLE);

        scrollViewEvent.setVisibility(View.GONE);

        // The call object is created before the connectivity check, but it is only enqueued when
        // Config reports a connection.
        Call<Response> call = retrofit.getNetworkApi().addCodeEventRegistrations(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response contentResponse = response.body();
                    // Retrofit gives a null body for an unsuccessful HTTP status, and that case is
                    // handled like a rejected status.
                    if (contentResponse != null) {
                        String responseStatus = contentResponse.getResponse();
                        // Only an exact match with the success string shows the confirmation. Any
                        // other status brings the form back.
                        if (responseStatus.equals(getString(R.string.success))) {
                            // On success the scroll view stays gone, so the form does not come
                            // back behind the confirmation alert.
                            linearLayoutProgressBarEvent.setVisibility(View.GONE);
                            message.showAlert(getString(R.string.app_name), getString(R.string.event_registration_successful), getString(R.string.ok), "", "", "");
                        } else {
                            linearLayoutProgressBarEvent.setVisibility(View.GONE);
                            scrollViewEvent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linearLayoutProgressBarEvent.setVisibility(View.GONE);
                        scrollViewEvent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarEvent.setVisibility(View.GONE);
                    scrollViewEvent.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Log.e("Error:", String.valueOf(t.getMessage()));
                    }
                }
            });
        } else {
            // Without a connection nothing is sent: the form is restored at once and a toast
            // explains why.
            linearLayoutProgressBarEvent.setVisibility(View.GONE);
            scrollViewEvent.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    //Helper Methods

    //Validating Entered details
    private boolean isValid() {
        // The checks run left to right and && stops at the first one that fails, so only the first
        // invalid field's validator runs. The name is checked for emptiness and length range and
        // the email for emptiness and format. The mobile number gets only isValidMobileNo, with no
        // separate emptiness check. College, university and city are checked only for emptiness.
        return !validations.isEmpty(mStudentName, editTextEventStudentName) && validations.isNameWithinRange(mStudentName, editTextEventStudentName) &&
                !validations.isEmpty(mEmail, editTextEventEmail) && validations.isValidEmail(mEmail, editTextEventEmail) &&
                validations.isValidMobileNo(mMobileNo, editTextEventMobileNo) && !validations.isEmpty(mCollege, editTextEventCollege) &&
                !validations.isEmpty(mUniversity, editTextEventUniversity) && !validations.isEmpty(mCity, editTextEventCity);
    }

    //Getting text from edit text boxes into strings

    private void getTextFromEditTextBoxes() {
        mStudentName = editTextEventStudentName.getText().toString();
        mMobileNo = editTextEventMobileNo.getText().toString();
        mEmail = editTextEventEmail.getText().toString();
        mCollege = editTextEventCollege.getText().toString();
        mUniversity = editTextEventUniversity.getText().toString();
        mCity = editTextEventCity.getText().toString();
    }

    // Private Listeners

    // Setting back arrow on top left corner of action bar to navigate to previous screen
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same rule as onBackPressed, prompting when there are unsaved
        // edits and otherwise finishing. Returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            if (isChangesMade) {
                message.showAlert(getString(R.string.you_have_made_some_changes),
                        getString(R.string.would_you_like_to_save_before_exiting),
                        getString(R.string.yes), getString(R.string.no), "", getString(R.string.event_registration_failed));
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //onTextChange listeners for Edit Texts
    public void afterTextChanged(Editable sequence) {
        // Marks a change when the edited text matches none of the six submitted values. Before any
        // submit all six are empty, so typing "A" in any field sets the flag, while clearing a
        // field back to empty does not. After a submit, retyping a field to exactly its submitted
        // text leaves the flag as it was.
        if ((mStudentName.compareTo(sequence.toString())) != 0
                && (mEmail.compareTo(sequence.toString())) != 0
                && (mMobileNo.compareTo(sequence.toString())) != 0
                && (mCollege.compareTo(sequence.toString())) != 0
                && (mUniversity.compareTo(sequence.toString())) != 0
                && (mCity.compareTo(sequence.toString())) != 0) {
            isChangesMade = true;
        }
    }

    /**
     * Required by TextWatcher; only the after-change callback does any work.
     */
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
