/*
 * Shows one button per test topic. Tapping a button opens AssignmentActivity for that topic,
 * passing its id and name under keys taken from string resources.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.AssignmentActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.TestTopic;

public class AssignmentTopicAdapter extends RecyclerView.Adapter<AssignmentTopicAdapter.MyViewHolder> {

  Context context;
  List<TestTopic> topics;

  public AssignmentTopicAdapter(Context context, List<TestTopic> topics) {
    this.context = context;
    this.topics = topics;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_test_topic, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    TestTopic testTopic = topics.get(position);
    // Captured as final locals so the click listener sends the values of the topic bound at this
    // position.
    final String topicName = testTopic.getTopicName();
    final int topicId = testTopic.getId();
    holder.buttonTopicName.setText(topicName);
    holder.buttonTopicName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        // Needed to start an activity when the context given to the adapter is not an Activity.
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

    MyViewHolder(View itemView) {
      super(itemView);
      buttonTopicName = itemView.findViewById(R.id.buttonTopicName);
    }
  }
}
