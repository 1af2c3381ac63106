/*
 * Shows a list of multiple-choice questions, one per row, each with four radio-button options and
 * a progress bar for how far through the list the row is. A row binds the question text, the four
 * option texts and any saved choice, and then attaches a listener that reports each new choice
 * through StarCallback.AnswerCallback. setAnswer and setNextPage swap in saved choices or a new
 * question list and rebind every visible row. The saved choices are matched to questions by list
 * position, so both lists must stay in the same order.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.SubjectsData;

import dorvovia.app1111.InterViewCallback.StarCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<SubjectsData.Playload.SubjectsList> questions;
    private StarCallback starCallback;
    /**
     * Saved choice per question position: 1 to 4 picks answer1 to answer4, and any other value
     * leaves the row with nothing checked.
     */
    private ArrayList<Integer> answer;

    public TestAdapter(Context context, ArrayList<SubjectsData.Playload.SubjectsList> questions, StarCallback starCallback) {
        this.context = context;
        this.questions = questions;
        this.starCallback = starCallback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The row count comes from questions alone, so answer is read at each of these positions
        // whenever it is non-empty.
        return questions.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = ((MyViewHolder) holder);
        //避免重複使用Holder時，會自動勾選選項
        myHolder.radioGroup.setOnCheckedChangeListener(null);
        myHolder.radioGroup.clearCheck();
        //UI
        final SubjectsData.Playload.SubjectsList _Data = questions.get(position);
        // The saved choice is set while the listener is null, so restoring it checks the button
        // without calling AnswerCallback again.
        if (answer != null && answer.size() > 0) {
            // When answer is non-empty it needs an entry for every question position, or this get
            // throws.
            switch (answer.get(position)) {
                case 1:
                    myHolder.radioGroup.check(R.id.answer1);
                    break;
                case 2:
                    myHolder.radioGroup.check(R.id.answer2);
                    break;
                case 3:
                    myHolder.radioGroup.check(R.id.answer3);
                    break;
                case 4:
                    myHolder.radioGroup.check(R.id.answer4);
                    break;
            }
        }
        final ArrayList<SubjectsData.Playload.SubjectsList.PotsList> options = _Data.getOpts();
        // Position is zero-based but the progress is shown one-based: with 10 questions, position
        // 3 shows 4 of 10.
        final int truePos = position + 1;
        // Only the last row swaps to the full bar; with 10 questions, position 9 gives truePos 10,
        // which equals the size.
        if (truePos == questions.size()) {
            myHolder.fullProgressBar.setVisibility(View.VISIBLE);
            myHolder.progressBar.setVisibility(View.GONE);
        } else {
            myHolder.fullProgressBar.setVisibility(View.GONE);
            myHolder.progressBar.setVisibility(View.VISIBLE);
        }
        myHolder.progressBar.setMax(questions.size());
        myHolder.progressBar.setProgress(truePos);
        myHolder.question.setText(_Data.getSn() + ". " + _Data.getDesc());
        // Each question must carry at least four options, since options 0 to 3 are read without a
        // size check.
        myHolder.answer1.setText(options.get(0).getDesc());
        myHolder.answer2.setText(options.get(1).getDesc());
        myHolder.answer3.setText(options.get(2).getDesc());
        myHolder.answer4.setText(options.get(3).getDesc());

        //Listener
        myHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the button that was just checked, so each case maps one
                // button to the option at the same index.
                switch (checkedId) {
                    case R.id.answer1:
                        // The isChecked guard makes sure a report only goes out for a button that
                        // is checked at that moment.
                        if (myHolder.answer1.isChecked()) {
                            // The question's sn identifies the question, and the option's getOn
                            // value is passed as both of the last two arguments.
                            starCallback.AnswerCallback(_Data.getSn(), options.get(0).getOn(), options.get(0).getOn());
                        }
                        break;
                    case R.id.answer2:
                        if (myHolder.answer2.isChecked()) {
                            starCallback.AnswerCallback(_Data.getSn(), options.get(1).getOn(), options.get(1).getOn());
                        }
                        break;
                    case R.id.answer3:
                        if (myHolder.answer3.isChecked()) {
                            starCallback.AnswerCallback(_Data.getSn(), options.get(2).getOn(), options.get(2).getOn());
                        }
                        break;
                    case R.id.answer4:
                        if (myHolder.answer4.isChecked()) {
                            starCallback.AnswerCallback(_Data.getSn(), options.get(3).getOn(), options.get(3).getOn());
                        }
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.star_test_item, parent, false));
    }

    /**
     * Replaces the saved choices and rebinds every row, so each visible row re-applies its choice
     * from the new list.
     */
    public void setAnswer(ArrayList<Integer> answer) {
        this.answer = answer;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole question list rather than appending, so progress and the last-row check
     * are recomputed against the new size.
     */
    public void setNextPage(ArrayList<SubjectsData.Playload.SubjectsList> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar, fullProgressBar;
        private TextView question;
        private RadioGroup radioGroup;
        private RadioButton answer1, answer2, answer3, answer4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            fullProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_full);
            question = (TextView) itemView.findViewById(R.id.question_text);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
            answer1 = (RadioButton) itemView.findViewById(R.id.answer1);
            answer2 = (RadioButton) itemView.findViewById(R.id.answer2);
            answer3 = (RadioButton) itemView.findViewById(R.id.answer3);
            answer4 = (RadioButton) itemView.findViewById(R.id.answer4);
        }
    }
}
