/*
 * Lists assignments in a RecyclerView, showing a numbered title and the question text for each.
 * The number comes from the row position rather than the data, so it always runs 1, 2, 3 in list
 * order. The list is kept by reference and read on each bind and count, and rows have no click
 * handling.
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
import org.evlelix.girisvideolecture.model.SMAssignment;

public class SMAssignmentAdapter extends RecyclerView.Adapter<SMAssignmentAdapter.MyViewHolder> {
    Context context;
    List<SMAssignment> assignments;

    public SMAssignmentAdapter(Context context, List<SMAssignment> assignments) {
        this.context = context;
        this.assignments = assignments;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_smassignments,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SMAssignment smAssignment=assignments.get(position);

        // Positions start at 0, so the first row shows "1. " followed by its title.
        int serialNo=position+1;
        String assignmentTitle=serialNo+". "+smAssignment.getAssignmentTitle();
        String assignmentQuestion=smAssignment.getAssignmentQuestion();

        holder.textViewAssignmentTitle.setText(assignmentTitle);
        holder.textViewAssignmentQuestion.setText(assignmentQuestion);
    }

    @Override
    public int getItemCount() {
        return assignments.size();
    }

     /**
      * Caches the title and question views, looked up once when the row is inflated.
      */
     static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textViewAssignmentTitle,textViewAssignmentQuestion;

         MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewAssignmentTitle=itemView.findViewById(R.id.textViewSMAssignmentTitle);
            textViewAssignmentQuestion=itemView.findViewById(R.id.textViewAssignmentQuestion);
        }
    }
}
