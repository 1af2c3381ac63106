/*
 * Single-choice list of report reasons, each row showing one string. The choice is kept as the
 * chosen text in reportDes, not as an index. Binding first clears every highlight and then marks
 * the row whose text equals reportDes, so recycled rows carry no stale selection. Tapping an
 * unselected row makes it the choice and redraws the whole list; tapping the selected row clears
 * the choice in place. Either way, the tapped position goes to the ItemLstener.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> reportList;
    private Context context;
    private LayoutInflater inflater = null;
    private ItemLstener itemLstener;
    /**
     * An empty string means nothing is chosen. Because matching is by text, two identical strings
     * in the list would both show as selected.
     */
    String reportDes = "";

    public ReportAdapter(Context context, ArrayList<String > reportList, ItemLstener itemLstener){

        this.reportList = reportList;
        this.context = context;
        this.itemLstener = itemLstener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;
        final String reportText = reportList.get(position);
        myHolder.itemText.setText(reportText);

        // The reset must come before the match check, because a recycled holder may still show
        // another row's highlight.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);
        myHolder.singleChecked.setVisibility(View.GONE);
        // The checkbox is hidden on every bind; only the singleChecked image marks the choice.
        myHolder.checkBox.setVisibility(View.GONE);

        // Example: with reportDes set to "Spam", only rows whose text is exactly "Spam" get the
        // selected state and the check image.
        if(reportDes.equals(reportText)){
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            myHolder.singleChecked.setVisibility(View.VISIBLE);
        }


        myHolder.layout.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // The text view's selected state stands for "this row is the current choice".
                if (!myHolder.itemText.isSelected()) {

                    reportDes = reportText;
                    // A full refresh is needed so that the previously chosen row, wherever it is,
                    // loses its highlight on rebind.
                    notifyDataSetChanged();

                } else {

                    // Deselecting changes only this row, so its views are cleared directly without
                    // a refresh.
                    reportDes = "";
                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    myHolder.singleChecked.setVisibility(View.GONE);

                }

                // Runs after the state update on both select and deselect, and passes only the
                // position, not which of the two happened.
                itemLstener.ItemListener(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.bottom_sheet_item_one,parent,false);
        return new MyHolder(view);
    }

    @Override
    public long getItemId(int position){
        // Ids are just positions, so a row's id changes if the list order changes.
        return position;
    }

    private class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout layout;
        TextView itemText;
        CheckBox checkBox;
        ImageView singleChecked;

        public MyHolder(View itemView) {
            super(itemView);

            itemText = itemView.findViewById(R.id.item_text);
            layout = itemView.findViewById(R.id.item_layout);
            singleChecked = itemView.findViewById(R.id.single_checked);
            checkBox = itemView.findViewById(R.id.item_done);
        }
    }
}
