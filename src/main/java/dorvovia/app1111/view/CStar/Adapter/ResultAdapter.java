/*
 * Shows a list of ReportData entries as result cards built from star_result_item. For each report,
 * onBindViewHolder reads only the first planet entry of the payload and uses it for the image, the
 * result line and a set of chips. Clicks are passed to the StarResultCallback given to the
 * constructor: a chip click sends a SearchData holding that chip's single option, and a click on
 * the report area sends the adapter position. The list is used by reference, and the card number
 * is derived from its size.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import dorvovia.app1111.InterViewCallback.StarResultCallback;
import dorvovia.app1111.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReportData> datas;
    private Context context;
    private LayoutInflater inflater = null;
    private StarResultCallback callback;

    public ResultAdapter(Context context, ArrayList<ReportData> datas, StarResultCallback callback) {
        this.context = context;
        this.datas = datas;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ReportData data = datas.get(i);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Numbers the cards in reverse order: with 3 reports, position 0 is titled 3 and position
        // 2 is titled 1, matching the number TestResultFragment passes to the detail page.
        holder.title.setText(context.getString(R.string.test_number_report, String.valueOf(datas.size() - i)));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, the stack trace is printed and this current time is kept, so the card
        // then shows today's date in yyyy-MM-dd form.
        Date date = new Date();
        try {
            date = sdf.parse(data.getPayload().getsDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first planet's pn picks one of nine drawables for values 1 to 9; any other value
        // matches no case and sets no image in this call. The planet list must not be empty,
        // because get(0) throws otherwise.
        switch (data.getPayload().getPlanets().get(0).getPn()) {
            case 1:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.uranus_85x85));
                break;
            case 2:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mercury_85x85));
                break;
            case 3:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.neptune_85x85));
                break;
            case 4:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pluto_85x85));
                break;
            case 5:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.venus_85x85));
                break;
            case 6:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mars_85x85));
                break;
            case 7:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.saturn_85x85));
                break;
            case 8:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.jupiter_85x85));
                break;
            case 9:
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.earth_85x85));
                break;
        }
        // The parsed date is formatted again with the same pattern, so the text is always shown as
        // yyyy-MM-dd.
        holder.date.setText(sdf.format(date));
        // Builds the planet name, a space, the mode, the semicolon and match strings, then the pv
        // value with a percent sign.
        String text = data.getPayload().getPlanets().get(0).getPlanet() + " " + data.getPayload().getPlanets().get(0).getMode() + context.getString(R.string.semicolon) + context.getString(R.string.match) + data.getPayload().getPlanets().get(0).getPv() + "%";
        holder.result.setText(text);

        // Copies each rec of the first planet into a BaseOptionType made from its code and name,
        // in the same order, which fixes the order of the chips.
        ArrayList<BaseOptionType> options = new ArrayList<>();
        for (int index = 0; index < data.getPayload().getPlanets().get(0).getRecs().size(); index++) {
            options.add(new BaseOptionType(data.getPayload().getPlanets().get(0).getRecs().get(index).getCode(), data.getPayload().getPlanets().get(0).getRecs().get(index).getName()));
        }

        // recycled holders still carry the chips of their previous item
        holder.chipGroup.removeAllViews();
        for (int index = 0; index < options.size(); index++) {
            Chip chip = (Chip) inflater.inflate(R.layout.single_chip_layout, holder.chipGroup, false);
            chip.setText(options.get(index).getNameA());
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            chipDrawable.setChipBackgroundColorResource(R.color.chip_transparent);
            holder.chipGroup.addView(chip);
            // Each chip gets its own one-element list, captured by its listener, so a click
            // searches only for that chip's option.
            ArrayList<BaseOptionType> arrayList = new ArrayList<>();
            arrayList.add(0, options.get(index));

            // A fresh SearchData is built on each click, with only the duty list set.
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchData data = new SearchData();
                    data.setDutyList(arrayList);
                    callback.ChipCallback(data);
                }
            });
        }

        // The listener captures the position given at bind time; ResultCallback uses it to index
        // the same report list.
        holder.gotoReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.ResultCallback(i);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.star_result_item, viewGroup, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView result;
        private TextView date;
        private ChipGroup chipGroup;
        private RelativeLayout gotoReport;
        private ImageView imageView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.result_title);
            date = view.findViewById(R.id.test_date);
            result = view.findViewById(R.id.result_text);
            chipGroup = view.findViewById(R.id.chip_group);
            gotoReport = view.findViewById(R.id.look_report_layout);
            imageView = view.findViewById(R.id.image_view);
        }
    }
}
