/*
 * Lists Alexa voice phrases for the supported skills. onCreate sets the title, the back image and
 * a button that opens the Alexa link from resources, then iniData builds the list and
 * initRecyclerView shows it. That order matters because the adapter is given the datas list when
 * it is created, and the list would be null if the recycler view were set up first. The status bar
 * style is applied at once and, above API 21, again on the first idle and on every layout change.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class ThirdAccess1Activity extends AppCompatActivity {
    private static final String TAG = "ThirdAccess1Activity";
    private ImageView mBack_img;
    private TextView tv_title;
    private Button mBtn;

    /**
     * Filled once by iniData and handed to the adapter as the same list object.
     */
    private List<SkillBean> datas;
    private RecyclerView mRv;
    private ThirdAccessRVadapter alexRVadapter;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_access1);
        // Applied here immediately, unlike ThirdAccess0Activity, which only styles the status bar
        // from its idle handler.
        StatusBarUtil.GradualStatusBar(this);
        tv_title=(TextView) findViewById(R.id.text_title);
        tv_title.setText(R.string.ThirdAccess);
        tv_title.setTextSize(15);
        mBtn=(Button)findViewById(R.id.btn_act_alex2);
        mBack_img=(ImageView)findViewById(R.id.back_img);
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse(getResources().getString(R.string.AmazonURL));
                Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        iniData();
        initRecyclerView();
        // Returning false makes this a one-shot handler, while the layout listener it adds stays
        // on the decor view.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (Build.VERSION.SDK_INT > 21) {
                    StatusBarUtil.GradualStatusBar(ThirdAccess1Activity.this);
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            StatusBarUtil.GradualStatusBar(ThirdAccess1Activity.this);
                        }
                    });
                } else {
                    dbg.E("lm1120", "queueIdle: sdk<20 ");
                }

                return false;
            }
        });
    }
    /**
     * Builds five entries, each a skill name plus a list of example phrases whose text carries its
     * own number prefix and literal {Device name} or {device} placeholders. Entries are added in
     * the order bean4, bean, bean1, bean2, bean3, so Enable Phrase is shown first although it is
     * created last. The phrase counts are 1, 3, 3, 2 and 2.
     */
    private void iniData(){
        datas=new ArrayList<SkillBean>();
            SkillBean bean0=new SkillBean();
        SkillBean bean=new SkillBean();
        SkillBean bean1=new SkillBean();
        SkillBean bean2=new SkillBean();
        SkillBean bean3=new SkillBean();
        SkillBean bean4=new SkillBean();
        bean4.setSkillNmae("Enable Phrase");
        //第一个skill
        bean.setSkillNmae("Start Record");
        //第二个skill
        bean1.setSkillNmae("Stop Record");
        //第三个skill
        bean2.setSkillNmae("Turn on/off motion detection");
        //第四个skill
        bean3.setSkillNmae("Check the last motion detection time");
        List<String> describebean4=new ArrayList<String>();
        describebean4.add("1.Alexa, open Smart Performer.");
        bean4.setDescribes(describebean4);

        List<String> describe=new ArrayList<String>();
        describe.add("1.start recording with {device} camera.");
        describe.add("2.Alexa, ask Smart Performer to start recording video with {Device name}  camera.");
        describe.add("3.Alexa, ask Smart Performer {Device name}  camera to start recording.");
        bean.setDescribes(describe);

        List<String> describe1=new ArrayList<String>();
        describe1.add("1.stop recording with {Device name}  camera.");
        describe1.add("2.Alexa, ask Smart Performer to stop recording video with {Device name}  camera.");
        describe1.add("3.Alexa, ask Smart Performer {Device name}  camera to stop recording.");
        bean1.setDescribes(describe1);

        List<String> describe2=new ArrayList<String>();
        describe2.add("1.Turn on/off {Device name}  camera motion detection.");
        describe2.add("2.Alexa, ask Smart Performer to turn on/off {Device name}  camera motion detection.");
        bean2.setDescribes(describe2);
//4.Check the last motion detection time
        List<String> describe3=new ArrayList();
        describe3.add("1.Check the last motion detected by {Device name}  camera.");
        describe3.add("2.Alexa, ask Smart Performer to check the last motion detected on {Device name}  camera.");
        bean3.setDescribes(describe3);

        datas.add(bean4);
        datas.add(bean);
        datas.add(bean1);
        datas.add(bean2);
        datas.add(bean3);
        // Log lines only; they report a list size of 5 here.
        dbg.E("ThirdAccess1Activity", "iniData: changed!");
        dbg.E("ThirdAccess1Activity", "iniData: changed!  size===" + datas.size());
        dbg.E("ThirdAccess1Activity", "iniData: changed!  bean4==null?" +(bean4==null));

    }
    /**
     * Rows stack vertically under the LinearLayoutManager, with dividers drawn between them.
     * Nested scrolling is turned off, so the list does not take part in nested scrolling with an
     * enclosing scrolling view.
     */
    private void initRecyclerView(){
        mRv=(RecyclerView)findViewById(R.id.rv_third_access);
        alexRVadapter=new ThirdAccessRVadapter(datas,this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRv.setLayoutManager(llm);
        mRv.setAdapter(alexRVadapter);
        //添加分割线
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //嵌套的滑动视图
        mRv.setNestedScrollingEnabled(false);
    }
}
