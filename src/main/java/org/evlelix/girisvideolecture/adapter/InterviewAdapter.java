/*
 * Shows interview questions in a RecyclerView. Each row is inflated from the list_interviews
 * layout, and its three text views are looked up once in the holder. Each bind then fills them
 * from the Interview at that position. The title is a fixed label plus the entry's id, the answer
 * gets a localized label, and the question is shown as is. The constructor's list reference is
 * kept, and every bind and count read from it.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Interview;

public class InterviewAdapter extends RecyclerView.Adapter<InterviewAdapter.MyViewHolder> {

    Context context;
    List<Interview> interviews;

    public InterviewAdapter(Context context, List<Interview> interviews) {
        this.context = context;
        this.interviews = interviews;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_interviews, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Interview interview = interviews.get(position);
        // For example, an entry with id 3 shows "Question No : 3". This label is a hard-coded
        // literal, while the answer label below comes from resources.
        String interviewTitle = "Question No : " + interview.getId();
        String interviewQuestion = interview.getQuestion();
        String interviewAnswer = context.getString(R.string.answer) + " : " + interview.getAnswer();

        holder.textViewInterviewTitle.setText(interviewTitle);
        holder.textViewInterviewQuestion.setText(interviewQuestion);
        holder.textViewInterviewAnswer.setText(interviewAnswer);

    }

    @Override
    public int getItemCount() {
        return interviews.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewInterviewTitle, textViewInterviewQuestion, textViewInterviewAnswer;

        /**
         * Finds the row's views once per holder, so binding a recycled row skips the view lookups.
         */
        MyViewHolder(View view) {
            super(view);

            textViewInterviewTitle = view.findViewById(R.id.textViewInterviewTitle);
            textViewInterviewQuestion = view.findViewById(R.id.textViewInterviewQuestion);
            textViewInterviewAnswer = view.findViewById(R.id.textViewInterviewAnswer);
        }
    }
}
