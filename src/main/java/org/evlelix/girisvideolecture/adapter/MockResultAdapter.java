/*
 * Shows mock-exam results, one card per MockWiseMark, which pairs a Mock (code, date, syllabus)
 * with a student's MockMark. Each bind writes labelled header lines. It colours the two attendance
 * values by comparing them with the localized "present" string. It then prints five marks, the
 * total and the percentage. filterList swaps in a new list and redraws all rows, which lets a
 * caller narrow the displayed results. The earlier list is not kept here, so showing it again
 * means passing it back through filterList.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Mock;
import org.evlelix.girisvideolecture.model.MockMark;
import org.evlelix.girisvideolecture.model.MockWiseMark;

public class MockResultAdapter extends RecyclerView.Adapter<MockResultAdapter.MyViewHolder> {

    Context context;
    /**
     * Replaced wholesale by filterList. Every bind and getItemCount read whichever list is
     * current.
     */
    List<MockWiseMark> mockWiseMarks;

    public MockResultAdapter(Context context, List<MockWiseMark> mockWiseMarks) {
        this.context = context;
        this.mockWiseMarks = mockWiseMarks;
    }

    /**
     * Takes the caller's list and calls notifyDataSetChanged, which rebinds every visible row
     * because no finer change is reported. An empty list shows no rows.
     */
    public void filterList(ArrayList<MockWiseMark> filterList) {
        mockWiseMarks = filterList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mock_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MockWiseMark mockWiseMark = mockWiseMarks.get(position);

        Mock mock = mockWiseMark.getMock();
        MockMark mockMark = mockWiseMark.getMockMark();

        // Each header line is "label : value". For example, with the name label L and student name
        // S, the text is "L : S".
        holder.textViewStudentName.setText(String.format("%s : %s", context.getString(R.string.name), mockMark.getStudentName()));
        holder.textViewMockCode.setText(String.format("%s : %s", context.getString(R.string.mock_code), mock.getMockCode()));
        holder.textViewMockDate.setText(String.format("%s : %s", context.getString(R.string.mock_date), mock.getMockDate()));
        holder.textViewMockSubject.setText(String.format("%s : %s", context.getString(R.string.mock_subject), mock.getMockSyllabus()));

        // Attendance must equal the localized present string exactly, including case. Any other
        // value gets the absent colour. Both branches set a colour, which matters because a
        // recycled row would otherwise keep the previous row's colour. A null attendance value
        // throws here.
        if (mockMark.getProgrammingAttendance().equals(context.getString(R.string.present)))
            holder.textViewProgrammingAttendance.setTextColor(context.getResources().getColor(R.color.color_present));
        else
            holder.textViewProgrammingAttendance.setTextColor(context.getResources().getColor(R.color.color_absent));

        holder.textViewProgrammingAttendance.setText(mockMark.getProgrammingAttendance());

        // Same rule as programming attendance: an exact match with the present string is coloured
        // present, and everything else is coloured absent.
        if (mockMark.getOralAttendance().equals(context.getString(R.string.present)))
            holder.textViewOralAttendance.setTextColor(context.getResources().getColor(R.color.color_present));
        else
            holder.textViewOralAttendance.setTextColor(context.getResources().getColor(R.color.color_absent));
        holder.textViewOralAttendance.setText(mockMark.getOralAttendance());

        // Each mark is formatted with %d, so these getters must return integer types, or the
        // format throws. Each value ends with a newline, and the default locale decides the digits
        // used.
        holder.textViewMockMarkProgramming.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getProgramming()));
        holder.textViewMockMarkCommunication.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getCommunication()));
        holder.textViewMockMarkConfidence.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getConfidence()));
        holder.textViewMockMarkAptitude.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getAptitude()));
        holder.textViewMockMarkSubjectKnowledge.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getSubjectKnowledge()));
        holder.textViewMockMarkTotalMarks.setText(String.format(Locale.getDefault(), "%d\n", mockMark.getTotal()));
        // The percentage uses %s, so it prints the value's string form as is, with no rounding or
        // percent sign added here.
        holder.textViewMockMarkPercentage.setText(String.format("%s\n", mockMark.getPercentage()));

    }

    @Override
    public int getItemCount() {
        return mockWiseMarks.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewStudentName, textViewMockCode, textViewMockDate, textViewMockSubject, textViewProgrammingAttendance,
                textViewOralAttendance, textViewMockMarkProgramming, textViewMockMarkCommunication, textViewMockMarkConfidence,
                textViewMockMarkAptitude, textViewMockMarkSubjectKnowledge, textViewMockMarkTotalMarks, textViewMockMarkPercentage;

        MyViewHolder(View view) {
            super(view);

            textViewStudentName = view.findViewById(R.id.textViewStudentNameForMockWise);
            textViewMockCode = view.findViewById(R.id.textViewMockCodeForMockWise);
            textViewMockDate = view.findViewById(R.id.textViewMockDateForMockWise);
            textViewMockSubject = view.findViewById(R.id.textViewMockSubjectForMockWise);
            textViewProgrammingAttendance = view.findViewById(R.id.textViewProgrammingAttendanceForMockWise);
            textViewOralAttendance = view.findViewById(R.id.textViewOralAttendanceForMockWise);
            textViewMockMarkProgramming = view.findViewById(R.id.textViewProgrammingForMockWise);
            textViewMockMarkCommunication = view.findViewById(R.id.textViewCommunicationForMockWise);
            textViewMockMarkConfidence = view.findViewById(R.id.textViewConfidenceForMockWise);
            textViewMockMarkAptitude = view.findViewById(R.id.textViewAptitudeForMockWise);
            textViewMockMarkSubjectKnowledge = view.findViewById(R.id.textViewSubjectKnowledgeForMockWise);
            textViewMockMarkTotalMarks = view.findViewById(R.id.textViewTotalMarksForMockWise);
            textViewMockMarkPercentage = view.findViewById(R.id.textViewPercentageForMockWise);

        }
    }
}
