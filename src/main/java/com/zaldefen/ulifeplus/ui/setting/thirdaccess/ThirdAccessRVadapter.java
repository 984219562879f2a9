/*
 * Shows the skills in a RecyclerView. Each row gets the skill name and the skill's phrases joined
 * by line breaks. The adapter keeps the caller's list itself, not a copy, so the caller's later
 * edits show after a notify.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

/**
 * Lists the skills of ThirdAccess1Activity: the skill name, then its phrases one per line.
 */
public class ThirdAccessRVadapter extends RecyclerView.Adapter<ThirdAccessRVadapter.Holder> {
    private final List<SkillBean> datas;
    private final Context context;

    public ThirdAccessRVadapter(List<SkillBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_third_access_skill, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SkillBean bean = datas.get(position);
        holder.name.setText(bean.getSkillNmae());
        // A break goes before every phrase but the first, so ["a", "b"] gives "a\nb" with no
        // trailing break. A null or empty phrase list gives empty text.
        StringBuilder sb = new StringBuilder();
        List<String> describes = bean.getDescribes();
        if (describes != null) {
            for (String d : describes) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(d);
            }
        }
        holder.describes.setText(sb.toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView describes;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_skill_name);
            describes = itemView.findViewById(R.id.tv_skill_describes);
        }
    }
}
