/*
 * Shows a list of practice tests in a RecyclerView, one row per Test, labelled with a localized
 * practice-set prefix and the test name. The list given to the constructor is kept by reference
 * and read on every bind and count, so changes to it appear only after the owner notifies the
 * adapter. Tapping a row's start button opens QuestionActivity with the chosen Test and a mode
 * extra of practice.
 */
package org.evlelix.girisvideolecture.adapter;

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

public class PracticeTestAdapter extends RecyclerView.Adapter<PracticeTestAdapter.MyViewHolder> {
    Context context;
    List<Test> testList;

    public PracticeTestAdapter(Context context, List<Test> testList) {
        this.context = context;
        this.testList = testList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself; the parent
        // is still passed so the row's layout params resolve against it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_practice_test,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click listener below captures this bind's Test; a recycled holder gets a
        // new listener on its next bind, which replaces the old one.
        final Test test=testList.get(position);

        String practiceSet=context.getString(R.string.practice_set);
        String testName=practiceSet+" : "+test.getTestName();

        holder.textViewTestName.setText(testName);

        holder.buttonStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, QuestionActivity.class);
                // Needed because the stored context may not be an Activity, and starting an
                // activity from a non-activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("for","practice");
                // The whole Test goes into the intent, so Test must match one of the Parcelable or
                // Serializable putExtra overloads.
                intent.putExtra("test",test);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textViewTestName;
        Button buttonStartTest;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTestName=itemView.findViewById(R.id.textViewPracticeTestName);
            buttonStartTest=itemView.findViewById(R.id.buttonStartPracticeTest);
        }
    }
}
