/*
 * Subclass whose only change is an onClick override, so the Alexa button opens a different skill
 * store page than the base class.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaldefen.ulifeplus.R;

/**
 * <pre>
 *     desc   : Alexa服务
 * </pre>
 */
public class AlexaActivityCM extends AlexaActivity {


    /**
     * The base class registers the activity itself as the button's listener, so for instances of
     * this class this method runs in place of the base handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B07D74ZW4W?deviceType=app&share&refSuffix=ss_copy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }


}
