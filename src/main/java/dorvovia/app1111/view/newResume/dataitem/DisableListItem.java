/*
 * List row that inflates list_disable_type, shows the description of one BaseMenuType, and hands
 * out its delete icon so the caller can wire up removal.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.R;

public class DisableListItem extends RelativeLayout {

    private BaseMenuType baseMenuType;
    private AppCompatImageView itemDelete;
    private TextView itemTitle;

    /**
     * The menu item must be assigned before initView runs, because initData reads getDes from it;
     * a null item throws there.
     */
    public DisableListItem(Context context, BaseMenuType disabled) {
        super(context);
        this.baseMenuType = disabled;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.list_disable_type, this);
        itemDelete = view.findViewById(R.id.del_disable);
        itemTitle = view.findViewById(R.id.txtTitle);
        initData();
    }

    private void initData() {
        itemTitle.setText(baseMenuType.getDes());
    }

    /**
     * Returns the inflated delete icon; the row itself never attaches a listener, so the caller
     * decides what a tap does.
     */
    public AppCompatImageView getItemDelete() {
        return itemDelete;
    }
}
