/*
 * Bottom-sheet dialog holding a vertical list with dividers and a close button that dismisses the
 * sheet. The caller gets the RecyclerView through getRecyclerView and gives it an adapter. The
 * close listener is also exposed so other views can dismiss the sheet the same way.
 */
package dorvovia.app1111.view.newResume;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;

public class CropPhotoBottomSheet extends BottomSheetDialog {

    private BaseActivity baseActivity;
    private Context mContext;
    private RecyclerView recyclerView;

    //按鈕
    private ImageButton closeButton;

    /**
     * The activity is used for the divider decoration and the context for the layout manager and
     * colors.
     */
    public CropPhotoBottomSheet(BaseActivity activity,@NonNull Context context) {
        super(context);
        this.baseActivity = activity;
        this.mContext = context;
        // Field initializers run before this body, so mColoseBtnListener is already set when
        // setupView attaches it.
        this.setupView();
    }

    private void setupView() {
        setContentView(R.layout.view_cropphotobottomsheet);
        // Makes the library's sheet container transparent so only the content layout's own
        // background shows.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        closeButton = findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(mColoseBtnListener);

        recyclerView = findViewById(R.id.bottom_sheet_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(baseActivity, DividerItemDecoration.VERTICAL));
    }

    public View.OnClickListener getColoseBtnListener() {
        return mColoseBtnListener;
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    private View.OnClickListener mColoseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CropPhotoBottomSheet.this.dismiss();
        }
    };

}
