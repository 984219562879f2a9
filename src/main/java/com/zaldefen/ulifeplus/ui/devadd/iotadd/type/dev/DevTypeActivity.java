/*
 * Shows device types from DevTypeAdapter and moves to the IoT type screen when a row is tapped.
 * The layout is activity_dev_list. The title comes from a string resource and is set only after
 * the views are bound, since mTvTitle is null before that.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.type.dev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter.DevTypeAdapter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.type.iot.IotTypeActivity;

public class DevTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.lv_dev)
    ListView lvDev;

    @BindView(R.id.text_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The adapter receives only the context, so it supplies its own rows.
        DevTypeAdapter adapter = new DevTypeAdapter(this);
        lvDev.setAdapter(adapter);
        lvDev.setOnItemClickListener(this);

        mTvTitle.setText(R.string.dev_type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IotTypeActivity.start(this);
    }
}
