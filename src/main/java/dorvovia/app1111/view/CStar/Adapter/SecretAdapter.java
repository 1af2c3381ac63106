/*
 * Shows a titled section for each ReportData.weaks entry, with a nested list of that entry's text
 * lines. The constructor splits each entry's text on newlines once, into details, and keeps
 * details aligned by index with the entry list. Each bind gives the row's inner RecyclerView a new
 * linear layout and a SecretItemAdapter over that entry's lines.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ReportData;

import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.Collections;

public class SecretAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReportData.weaks> weaks = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * details.get(i) holds the lines of entry i. It is filled only in the constructor, so the
     * entry list must not grow afterwards, or binding a new position would read past its end.
     */
    private ArrayList<ArrayList<String>> details = new ArrayList<>();

    private int realHeight = 0;
    private int itemHeight = 0;


    public SecretAdapter(Context context, ArrayList<ReportData.weaks> weaks) {
        this.context = context;
        this.weaks = weaks;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after the entry list is assigned, because it iterates over that list.
        setData();
    }

    private void setData() {
        for (int index = 0; index < weaks.size(); index++) {
            ArrayList<String> secrets = new ArrayList<>();
            String weakness = weaks.get(index).getWeakness();
            // The text is split on newline; for example "a\nb" gives two lines, "a" and "b".
            // String.split drops trailing empty parts, so "a\nb\n" also gives two lines.
            Collections.addAll(secrets, weakness.split("\n"));
            details.add(secrets);
        }
    }

    @Override
    public int getItemCount() {
        return weaks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.title.setText(weaks.get(i).getName());
        // A new layout manager and a new inner adapter are set on every bind, so a recycled row
        // always shows the lines of its current entry.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SecretItemAdapter adapter = new SecretItemAdapter(context, details.get(i));
        holder.recyclerView.setAdapter(adapter);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.secret_list_item, viewGroup, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView recyclerView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title_text);
            recyclerView = view.findViewById(R.id.recycler);
        }
    }


}
