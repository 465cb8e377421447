/*
 * Shows multiple-choice questions, each with four radio options in one RadioGroup, and reacts only
 * to choices the user makes by touch. A single isTouched flag is shared by all rows. A touch on
 * any option sets it, and the first check-change callback that sees it consumes it. This separates
 * user taps from check changes caused by clearing a recycled row. Each bind detaches the old check
 * listeners, clears the group, then attaches new ones; this order keeps the clear from reaching
 * any callback. The check callbacks log the question id.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Question;

public class MockTestQuestionAdapter extends RecyclerView.Adapter<MockTestQuestionAdapter.MyViewHolder> {

    Context context;
    List<Question> questions;
    OnItemCheckListener onItemCheckListener;

    // Set on touch so that only check changes made by the user are handled
    Boolean isTouched;

    public MockTestQuestionAdapter(Context context, List<Question> questions, OnItemCheckListener onItemCheckListener) {
        this.context = context;
        this.questions = questions;
        this.onItemCheckListener = onItemCheckListener;
    }

    @NonNull
    @Override
    public MockTestQuestionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mock_test_question, parent, false);
        return new MockTestQuestionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MockTestQuestionAdapter.MyViewHolder holder, int position) {

        Question question = questions.get(position);

        // Resetting on every bind drops a touch left over from any row, since all rows share this
        // flag.
        isTouched = false;

        String testQuestion = question.getTestQuestion();
        String option1 = question.getOption1();
        String option2 = question.getOption2();
        String option3 = question.getOption3();
        String option4 = question.getOption4();

        holder.textViewQuestion.setText(testQuestion);
        holder.radioButtonOption1.setText(option1);
        holder.radioButtonOption2.setText(option2);
        holder.radioButtonOption3.setText(option3);
        holder.radioButtonOption4.setText(option4);

        // The old check listener is removed first so that clearCheck below cannot reach a callback
        // bound to the previous question.
        holder.radioButtonOption1.setOnCheckedChangeListener(null);
        // Returning false leaves the touch unconsumed, so the radio button still handles it and
        // checks itself. This listener only marks that the next check change comes from the user.
        holder.radioButtonOption1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                return false;
            }
        });

        holder.radioButtonOption2.setOnCheckedChangeListener(null);
        holder.radioButtonOption2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                return false;
            }
        });

        // The same detach-then-mark pattern is repeated for every option, so all four buttons are
        // quiet before the group is cleared.
        holder.radioButtonOption3.setOnCheckedChangeListener(null);
        holder.radioButtonOption3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                return false;
            }
        });

        holder.radioButtonOption4.setOnCheckedChangeListener(null);
        holder.radioButtonOption4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                return false;
            }
        });

        // A recycled row still holds the previous question's choice, so it is cleared while no
        // check listener is attached.
        holder.radioGroup.clearCheck();

        // question is captured per bind, so each callback logs the id of the question this row
        // shows now.
        holder.radioButtonOption1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the first callback after a touch passes this check, because it resets the
                // flag. Tapping option 2 while option 1 is checked changes both buttons, but only
                // the first callback fired sees the flag, so just one of the two changes is
                // logged.
                if (isTouched) {
                    isTouched = false;
                    if (isChecked) {
                        // The log tag names the option and its new state, and the message is the
                        // question's id.
                        Log.e("checked 1", "" + question.getId());
                    } else {
                        Log.e("unchecked 1", "" + question.getId());
                    }
                }
            }
        });

        holder.radioButtonOption2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouched) {
                    isTouched = false;
                    if (isChecked) {
                        Log.e("checked 2", "" + question.getId());
                    } else {
                        Log.e("unchecked 2", "" + question.getId());
                    }
                }
            }
        });

        holder.radioButtonOption3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouched) {
                    isTouched = false;
                    if (isChecked) {
                        Log.e("checked 3", "" + question.getId());
                    } else {
                        Log.e("unchecked 3", "" + question.getId());
                    }
                }
            }
        });

        // The last option follows the same pattern: it reacts only to a pending touch and clears
        // the flag at once.
        holder.radioButtonOption4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouched) {
                    isTouched = false;
                    if (isChecked) {
                        Log.e("checked 4", "" + question.getId());
                    } else {
                        Log.e("unchecked 4", "" + question.getId());
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewQuestion;
        CardView cardViewMockTestQuestion;
        RadioButton radioButtonOption1, radioButtonOption2, radioButtonOption3, radioButtonOption4;
        RadioGroup radioGroup;

        MyViewHolder(View view) {
            super(view);
            cardViewMockTestQuestion = view.findViewById(R.id.cardViewMockTestQuestion);
            textViewQuestion = view.findViewById(R.id.textViewMockQuestion);
            radioGroup = view.findViewById(R.id.radioGroupOptions);
            radioButtonOption1 = view.findViewById(R.id.radioButtonMockOption1);
            radioButtonOption2 = view.findViewById(R.id.radioButtonMockOption2);
            radioButtonOption3 = view.findViewById(R.id.radioButtonMockOption3);
            radioButtonOption4 = view.findViewById(R.id.radioButtonMockOption4);

        }
    }

    /**
     * Callback contract for a question's option being checked or unchecked. Each method receives
     * the Question of the affected row.
     */
    public interface OnItemCheckListener {
        void onItemCheck(Question question);

        void onItemUncheck(Question question);
    }
}
