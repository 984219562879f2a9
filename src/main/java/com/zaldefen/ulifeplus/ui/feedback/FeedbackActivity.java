/*
 * Collects free-text feedback with a live character counter and a cap of 500 characters. On submit
 * it opens a result screen and clears the input. initEventAndData sets the title, installs the
 * counting watcher through showCharNumber, then writes the first counter text from whatever the
 * field already holds. After that the watcher keeps the counter and the cap in step on every edit,
 * and the back and submit clicks arrive through onViewClicked.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.feedback_editText)
    EditText feedbackEditText;
    @BindView(R.id.feedback_limit)
    TextView feedbackLimit;
    @BindView(R.id.feedback_submit)
    Button feedbackSubmit;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        this.textTitle.setText(R.string.feedback_page_title);
        showCharNumber(500);
        // The counter is set here because the watcher only fires on later edits; if the field
        // already holds 12 characters it shows 12/500.
        if (TextUtils.isEmpty(this.feedbackEditText.getText().toString())) {
            this.feedbackLimit.setText("0/500");
        } else {
            this.feedbackLimit.setText(this.feedbackEditText.getText().length() + "/500");
        }
    }

    /**
     * maxSize sets both the counter's denominator and the cut-off, while initEventAndData
     * hardcodes 500 on its own, so the two must change together.
     */
    private void showCharNumber(final int maxSize) {
        this.feedbackEditText.addTextChangedListener(new TextWatcher() {
            private int editEnd;
            private int editStart;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only the sequence reference is kept; its length is read later, in
                // afterTextChanged.
                this.temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                FeedbackActivity.this.feedbackLimit.setText("" + length + "/" + maxSize);
                // The selection is read after the edit, so for a plain keystroke editStart equals
                // editEnd and sits just past the new character.
                this.editStart = FeedbackActivity.this.feedbackEditText.getSelectionStart();
                this.editEnd = FeedbackActivity.this.feedbackEditText.getSelectionEnd();
                // Drop the character just typed once the limit is exceeded
                if (this.temp.length() > maxSize) {
                    // With 500 characters and the cursor at 500, typing one more gives a length of
                    // 501 and a cursor at 501, so delete(500, 501) removes it.
                    s.delete(this.editStart - 1, this.editEnd);
                    int cursorStart = this.editStart;
                    // setText runs the watcher again with 500 characters, which is within the cap,
                    // so nothing more is deleted; the selection is then restored because setText
                    // resets it.
                    FeedbackActivity.this.feedbackEditText.setText(s);
                    FeedbackActivity.this.feedbackEditText.setSelection(cursorStart);
                }
            }
        });
    }

    @OnClick({R.id.back_img, R.id.feedback_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            onBackPressed();
        } else if (id == R.id.feedback_submit) {
            readyGo(FeedResultActivityCM.class);
            // Clearing the field makes the watcher reset the counter to 0/500.
            this.feedbackEditText.setText((CharSequence) null);
        }
    }
}
