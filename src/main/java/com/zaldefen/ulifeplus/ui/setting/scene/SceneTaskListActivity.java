/*
 * Lists the scene names saved in the "scene" SharedPreferences file with their "exec" flags and
 * lets the user open, add or toggle them. initView reads "sceneNameSet" and builds one map per
 * name for SceneTaskAdapter. Tapping a row reopens AddSceneActivity for that name with the delete
 * control shown and closes this screen. rightClick opens AddSceneActivity for a new scene, and
 * onRightTextClick flips a row's exec flag and restyles the tapped view. onNewIntent rebuilds the
 * list when the instance is reused.
 */
package com.zaldefen.ulifeplus.ui.setting.scene;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scene.adapter.SceneTaskAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneTaskListActivity extends BaseActivity<SceneTaskPresenter> implements  AdapterView.OnItemClickListener {

    @BindView(R.id.text_title)
    TextView textViewTitle;

    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.lv_scene)
    ListView lvSceneList;

    private String deviceId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list_goscomm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.scene_task);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
        rightImg.setVisibility(View.VISIBLE);
        lvSceneList.setOnItemClickListener(this);
        // With no saved names the adapter is never set and the list stays empty.
        SharedPreferences setting = getSharedPreferences("scene",MODE_PRIVATE);
        Set<String> names = setting.getStringSet("sceneNameSet",null);
        if(names != null){
            List<Map<String,Object>> datas = new ArrayList<>();
            for(String name:names){
                // A missing flag reads as true, the same value AddSceneActivity writes on save.
                boolean exec = setting.getBoolean("exec"+name,true);
                Map<String,Object> map = new HashMap<>();
                map.put("sceneName",name);
                map.put("exec",exec);
                datas.add(map);
            }
            SceneTaskAdapter adapter = new SceneTaskAdapter(this,datas);
            lvSceneList.setAdapter(adapter);
        }
    }

    public void rightClick(View view) {
        Intent intent = new Intent(this,AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        startActivity(intent);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is read back from the row's tv_left_text rather than from the adapter data, so
        // the row layout must contain that id.
        String sceneName = ((TextView)view.findViewById(R.id.tv_left_text)).getText().toString();
        Intent intent = new Intent(this,AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("sceneName",sceneName);
        intent.putExtra("showDelete",true);
        startActivity(intent);
        // This screen finishes here; AddSceneActivity starts a new one after saving or deleting.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // initView runs again with a null bundle, resetting the title bar and rebuilding the
        // adapter from the stored names.
        initView(null);
    }

    public void onRightTextClick(View view) {
        // The scene name is read from the row that holds the clicked view
        String sceneName = ((TextView)((View)view.getParent()).findViewById(R.id.tv_left_text)).getText().toString();
        SharedPreferences preferences = getSharedPreferences("scene",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Defaults to true here, as in the list, so the first tap on a scene without the key switches it off.
        boolean flag = preferences.getBoolean("exec"+sceneName,true);
        // The style shows the new state: a false flag becomes true and gets the red style, and a
        // true flag becomes false and gets the gray style.
        if(!flag){
            ((TextView)view).setBackground(getResources().getDrawable(R.drawable.red_exec));
            ((TextView)view).setTextColor(getResources().getColor(R.color.humitrue_severe_warning));

        }else {
            ((TextView)view).setBackground(getResources().getDrawable(R.drawable.gray_exec));
            ((TextView)view).setTextColor(getResources().getColor(R.color._8b8b8c));
        }
        // Stores the inverse of the value read, so each tap flips the flag: with no key it reads
        // true, so false is stored.
        editor.putBoolean("exec"+sceneName,!flag);
        editor.commit();
    }
}
