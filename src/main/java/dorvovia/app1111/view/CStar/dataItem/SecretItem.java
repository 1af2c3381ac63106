/*
 * Shows one block of text: the constructor inflates secret_item into this layout, and init copies
 * the given string into its detail_text view.
 */
package dorvovia.app1111.view.CStar.dataItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

/**
 *   自定義的組件
 *   這是顯示潛在能力的Item
 */

public class SecretItem extends LinearLayout {

    private String secret;
    private Context context;

    public SecretItem(Context context, String data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.secret_item, this);
        this.context=context;
        // Stored so that init, which runs right after, can place it in the view.
        secret=data;
        init();
    }

    private void init(){
        TextView textView=findViewById(R.id.detail_text);
        textView.setText(secret);
    }
}
