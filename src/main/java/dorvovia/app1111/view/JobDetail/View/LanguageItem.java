/*
 * Collapsible card for one language requirement. The title is always shown. The body is either one
 * strip bar of dialect scores or up to four bars (hear, say, read, write) for a foreign language.
 * init picks the body once, based on whether getDialect() is non-null, and records the choice in
 * isLanguage; the arrow toggle later reads it to show only that body. isOpen gives the starting
 * state and flips on each arrow tap. Every bar is drawn in mode 4, and scores such as "80%" become
 * integers once the percent sign is removed.
 */
package dorvovia.app1111.view.JobDetail.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.view.CustomStripBar.CustomRangeData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomStripBar;
import com.lorderel.api.data.JobData.Language;
import com.lorderel.api.data.JobData.LanguageData;
import com.lorderel.api.data.JobData.ScoreData;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class LanguageItem extends LinearLayout {

    private Context mContext;
    private LanguageData mLanguageData;
    /**
     * True means expanded; it starts from the constructor argument and is changed only by the
     * arrow click.
     */
    private boolean isOpen;
    /**
     * Set to true in init only when there is no dialect list; the toggle reads it to decide which
     * body to show.
     */
    private boolean isLanguage;

    public LanguageItem(Context context, LanguageData data, boolean open){
        super(context);
        // Inflation must happen before init, because init looks up these child views.
        LayoutInflater.from(context).inflate(R.layout.language_item, this);
        mContext = context;
        mLanguageData = data;
        isOpen = open;
        init();
    }

    private CustomStripBar getCustomStripBar(ArrayList<CustomRangeData> dataArrayList){
        CustomStripBar customStripBar =  new CustomStripBar(mContext);
        // Every bar in this view uses drawing mode 4.
        customStripBar.onDrawStripBar(dataArrayList, 4);
        return customStripBar;
    }

    private void init(){

        final TextView txtLanguageTitle = findViewById(R.id.txt_language_title);
        final LinearLayout dialect_layout = findViewById(R.id.dialect_layout);
        final LinearLayout language_layout = findViewById(R.id.language_layout);
        final ImageView imgOpen = findViewById(R.id.img_open_close);
        LinearLayout hear = findViewById(R.id.hear_layout);
        LinearLayout say = findViewById(R.id.say_layout);
        LinearLayout read = findViewById(R.id.read_layout);
        LinearLayout write = findViewById(R.id.write_layout);

        txtLanguageTitle.setText(mLanguageData.getTitle());

        // The dialect path hides the foreign-language body; dialect_layout keeps its layout
        // visibility unless it is collapsed below.
        if(mLanguageData.getDialect() != null){
            language_layout.setVisibility(View.GONE);
            ArrayList<CustomRangeData> customRangeDataArrayList = new ArrayList<>();
            ArrayList<Integer> arrayList = new ArrayList();
            for(int i = 0; i < mLanguageData.getDialect().size(); i++){
                ScoreData scoreData = mLanguageData.getDialect().get(i);
                // Example: "80%" becomes 80; a score that is still not numeric once "%" is removed
                // throws NumberFormatException.
                Integer range = Integer.valueOf(scoreData.getScore().replace("%", ""));
                arrayList.add(range);
                CustomRangeData data = new CustomRangeData(scoreData.getItem(), range, false);
                customRangeDataArrayList.add(data);
            }
            dialect_layout.addView(getCustomStripBar(customRangeDataArrayList));
        }else{
            // This branch requires getForeign() to be non-null, since its skill lists are read
            // directly.
            isLanguage = true;
            ArrayList<CustomRangeData> customRangeDataArrayList = new ArrayList<>();
            Language language = mLanguageData.getForeign();
            ArrayList<Integer> arrayList = new ArrayList();
            // Each skill list is optional; when it is null, that skill's container stays empty.
            // The hear bar uses the list created just above.
            if(language.getHear() != null){
                for(int i = 0; i < language.getHear().size(); i++){
                    ScoreData scoreData = language.getHear().get(i);
                    Integer range = Integer.valueOf(scoreData.getScore().replace("%", ""));
                    arrayList.add(range);
                    CustomRangeData data = new CustomRangeData(scoreData.getItem(), range, false);
                    customRangeDataArrayList.add(data);
                }
                hear.addView(getCustomStripBar(customRangeDataArrayList));
            }
            if(language.getSay() != null){
                // A fresh list is needed here so the say bar does not also repeat the hear items;
                // read and write do the same.
                customRangeDataArrayList = new ArrayList<>();
                for(int i = 0; i < language.getSay().size(); i++){
                    ScoreData scoreData = language.getSay().get(i);
                    Integer range = Integer.valueOf(scoreData.getScore().replace("%", ""));
                    arrayList.add(range);
                    CustomRangeData data = new CustomRangeData(scoreData.getItem(), range, false);
                    customRangeDataArrayList.add(data);
                }
                say.addView(getCustomStripBar(customRangeDataArrayList));
            }
            if(language.getRead() != null){
                customRangeDataArrayList = new ArrayList<>();
                for(int i = 0; i < language.getRead().size(); i++){
                    ScoreData scoreData = language.getRead().get(i);
                    Integer range = Integer.valueOf(scoreData.getScore().replace("%", ""));
                    arrayList.add(range);
                    CustomRangeData data = new CustomRangeData(scoreData.getItem(), range, false);
                    customRangeDataArrayList.add(data);
                }
                read.addView(getCustomStripBar(customRangeDataArrayList));
            }
            if(language.getWrite() != null){
                customRangeDataArrayList = new ArrayList<>();
                for(int i = 0; i < language.getWrite().size(); i++){
                    ScoreData scoreData = language.getWrite().get(i);
                    Integer range = Integer.valueOf(scoreData.getScore().replace("%", ""));
                    arrayList.add(range);
                    CustomRangeData data = new CustomRangeData(scoreData.getItem(), range, false);
                    customRangeDataArrayList.add(data);
                }
                write.addView(getCustomStripBar(customRangeDataArrayList));
            }

        }

        // Collapsing hides both bodies and shows the down arrow. Expanding shows the up arrow and
        // only the body that init chose.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOpen){
                    isOpen = false;
                    imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                    dialect_layout.setVisibility(GONE);
                    language_layout.setVisibility(GONE);
                }else{
                    isOpen = true;
                    imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                    // Relies on isLanguage having been set in init before any click can happen.
                    if(isLanguage){
                        language_layout.setVisibility(VISIBLE);
                    }else{
                        dialect_layout.setVisibility(VISIBLE);
                    }
                }
            }
        });

        //初始未展開時將內容收起
        if(!isOpen){
            // When isOpen starts true this block is skipped, so the arrow keeps the layout's
            // drawable and the body visibility stays as init left it.
            imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
            dialect_layout.setVisibility(GONE);
            language_layout.setVisibility(GONE);
        }
    }
}
