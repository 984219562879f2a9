/*
 * Fills one row of the plan-record list from a CloudSetMenuInfo. The adapter takes the row layout
 * from getItemViewLayoutId, picks this delegate through isForViewType, then calls convert for each
 * record. The status code is mapped to a text and a colour, and both ends of the validity range
 * pass through formatDay, so an unparsable time leaves its side of the range blank.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.content.res.Resources;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One plan record in the cloud detail carousel: plan length, state ("1" open, "0" expired, "2"
 * not started) and its validity (Unix seconds, shown as yyyy/MM/dd).
 */
public class CloudDetailDelegate implements ItemViewDelegate<CloudSetMenuInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cloud_detail;
    }

    @Override
    public boolean isForViewType(CloudSetMenuInfo item, int position) {
        // Accepts every record at every position, so every row this delegate serves is drawn with
        // item_cloud_detail.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, CloudSetMenuInfo info, int position) {
        TextView tvPackage = holder.getView(R.id.tv_package_type_info);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvTime = holder.getView(R.id.tv_time);
        Resources res = tvPackage.getResources();
        // Joined with no separators: a dateLife of 30 gives "30", then the day string, then the
        // cloud-storage string.
        tvPackage.setText(info.getDateLife() + res.getString(R.string.day) + res.getString(R.string.cloud_storage));

        String status = info.getStatus();
        if ("1".equals(status)) {
            tvStatus.setText(R.string.open);
            tvStatus.setTextColor(res.getColor(R.color.price));
        } else if ("0".equals(status)) {
            tvStatus.setText(R.string.out_of_date);
            tvStatus.setTextColor(res.getColor(R.color.color_CCCCCC));
        } else if ("2".equals(status)) {
            tvStatus.setText(R.string.not_in_use);
            tvStatus.setTextColor(res.getColor(R.color.mainButtonNormalColor));
        } else {
            // An unknown or null status blanks the text but sets no colour, so a reused row keeps
            // the colour it had before.
            tvStatus.setText("");
        }
        tvTime.setText(formatDay(info.getStartTime()) + " - " + formatDay(info.getPreinvalidTime()));
    }

    /**
     * Seconds are multiplied by 1000 because Date expects milliseconds: "86400" becomes 86400000,
     * one day past the epoch, printed in the default time zone and locale. Null or non-numeric
     * input makes parseLong throw NumberFormatException, and the result is then an empty string.
     */
    private static String formatDay(String unixSeconds) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    .format(new Date(Long.parseLong(unixSeconds) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
