/*
 * Collects an enquiry for one batch: the batch arrives as a Serializable "batch" Intent extra, its
 * details fill the header, and the user fills five text fields and picks an enquiry type. On
 * submit the field text is copied into the m-prefixed fields, checked in order, the radio choice
 * is required, and one Enquiry wrapped in a Request is posted; the reply message is compared with
 * string resources to pick the alert shown. The activity watches its own fields for edits, and
 * back or up then shows a confirmation alert instead of closing straight away.
 */
package org.evlelix.girisvideolecture;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.helper.DateParseHelper;
import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.helper.Validations;
import org.evlelix.girisvideolecture.model.Batches;
import org.evlelix.girisvideolecture.model.Enquiry;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Form screen that also serves as the TextWatcher for all five input fields, so one callback sees
 * every edit.
 */
public class EnquiryActivity extends AppCompatActivity implements TextWatcher {
    private Batches batches;
    private RetrofitHelper retrofit;
    private Validations validations;
    private EditText editTextEnquiryName, editTextEnquiryEmail, editTextEnquiryMobileNo,
            editTextEnquiryCollege, editTextEnquiryUniversity;
    private RadioGroup radioEnquiryType;
    private LinearLayout linearLayoutProgressBarEnquiry;
    private ScrollView scrollViewEnquiry;

