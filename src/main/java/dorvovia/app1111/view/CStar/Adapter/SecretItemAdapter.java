/*
 * Shows a list of strings as numbered lines, one row each, inflated from secret_item. Numbering
 * starts at 1 and follows the list position.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class SecretItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's own list; in this package SecretAdapter
     * passes one entry's split lines.
     */
    private ArrayList<String> secrets = new ArrayList<>();


    public SecretItemAdapter(Context context, ArrayList<String> secrets) {
        this.context = context;
        this.secrets = secrets;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return secrets.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        String string = secrets.get(i);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Converts the position to a 1-based number, so position 0 holding "x" is shown as "1. x".
        holder.detail.setText((i + 1) + ". " + string);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.secret_item, viewGroup, false));

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView detail;

        public MyViewHolder(@NonNull View view) {
            super(view);
            detail = view.findViewById(R.id.detail_text);
        }
    }
}
