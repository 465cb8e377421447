/*
 * Lists topics as buttons, and tapping a button opens InterviewActivity for that topic. Each row
 * holds one button, found once in the holder. Each bind sets the button's text and replaces its
 * click listener, so a recycled button launches the topic it currently shows. The topic id and
 * name travel as intent extras whose keys are string resources, so the receiving screen must read
 * them with the same resources.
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

import org.evlelix.girisvideolecture.InterviewActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.TestTopic;

public class InterviewTopicAdapter extends RecyclerView.Adapter<InterviewTopicAdapter.MyViewHolder> {

    Context context;
    List<TestTopic> topics;

    public InterviewTopicAdapter(Context context, List<TestTopic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @NonNull
    @Override
    public InterviewTopicAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_test_topic, parent, false);
        return new InterviewTopicAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InterviewTopicAdapter.MyViewHolder holder, int position) {

        TestTopic topic = topics.get(position);
        String topicName = topic.getTopicName();
        // Copied into locals so the click listener keeps this bind's values. A later bind of the
        // same row installs a new listener with new values.
        int topicId = topic.getId();

        holder.buttonTopicName.setText(topicName);
        holder.buttonTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InterviewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(context.getString(R.string.topic_id), topicId);
                intent.putExtra(context.getString(R.string.topic_name), topicName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        Button buttonTopicName;

        MyViewHolder(View view) {
            super(view);

            buttonTopicName = view.findViewById(R.id.buttonTopicName);
        }
    }
}
