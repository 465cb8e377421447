/*
 * Displays job postings in a RecyclerView with a collapsible details section per row, and lets the
 * user share a posting or apply for it over the network. The constructor reads the saved mobile
 * number and email from shared preferences, defaulting to empty strings, and prepares one spinner
 * dialog and one Retrofit helper shared by all rows. Applying builds a Request holding a single
 * Tracker and hands it to applyIfEligibleAndTechHubStudent, which posts it and maps the server's
 * text reply to an alert or, for the registration reply, to the profile screen. The expanded state
 * lives on each Recruitment object, so it survives view recycling.
 */
package org.evlelix.girisvideolecture.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.MyProfileActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.helper.DateParseHelper;
import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Recruitment;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Tracker;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Row data and each row's expanded flag live in recruitmentList; the remaining fields are shared
 * by every row.
 */
public class RecruitmentAdapter extends RecyclerView.Adapter<RecruitmentAdapter.MyViewHolder> {

    Context context;
    List<Recruitment> recruitmentList;
    /**
     * Read once in the constructor, so later changes to the saved contact details are not seen by
     * this adapter instance.
     */
    String  mobileNo,emailId;
    /**
     * Written during an apply call and again by the registration reply; onBindViewHolder keeps
     * each row's id in a local of the same name instead.
     */
    private int jobId;
    RetrofitHelper retrofit;
    /**
     * Replaced with a fresh Request on each Apply tap and read only within that tap's call chain.
     */
    Request request;
    ProgressDialog progressDialog;
    Message message;

