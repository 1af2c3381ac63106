/*
 * Binds foreign language records into rows that show the language name with its number and four
 * skill levels. onBindViewHolder splits the comma-joined level names into listen, speak, read and
 * write slots. edit toggles delete mode, which swaps the detail arrow for the delete icon and
 * makes a row tap delete the record instead of opening it. Both delete paths report the one-based
 * row number.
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

import com.lorderel.api.data.JobPost.LanguageInfo;

import dorvovia.app1111.InterViewCallback.LanguageListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class LanguageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<LanguageInfo> languageInfoArrayList;
    private boolean isDelete = false;
    private LanguageListener languageListener;

    public LanguageDetailAdapter(Context context, ArrayList<LanguageInfo> languageInfoArrayList, LanguageListener languageListener) {
        this.context = context;
        this.languageInfoArrayList = languageInfoArrayList;
        this.languageListener = languageListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets delete mode for every row and redraws them all.
     */
    public void edit(boolean visible) {
        isDelete = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languageInfoArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final LanguageInfo languageInfo = languageInfoArrayList.get(position);

        // Four fixed slots in listen, speak, read, write order; a slot with no matching entry
        // stays empty.
        String[] capabilityLevel = {"", "", "", ""};
        String level = languageInfo.getLangLevelN();
        // For example, a level string of Good,Fair gives listen Good, speak Fair, and empty read
        // and write. An entry equal to the please-choose prompt is blanked, so the prompt never
        // shows as a level.
        String[] levelList = level.split(",");
        for (int i = 0; i < levelList.length; i++) {
            if (levelList[i].equals(context.getString(R.string.please_choose))) {
                levelList[i] = "";
            }
            capabilityLevel[i] = levelList[i];
        }

        // Rows are numbered from one, so the first language shows as number 1.
        myHolder.itemTitle.setText(context.getString(R.string.outlang) + (position + 1) + " : " + languageInfo.getLangN());
        myHolder.inputListen.setText(capabilityLevel[0]);
        myHolder.inputSpeak.setText(capabilityLevel[1]);
        myHolder.inputRead.setText(capabilityLevel[2]);
        myHolder.inputWrite.setText(capabilityLevel[3]);

        if (isDelete) {
            myHolder.itemDelete.setVisibility(View.VISIBLE);
            myHolder.itemRight.setVisibility(View.GONE);
        } else {
            myHolder.itemDelete.setVisibility(View.GONE);
            myHolder.itemRight.setVisibility(View.VISIBLE);
        }

        // The delete handler is set in both modes, but the icon is visible only in delete mode.
        myHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the one-based row number, matching the number shown in the title.
                languageListener.LanguageDelete(languageInfo, position + 1);
            }
        });

        myHolder.languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    languageListener.LanguageDelete(languageInfo, position + 1);
                } else {
                    languageListener.LanguageContent(languageInfo);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.language_detail_layout, parent, false));
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout languageLayout;
        private TextView itemTitle, inputListen, inputSpeak, inputRead, inputWrite;
        private ImageView itemRight, itemDelete;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            languageLayout = (RelativeLayout) itemView.findViewById(R.id.language_layout);
            itemTitle = (TextView) itemView.findViewById(R.id.title_language);
            inputListen = (TextView) itemView.findViewById(R.id.input_listen);
            inputSpeak = (TextView) itemView.findViewById(R.id.input_speak);
            inputRead = (TextView) itemView.findViewById(R.id.input_read);
            inputWrite = (TextView) itemView.findViewById(R.id.input_write);
            itemRight = (ImageView) itemView.findViewById(R.id.item_right);
            itemDelete = (ImageView) itemView.findViewById(R.id.item_delete);
        }
    }
}
