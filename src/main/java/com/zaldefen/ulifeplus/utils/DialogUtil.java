/*
 * Builds and shows dialogs in two styles: AlertDialogs with up to three optional buttons, and
 * custom dialogs inflated from toast_dialog. The int overloads turn resource IDs into strings and
 * delegate to the string overloads, which finally reach the one that builds the dialog. Every
 * custom dialog goes through showDialog for its content, cancel rule and width.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class DialogUtil{
	/**
	 * Uses Theme_Holo_Light_Dialog by default, which the full overload also gives a transparent
	 * window background.
	 */
	public static void createDialog(Context context,String title,
			String msg,
			boolean isTouchOutSite,
			String negative,
			DialogInterface.OnClickListener negativeListener,
			String neutral,
			DialogInterface.OnClickListener neutralListener,
			String positive,
			DialogInterface.OnClickListener positiveListener){
		createDialog(context,	title,
		 msg,
		 isTouchOutSite,
		 negative,
		 negativeListener,
		 neutral,
		 neutralListener,
		 positive,
		 positiveListener, android.R.style.Theme_Holo_Light_Dialog);
	}
	/**
	 * A title, message or button is added only when its text is non-empty, so null or "" drops
	 * that part.
	 */
	public static void createDialog(Context context,String title,
			String msg,
			boolean isTouchOutSite,
			String negative,
			DialogInterface.OnClickListener negativeListener,
			String neutral,
			DialogInterface.OnClickListener neutralListener,
			String positive,
			DialogInterface.OnClickListener positiveListener,int style){
     	AlertDialog.Builder builder = new AlertDialog.Builder(context,style);
		if(!TextUtils.isEmpty(title)){
			builder.setTitle(title);
		}
		if(!TextUtils.isEmpty(msg)){
			builder.setMessage(msg);
		}
		if(!TextUtils.isEmpty(negative)){
			builder.setNegativeButton(negative, negativeListener);
		}
		if(!TextUtils.isEmpty(neutral)){
			builder.setNeutralButton(neutral, neutralListener);
		}
		if(!TextUtils.isEmpty(positive)){
			builder.setPositiveButton(positive, positiveListener);
		}
		AlertDialog dialog = builder.create();
		// The order matters. setCanceledOnTouchOutside(true) also makes the dialog cancelable
		// again, so only a false flag keeps it fully non-cancelable.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(isTouchOutSite);
		// The transparent background applies only to the default Holo style; any other style keeps
		// its own window background.
		if(style==android.R.style.Theme_Holo_Light_Dialog){
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		dialog.show();
	}
	
	
	
	public static void createDialog(Context context,int title,
			int msg,
			boolean isTouchOutSite,
			int negative,
			DialogInterface.OnClickListener negativeListener,
			int neutral,
			DialogInterface.OnClickListener neutralListener,
			int positive,
			DialogInterface.OnClickListener positiveListener){
		// IDs of 0 or less become "", which the string overload then skips. For example, neutral =
		// 0 gives a dialog without a neutral button.
		createDialog(context
				,title>0?context.getString(title):""
				,msg>0?context.getString(msg):""
				,isTouchOutSite
				,negative>0?context.getString(negative):""
				,negativeListener
				,neutral>0?context.getString(neutral):""
				,neutralListener
				,positive>0?context.getString(positive):""
				,positiveListener);
	}
	
	public static void createDialog(Context context,int title,
			int msg,
			boolean isTouchOutSite,
			int negative,
			DialogInterface.OnClickListener negativeListener,
			int neutral,
			DialogInterface.OnClickListener neutralListener,
			int positive,
			DialogInterface.OnClickListener positiveListener,int style){
		// Same ID-to-string mapping as above, with the caller's theme passed through.
		createDialog(context
				,title>0?context.getString(title):""
				,msg>0?context.getString(msg):""
				,isTouchOutSite
				,negative>0?context.getString(negative):""
				,negativeListener
				,neutral>0?context.getString(neutral):""
				,neutralListener
				,positive>0?context.getString(positive):""
				,positiveListener
				,style);
	}
	

    /**
     * Shows a one-button notice. An empty title or message hides its view, and the hidden cancel
     * button leaves only "yes", which just dismisses.
     */
    public static void showTipDialog(Context context, String titleStr, String msg) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg)) {
            content.setText(msg);
        } else {
            content.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        showDialog(mDialog, view);
    }

    /**
     * The title is set even when empty, and the image view is shown in place of the text content.
     */
    public static void showDrawableTipDialog(Context context, String titleStr, int drawableId) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
        title.setText(titleStr);
        content.setVisibility(View.GONE);
        iv_content.setImageResource(drawableId);
        iv_content.setVisibility(View.VISIBLE);

        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        showDialog(mDialog, view);
    }

    /**
     * Neither button dismisses the dialog itself. Both pass it to the listener, which must close
     * it if needed.
     */
    public static void showConfirmDialog(Context context, String titleStr, String msg, String confirmStr, final DialogListener dialogListener) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg)) {
            content.setText(msg);
        } else {
            content.setVisibility(View.GONE);
        }


        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel(mDialog);
            }
        });

        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        // Only the confirm button's label is replaced; the cancel button keeps its layout text.
        btn_yes.setText(confirmStr);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm(mDialog);
            }
        });

        showDialog(mDialog, view);
    }

    /**
     * The dialog stays cancelable by back or outside touch. The width is set after setContentView
     * so the layout params apply to the final window.
     */
    public static void showDialog(Dialog mDialog, View view) {
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the display width, truncated; for example, 1080 px gives 864 px.
        lp.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(lp);
        mDialog.show();
    }

    public interface DialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