    public RecruitmentAdapter(Context context, List<Recruitment> recruitmentList) {
        this.context = context;
        this.recruitmentList = recruitmentList;

        message=new Message(context);

        SharedPreferences prefs = context.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
        mobileNo = prefs.getString(Config.MOBILE_NO, "");
        emailId = prefs.getString(Config.EMAIL_ID, "");

        retrofit=new RetrofitHelper();

        // A single non-cancelable dialog is shared by all rows; because the user cannot dismiss
        // it, the code below dismisses it on a response, on a failure and when offline.
        progressDialog=new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Applying For Job Please Wait...");
        progressDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recruitment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Recruitment recruitment = recruitmentList.get(position);

        // Final local captured by the apply and share listeners; it hides the field of the same
        // name inside this method.
        final int jobId=recruitment.getId();

        // For id 7 and title Developer this is "7 - ", the job-title label, " : Developer", a
        // newline, then the only-for-tech-hub string.
        String jobId_JobTitle=jobId+" - "+ context.getString(R.string.job_title)+" : "+recruitment.getJobTitle()+"\n"+ context.getString(R.string.only_for_tech_hub);
        final String jobTitle = recruitment.getJobTitle();
        final String companyName = context.getString(R.string.company_name) + " : " + recruitment.getCompanyName();
        String interviewDate_Time;

        // Only the exact text "Yes" shows the date and time; any other value, including "yes",
        // shows Not Disclosed. getShowDate must not return null or equals throws.
        if(recruitment.getShowDate().equals("Yes"))
            interviewDate_Time=context.getString(R.string.interview_date_time)+" : "+DateParseHelper.parseDate(recruitment.getDay())+" "+recruitment.getInterviewTime();
        else
            interviewDate_Time=context.getString(R.string.interview_date_time)+" : Not Disclosed";

        String jobDesc = recruitment.getJobDesc();
        String experience = context.getString(R.string.experience) + " : " + recruitment.getExperience();
        String salary = context.getString(R.string.salary_package) + " : " + recruitment.getSalaryPackage();

        String companyEligibility;
        // Visibility is set in both branches because a recycled holder may still carry the state
        // left by another job.
        if(recruitment.getCompanyEligibility().isEmpty()){
            holder.textViewCompanyCriteria.setVisibility(View.GONE);
            companyEligibility="";
        }
        else {
            holder.textViewCompanyCriteria.setVisibility(View.VISIBLE);
            companyEligibility = context.getString(R.string.company_criteria) + " : " + recruitment.getCompanyEligibility();
        }
        String venue = context.getString(R.string.venue_of_interview) + " : " + recruitment.getVenue();
        String notes;
        // Empty notes are shown as NA rather than a bare label.
        if(recruitment.getNotes().isEmpty())
            notes = context.getString(R.string.notes) + " : NA";
        else
            notes = context.getString(R.string.notes) + " : " + recruitment.getNotes();

        String mockEligibility;
        // Three cases: empty hides the view, "0" states there is no mock criterion, and any other
        // value such as "60" becomes a required overall mock percentage above 60 %.
        if(recruitment.getMockEligibility().isEmpty()) {
            holder.textViewMockCriteria.setVisibility(View.GONE);
            mockEligibility = "";
        }
        else if(recruitment.getMockEligibility().equals("0")) {
            holder.textViewMockCriteria.setVisibility(View.VISIBLE);
            mockEligibility = "There is no "+ context.getString(R.string.mock_criteria)+" for this job";
        }
        else {
            holder.textViewMockCriteria.setVisibility(View.VISIBLE);
            mockEligibility = context.getString(R.string.mock_criteria)+" for this job is overall mock percentage above " + recruitment.getMockEligibility() + " %";
        }
        

        holder.textViewJobTitle.setText(jobId_JobTitle);
        holder.textViewRecruiterCompanyName.setText(companyName);
        holder.textViewDay.setText(interviewDate_Time);
        holder.textViewMockCriteria.setText(mockEligibility);
        holder.textViewJobDesc.setText(jobDesc);

        // Restored from the model rather than the holder, so a row scrolled away and rebound keeps
        // its expanded or collapsed state.
        if(recruitment.isVisibility()) {
            holder.linearLayoutJobDetails.setVisibility(View.VISIBLE);
            holder.textViewShowHide.setText(context.getString(R.string.less));
        }
        else {
            holder.linearLayoutJobDetails.setVisibility(View.GONE);
            holder.textViewShowHide.setText(context.getString(R.string.more));
        }

        holder.textViewShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the model flag and the views together so the next bind of this item
                // matches what the user currently sees.
                if(recruitment.isVisibility()) {
                    recruitment.setVisibility(false);
                    holder.linearLayoutJobDetails.setVisibility(View.GONE);
                    holder.textViewShowHide.setText(context.getString(R.string.more));
                }
                else {
                    recruitment.setVisibility(true);
                    holder.linearLayoutJobDetails.setVisibility(View.VISIBLE);
                    holder.textViewShowHide.setText(context.getString(R.string.less));
                }
            }
        });

        // Set on every bind even while collapsed, so expanding only toggles visibility and needs
        // no rebind.
        holder.textViewExperience.setText(experience);
        holder.textViewSalary.setText(salary);
        holder.textViewCompanyCriteria.setText(companyEligibility);
        holder.textViewVenue.setText(venue);
        holder.textViewNotes.setText(notes);

        // A new listener per bind replaces the old one on a recycled holder, so the tap always
        // applies for this row's jobId.
        holder.buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries this row's job id and the contact details read in the constructor.
                Tracker tracker= new Tracker();
                tracker.setJobId(jobId);
                tracker.setContactNumber(mobileNo);
                tracker.setEmailId(emailId);

                List<Tracker> trackerList = new ArrayList<>();
                trackerList.add(tracker);

                request=new Request();
                request.setTrackers(trackerList);

                applyIfEligibleAndTechHubStudent(request);
            }
        });

        holder.buttonShareJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Sends plain text through the system chooser; any exception is shown as a
                    // toast instead of ending the app.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    String shareSubject = context.getString(R.string.app_name);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                    String shareBody="Job Id #"+jobId+"\n"+context.getString(R.string.job_title)
                            +" : "+jobTitle+"\n"+companyName+"\n"+interviewDate_Time+"\n\n";

                    // The app URL string is followed directly by the package name, with no
                    // separator added in between.
                    shareBody=shareBody+context.getString(R.string.job_tag_line)+"\n\n"
                            +context.getString(R.string.app_url)+ context.getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT,shareBody);

                    // createChooser makes the system show the app picker each time rather than
                    // using a remembered default.
                    context.startActivity(Intent.createChooser(shareIntent, "Choose One"));
                }catch(Exception e){
                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The job id doubles as the item id; RecyclerView relies on it only when stable ids are
        // enabled.
        return recruitmentList.get(position).getId();
    }

    private void applyIfEligibleAndTechHubStudent(Request request) {

        // Takes the id of the first tracker; Apply taps build a request with exactly one.
        jobId=request.getTrackers().get(0).getId();
        // Shown before the connectivity check, so the offline branch below must dismiss it as
        // well.
        progressDialog.show();

        // The call is built up front but enqueued only when a connection is present; offline it is
        // dropped without running.
        Call<Response> call=retrofit.getNetworkApi().applyIfEligibleAndTechHubStudent(request);
        if (Config.isConnectedToInternet(context)) {

            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    // Retrofit gives a null body for non-success HTTP codes; then only the dialog
                    // is dismissed and the user sees nothing.
                    Response responseObject = response.body();
                    progressDialog.dismiss();
                    if (responseObject != null) {
                        String strResponse = responseObject.getResponse();

                        // The reply text is matched against string resources and a reply matching
                        // none of them shows nothing; the registration branch uses contains
                        // instead of equals because that reply also carries a job id.
                        if (strResponse.equals(context.getString(R.string.not_tech_hub_student)))
                            message.showAlert(context.getString(R.string.app_name), context.getString(R.string.only_for_tech_hub_students), context.getString(R.string.ok), "", "", "");
                        else if (strResponse.equals(context.getString(R.string.your_batch_is_not_allowed)))
                            message.showAlert(context.getString(R.string.app_name), context.getString(R.string.not_allowed_for_your_batch), context.getString(R.string.ok), "", "", "");
                        else if (strResponse.equals(context.getString(R.string.not_eligible_for_job)))
                            message.showAlert(context.getString(R.string.app_name), context.getString(R.string.you_are_not_eligible_for_job), context.getString(R.string.ok), "", "", "");
                        else if (strResponse.contains(context.getString(R.string.do_registration))) {
                            // Takes the text after the first colon, trims and parses it: a reply
                            // ending in ": 42" opens the profile screen with job id 42. A
                            // non-numeric tail throws NumberFormatException.
                            jobId=Integer.parseInt(strResponse.substring(strResponse.indexOf(":")+1).trim());
                            Intent intent = new Intent(context, MyProfileActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(context.getString(R.string.job_id),jobId);
                            context.startActivity(intent);
                        }
                        else if(strResponse.equals(context.getString(R.string.job_apply_success)))
                            message.showAlert(context.getString(R.string.app_name),context.getString(R.string.applied_for_job_successfully), context.getString(R.string.ok), "", "", "");
                        else if(strResponse.equals(context.getString(R.string.job_apply_failure)))
                            message.showAlert(context.getString(R.string.app_name),context.getString(R.string.applied_for_job_fail), context.getString(R.string.ok), "", "", "");
                        else if(strResponse.equals(context.getString(R.string.already_applied_for_job)))
                            message.showAlert(context.getString(R.string.app_name), context.getString(R.string.you_have_already_applied_for_job), context.getString(R.string.ok), "", "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {

                    // Network errors dismiss the dialog and are only logged; the user gets no
                    // message.
                    progressDialog.dismiss();

                    Log.e("Error:",String.valueOf(t.getMessage()));

                }
            });
        }else {
            progressDialog.dismiss();
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public int getItemCount() {
        return recruitmentList.size();
    }

    /**
     * Holds every view of one row, found once per inflated row so binding avoids repeated lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewJobTitle, textViewRecruiterCompanyName, textViewDay, textViewMockCriteria;
        TextView textViewJobDesc, textViewExperience, textViewSalary, textViewCompanyCriteria, textViewVenue,textViewNotes,textViewShowHide;
        Button buttonApply,buttonShareJob;
        LinearLayout linearLayoutJobDetails;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewJobTitle = itemView.findViewById(R.id.textViewJobTitle);
            textViewRecruiterCompanyName = itemView.findViewById(R.id.textViewRecruiterCompanyName);
            textViewDay = itemView.findViewById(R.id.textViewDay);
            textViewMockCriteria = itemView.findViewById(R.id.textViewMockCriteria);
            linearLayoutJobDetails = itemView.findViewById(R.id.linearLayoutJobDetails);
            textViewJobDesc = itemView.findViewById(R.id.textViewJobDesc);
            textViewExperience = itemView.findViewById(R.id.textViewExperience);
            textViewSalary = itemView.findViewById(R.id.textViewSalary);
            textViewCompanyCriteria = itemView.findViewById(R.id.textViewCompanyCriteria);
            textViewVenue = itemView.findViewById(R.id.textViewVenue);

            textViewNotes = itemView.findViewById(R.id.textViewNotes);
            textViewShowHide = itemView.findViewById(R.id.textViewShowHide);

            buttonApply=itemView.findViewById(R.id.buttonApply);

            buttonShareJob=itemView.findViewById(R.id.buttonShareJob);
        }
    }


}
