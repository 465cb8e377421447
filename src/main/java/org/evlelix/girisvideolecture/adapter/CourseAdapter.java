/*
 * Lists courses by name. Tapping anywhere on a row's layout opens SubjectActivity with that Course
 * object under the key from R.string.course.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.SubjectActivity;
import org.evlelix.girisvideolecture.model.Course;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyViewHolder> {

  /**
   * Both fields are final, so the adapter keeps the list it was given. Changes must be made to
   * that same list and followed by a notify call to show up.
   */
  private final Context context;
  private final List<Course> courses;

  public CourseAdapter(Context context, List<Course> courses) {
    this.context = context;
    this.courses = courses;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_course, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    final Course course = courses.get(position);
    final String courseName = course.getCourseName();
    holder.textViewCourseName.setText(courseName);

    // The listener sits on the row layout rather than on the text, so the whole row is the tap
    // target.
    holder.linearLayoutCourse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, SubjectActivity.class);
        // Required when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(context.getString(R.string.course), course);
        context.startActivity(intent);
      }
    });

  }

  @Override
  public int getItemCount() {
    return courses.size();
  }

  static class MyViewHolder extends RecyclerView.ViewHolder {
    LinearLayout linearLayoutCourse;
    TextView textViewCourseName;

    MyViewHolder(View itemView) {
      super(itemView);
      linearLayoutCourse = itemView.findViewById(R.id.linearLayoutCourse);
      textViewCourseName = itemView.findViewById(R.id.textViewCourseName);
    }
  }
}
