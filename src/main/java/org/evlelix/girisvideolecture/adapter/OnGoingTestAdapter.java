/*
 * Lists scheduled tests, each row showing the test name, its mock code and a readable duration,
 * with a button that opens QuestionActivity. The stored duration in minutes is split into hours
 * and minutes for display. Starting a test passes the whole TestScheduleDetail as an extra,
 * together with a "for" value of "test". It then finishes the hosting screen, so the constructor's
 * context must be an Activity or the cast fails.
 */
package org.evlelix.girisvideolecture.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.QuestionActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Test;
import org.evlelix.girisvideolecture.model.TestSchedule;
import org.evlelix.girisvideolecture.model.TestScheduleDetail;

public class OnGoingTestAdapter extends RecyclerView.Adapter<OnGoingTestAdapter.MyViewHolder> {
    Context context;
    List<TestScheduleDetail> testScheduleDetails;

    public OnGoingTestAdapter(Context context, List<TestScheduleDetail> testScheduleDetails) {
        this.context = context;
        this.testScheduleDetails = testScheduleDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_on_going_test, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // final so the click listener below can capture it. Each bind captures the detail for that
        // row's current position.
        final TestScheduleDetail testScheduleDetail = testScheduleDetails.get(position);

        Test test = testScheduleDetail.getTestDetail().getTest();
        TestSchedule testSchedule = testScheduleDetail.getTestSchedule();

        String test_name = context.getString(R.string.test_name) + " : " + test.getTestName();
        String for_mock = context.getString(R.string.test_for_mock) + " : " + testSchedule.getMockCode();

        String test_duration;
        // The duration is treated as whole minutes and split by integer division. For example, 90
        // gives hour 1 and minute 30.
        int test_time = testSchedule.getTestDuration();

        int hour = test_time / 60;
        int minute = test_time % 60;

        // Picks the wording: 90 shows "1 hour and 30 minutes", 120 shows "2 hour", 45 shows "45
        // minutes", and 0 falls to the last branch as "0 minutes".
        if (hour > 0 && minute > 0) {
            test_duration = context.getString(R.string.duration) + " : " + hour + " hour and " + minute + " minutes";
        } else if (hour > 0) {
            test_duration = context.getString(R.string.duration) + " : " + hour + " hour";
        } else {
            test_duration = context.getString(R.string.duration) + " : " + minute + " minutes";
        }

        holder.textViewTestName.setText(test_name);
        holder.textViewMockCodeForTest.setText(for_mock);
        holder.textViewDurationOfTest.setText(test_duration);

        holder.buttonStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These extra keys are plain literals, unlike the resource keys used in other
                // adapters, so the receiving screen must use the same literals.
                intent.putExtra("for", "test");
                // An object extra needs TestScheduleDetail to be Serializable or Parcelable, or
                // this call does not compile.
                intent.putExtra("testScheduleDetail", testScheduleDetail);
                // The new screen is started before this one is finished. The cast to Activity
                // throws ClassCastException if the adapter was built with a non-Activity context.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return testScheduleDetails.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTestName, textViewMockCodeForTest, textViewDurationOfTest;
        Button buttonStartTest;

        MyViewHolder(View view) {
            super(view);
            textViewTestName = view.findViewById(R.id.textViewTestName);
            textViewMockCodeForTest = view.findViewById(R.id.textViewMockCodeForTest);
            textViewDurationOfTest = view.findViewById(R.id.textViewDurationOfTest);
            buttonStartTest = view.findViewById(R.id.buttonStartTest);
        }
    }
}
