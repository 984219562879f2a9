/*
 * Looks up the seven child views of a row once, when the holder is created, so binding a recycled
 * row needs no further findViewById calls.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

/**
 * Holder of one bell_record_item row of BellMessageAdatper.
 */
public class BellVH extends RecyclerView.ViewHolder {
    public CheckBox cb_check;
    public ImageView iv_preview;
    public View ll_contain;
    public TextView tv_alarm_type;
    public TextView tv_device_name;
    public TextView tv_duration;
    public TextView tv_time;

    /**
     * Each field is null if itemView has no child with that id, because findViewById returns null
     * rather than throwing.
     */
    public BellVH(View itemView) {
        super(itemView);
        cb_check = itemView.findViewById(R.id.cb_check);
        iv_preview = itemView.findViewById(R.id.iv_preview);
        ll_contain = itemView.findViewById(R.id.ll_contain);
        tv_alarm_type = itemView.findViewById(R.id.tv_alarm_type);
        tv_device_name = itemView.findViewById(R.id.tv_device_name);
        tv_duration = itemView.findViewById(R.id.tv_duration);
        tv_time = itemView.findViewById(R.id.tv_time);
    }
}
