/*
 * Lets the user pick a PDF résumé, keep a local copy of it, and upload that copy as a multipart
 * request tied to an admission id fetched from the server. onCreate first starts an asynchronous
 * lookup of that id from the saved mobile number and email. It then wires two handlers: tapping
 * the label opens the system document picker, whose result callback checks type and size and
 * copies the file into app storage, and the button sends that copy. Three fields carry state
 * between these steps (admissionId, isResumeReady and isPDFFile), and an upload starts only when
 * all three allow it.
 */
package org.evlelix.girisvideolecture;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class UploadResumeActivity extends AppCompatActivity {

    private LinearLayout linearLayoutProgressBar;
    private RetrofitHelper retrofit;
    /**
     * Set only by the lookup callbacks. It stays 0 until a decimal id arrives and is reset to 0 on
     * a parse error or network failure, so any upload tap before a good reply is refused.
     */
    private int admissionId;
    /**
     * True once a non-empty local copy of a picked PDF exists. It means the file is ready to send,
     * not that the server has it. It is cleared when a new copy starts and after a non-failure
     * server reply.
     */
    private boolean isResumeReady = false;
    /**
     * Points to the single copy at files/Resume/Resume.pdf; each new pick overwrites the same
     * file, so only the latest selection exists.
     */
    private File myResumeFile;
    /**
     * Set true as soon as the picked document reports application/pdf, and back to false when it
     * is too large or not a PDF. The upload check needs it alongside isResumeReady because a later
     * non-PDF pick leaves isResumeReady from the earlier copy untouched.
     */
    private boolean isPDFFile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getString(R.string.upload_resume));
        }

        retrofit = new RetrofitHelper();
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarUploadResume);

        // Both values default to an empty string when nothing was saved, in which case the lookup
        // is sent with empty contact fields.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        String mobileNo = sharedPreferences.getString(Config.MOBILE_NO, "");
        String emailId = sharedPreferences.getString(Config.EMAIL_ID, "");

        // The lookup request wraps one Tracker holding the saved contact number and email in a
        // one-element list.
        Tracker tracker = new Tracker();
        tracker.setContactNumber(mobileNo);
        tracker.setEmailId(emailId);
        List<Tracker> trackers = new ArrayList<>();
        trackers.add(tracker);
        Request request = new Request();
        request.setTrackers(trackers);

        // Runs asynchronously, so onCreate carries on wiring the views while admissionId is still
        // 0.
        getAdmissionIdByMobileAndEmail(request);

        final TextView textViewUploadResume = findViewById(R.id.textViewUploadResume);
        final TextView textViewUploadResumeMessage = findViewById(R.id.textViewUploadResumeMessage);

        // Registered inside onCreate, before the activity is started, as the result API requires;
        // the launcher is then captured by the label's click handler below.
        final ActivityResultLauncher<Intent> pickResumeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled picker or a missing result Intent leaves every field and
                        // label as it was.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if(data !=null) {
                                // The type comes from the content resolver rather than the file
                                // name, and the exact string application/pdf is the only accepted
                                // value.
                                String mimeType = getContentResolver().getType(Objects.requireNonNull(data.getData()));
                                if ("application/pdf".equals(mimeType)) {
                                    isPDFFile = true;
                                    // Stays 0 and the name stays empty when the provider returns
                                    // no cursor, so such a file passes the size check.
                                    long filesize = 0;
                                    String fileName = "";
                                    //get filename and size of the selected file
                                    Cursor returnCursor = getContentResolver().query(Objects.requireNonNull(data.getData()), null, null, null, null);
                                    if (returnCursor != null) {
                                        try {
                                            /*
                                             * Get the column indexes of the data in the Cursor,
                                             * move to the first row in the Cursor and get the data.
                                             */
                                            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                            // Only the first row is read, since a document Uri
                                            // describes one file.
                                            returnCursor.moveToFirst();
                                            fileName = returnCursor.getString(nameIndex);
                                            // Size in whole mebibytes, truncated by integer
                                            // division. For example, 1,500,000 bytes gives 1464
                                            // KiB, then 1, which is accepted, while 2,200,000
                                            // bytes gives 2148, then 2, which is rejected. The
                                            // limit is therefore anything below 2,097,152 bytes.
                                            filesize = returnCursor.getLong(sizeIndex) / 1024 / 1024;
                                        } finally {
                                            returnCursor.close();
                                        }
                                    }
                                    if (filesize < 2) {
                                        File appDir = new File(getApplicationContext().getFilesDir(), "Resume");
                                        // mkdirs runs only when the directory is missing, so
                                        // isSuccess stays false and "Not Created" is logged also
                                        // when the folder already existed.
                                        boolean isSuccess = false;
                                        if (!appDir.exists()) {
                                            isSuccess = appDir.mkdirs();
                                        }
                                        if (isSuccess) {
                                            Log.d("appDir ", "Directory Created " + appDir.getPath());

                                        } else {
                                            Log.d("appDir ", "Directory Not Created");
                                        }
                                        InputStream inputStream = null;
                                        // Cleared before copying so that a failed or empty copy
                                        // cannot leave the previous file marked ready.
                                        myResumeFile = null;
                                        isResumeReady = false;
                                        try {
                                            // Fixed name: every selection lands in the same
                                            // Resume.pdf, whatever the picked file was called.
                                            myResumeFile = new File(appDir + "/" + "Resume" + ".pdf");
                                            boolean isFileCreated = false;
                                            if (!myResumeFile.exists()) {
                                                isFileCreated = myResumeFile.createNewFile();
                                            }

                                            // Proceeds when the file was just created or already
                                            // existed; an exception from createNewFile jumps to
                                            // the catch and leaves isResumeReady false.
                                            if (myResumeFile != null && (isFileCreated || myResumeFile.exists())) {
                                                inputStream = getContentResolver().
                                                        openInputStream(Objects.requireNonNull(data.getData()));
                                                if (inputStream != null) {
                                                    // Writes the picked document's bytes over the whole
                                                    // local file, replacing any earlier résumé.
                                                    FileUtils.copyInputStreamToFile(inputStream, myResumeFile);
                                                    // A zero-length copy is treated as no selection, and
                                                    // the label goes back to its browse prompt.
                                                    if (myResumeFile.length() > 0) {
                                                        isResumeReady = true;
                                                        textViewUploadResume.setTextColor(Color.BLACK);
                                                        textViewUploadResume.setText(String.format("Resume File : %s Selected\nPlease Click on Upload", fileName));
                                                    } else {
                                                        textViewUploadResume.setText(getString(R.string.browse_resume_to_upload));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any failure while creating, opening or copying is
                                            // only logged; the flags stay as cleared above, so the
                                            // upload button refuses.
                                            Log.e("Error : ", String.valueOf(e.getMessage()));
                                        } finally {
                                            // Closing here also covers the paths where the copy
                                            // throws part way.
                                            if (inputStream != null)
                                                try {
                                                    inputStream.close();
                                                } catch (IOException e) {
                                                    Log.e("Error : ", String.valueOf(e.getMessage()));
                                                }
                                        }
                                    } else {
                                        // Oversized file: both flags are cleared, so a copy made
                                        // from an earlier pick can no longer be sent.
                                        isPDFFile = false;
                                        isResumeReady = false;
                                        textViewUploadResumeMessage.setVisibility(View.VISIBLE);
                                        textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_failure));
                                        textViewUploadResumeMessage.setText(R.string.file_size_error);
                                    }
                                } else {
                                    // Non-PDF pick: only isPDFFile is cleared, which on its own is
                                    // enough to block the upload.
                                    isPDFFile = false;
                                    textViewUploadResumeMessage.setVisibility(View.VISIBLE);
                                    textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_failure));
                                    textViewUploadResumeMessage.setText(R.string.select_pdf_files_only);
                                }
                            }
                        }
                    }
                });


        textViewUploadResume.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets the message and label before opening the picker, so a cancelled
                        // pick leaves the browse prompt showing.
                        textViewUploadResumeMessage.setText("");
                        textViewUploadResume.setText(getString(R.string.browse_resume_to_upload));
                        textViewUploadResume.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // All types are offered; the PDF rule is enforced in the result callback
                        // using the type the resolver reports.
                        intent.setType("*/*");
                        pickResumeLauncher.launch(intent);
                    }
                }
        );

        final Button buttonUploadResume = findViewById(R.id.buttonUploadResume);

        buttonUploadResume.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All three conditions must hold: a ready copy, an id greater than 0 from
                        // the lookup, and a PDF pick. Otherwise the select-your-resume message is
                        // shown.
                        if (isResumeReady && admissionId > 0 && isPDFFile) {
                            // create multipart part for the resume file
                            RequestBody reqFileBody = RequestBody.create(myResumeFile, MediaType.parse("*/*"));
                            // Form field name is "file", and the part carries the local name,
                            // which is always Resume.pdf.
                            MultipartBody.Part uploadedFile = MultipartBody.Part.createFormData("file", myResumeFile.getName(), reqFileBody);
                            // The progress bar is shown before the connectivity check, so the
                            // offline branch must hide it again.
                            linearLayoutProgressBar.setVisibility(View.VISIBLE);
                            Call<Response> call = retrofit.getNetworkApi().uploadResume(admissionId, uploadedFile);
                            if (Config.isConnectedToInternet(getApplicationContext())) {
                                call.enqueue(new Callback<Response>() {
                                    @Override
                                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                        Response responseBody = response.body();
                                        if (responseBody != null) {
                                            String outputResponse = responseBody.getResponse();
                                            textViewUploadResumeMessage.setVisibility(View.VISIBLE);
                                            // Reply text containing "Failure" is shown in the
                                            // failure colour and keeps isResumeReady set, so the
                                            // same copy can be retried. Any other text counts as
                                            // success. In both cases the server's text is what
                                            // gets displayed.
                                            if (outputResponse.contains("Failure")) {
                                                textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_failure));
                                            } else {
                                                textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_success));
                                                textViewUploadResume.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                                textViewUploadResume.setText(getString(R.string.browse_resume_to_upload));
                                                // After a success the copy is no longer ready, so
                                                // another upload needs a new pick.
                                                isResumeReady = false;
                                            }
                                            textViewUploadResumeMessage.setText(outputResponse);
                                        } else {
                                            // A null body, which Retrofit gives for example on
                                            // non-success HTTP codes, shows the generic upload
                                            // error.
                                            textViewUploadResumeMessage.setVisibility(View.VISIBLE);
                                            textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_failure));
                                            textViewUploadResumeMessage.setText(R.string.error_in_uploading_resume);
                                        }
                                        linearLayoutProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(Call<Response> call, Throwable t) {
                                        // Network or conversion errors only raise a toast;
                                        // isResumeReady stays set, so the user can tap Upload
                                        // again.
                                        Toast.makeText(UploadResumeActivity.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                                        linearLayoutProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            else{
                                linearLayoutProgressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            textViewUploadResumeMessage.setVisibility(View.VISIBLE);
                            textViewUploadResumeMessage.setTextColor(getResources().getColor(R.color.color_failure));
                            textViewUploadResumeMessage.setText(R.string.select_your_resume);
                        }
                    }
                }
        );
    }

    /**
     * Looks up the admission id for the saved contact details and stores it in admissionId. The
     * upload button reads that field, so uploads stay refused until this reply has been handled.
     */
    private void getAdmissionIdByMobileAndEmail(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // The call is built first but only enqueued when a connection is reported; when offline,
        // admissionId keeps its initial 0.
        Call<Response> call = retrofit.getNetworkApi().getAdmissionIdByMobileAndEmail(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response responseBody = response.body();
                    // A null body leaves admissionId at whatever value it already had.
                    if (responseBody != null) {
                        String outputResponse = responseBody.getResponse();
                        // The response text must be a plain decimal integer such as "42"; any other
                        // text leaves admissionId at 0, which keeps the upload button blocked.
                        try {
                            admissionId = Integer.parseInt(outputResponse);
                        } catch (NumberFormatException e) {
                            admissionId = 0;
                        }
                    }
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    Log.e("Error:", String.valueOf(t.getMessage()));
                    // A failure resets the id to 0, which keeps uploads refused.
                    admissionId = 0;
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            linearLayoutProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow simply closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
