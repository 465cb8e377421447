/*
 * Binds each assignment to a card showing its number, its question and a solution that a link
 * toggles open and shut. Two more links open the question's or the solution's explanation video in
 * MyVideoPlayerActivity, or show a toast when that link is an empty string. All labels and the
 * video extra key come from string resources read through the context passed in.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.MyVideoPlayerActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Assignment;

public class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.MyViewHolder> {

  Context context;
  List<Assignment> assignments;

  public AssignmentAdapter(Context context, List<Assignment> assignments) {
    this.context = context;
    this.assignments = assignments;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_assignments, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, int position) {
    Assignment assignment = assignments.get(position);
    // The id is appended straight after the resource label with no separator added, so id 7 adds
    // "7" right after the label text.
    String assignmentNo = context.getString(R.string.assignment_no) + assignment.getId();
    final String assignmentQuestion = assignment.getQuestion();
    final String assignmentSolution = assignment.getSolution();
    final String videoQuestion = assignment.getVideoQuestion();
    final String videoSolution = assignment.getVideoSolution();

    holder.textViewAssignmentTitle.setText(assignmentNo);
    holder.textViewAssignmentBody.setText(assignmentQuestion);
    holder.textViewAssignmentSolution.setText(assignmentSolution);

    holder.textViewShowSolution.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The toggle's own label serves as its state. While it shows the "less" text the solution
        // is open, so a click collapses the solution and restores the view-solution label; any
        // other label opens it.
        if (holder.textViewShowSolution.getText().toString().equals(context.getString(R.string.less))) {
          holder.textViewShowSolution.setText(context.getString(R.string.view_solution));
          holder.textViewAssignmentSolution.setVisibility(View.GONE);
        }
        else {
          holder.textViewShowSolution.setText(context.getString(R.string.less));
          holder.textViewAssignmentSolution.setVisibility(View.VISIBLE);
        }
      }
    });

    holder.textViewAssignmentExplanation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only an exact empty string counts as unavailable. equals is called on the value itself,
        // so the value must not be null.
        if (videoQuestion.equals("")) {
          Toast.makeText(context,context.getString(R.string.explanation_not_available),Toast.LENGTH_SHORT).show();
        } else {
          Intent intent = new Intent(context, MyVideoPlayerActivity.class);
          // NEW_TASK lets the activity start from a context that is not an Activity, such as an
          // application context.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(context.getString(R.string.video_link), videoQuestion);
          context.startActivity(intent);
        }
      }
    });

    holder.textViewSolutionExplanation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same flow as the question video, using the solution's link instead.
        if (videoSolution.equals("")) {
          Toast.makeText(context,context.getString(R.string.explanation_not_available),Toast.LENGTH_SHORT).show();
        } else {
          Intent intent = new Intent(context, MyVideoPlayerActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(context.getString(R.string.video_link), videoSolution);
          context.startActivity(intent);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return assignments.size();
  }

  static class MyViewHolder extends RecyclerView.ViewHolder {
    TextView textViewAssignmentTitle, textViewAssignmentBody, textViewAssignmentSolution;
    TextView textViewAssignmentExplanation, textViewSolutionExplanation, textViewShowSolution;

    MyViewHolder(View itemView) {
      super(itemView);
      textViewAssignmentTitle = itemView.findViewById(R.id.textViewAssignmentTitle);
      textViewAssignmentBody = itemView.findViewById(R.id.textViewAssignmentBody);
      textViewShowSolution = itemView.findViewById(R.id.textViewShowSolution);
      textViewAssignmentSolution = itemView.findViewById(R.id.textViewAssignmentSolution);
      textViewAssignmentExplanation = itemView.findViewById(R.id.textViewAssignmentExplanation);
      textViewSolutionExplanation = itemView.findViewById(R.id.textViewSolutionExplanation);
    }
  }
}
