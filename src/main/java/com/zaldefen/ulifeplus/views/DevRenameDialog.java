package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Asks for a new name of one device. setDefName gives the device and the name shown first; on OK,
 * an empty name is refused, otherwise onConfirm decides: true closes the dialog, false keeps it
 * open so the name can be changed.
 */
public class DevRenameDialog extends Dialog {

    /**
     * Id of the device being renamed, set by setDefName.
     */
    protected String devId;

    private final EditText mEtName;

    public DevRenameDialog(Activity activity) {
        super(activity, R.style.Dialog_FS);
        View view = View.inflate(activity, R.layout.dialog_dev_rename, null);
        setContentView(view);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    mEtName.setError(getContext().getString(R.string.device_name_empty));
                    return;
                }
                if (onConfirm(name)) {
                    dismiss();
                }
            }
        });
    }

    public void setDefName(String devId, String name) {
        this.devId = devId;
        mEtName.setText(name);
        if (name != null) {
            mEtName.setSelection(name.length());
        }
    }

    /**
     * Called with the entered (trimmed, non-empty) name; true closes the dialog.
     */
    public boolean onConfirm(String name) {
        return true;
    }
}
