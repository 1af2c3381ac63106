/*
 * Lets the user reorder the grid menu by long-press dragging rows in a vertical list, and saves
 * the new order on submit. onCreateView first runs GridBaseFragment.onCreateView to load or build
 * the stored order. It then takes that list and hands it to a GridSwitchAdapter, and the
 * ItemTouchHelper callback forwards each drag step to adapter.onItemMove. On submit, callToParent
 * turns the list's entries into their indexes, passes them to setSwitchDataList to save, and
 * leaves. The back button leaves without saving.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.home.GridMenu.GridManuAdapter.GridSwitchAdapter;

import java.util.ArrayList;

public class GridMenuSwitchFragment extends GridBaseFragment{
    /**
     * When the base list exists, this is the same object as GridBaseFragment's list, because
     * getSwitchDataList returns that field itself. The same object is also handed to the adapter.
     */
    private ArrayList<GridMenuData> switchDataList;
    private GridSwitchAdapter adapter;
    /**
     * This is assigned in onCreateView, and the drag callback uses it on every long-press query
     * and move.
     */
    private Vibrator vib;//震動


    //------------------------------------------------ private function ------------------------------------------------
    private ItemTouchHelper.Callback itemTouchCallBack = new ItemTouchHelper.Callback() {
        /**
         * 得到拖动（不拖动）哪个方向的标识
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only up and down drags are allowed. The swipe flags are 0, so onSwiped is never
            // triggered.
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }

        /**
         * 拖动之后会被调用此方法
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
        {
            // Both adapter positions are taken at this step. Returning true tells the helper the
            // move was accepted, so the drag goes on from the target's position.
            adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            vib.vibrate(50);
            return true;
        }

        /**
         * 滑动之后会被调用此方法，我们这里不做处理
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {

        }

        /**
         * 当长按选中item的时候（拖拽开始的时候）调用此方法
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
        {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
            {
                // The dragged row is dimmed while it is held; clearView sets it back to full
                // opacity when the drag ends.
                viewHolder.itemView.setAlpha(0.7f);
            }
        }

        /**
         * 手指松开的时候（拖拽完成的时候）调用此方法
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1.0f);

        }

        /**
         * 震动并开启长按拖拽
         */
        @Override
        public boolean isLongPressDragEnabled()
        {
            // The device vibrates each time the helper queries this. Returning true lets a long
            // press on any row start a drag without a separate handle.
            vib.vibrate(50);
            return true;
        }


        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }
    };

    private void callToParent(){
        // A null list returns before saving or leaving the screen.
        if(switchDataList == null){return;}
        ArrayList<Integer> indexList = new ArrayList<>();
        for(GridMenuData temp : switchDataList){
            // For example, a list whose entries carry indexes 2, 0 and 1 in that order yields [2,
            // 0, 1].
            indexList.add(temp.getIndex());
        }
        //儲存調整順序
        setSwitchDataList(indexList);

        // The screen is left only after setSwitchDataList has run.
        gotoBack();
    }



//--------------------------------------------new life cycle----------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The returned view is discarded. The call is made so that the base class loads or builds
        // the entry list before it is read below.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.grid_switch_menu_layout, container, false);
        //接收資料
        if(getSwitchDataList() != null){
            // getSwitchDataList returns the same object on both calls, so the null check and this
            // assignment see the same list.
            switchDataList = getSwitchDataList();
        }else{
            switchDataList = new ArrayList<>();
        }

        /*back*/
        ImageView backButton = rootView.findViewById(R.id.grid_switch_back);
        backButton.setOnClickListener(v -> {
            gotoBack();
        });
        /*submit*/
        TextView  submitButton = rootView.findViewById(R.id.grid_switch_submit);
        // Submitting saves through callToParent, while the back button above leaves without
        // saving.
        submitButton.setOnClickListener(v -> {
            callToParent();
        });

        //adapter create
        adapter = new GridSwitchAdapter(getBaseActivity(), switchDataList, true, null);

        //Recyclerview
        RecyclerView recyclerView = rootView.findViewById(R.id.grid_switch_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(),RecyclerView.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchCallBack);
        // Attaching the helper is what connects the drag callback above to this RecyclerView's
        // touch events.
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        //長按震動
        vib=(Vibrator) getBaseActivity().getSystemService(Context.VIBRATOR_SERVICE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