    /**
     * These hold the text as last captured on submit and stay empty until the first submit;
     * afterTextChanged compares against them.
     */
    private String mEnquiryName = "", mEnquiryEmail = "", mEnquiryMobileNo = "",
            mEnquiryCollege = "", mEnquiryUniversity = "", mEnquiryType = "";
    private Message message;
    /**
     * Stays 0 when no batch extra was passed.
     */
    private int batchId;
    /**
     * Set by afterTextChanged and never cleared in this class, so once true it stays true until
     * the screen closes.
     */
    private boolean isChangesMade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);

        //Instantiate to get value of Batches
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            batches = (Batches) extras.getSerializable("batch");
        }

        String subjectName = "";

        if (batches != null) {
            batchId = batches.getId();

            subjectName = batches.getSubjectName();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // With no batch the title ends in "for " followed by an empty subject name.
            actionBar.setTitle(getString(R.string.enquiry) + " for " + subjectName);
        }

        linearLayoutProgressBarEnquiry = findViewById(R.id.linearLayoutProgressBarEnquiry);
        scrollViewEnquiry = findViewById(R.id.scrollViewEnquiry);

        validations = new Validations(getApplicationContext());
        retrofit = new RetrofitHelper();

        message = new Message(this);

        editTextEnquiryName = findViewById(R.id.editTextEnquiryName);
        editTextEnquiryEmail = findViewById(R.id.editTextEnquiryEmail);
        editTextEnquiryMobileNo = findViewById(R.id.editTextEnquiryMobileNo);
        editTextEnquiryCollege = findViewById(R.id.editTextEnquiryCollege);
        editTextEnquiryUniversity = findViewById(R.id.editTextEnquiryUniversity);
        radioEnquiryType = findViewById(R.id.radioEnquiryType);

        TextView textViewStartingDate = findViewById(R.id.textViewEnquiryBatchStartDate);

        TextView textViewBatchTime = findViewById(R.id.textViewEnquiryBatchTime);

        TextView textViewBatchType = findViewById(R.id.textViewEnquiryBatchType);

        // The header lines need batches to be set from the "batch" extra, and the start date is
        // formatted through DateParseHelper.
        String batchStartDate = getString(R.string.batch_start_date) + " : " + DateParseHelper.parseDate(batches.getStartDate());

        String batchTime = getString(R.string.batch_time) + " : " + batches.getBatchTime();

        String batchType = getString(R.string.batch_type) + " : " + batches.getBatchType();

        textViewStartingDate.setText(batchStartDate);

        textViewBatchTime.setText(batchTime);

        textViewBatchType.setText(batchType);

        // All five fields share this activity as their watcher, so afterTextChanged cannot tell
        // which field changed.
        editTextEnquiryName.addTextChangedListener(this);
        editTextEnquiryEmail.addTextChangedListener(this);
        editTextEnquiryMobileNo.addTextChangedListener(this);
        editTextEnquiryCollege.addTextChangedListener(this);
        editTextEnquiryUniversity.addTextChangedListener(this);

        Button buttonAddEnquiry = findViewById(R.id.buttonSubmitBatchEnquiry);
        buttonAddEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text has to be copied into the fields before isValid runs because the checks
                // read the fields, not the views.
                getTextFromEditTextBoxes();
                // Validation runs before the radio check, so the enquiry-type toast shows only
                // once every text field passes.
                if (isValid()) {
                    if (isRadioButtonSelected()) {
                        Request request = new Request();
                        request.setEnquiries(getEnquiry());
                        addEnquiry(request);
                    }
                }
            }
        });
    }

    /**
     * Returns whether an enquiry type is checked and, as a side effect, stores the checked
     * button's label in mEnquiryType, which getEnquiry reads afterward.
     */
    private boolean isRadioButtonSelected() {
        int selectedId = radioEnquiryType.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked.
        if (selectedId != -1) {
            RadioButton radioButton = findViewById(selectedId);
            mEnquiryType = radioButton.getText().toString();
            return true;
        } else {
            Toast.makeText(this, "Please Select At Least One Type", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Posts the enquiry and shows one of three alerts depending on whether the reply message
     * equals the success string, the already string or neither.
     */
    private void addEnquiry(Request request) {

        // The form is hidden while the request runs. It comes back on failure, on a reply with no
        // body or when offline, but stays hidden after any other reply, where an alert is shown
        // instead.
        linearLayoutProgressBarEnquiry.setVisibility(View.VISIBLE);

        scrollViewEnquiry.setVisibility(View.GONE);

        Call<Response> call = retrofit.getNetworkApi().addEnquiry(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responses = response.body();
                    if (responses != null) {
                        String resMessage = responses.getResponse();

                        linearLayoutProgressBarEnquiry.setVisibility(View.GONE);

                        // The reply is matched against localized string resources, so the server
                        // text must equal the app's success or already strings exactly.
                        if (resMessage.equals(getString(R.string.success))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.enquiry_sent), getString(R.string.ok), "", "", "");
                        } else if (resMessage.equals(getString(R.string.already))) {
                            message.showAlert(getString(R.string.app_name), getString(R.string.already_enquired),
                                    getString(R.string.ok), "", "", "");
                        } else {
                            message.showAlert(getString(R.string.app_name), getString(R.string.enquiry_not_sent), getString(R.string.ok), "", "", "");
                        }
                    } else {
                        linearLayoutProgressBarEnquiry.setVisibility(View.GONE);
                        scrollViewEnquiry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBarEnquiry.setVisibility(View.GONE);
                    scrollViewEnquiry.setVisibility(View.VISIBLE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });

        } else {
            linearLayoutProgressBarEnquiry.setVisibility(View.GONE);
            scrollViewEnquiry.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Any recorded edit shows the save prompt instead of leaving; without edits the screen
        // just finishes.
        if (isChangesMade) {
            message.showAlert(getString(R.string.you_have_made_some_changes), getString(R.string.would_you_like_to_save_before_exiting), getString(R.string.yes),
                    getString(R.string.no), "", getString(R.string.enquiry_not_sent));
        } else {
            finish();
        }
    }

    /**
     * The && chain stops at the first failing check, so later fields are not checked once an
     * earlier one fails; each check gets the field's EditText along with its text.
     */
    private boolean isValid() {
        return !validations.isEmpty(mEnquiryName, editTextEnquiryName) &&
                validations.isNameWithinRange(mEnquiryName, editTextEnquiryName) &&
                !validations.isEmpty(mEnquiryEmail, editTextEnquiryEmail) &&
                validations.isValidEmail(mEnquiryEmail, editTextEnquiryEmail) &&
                !validations.isEmpty(mEnquiryMobileNo, editTextEnquiryMobileNo) &&
                validations.isValidMobileNo(mEnquiryMobileNo, editTextEnquiryMobileNo) &&
                !validations.isEmpty(mEnquiryCollege, editTextEnquiryCollege) &&
                !validations.isEmpty(mEnquiryUniversity, editTextEnquiryUniversity);
    }

    private void getTextFromEditTextBoxes() {
        mEnquiryName = editTextEnquiryName.getText().toString();
        mEnquiryEmail = editTextEnquiryEmail.getText().toString();
        mEnquiryMobileNo = editTextEnquiryMobileNo.getText().toString();
        mEnquiryCollege = editTextEnquiryCollege.getText().toString();
        mEnquiryUniversity = editTextEnquiryUniversity.getText().toString();
    }

    /**
     * Builds a list holding exactly one Enquiry from the captured fields, the chosen type and the
     * batch id.
     */
    private List<Enquiry> getEnquiry() {
        List<Enquiry> enquiryList = new ArrayList<>();
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryName(mEnquiryName);
        enquiry.setEnquiryEmail(mEnquiryEmail);
        enquiry.setEnquiryMobileNo(mEnquiryMobileNo);
        enquiry.setEnquiryCollege(mEnquiryCollege);
        enquiry.setEnquiryUniversity(mEnquiryUniversity);
        enquiry.setEnquiryType(mEnquiryType);
        enquiry.setBatchId(batchId);
        enquiryList.add(enquiry);

        return enquiryList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar up button; it gets the same handling as back, and
        // the event is always consumed.
        if (id == android.R.id.home) {
            if (isChangesMade) {
                message.showAlert(getString(R.string.you_have_made_some_changes), getString(R.string.would_you_like_to_save_before_exiting), getString(R.string.yes),
                        getString(R.string.no), "", getString(R.string.enquiry_not_sent));
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * An edit counts as a change only when the field's new text differs from every captured value.
     * Before any submit all captured values are empty, so typing "A" anywhere marks a change,
     * while clearing a field back to "" does not. After a submit that captured the name "Ann",
     * typing "Ann" into the college field matches a captured value and is not marked.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mEnquiryName.compareTo(s.toString()) != 0 && mEnquiryEmail.compareTo(s.toString()) != 0
                && mEnquiryMobileNo.compareTo(s.toString()) != 0 &&
                mEnquiryCollege.compareTo(s.toString()) != 0 &&
                mEnquiryUniversity.compareTo(s.toString()) != 0) {
            isChangesMade = true;
        }
    }
}
