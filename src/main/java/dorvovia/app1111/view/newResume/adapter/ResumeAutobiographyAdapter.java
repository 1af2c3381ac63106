/*
 * Lists autobiography entries as HTML-rendered text rows inflated from autobiography_item. A tap
 * on a row's text or its container calls the listener with no arguments, so the host is not told
 * which row was tapped.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTManager;

import dorvovia.app1111.InterViewCallback.AutobiograplyItemListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class ResumeAutobiographyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> resumeLangList;
    private LayoutInflater inflater = null;
    private RTManager mRTManager;
    private AutobiograplyItemListener autobiograplyItemListener;

    public ResumeAutobiographyAdapter(Context context, ArrayList<String> resumeLangList, RTManager mRTManager, AutobiograplyItemListener autobiograplyItemListener) {
        this.resumeLangList = resumeLangList;
        this.mRTManager = mRTManager;
        this.autobiograplyItemListener = autobiograplyItemListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumeLangList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = ((MyHolder) holder);
        // Html.fromHtml renders each string's markup, e.g. "<b>x</b>" as bold x, instead of
        // showing the tags.
        myHolder.itemTitle.setText(Html.fromHtml(resumeLangList.get(position)));
        // One shared listener serves every row; it needs no rebinding because it carries no
        // position.
        myHolder.itemTitle.setOnClickListener(onClickListener);
        myHolder.mainLayout.setOnClickListener(onClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.autobiography_item, parent, false));
    }

    /**
     * Field initialisers run before the constructor body, but autobiograplyItemListener is read
     * only when a click happens, by which time the constructor has assigned it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            autobiograplyItemListener.AutobiograplyItemListener();
        }
    };

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;
        private ImageView itemRight;
        private RelativeLayout mainLayout;

        public MyHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.input_autobiography);
            itemRight = itemView.findViewById(R.id.item_right);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
