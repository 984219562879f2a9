/*
 * Feeds an ExpandableListView with relation headers and, under each header, the face records of
 * that relation. The header list and the record lists are matched by index, so group i of
 * AIRecordList must belong to header i. Child rows use the record row layout and
 * AIListAdapter.bindRecord, so they look like rows in the flat list.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;

import java.util.List;

/**
 * Face records grouped under their relation (acquaintance tab): one group per header, its
 * records as children.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    private final List<String> mHeaderList;
    /**
     * Index-parallel to mHeaderList and public, so the screen can reach the groups directly.
     */
    public List<List<AIRecord>> AIRecordList;
    private final Context mContext;

    public ExpandableAdapter(List<String> headerList, List<List<AIRecord>> aiRecordList, Context context) {
        mHeaderList = headerList;
        AIRecordList = aiRecordList;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // A null header list gives an empty list instead of a crash.
        return mHeaderList == null ? 0 : mHeaderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AIRecord> group = AIRecordList.get(groupPosition);
        // A null group counts as empty here, but getChild would still fail on it.
        return group == null ? 0 : group.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mHeaderList.get(groupPosition);
    }

    @Override
    public AIRecord getChild(int groupPosition, int childPosition) {
        return AIRecordList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids change whenever groups shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_header_item, parent, false);
        }
        TextView tvHeader = convertView.findViewById(R.id.tv_header);
        // Shows the header with its record count, for example "Family (3)" for three records.
        tvHeader.setText(getGroup(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its ViewHolder as its tag; a recycled row reuses that holder instead of
        // looking up its views again.
        if (convertView == null) {
            holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_ai_record);
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AIListAdapter.bindRecord(holder, getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
