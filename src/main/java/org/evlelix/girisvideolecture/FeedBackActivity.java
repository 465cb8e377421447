/*
 * Collects a feedback form with name, email, mobile number and comment, checks it, and sends it as
 * a one-item feedback list inside a Request. On submit, getTextFromEditTextBoxes copies the four
 * fields into the m-prefixed strings, isValid checks those copies, and getFeedBacks builds the
 * payload from them, so these calls must run in that order. The activity itself watches all four
 * fields to set isChangesMade. Once that flag is set, both back and the up arrow show an alert
 * instead of closing. A second watcher on the comment box keeps a remaining-characters label
 * current, and the label is visible only while that box has focus.
 */
package org.evlelix.girisvideolecture;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.FeedBack;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class FeedBackActivity extends AppCompatActivity implements TextWatcher {

    private TextView textViewCharacterCount;
    private RetrofitHelper retrofit;
    /**
     * These four strings hold a copy of the fields from the last submit attempt and start empty.
     * afterTextChanged also compares edits against them.
     */
    private String mViewerName = "";
    private String mViewerEmail = "";
    private String mMobileNo = "";
    private String mComment = "";
    private EditText editTextFeedbackName;
    private EditText editTextFeedbackEmail;
    private EditText editTextFeedbackMobileNo;
    private EditText editTextComment;
    private LinearLayout linearLayoutProgressBarFeedBack;
    private ScrollView scrollViewFeedBack;
    private Validations validations;
    private Message message;
    /**
     * The shown code only ever sets this to true; nothing resets it.
     */
    private boolean isChangesMade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.feedback));
        }

        linearLayoutProgressBarFeedBack = findViewById(R.id.linearLayoutProgressBarFeedBack);
        scrollViewFeedBack = findViewById(R.id.scrollViewFeedBack);
        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();
        message = new Message(FeedBackActivity.this);
        textViewCharacterCount = findViewById(R.id.textViewCharacterCount);
        // The counter starts from a length of 0 before anything is typed.
        textViewCharacterCount.setText(validations.setCharacterRemaining(getApplicationContext(), 0));
        editTextFeedbackName = findViewById(R.id.editTextFeedbackName);
        editTextFeedbackEmail = findViewById(R.id.editTextFeedbackEmail);
        editTextFeedbackMobileNo = findViewById(R.id.editTextFeedbackMobileNo);
        editTextComment = findViewById(R.id.editTextComment);
        // The same watcher serves all four fields, so an edit in any of them goes through
        // afterTextChanged.
        editTextFeedbackName.addTextChangedListener(this);
        editTextFeedbackEmail.addTextChangedListener(this);
        editTextFeedbackMobileNo.addTextChangedListener(this);
        editTextComment.addTextChangedListener(this);

        // setNavigationBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorOrange));
        }

        Button buttonSubmitFeedback = findViewById(R.id.buttonSubmitFeedback);
        buttonSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run first, because isValid and getFeedBacks read the copied strings and not
                // the views.
                getTextFromEditTextBoxes();
                if (isValid()) {
                    Request request = new Request();
                    request.setFeedBacks(getFeedBacks());
                    addFeedBack(request);
                }
            }
        });

        // The remaining-characters label shows only while the comment box has focus.
        editTextComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    textViewCharacterCount.setVisibility(View.VISIBLE);
                } else {
                    textViewCharacterCount.setVisibility(View.GONE);
                }
            }
        });

        // The comment box has two watchers: the activity, which handles the change flag, and this
        // one, which handles the counter.
        editTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the current length, so after 12 typed characters it calls
                // setCharacterRemaining with 12.
                textViewCharacterCount.setText(validations.setCharacterRemaining(getApplicationContext(), s.length()));
            }
        });

    }

    private List<FeedBack> getFeedBacks() {
        // The list always holds exactly one FeedBack, built from the copied strings.
        List<FeedBack> feedBacks = new ArrayList<>();
        FeedBack feedBack = new FeedBack();
        feedBack.setViewerName(mViewerName);
        feedBack.setViewerEmail(mViewerEmail);
        feedBack.setMobileNo(mMobileNo);
        feedBack.setComment(mComment);
        feedBacks.add(feedBack);
        return feedBacks;
    }

    /**
     * Hides the form and shows progress before sending. The form is shown again when offline, on
     * failure or on any reply but success. On success only an alert is shown.
     */
    private void addFeedBack(Request request) {
        // The form is hidden before the connectivity check, so the offline branch has to show it
        // again.
        linearLayoutProgressBarFeedBack.setVisibility(View.VISIBLE);
        scrollViewFeedBack.setVisibility(View.GONE);
        final Call<Response> call = retrofit.getNetworkApi().addFeedBack(request);
        if(Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response res = response.body();
                    // Success means the response text equals the R.string.success resource. Any
                    // other reply brings the form back.
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    if(res != null && res.getResponse().equals(getString(R.string.success))) {
                        message.showAlert(getString(R.string.app_name), getString(R.string.feedback_sent), getString(R.string.ok), "", "", "");
                    } else {
                        scrollViewFeedBack.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
                    scrollViewFeedBack.setVisibility(View.VISIBLE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBarFeedBack.setVisibility(View.GONE);
            scrollViewFeedBack.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is called when the user presses back
     */
    @Override
    public void onBackPressed() {
        // finish runs directly only when no edit has set the flag.
        if (isChangesMade)
            message.showAlert(getString(R.string.you_have_made_some_changes),
                    getString(R.string.would_you_like_to_save_before_exiting),
                    getString(R.string.yes), getString(R.string.no), "",
                    getString(R.string.feedback_not_sent));
        else
            finish();
    }

    private boolean isValid() {
        // The && chain stops at the first failing check, so later fields are not checked until
        // earlier ones pass. The mobile number has no isEmpty check before it, so isValidMobileNo
        // alone decides how an empty number is treated.
        return !validations.isEmpty(mViewerName, editTextFeedbackName)
                && validations.isNameWithinRange(mViewerName, editTextFeedbackName)
                && !validations.isEmpty(mViewerEmail, editTextFeedbackEmail)
                && validations.isValidEmail(mViewerEmail, editTextFeedbackEmail)
                && validations.isValidMobileNo(mMobileNo, editTextFeedbackMobileNo)
                && !validations.isEmpty(mComment, editTextComment)
                && validations.isWithinRange(mComment, editTextComment);
    }

    private void getTextFromEditTextBoxes() {
        mViewerName = editTextFeedbackName.getText().toString();
        mViewerEmail = editTextFeedbackEmail.getText().toString();
        mMobileNo = editTextFeedbackMobileNo.getText().toString();
        mComment = editTextComment.getText().toString();
    }

    /**
     * This is called when the user presses on item in the ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow, and it follows the same close-or-alert rule as
        // onBackPressed.
        if(item.getItemId() == android.R.id.home) {
            if (isChangesMade)
                message.showAlert(getString(R.string.you_have_made_some_changes),
                        getString(R.string.would_you_like_to_save_before_exiting), getString(R.string.yes),
                        getString(R.string.no), "", getString(R.string.feedback_not_sent));
            else
                finish();
            // Returning true marks the event as handled, so the default up navigation does not
            // also run.
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The flag is set when the edited text differs from all four copied strings. Before any
        // submit all four are empty, so typing "a" sets it. After a submit with name "abc",
        // editing another field to exactly "abc" matches the name copy and leaves the flag
        // unchanged.
        if(mViewerName.compareTo(editable.toString()) != 0 && mViewerEmail.compareTo(editable.toString()) != 0 &&
                mMobileNo.compareTo(editable.toString()) != 0 && mComment.compareTo(editable.toString()) != 0)
            isChangesMade = true;
    }
}
