/*
 * Binds a list of test result details to rows of list_test_result, one per entry, in list order.
 * Each row shows a numbered question and the student's answer, after a localized label.
 */
package org.evlelix.girisvideolecture.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.TestResultDetails;

/**
 * One row per answered question: the question text and the answer the student chose.
 */
public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes made by the owner show only after a notify call on this
     * adapter.
     */
    List<TestResultDetails> testResultDetails;

    public TestResultAdapter(List<TestResultDetails> testResultDetails) {
        this.testResultDetails = testResultDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_test_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reaches through getQuestion(), so each entry must carry its question object.
        TestResultDetails resultDetails = testResultDetails.get(position);
        // Rows are numbered from 1.
        String question = (position + 1) + ". " + resultDetails.getQuestion().getTestQuestion();
        // The label comes from the row's own context, so it follows the current locale. For
        // example, the row reads label, then " : ", then the result value.
        String answer = holder.itemView.getContext().getString(R.string.your_answer) + " : " + resultDetails.getResult();

        holder.textViewResultQuestion.setText(question);
        holder.textViewResultAnswer.setText(answer);
    }

    @Override
    public int getItemCount() {
        return testResultDetails.size();
    }

    /**
     * Looks up the two text views once per inflated row so that rebinding doesn't search the
     * layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewResultQuestion, textViewResultAnswer;

        MyViewHolder(View view) {
            super(view);
            textViewResultQuestion = view.findViewById(R.id.textViewResultQuestion);
            textViewResultAnswer = view.findViewById(R.id.textViewResultAnswer);
        }
    }
}
