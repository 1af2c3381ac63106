/*
 * Shows companies as list rows, optionally followed by one footer row used for paging. `mNextFlag`
 * adds the footer to the item count, and getItemViewType maps any position past the data to it.
 * Binding the footer either asks OnJobListHandle for more data or shows an error layout whose tap
 * reports a retry. Company rows show name, district, trade, position count, badges and a collect
 * icon, and forward taps to the same handler. The StickyViewAdapter hooks report no headers.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyListRecycleAdapter extends StickyViewAdapter {
   /**
    * onCreateViewHolder compares with the literal 0, which matches this value.
    */
   private static final int TYPE_DATA = 0;
   private static final int TYPE_LOADING = 1;

   private Context mContext;
   private LayoutInflater mInflater;
   /**
    * Kept by reference. The caller adds companies to this list and then notifies the adapter.
    */
   private ArrayList<CompanyData> mCompanyDataList;
   private OnJobListHandle mHandle;
   /**
    * Either 0 or 1. Example: 20 companies with the flag set give 21 items, and position 20 becomes
    * the footer.
    */
   private int mNextFlag = 0;
   private boolean isNextError;
   /**
    * When set, the collect button is made invisible on every row.
    */
   private boolean isFromMap;

   private class JobViewHolder extends RecyclerView.ViewHolder {
      /**
       * The bound company, which the row and job-count click handlers pass to the handler.
       */
      private CompanyData companyData;
      private LinearLayout listLayout;
      private RelativeLayout dataLayout;
      private TextView companyNameText;
      private TextView companyArea;
      private TextView descriptionText;
      private ImageView collectButton;
      private RelativeLayout titleLayout;
      private RelativeLayout typeLayout;
      private AppCompatTextView ltdText;
      private AppCompatTextView foreignText;
      private AppCompatTextView rinitiativeText;
      private AppCompatTextView scienceText ;
      private AppCompatTextView topText;
      private TextView jobCount;
      private RelativeLayout jobLayout;

      public JobViewHolder(View itemView) {
         super(itemView);
         dataLayout = (RelativeLayout) itemView.findViewById(R.id.contentLayout);
         listLayout = (LinearLayout) itemView.findViewById(R.id.listlayout);
         typeLayout = (RelativeLayout) itemView.findViewById(R.id.type_layout);
         topText = (AppCompatTextView) itemView.findViewById(R.id.topText);
         rinitiativeText = (AppCompatTextView) itemView.findViewById(R.id.rinitiativeText);
         ltdText = (AppCompatTextView) itemView.findViewById(R.id.ltdText);
         foreignText = (AppCompatTextView) itemView.findViewById(R.id.foreignText);
         scienceText = (AppCompatTextView) itemView.findViewById(R.id.science);
         companyNameText = (TextView) itemView.findViewById(R.id.companyNameText);
         companyArea = (TextView) itemView.findViewById(R.id.company_area);
         descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);
         collectButton = (ImageView) itemView.findViewById(R.id.collectButton);
         jobCount = (TextView) itemView.findViewById(R.id.company_job_count);
         titleLayout = (RelativeLayout) itemView.findViewById(R.id.title_view);
         jobLayout = (RelativeLayout) itemView.findViewById(R.id.company_job_count_layout);
      }
   }

   private class LoadingViewHolder extends RecyclerView.ViewHolder {
      public FrameLayout mainLayout;
      public ViewGroup nextLayout;
      public ViewGroup errorLayout;

      public LoadingViewHolder(View itemView) {
         super(itemView);
         mainLayout = (FrameLayout) itemView.findViewById(R.id.mainLayout);
         nextLayout = (ViewGroup) itemView.findViewById(R.id.nextLayout);
         errorLayout = (ViewGroup) itemView.findViewById(R.id.errorLayout);
      }
   }

   /**
    * The list starts without a footer row.
    */
   public CompanyListRecycleAdapter(Context context, ArrayList<CompanyData> companyDataList, boolean isFromMap, OnJobListHandle handle) {
      mContext = context;
      mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mCompanyDataList = companyDataList;
      mHandle = handle;
      this.isFromMap = isFromMap;
      setNextFlag(false);
   }

   @SuppressLint({"ResourceAsColor", "SetTextI18n"})
   private void onItemBindViewHolder(final JobViewHolder holder, final int position) {
      final CompanyData data = mCompanyDataList.get(position);
      // Only the item and job-count handlers read this field. The collect handler uses `data`.
      holder.companyData = data;

      holder.dataLayout.setVisibility(View.VISIBLE);
      holder.companyNameText.setText(data.getCompanyName());
      holder.companyArea.setText(data.getDistrict());
      holder.descriptionText.setText(data.getCompanyTrade());
      // Concatenating "" turns the count into text. setText(int) would treat the number as a
      // resource id.
      holder.jobCount.setText(data.getPositionCount() + "");
      holder.titleLayout.setVisibility(View.GONE);
      // The icon and its tint are set in both branches, because a recycled row keeps whatever the
      // previous item set.
      if (data.isCollected()) {
         holder.collectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_heart_select));
         ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.button_color);
         ImageViewCompat.setImageTintList(holder.collectButton, colorStateList);
      } else {
         holder.collectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_drawer_favorite));
         ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.new_love);
         ImageViewCompat.setImageTintList(holder.collectButton, colorStateList);
      }

      // INVISIBLE keeps the button's space, so the row layout does not shift.
      holder.collectButton.setVisibility(isFromMap ? View.INVISIBLE : View.VISIBLE);
      holder.listLayout.setBackgroundColor(data.isRead() ? mContext.getResources().getColor(R.color.read_background) : mContext.getResources().getColor(R.color.white));

      // Each badge is set to VISIBLE or GONE one by one so that a recycled row does not keep
      // another company's badges. The container is hidden when no flag is set.
      if (data.isLtd() || data.isHappiness() || data.isForeign() || data.isScience() || data.isTop()) {
         holder.typeLayout.setVisibility(View.VISIBLE);
         if (data.isLtd())
            holder.ltdText.setVisibility(View.VISIBLE);
         else
            holder.ltdText.setVisibility(View.GONE);

         if (data.isHappiness())
            holder.rinitiativeText.setVisibility(View.VISIBLE);
         else
            holder.rinitiativeText.setVisibility(View.GONE);

         if (data.isForeign())
            holder.foreignText.setVisibility(View.VISIBLE);
         else
            holder.foreignText.setVisibility(View.GONE);

         if (data.isScience())
            holder.scienceText.setVisibility(View.VISIBLE);
         else
            holder.scienceText.setVisibility(View.GONE);

         if (data.isTop())
            holder.topText.setVisibility(View.VISIBLE);
         else
            holder.topText.setVisibility(View.GONE);

      } else
         holder.typeLayout.setVisibility(View.GONE);

      holder.collectButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            // Both the callback and the animation run only when a handler exists. `position` is
            // the value captured at bind time.
            if (mHandle != null) {
               mHandle.onClickCollect(position, data);
               ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
               holder.collectButton.startAnimation(animation);
            }
         }
      });

      holder.listLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            mHandle.onClickJobItem(position, holder.companyData);
            // The row is marked read and refreshed without a payload, which leads to a full rebind
            // that draws the read background.
            data.setRead(true);
            notifyItemChanged(position);
         }
      });

      // The selected state is true only when the company has at least one position, and the tap
      // below forwards only in that case.
      holder.jobLayout.setSelected(data.getPositionCount() > 0);

      holder.jobLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (data.getPositionCount() > 0)
               mHandle.onClickJobMore(position, holder.companyData);
         }
      });
   }

   /**
    * Every bind of the non-error footer calls onLoadMoreLHandle, so scrolling the footer into view
    * is what requests the next page.
    */
   private void onLoadingBindViewHolder(LoadingViewHolder holder) {
      if (isNextError) {
         holder.nextLayout.setVisibility(View.GONE);
         holder.errorLayout.setVisibility(View.VISIBLE);
         holder.errorLayout.setOnClickListener(view -> {
            // The flag is reset before the retry callback, but the footer keeps showing the error
            // until it is bound again.
            isNextError = false;
            if (mHandle != null)
               mHandle.onErrorClickHandle();
         });
      } else {
         holder.nextLayout.setVisibility(View.VISIBLE);
         holder.errorLayout.setVisibility(View.GONE);
         if (mHandle != null)
            mHandle.onLoadMoreLHandle();
      }
   }

   @Override public int getItemCount() {
      return mCompanyDataList.size() + mNextFlag;
   }

   @Override public int getItemViewType(int position) {
      if (position < mCompanyDataList.size())
         return TYPE_DATA;
      else
         return TYPE_LOADING;
   }

   @Override public boolean isItemHeader(int position) {
      return false;
   }

   @Override public String getGroupName(int position) {
      return "";
   }

   /**
    * With a non-empty payload nothing is rebound, so partial updates leave the row as it is.
    */
   @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
       List<Object> payloads) {
      if (payloads == null || payloads.isEmpty())
         onBindViewHolder(holder, position);
   }

   @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0)
         return new JobViewHolder(mInflater.inflate(R.layout.list_search_company_item, parent, false));
      else
         return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));
   }

   /**
    * Neither setter notifies the adapter. The caller must refresh for the footer to change.
    */
   public void setNextError(boolean nextError) {
      isNextError = nextError;
   }

   public void setNextFlag(boolean next) {
      mNextFlag = next ? 1 : 0;
   }

   /**
    * The holder type picks the bind path. Every holder that is not a company row is a
    * LoadingViewHolder.
    */
   @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof JobViewHolder)
         onItemBindViewHolder((JobViewHolder) holder, position);
      else
         onLoadingBindViewHolder((LoadingViewHolder) holder);
   }
}
