/*
 * Row view that inflates item_category into itself, shows a title, and exposes its delete icon so
 * the owner can attach a click handler.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class CategoryItem extends LinearLayout {
    private View itemCategory;
    private TextView titleCategory;
    private ImageView deleteCategory;
    private int month;
    private String title;

    /**
     * id must be a decimal integer string, because Integer.valueOf throws NumberFormatException
     * for null or non-numeric text; the parsed value is kept as a month count.
     */
    public CategoryItem(Context context,String title,String id){
        super(context);
        this.title = title;
        this.month = Integer.valueOf(id);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_category,this);
        itemCategory = view.findViewById(R.id.layout_item_category);
        titleCategory = view.findViewById(R.id.title_category);
        deleteCategory = view.findViewById(R.id.delete_category);
        initData();
    }

    /**
     * Runs only after initView has looked up titleCategory, since it writes to that view.
     */
    private void initData(){
        titleCategory.setText(title);
        String content = "";
        // Splits the month count into whole years and leftover months for the jobtime string; for
        // example, 27 becomes 2 and 3.
        content += getContext().getString(R.string.jobtime,month/12,month%12);
    }

    public ImageView getDeleteCategory() {
        return deleteCategory;
    }
}
