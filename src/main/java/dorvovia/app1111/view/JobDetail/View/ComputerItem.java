package dorvovia.app1111.view.JobDetail.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorderel.api.data.JobData.CompeteAnalysisItem;

import dorvovia.app1111.R;

/**
 * One row of the computer-skill section of the competition analysis: the skill, the share of
 * applicants who have it as a bar and as a percent. The row of a skill the user has
 * (isPosition) is shown selected.
 */
public class ComputerItem extends LinearLayout {

    private final CompeteAnalysisItem mItem;

    public ComputerItem(Context context, CompeteAnalysisItem item) {
        super(context);
        mItem = item;
        LayoutInflater.from(context).inflate(R.layout.compete_computer_item, this);
        init();
    }

    private void init() {
        TextView txtName = findViewById(R.id.computer_item_name);
        ProgressBar bar = findViewById(R.id.computer_item_bar);
        TextView txtScore = findViewById(R.id.computer_item_score);

        int percent = scoreToPercent(mItem.getScore());
        txtName.setText(mItem.getItem());
        bar.setMax(100);
        bar.setProgress(percent);
        txtScore.setText(percent + "%");
        setSelected(mItem.isPosition());
    }

    /**
     * "75%" gives 75; a missing or unreadable score gives 0, and the result is kept within 0-100.
     */
    private int scoreToPercent(String score) {
        if (score == null) {
            return 0;
        }
        try {
            int value = Integer.parseInt(score.replace("%", "").trim());
            return Math.max(0, Math.min(100, value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
