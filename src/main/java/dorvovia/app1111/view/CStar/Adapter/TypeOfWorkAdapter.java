/*
 * Builds one result card per entry in planets, showing the title, the match percentage, a
 * description, a chip for each recommended item, a radar chart and a nested per-dimension list.
 * Each entry lists dimension indexes, and these pick the name, score and norm at the same index in
 * three parallel lists given to the constructor. Those values become Point objects that feed both
 * the radar chart and a PointAdapter. Tapping a chip wraps that one item in a SearchData and hands
 * it to StarResultCallback.ChipCallback.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.RadarChartView;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import dorvovia.app1111.InterViewCallback.StarResultCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CStar.Data.Point;

import java.util.ArrayList;

public class TypeOfWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * dimes, norms and scores are parallel lists indexed by dimension, so they must have equal
     * lengths covering every index a planet names.
     */
    private ArrayList<ReportData.planets> planets = new ArrayList<>();
    private ArrayList<String> dimes = new ArrayList<>();
    private ArrayList<Integer> norms = new ArrayList<>();
    private ArrayList<Integer> scores = new ArrayList<>();
    private StarResultCallback callback;

    public TypeOfWorkAdapter(Context context, ArrayList<ReportData.planets> planets, ArrayList<String> dimes, ArrayList<Integer> norms, ArrayList<Integer> scores, StarResultCallback callback) {
        this.context = context;
        this.planets = planets;
        this.dimes = dimes;
        this.norms = norms;
        this.scores = scores;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Only planets sets the row count, so the three dimension lists can be longer than the
        // number of rows.
        return planets.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = ((MyViewHolder) holder);
        ReportData.planets _Data = planets.get(position);

        ArrayList<Point> datas = new ArrayList<>();
        // Dimension indexes are looked up, not iterated in order: a planet with dimes [2, 0] gives
        // Points built from index 2 first and then index 0.
        for (int i = 0; i < _Data.getDimes().size(); i++) {
            int dimePos = _Data.getDimes().get(i);
            datas.add(new Point(dimes.get(dimePos), scores.get(dimePos), norms.get(dimePos)));
        }

        // Each recommendation keeps its code and name as a BaseOptionType so the chip can send the
        // full option on click, not only its label.
        ArrayList<BaseOptionType> typeList = new ArrayList<>();
        for (int i = 0; i < _Data.getRecs().size(); i++) {
            typeList.add(new BaseOptionType(_Data.getRecs().get(i).getCode(),
                    _Data.getRecs().get(i).getName()));
        }

        myHolder.type.setText(_Data.getPlanet() + " " + _Data.getMode());
        myHolder.conformance.setText(context.getString(R.string.match) + "：" + _Data.getPv() + "%");
        myHolder.detail.setText(_Data.getDesc());
        // Removing the old chips first stops a reused row from showing chips left over from the
        // planet it held before.
        myHolder.chipGroup.removeAllViews();

        for (int i = 0; i < typeList.size(); i++) {
            // Passing chipGroup with attach set to false lets the chip take the group's layout
            // params, and addView below then adds it exactly once.
            Chip chip = (Chip) inflater.inflate(R.layout.single_chip_background_gray_layout, myHolder.chipGroup, false);
            chip.setText(typeList.get(i).getNameA());
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            chipDrawable.setChipBackgroundColorResource(R.color.result_item_normal_gray);
            myHolder.chipGroup.addView(chip);
            // A new one-item list is made for each chip so that each click listener captures only
            // its own option, not the whole typeList.
            final ArrayList<BaseOptionType> chipData = new ArrayList<>();
            chipData.add(0, typeList.get(i));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchData searchData = new SearchData();
                    searchData.setDutyList(chipData);
                    // Each click builds a new SearchData whose duty list holds only the tapped
                    // option.
                    callback.ChipCallback(searchData);
                }
            });
        }

        ArrayList<String> pointTitle = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            pointTitle.add(datas.get(i).getName());
        }

        ArrayList<Double> pointA = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Scores are divided by 100 for the chart, so 75 is plotted as 0.75; the cast to
            // double keeps the division from rounding down to 0.
            pointA.add((double) datas.get(i).getMyPoint() / 100);
        }
        ArrayList<Double> pointB = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            pointB.add((double) datas.get(i).getOtherPoint() / 100);
        }
        // Own scores go in as the first data set and norm values as the second. Both use the axes
        // named in the config below. A reused row drops the data sets of the row it showed before.
        myHolder.radarChartView.clearCompareData();
        myHolder.radarChartView.insertCompareData(context.getString(R.string.myself), pointA, R.color.radar_purple, R.color.radar_purple_deep);
        myHolder.radarChartView.insertCompareData(context.getString(R.string.everyone), pointB, R.color.normal_blue, R.color.radar_green);
        // The item names come from the same datas order as pointA and pointB, so each axis label
        // lines up with its values.
        RadarChartView.Config config = new RadarChartView.Config()
                .setItemNames(pointTitle)
                .setItemText(10, false, R.color.normal_text_color)
                .setNameText(14, false)
                .setValueBackgroundAlpha(76);
        myHolder.radarChartView.setConfig(config);

        // A new nested adapter and layout manager are built on each bind, so the inner list always
        // shows this row's dimensions and none left from a reused row.
        PointAdapter pointAdapter = new PointAdapter(context, datas);
        myHolder.pointRecycler.setLayoutManager(new LinearLayoutManager(context));
        myHolder.pointRecycler.setAdapter(pointAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.type_of_work_item, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView type, conformance, detail;
        private ChipGroup chipGroup;
        private RadarChartView radarChartView;
        private RecyclerView pointRecycler;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.type_text);
            conformance = (TextView) itemView.findViewById(R.id.conformance_text);
            detail = (TextView) itemView.findViewById(R.id.type_detail_text);
            chipGroup = (ChipGroup) itemView.findViewById(R.id.chip_group);
            radarChartView = (RadarChartView) itemView.findViewById(R.id.radar_view);
            pointRecycler = (RecyclerView) itemView.findViewById(R.id.result_point_recycler);
        }

    }
}
