/*
 * Alexa settings screen with a title and a single button that opens an Alexa skill store page in
 * an external viewer. start launches AlexaActivityCM with no extras. initEventAndData sets the
 * title and registers the activity itself as the button's listener, so whichever onClick the
 * running class defines decides the page that opens.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class AlexaActivity extends BaseActivity<AlexaPresenter> implements View.OnClickListener{

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.jump_alexa)
    Button mJumpAlexa;

    /**
     * The launched class is the AlexaActivityCM subclass, not this one.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AlexaActivityCM.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_alexa;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTextTitle.setText("Alexa");
        // Passing this means an onClick override in a subclass receives the button's clicks.
        mJumpAlexa.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the jump button is handled; clicks from any other view are ignored.
        switch (view.getId()){
           case R.id.jump_alexa:
               Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B0761R7DZL?deviceType=app&amp;share&amp;refSuffix=ss_copy");
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               startActivity(intent);
           break;
        }
    }
}
