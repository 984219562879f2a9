/*
 * Runs the first-launch guide: a four-page ViewPager of splash fragments with a row of indicator
 * dots, and a privacy-policy dialog shown over it. onCreate binds the views and fills the fragment
 * list. It then attaches the inner adapter, which serves pages straight from that list. A
 * page-change listener passes each newly selected position to changePoint, which marks the current
 * dot and hides the dot row on the last page. Agreeing in the dialog stores a boolean preference,
 * and the policy phrase inside its text is a link that opens a web page.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment1;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment2;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment3;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment4;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GuideActivity extends FragmentActivity {
    @BindView(R.id.guide_vp)
    ViewPager vp;

    @BindView(R.id.guide_point1)
    ImageView p1;
    @BindView(R.id.guide_point2)
    ImageView p2;
    @BindView(R.id.guide_point3)
    ImageView p3;
    @BindView(R.id.guide_point4)
    ImageView p4;

    @BindView(R.id.rl_point)
    RelativeLayout mRlPoint;

    /**
     * Shared with the inner adapter, which reads it for both the page count and the pages
     * themselves; list index equals page position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Created once with the activity and added to the list in onCreate; position 0 to 3 in that
     * list is the value changePoint later receives.
     */
    private SplashFragment1 mSplashFragment1 = new SplashFragment1();
    private SplashFragment2 mSplashFragment2 = new SplashFragment2();
    private SplashFragment3 mSplashFragment3 = new SplashFragment3();
    private SplashFragment4 mSplashFragment4 = new SplashFragment4();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // The order of the adds sets the page order: fragment 1 is page 0 and fragment 4 is page
        // 3, the page that hides the dots.
        fragments.add(mSplashFragment1);
        fragments.add(mSplashFragment2);
        fragments.add(mSplashFragment3);
        fragments.add(mSplashFragment4);
        splashViewpagerAdapter adapter = new splashViewpagerAdapter(getSupportFragmentManager());
        // The adapter is set only after the four adds, so ViewPager's first getCount read sees 4;
        // changing the list afterwards without notifyDataSetChanged makes ViewPager throw an
        // IllegalStateException on its next populate.
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dbg.E("ContentValues", "onPageSelected: position ===========> " + position);
                changePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs on every creation without reading the stored agreement flag, so the dialog appears
        // again after a restart or recreation.
        showPolicy();
    }



    /**
     * Builds and shows a dialog from the shared save-dialog layout: the scrollable long-text area
     * is shown, the subtitle hidden, and the two buttons relabelled agree and disagree with the
     * same text colour.
     */
    public void showPolicy() {
        final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_save_dialog, null, false);
        view.findViewById(R.id.scl_long_text).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.user_privacy_policy);
        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.GONE);
        TextView long_text = (TextView) view.findViewById(R.id.tv_long_sub_title);
        // Without LinkMovementMethod the ClickableSpans set below would be drawn but would never
        // receive taps.
        long_text.setMovementMethod(LinkMovementMethod.getInstance());
        long_text.setVisibility(View.VISIBLE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The tip text must contain the quote string. indexOf and lastIndexOf find its first and
        // last occurrence and each gets a link; if it occurs only once, both spans cover the same
        // range.
        String content = getResources().getString(R.string.user_privacy_policy_tip);
        ssb.append(content);
        String goscom_policy = getResources().getString(R.string.user_privacy_policy_quote);
        SpannableString ss = new SpannableString(goscom_policy);
        ClickableSpan clickableSpan = getClickSpan(goscom_policy);
        // A second span object is needed because setting an object that is already attached to the
        // same Spannable moves it rather than adding a second link.
        ClickableSpan clickableSpan2 = getClickSpan(goscom_policy);
        ss.setSpan(clickableSpan, 0, goscom_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = content.indexOf(goscom_policy);
        ssb.setSpan(clickableSpan, index, index + goscom_policy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int last_index = content.lastIndexOf(goscom_policy);
        ssb.setSpan(clickableSpan2, last_index, last_index + goscom_policy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        long_text.setText(ssb);

        ((Button) view.findViewById(R.id.btn_cancel)).setText(R.string.disagree);
        ((Button) view.findViewById(R.id.btn_cancel))
                .setTextColor(getResources().getColor(R.color.selected_black));
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.agree);
        ((Button) view.findViewById(R.id.btn_yes))
                .setTextColor(getResources().getColor(R.color.selected_black));

        // Agree stores true under the policy-read key before dismissing; disagree and the back key
        // only dismiss, leaving that key unwritten.
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //“同意”按钮
                SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
                mDialog.dismiss();
            }
        });

        //不同意按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 64% of the display width, truncated to an int: on a 1080-pixel-wide display,
        // 1080 * 0.64 = 691.2, giving 691 px.
        lp.width = (int) ((mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth()) * 0.64);
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * Makes a link span tied to the given quote text, drawn in the main button colour without
     * underline. Each call returns a new object, which showPolicy relies on to mark two ranges.
     */
    public ClickableSpan getClickSpan(final String goscom_policy) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mainButtonNormalColor));
                ds.setUnderlineText(false);
            }

            // The transparent highlight stops the TextView from painting a coloured box over the
            // tapped link. The web page then opens with the quote text, the user-agreement URL and
            // the local URI string.
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
                WebPageActivityCM.startActivity(GuideActivity.this, goscom_policy, getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        };
    }


    /**
     * Pages 0 to 2 show the long dot at their own index and round dots elsewhere, and keep the row
     * visible. Page 3 only hides the row, leaving the dot images as they were, and any other
     * position changes nothing. Example: swiping to page 2 makes p3 long and p1, p2 and p4 round.
     */
    private void changePoint(int position) {
        switch (position) {
            case 0:
                p1.setImageResource(R.drawable.splash_longpoint);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_point);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_longpoint);
                p3.setImageResource(R.drawable.splash_point);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 2:
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_longpoint);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 3:
                mRlPoint.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Keeps no list of its own; every answer comes from the outer activity's fragments list.
     */
    public class splashViewpagerAdapter extends FragmentPagerAdapter {


        public splashViewpagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Logs on each call, and ViewPager calls getCount on every populate pass.
            dbg.E("lm1119", "getCount: fragments.size()========> " + fragments.size());
            return fragments.size();
        }

    }

    /**
     * Bound to taps on the pager itself; the body is empty, so such taps do nothing.
     */
    @OnClick(R.id.guide_vp)
    public void onViewClicked() {
    }
}
