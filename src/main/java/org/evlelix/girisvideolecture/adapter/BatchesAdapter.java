/*
 * Lists batches as cards showing course name, start date, time and type, each written as a
 * resource label, " : " and the value. The enquiry button opens EnquiryActivity with the whole
 * Batches object of that row attached.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.EnquiryActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.helper.DateParseHelper;
import org.evlelix.girisvideolecture.model.Batches;

public class BatchesAdapter extends RecyclerView.Adapter<BatchesAdapter.MyViewHolder> {

  Context context;
  List<Batches> batchesList;

  public BatchesAdapter(Context context, List<Batches> batchesList) {
    this.context = context;
    this.batchesList = batchesList;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_batches, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, int position) {
    final Batches batches = batchesList.get(position);
    String courseName = context.getString(R.string.course_name) + " : " + batches.getSubjectName();
    // The raw start date goes through DateParseHelper.parseDate before display; the other fields
    // are shown as received.
    String startDate = context.getString(R.string.start_date) + " : " + DateParseHelper.parseDate(batches.getStartDate());
    String batchTime = context.getString(R.string.batch_time) + " : " + batches.getBatchTime();
    String batchType = context.getString(R.string.batch_type) + " : " + batches.getBatchType();

    holder.textViewCourseName.setText(courseName);
    holder.textViewStartDate.setText(startDate);
    holder.textViewBatchTime.setText(batchTime);
    holder.textViewBatchType.setText(batchType);

    holder.buttonBatchEnquiry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, EnquiryActivity.class);
        // Lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the other extras in these adapters, the key here is the literal "batch", so the
        // receiving screen must read it with the same string. Passing the object this way requires
        // Batches to be Serializable or Parcelable.
        intent.putExtra("batch", batches);
        context.startActivity(intent);
      }
    });

  }

  @Override
  public int getItemCount() {
    return batchesList.size();
  }

  static class MyViewHolder extends RecyclerView.ViewHolder {
    TextView textViewCourseName, textViewStartDate, textViewBatchTime, textViewBatchType;
    Button buttonBatchEnquiry;

    MyViewHolder(View itemView) {
      super(itemView);
      textViewCourseName = itemView.findViewById(R.id.textViewCourseName);
      textViewStartDate = itemView.findViewById(R.id.textViewStartDate);
      textViewBatchTime = itemView.findViewById(R.id.textViewBatchTime);
      textViewBatchType = itemView.findViewById(R.id.textViewBatchType);
      buttonBatchEnquiry = itemView.findViewById(R.id.buttonBatchEnquiry);
    }
  }
}
