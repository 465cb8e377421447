/*
 * Lists test topics as buttons in a RecyclerView, where each button shows a topic name and opens
 * PracticeTestActivity for that topic. The topic list is kept by reference, and getItemCount and
 * each bind read it directly. The intent carries a practice mode extra plus the topic id and name
 * under keys taken from string resources, so the receiving screen must look them up with the same
 * resources.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.PracticeTestActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.TestTopic;

public class PracticeTestTopicAdapter extends RecyclerView.Adapter<PracticeTestTopicAdapter.MyViewHolder> {
    Context context;
    List<TestTopic> topics;

    public PracticeTestTopicAdapter(Context context, List<TestTopic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_test_topic,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Name and id are copied into final locals so the listener made below keeps this
        // position's values even after the holder is rebound.
        final TestTopic topic=topics.get(position);

        final String topicName=topic.getTopicName();
        final int topicId=topic.getId();

        holder.buttonTopicName.setText(topicName);

        holder.buttonTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, PracticeTestActivity.class);
                // Lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("for","practice");
                // Keys come from string resources, not literals; editing those resources changes
                // the keys the receiving screen has to read.
                intent.putExtra(context.getString(R.string.topic_id),topicId);
                intent.putExtra(context.getString(R.string.topic_name),topicName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        Button buttonTopicName;

        MyViewHolder(View itemView) {
            super(itemView);

            buttonTopicName=itemView.findViewById(R.id.buttonTopicName);
        }
    }
}
