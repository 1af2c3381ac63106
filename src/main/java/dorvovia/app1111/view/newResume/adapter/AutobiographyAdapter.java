/*
 * Shows a list of referrer records (ReferenceData) in a RecyclerView, one card per record, with a
 * numbered heading and six text fields copied from the record. onCreateViewHolder inflates an
 * item_referrer row, and MyHolder looks up its views once. onBindViewHolder fills those views for
 * one position and wires two click actions, each passing the bound record back to the
 * ProposeListener given by the caller. The adapter holds the caller's list by reference, so the
 * caller changes that list and then notifies the adapter before additions or removals show.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ReferenceData;

import dorvovia.app1111.InterViewCallback.ProposeListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class AutobiographyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for resolving the heading's string resource at bind time.
     */
    private Context context;
    private ArrayList<ReferenceData> referenceData;
    /**
     * Obtained once in the constructor from the context's system service and reused for every row.
     */
    private LayoutInflater inflater = null;
    private ProposeListener proposeListener;

    public AutobiographyAdapter(Context context, ArrayList<ReferenceData> referenceData, ProposeListener proposeListener){
        this.context = context;
        this.referenceData = referenceData;
        this.proposeListener = proposeListener;
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount() {
        // The row count follows the shared list directly; an empty list shows no rows.
        return referenceData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder)holder;
        // Declared final so the click listeners below capture the record of this bind.
        final ReferenceData info = referenceData.get(position);
        // The heading is the localized label followed by a 1-based number: position 0 reads as the
        // label plus 1, and position 2 as the label plus 3. The numbers change only when rows are
        // rebound.
        myHolder.titleReferrer.setText(context.getString(R.string.resume_recomm) + (position+1));
        myHolder.inputName.setText(info.getProposeName());
        myHolder.inputCompany.setText(info.getProposeOrgan());
        myHolder.inputJobTitle.setText(info.getProposeTitle());
        myHolder.inputMobile.setText(info.getProposeMobile());
        myHolder.inputTel.setText(info.getProposeTel());
        myHolder.inputEmail.setText(info.getProposeEmail());
        // A new listener is attached on every bind and replaces the one left on a recycled holder,
        // so a click always reports the record now shown.
        myHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the listener; this adapter never modifies the list.
                proposeListener.proposeDelete(info);
            }
        });
        // A tap anywhere on the card sends the record to the other callback, separately from the
        // delete icon.
        myHolder.autobiographyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proposeListener.proposeListener(info);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params come from it.
        return new MyHolder(inflater.inflate(R.layout.item_referrer,parent,false));
    }
    /**
     * Caches the view lookups of one inflated row, so binding doesn't search the view tree each
     * time.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private TextView titleReferrer , inputName , inputCompany ,inputJobTitle ,inputMobile , inputTel ,inputEmail;
        private ImageView itemDelete;
        private RelativeLayout autobiographyLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleReferrer = (TextView)itemView.findViewById(R.id.title_referrer);
            inputName = (TextView)itemView.findViewById(R.id.input_recommname);
            inputCompany = (TextView)itemView.findViewById(R.id.input_recommcompany);
            inputJobTitle = (TextView)itemView.findViewById(R.id.input_recommtitle);
            inputMobile = (TextView)itemView.findViewById(R.id.input_recommmobile);
            inputTel = (TextView)itemView.findViewById(R.id.input_recommtel);
            inputEmail = (TextView)itemView.findViewById(R.id.input_recommemail);
            itemDelete = (ImageView)itemView.findViewById(R.id.delete_referrer);
            autobiographyLayout = (RelativeLayout)itemView.findViewById(R.id.autobiography_layout);
        }
    }
}
