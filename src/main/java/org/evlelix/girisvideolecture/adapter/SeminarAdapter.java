/*
 * Shows seminars in a RecyclerView, one row per Seminar, with its college, topic, place and type
 * each on its own labelled view. It needs no Context: the labels are fixed English literals and
 * the inflater comes from the parent view. Rows have no click handling, and the list is kept by
 * reference for each bind and count.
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
import org.evlelix.girisvideolecture.model.Seminar;

public class SeminarAdapter extends RecyclerView.Adapter<SeminarAdapter.MyViewHolder> {

    List<Seminar> seminars;
    public SeminarAdapter(List<Seminar> seminars) {
        this.seminars = seminars;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false since RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_seminar,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Seminar seminar=seminars.get(position);

        // Concatenation turns a null field into the text "null" after its label.
        String college="College : "+seminar.getSemCollege();
        // The topic field is shown under a Technology label.
        String technology="Technology : "+seminar.getSemTopic();
        String location="Location : "+seminar.getSemPlace();
        String type="Type : "+seminar.getSemType();

        holder.textViewSeminarCollege.setText(college);
        holder.textViewSeminarTopic.setText(technology);
        holder.textViewSeminarPlace.setText(location);
        holder.textViewSeminarType.setText(type);
    }

    @Override
    public int getItemCount() {
        return seminars.size();
    }

    /**
     * Keeps the four text views, found once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textViewSeminarCollege, textViewSeminarTopic,textViewSeminarPlace, textViewSeminarType;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewSeminarCollege=itemView.findViewById(R.id.textViewSeminarCollege);
            textViewSeminarTopic=itemView.findViewById(R.id.textViewSeminarTopic);
            textViewSeminarPlace=itemView.findViewById(R.id.textViewSeminarPlace);
            textViewSeminarType=itemView.findViewById(R.id.textViewSeminarType);
        }
    }
}
