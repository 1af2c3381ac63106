/*
 * Shows keyword suggestions as tappable rows and colours every occurrence of the typed keyword
 * inside each suggestion. Matching is a plain, case-sensitive substring search. A matching row is
 * HTML-escaped with its matches wrapped in font tags and then parsed by Html.fromHtml, while any
 * other row is shown as plain text. Taps are reported to the callback by position.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.KeywordData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<KeywordData> dataList;
    private String mKeyword;

    private ItemLstener mCallBack;

    public KeywordAdapter(Context context, String keyword,ArrayList<KeywordData> data,ItemLstener callBack) {
        this.dataList = data;
        this.mKeyword = keyword;
        this.mCallBack = callBack;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // 返回項目數
    @Override
    public int getItemCount() {
        return (dataList == null)?0:dataList.size();
    }

    // 讀取項目(data)，並顯示到畫面(ViewHolder)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 讀取項目資料
        String newKeyword = dataList.get(position).getKeyword();
        // An empty keyword also passes this test, but encodeAndMark then adds no markers, so the
        // row is only escaped and shows no colour.
        if(newKeyword.contains(mKeyword)){
            try {
                // The marker is built once per bind with the keyword escaped inside it, and it is
                // inserted in place of every match.
                String s = "<font color=\"" + "#129DA2" + "\">" + TextUtils.htmlEncode(mKeyword) + "</font>";
                newKeyword = encodeAndMark(newKeyword, s);
                // Html.fromHtml parses the whole string; the suggestion and keyword text are
                // escaped first so only the colour tags are read as HTML.
                holder.textView.setText(Html.fromHtml(newKeyword));
            }catch (Exception e){
                // newKeyword is reassigned before Html.fromHtml runs, so if parsing throws, the
                // row shows the marked-up text as it stands.
                e.getStackTrace();
                holder.textView.setText(newKeyword);
            }
        }else{
            holder.textView.setText(newKeyword);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.ItemListener(position);

            }
        });
    }

    /**
     * Walks the text from left to right, escaping each stretch between matches and putting the
     * marker in place of each non-overlapping match. Example: keyword "ab" and text "abxab" give
     * marker, "x", marker.
     */
    private String encodeAndMark(String text, String marked) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int i;
        // Without the empty check, indexOf("") would match at the same index every time without
        // advancing, and the loop would never end.
        while (!mKeyword.isEmpty() && (i = text.indexOf(mKeyword, from)) >= 0) {
            sb.append(TextUtils.htmlEncode(text.substring(from, i))).append(marked);
            from = i + mKeyword.length();
        }
        return sb.append(TextUtils.htmlEncode(text.substring(from))).toString();
    }

    @NonNull
    @Override
    public KeywordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 建立item元件
        return new ViewHolder(
                inflater.inflate(R.layout.searchbar_keyword_list, parent, false));
    }

    // 建立ViewHolder(對應item元件)，可儲存RecyclerViewAdapter要取用的欄位
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.record_item_text);
        }
    }



}
