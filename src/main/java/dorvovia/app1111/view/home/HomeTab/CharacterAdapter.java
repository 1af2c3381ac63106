/*
 * Shows a list of name strings with single selection: the row whose position equals pos is drawn
 * selected with a highlight text color, and all others use the normal color. Tapping a row stores
 * its position in pos and rebinds every row, which moves the highlight. The constructor copies the
 * names into its own list, so later changes to the caller's list are not seen.
 */
package dorvovia.app1111.view.home.HomeTab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.ViewHolder> {
    private ArrayList<String> characterList = new ArrayList<>();
    private LayoutInflater inflater;
    private BaseActivity mContext;
    /**
     * Starts at 2, so the third row is selected before any tap; with fewer than three names, none
     * is.
     */
    private int pos = 2;
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootView;
        TextView characterName;
        public ViewHolder(View rowView) {
            super(rowView);
            imageView = (ImageView) rowView.findViewById(R.id.character_img);
            rootView = (RelativeLayout) rowView.findViewById(R.id.character_layout);
            characterName = (TextView) rowView.findViewById(R.id.character_name);
        }
    }

    public CharacterAdapter(BaseActivity mContext, ArrayList<String> characterList) {
        this.mContext = mContext;
        this.characterList.addAll(characterList);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.character_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String name = characterList.get(position);
        holder.characterName.setText(name);
        // Color and selection are reset on every bind so a recycled row drops a highlight it
        // showed for another position.
        holder.characterName.setTextColor(mContext.getResources().getColor(R.color.login_text_color));
        holder.rootView.setSelected(false);
        if(pos>=0 && position==pos){
            holder.rootView.setSelected(true);
            holder.characterName.setTextColor(mContext.getResources().getColor(R.color.blue_green));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time; notifyDataSetChanged rebinds every row, which
                // refreshes each captured position too.
                pos = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return characterList.size();
    }
}
