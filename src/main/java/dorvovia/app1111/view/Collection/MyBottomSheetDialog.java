/*
 * Bottom sheet offering three actions on one collection folder: rename, delete and cancel. The
 * constructor stores the activity, the folder name and the two callbacks, then calls create
 * itself. create inflates the sheet layout and routes all three rows to onClick. Rename and delete
 * each open a CustomAlertDialogNew that carries the matching callback and then close this sheet.
 * The callback is therefore driven by that second dialog, not by this one.
 */
package dorvovia.app1111.view.Collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;

public class MyBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener{

    LinearLayout mLinearRename,mLinearDelete;
    ImageView mImgCancel;
    CustomDialogCallBack renameCallBack;
    CustomDialogCallBack deleteCallBack;
    BaseActivity baseActivity;
    String thisName;

    /**
     * baseActivity must be set before create runs, because create reads its resources for the
     * sheet background.
     */
    MyBottomSheetDialog(BaseActivity activity, CustomDialogCallBack rename, String name, CustomDialogCallBack delete) {
        super(activity);
        thisName = name;
        baseActivity = activity;
        renameCallBack = rename;
        deleteCallBack = delete;
        create();
    }

    @Override
    public void create(){
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_dialog, null);
        setContentView(view);
        mLinearRename =view.findViewById(R.id.linear_rename);
        mLinearDelete =view.findViewById(R.id.linear_delete);
        mImgCancel = view.findViewById(R.id.img_cancel);
        // design_bottom_sheet is the container that the material BottomSheetDialog places content
        // in. A transparent background there leaves only the inflated layout's own drawing
        // visible.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(baseActivity.getResources().getColor(R.color.transparent));
        mLinearRename.setOnClickListener(this);
        mLinearDelete.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.linear_delete:
                // The folder name is inserted into the confirmation text by String.format.
                String content = String.format(baseActivity.getString(R.string.sure_about_delete_categorize), thisName);
                CustomAlertDialogNew.newInstance(baseActivity, baseActivity.getString(R.string.delete), content, false, deleteCallBack).show();
                // The sheet closes right after the alert is shown; the alert is built on the
                // activity, so it stays up on its own.
                dismiss();
                break;
            case R.id.linear_rename:
                // Rename passes true where delete passes false, and it uses the categorize_name
                // string in place of a formatted message.
                CustomAlertDialogNew.newInstance(baseActivity, baseActivity.getString(R.string.rename), baseActivity.getString(R.string.categorize_name), true, renameCallBack).show();
                dismiss();
                break;
        }

    }
}
