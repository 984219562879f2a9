/*
 * Renders a list of items in a RecyclerView through delegates registered with an
 * ItemViewDelegateManager, with an optional single header row at adapter position 0 chosen by
 * layout id. The header uses its own view type and is bound by convertHead, which shows the
 * add-device guide and switches the home layout between an empty and a non-empty style. Every data
 * access goes through getRealPosition, which removes the header's offset. Row clicks go to
 * OnItemClickListener with the data index, and header clicks go through one shared listener that
 * reports position 0.
 */
package com.zaldefen.ulifeplus.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {


    protected Context mContext;
    /**
     * Owned by the adapter: the constructor and both replace methods copy the caller's elements
     * in, so later changes to the caller's list show only once it is passed in again.
     */
    protected List<T> mDatas;
    protected ItemViewDelegateManager mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * View type of the header row; delegate view types must differ from 1000, or a data row would
     * be built from the header layout.
     */
    private final int HEADTYPE = 1000;
    /**
     * 0 means no header; any other value adds one row at position 0 and shifts every data index by
     * one.
     */
    private int headLayoutId;
    private ViewHolder mHeadViewHolder;
    private View mHeadView;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = new ArrayList<>();
        if(datas != null&&datas.size()>0){
            mDatas.addAll(datas);
        }
        mItemViewDelegateManager = new ItemViewDelegateManager<T>();
    }

    /**
     * Clears and refills the list like setDatas but does not notify RecyclerView, so the caller
     * must call a notify method afterwards.
     */
    public void addAll(List<T> datas){
        mDatas.clear();
        if(datas != null&&datas.size()>0){
            mDatas.addAll(datas);
        }
    }

    public void setDatas(List<T> datas){
        mDatas.clear();
        if(datas != null&&datas.size()>0){
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * After this, getItemCount counts one more row; the layout must contain every view that
     * initGuide and initHead look up.
     */
    public void setHeadView(@LayoutRes int headId) {
        this.headLayoutId = headId;
        notifyItemInserted(0);
    }


    @Override
    public int getItemViewType(int position) {
        // The header is checked first; any other position is turned into a list index before the
        // delegate manager picks a type from the item. With no delegates, super returns 0.
        if (headLayoutId != 0 && position == 0) {
            return HEADTYPE;
        }
        position = getRealPosition(position);
        if (!useItemViewDelegateManager()) return super.getItemViewType(position);
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The header holder skips onViewHolderCreated and setListener, so its clicks come only
        // through the listeners set in initHead.
        if (viewType == HEADTYPE) {
            holder = ViewHolder.createViewHolder(mContext, parent, headLayoutId);
            return holder;
        } else {
            int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
            holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
            onViewHolderCreated(holder, holder.getConvertView());
            setListener(parent, holder, viewType);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(headLayoutId != 0&&position == 0){
            convertHead(holder);
            return;
        }
        // Example: with a header, adapter position 3 binds mDatas.get(2).
        position = getRealPosition(position);
        convert(holder, mDatas.get(position));
    }

    public int getRealPosition(int position) {
        // With a header, adapter position 0 maps to -1, which is why callers handle the header
        // before converting.
        int _position = headLayoutId != 0 ? position - 1 : position;
        return _position;
    }

    public void convertHead(ViewHolder holder) {
        initGuide(holder);
        initHead(holder);
    }

    public void initHead(ViewHolder holder){
        ImageView ivMainAddDevice = holder.getView(R.id.iv_main_add_device);
        Button btnAdd = holder.getView(R.id.btn_add);
        ivMainAddDevice.setOnClickListener(onClickListener);
        btnAdd.setOnClickListener(onClickListener);
        holder.getView(R.id.ll_ai).setOnClickListener(onClickListener);
        holder.getView(R.id.ll_gallery).setOnClickListener(onClickListener);
        holder.getView(R.id.btn_know).setOnClickListener(onClickListener);
        View llToAdd = holder.getView(R.id.ll_to_add);
        View rlNoDevice = holder.getView(R.id.rl_no_device);
        View ivPicHome = holder.getView(R.id.iv_pic_home);
        LinearLayout llAlbum = holder.getView(R.id.ll_album);
        TextView tvMyDevice = holder.getView(R.id.tv_my_device);
        // An empty list shows the large add prompt with a white icon and text and pushes the album
        // row down to w_200px; otherwise the compact black style with a w_90px margin is used. The
        // header updates only when rebound, for example after setDatas.
        if (getDatas().size() == 0) {
            llToAdd.setVisibility(View.VISIBLE);
            rlNoDevice.setVisibility(View.VISIBLE);
            ivPicHome.setVisibility(View.VISIBLE);
            ivMainAddDevice.setImageResource(R.drawable.icon_add_to_camera_w);
            tvMyDevice.setTextColor(mContext.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAlbum.getLayoutParams();
            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.w_200px);
            llAlbum.setLayoutParams(layoutParams);
        } else {
            llToAdd.setVisibility(View.GONE);
            rlNoDevice.setVisibility(View.GONE);
            ivPicHome.setVisibility(View.GONE);
            ivMainAddDevice.setImageResource(R.drawable.icon_add_to_camera_b);
            tvMyDevice.setTextColor(mContext.getResources().getColor(R.color.selected_black));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAlbum.getLayoutParams();
            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.w_90px);
            llAlbum.setLayoutParams(layoutParams);
        }

    }


    public void initGuide(ViewHolder holder) {
        View vMain = holder.getView(R.id.v_main);
        View ivGuide = holder.getView(R.id.iv_guide);
        View llGuide = holder.getView(R.id.ll_guide);
        TextView tvAddTipe = holder.getView(R.id.tv_add_tip);
        // The guide stays visible until IS_SHOW_ADD_GUIDE is stored as false; an unset value
        // counts as true.
        boolean isShow = SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true);
        vMain.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivGuide.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llGuide.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            String tips = mContext.getString(R.string.add_tip);
            // The first "!" in add_tip is replaced by the add-camera icon; the string must contain
            // "!", since setSpan rejects a start of -1.
            int index = tips.indexOf("!");
            ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.icon_add_to_camera_w);
            SpannableString spannableString = new SpannableString(tips);
            spannableString.setSpan(imageSpan, index, index + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddTipe.setText(spannableString);
        }
    }


    @Override
    public int getItemCount() {
        int i = 0;
        if (mDatas == null) {
            i = 0;
        } else {
            i = mDatas.size();
        }
        // Example: 5 items plus a header give 6 rows.
        return headLayoutId != 0 ? i + 1 : i;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn_know is forwarded regardless of the guide flag; the listener is called without a
            // null check, so it must be set before the header can be clicked.
            if (R.id.btn_know == v.getId()) {
                mOnItemClickListener.onViewClick(v, 0);
            }

            // While the guide flag is true, all other header controls are ignored.
            if (SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_main_add_device:
                case R.id.btn_add:
                    mOnItemClickListener.onViewClick(v, 0);
                    break;
                case R.id.ll_ai:
                    mOnItemClickListener.onViewClick(v, 0);
                    break;
                case R.id.ll_gallery:
                    // Gallery opens AlbumActivity directly instead of going through the listener.
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // A subclass returning false from isEnabled leaves rows of that type with no click
        // listeners.
        if (!isEnabled(viewType)) return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows moves after binding;
                    // getAdapterPosition gives -1 while a layout is pending.
                    int position = getRealPosition(viewHolder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // Long clicks receive the data index too.
                    int position = getRealPosition(viewHolder.getAdapterPosition());
                    // Returns the listener's result, so true consumes the long press.
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });

    }

    public void convert(ViewHolder holder, T t) {
        // Uses the holder's current adapter position turned into a data index; the manager
        // receives both the item and that index.
        int position = getRealPosition(holder.getAdapterPosition());
        mItemViewDelegateManager.convert(holder, t, position);
    }


    /**
     * The manager assigns the view type; returns this so registrations can be chained. The
     * overload below takes an explicit view type.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }


    /**
     * Without any delegates, getItemViewType falls back to RecyclerView's default type.
     */
    protected boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }


    /**
     * Hook called for each data-row holder right after inflation and before its listeners are
     * attached; empty by default.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }


    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * Header controls report position 0 through onViewClick, and data rows pass data indexes to
     * the other two methods.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

        void onViewClick(View view, int position);
    }


}
