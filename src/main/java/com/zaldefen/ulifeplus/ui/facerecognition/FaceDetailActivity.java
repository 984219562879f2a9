/*
 * Shows one recognized-face record passed in through the intent and lets the user edit its name,
 * sex and relation tag and switch its push flag. setAIRecordData fills every field from the record
 * and is run again when another screen returns a new record. The user's edits go to the presenter,
 * and saveSuccess and setPushSuccess handle the answers it sends back. The tag chips share
 * lastTextView, so only the most recently tapped chip keeps the blue style. initEventAndData reads
 * the aiRecord that getIntentExtras stored.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FtpAIFaceDownLoad;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.suke.widget.SwitchButton;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class FaceDetailActivity extends BaseActivity<FaceDetailPresenter> implements FaceDetailContract.View {
	@BindView(R.id.right_text)
	TextView right_text;
	@BindView(R.id.iv_face1)
	ImageView iv_face1;
	@BindView(R.id.iv_face2)
	ImageView iv_face2;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.rdg_sex)
	RadioGroup rdg_sex;
	@BindView(R.id.rb_male)
	RadioButton rb_male;
	@BindView(R.id.rb_female)
	RadioButton rb_female;
	@BindView(R.id.spi_type)
	Spinner spi_type;
	@BindView(R.id.tv_lasttime)
	TextView tv_lasttime;
	@BindView(R.id.tv_frequency)
	TextView tv_frequency;
	@BindView(R.id.sb_push)
	SwitchButton sb_push;
	@BindView(R.id.ll_tag)
	LinearLayout ll_tag;
	@BindView(R.id.iv_arrow_tag)
	ImageView iv_arrow_tag;
	
	@BindView(R.id.tv_family)
	TextView tv_family;
	@BindView(R.id.tv_friend)
	TextView tv_friend;
	@BindView(R.id.tv_relative)
	TextView tv_relative;
	@BindView(R.id.tv_neighbor)
	TextView tv_neighbor;
	@BindView(R.id.tv_expressage)
	TextView tv_expressage;
	@BindView(R.id.tv_take_out)
	TextView tv_take_out;
	@BindView(R.id.tv_tenement)
	TextView tv_tenement;
	@BindView(R.id.tv_custom)
	TextView tv_custom;
	
	@BindView(R.id.et_tag)
	EditText et_tag;
	@BindView(R.id.tv_device_name)
	TextView tv_device_name;
	@BindView(R.id.ll_merge)
	LinearLayout ll_merge;
	
	public ArrayAdapter<String> adapter;
	/**
	 * The mode URL is read once from the starting intent. Save always sends this value, and
	 * setAIRecordData never refreshes it.
	 */
	String lastUrl;
	/**
	 * Local path built by getFaceFile. It is opened when iv_face1 is tapped.
	 */
	String faceFile;
	private final int IMAGE_CODE1 = 1;
	private final int IMAGE_CODE2 = 2;
	/**
	 * The record now on screen. setAIRecordData replaces it, and a save click overwrites its
	 * fields in place.
	 */
	AIRecord aiRecord;
	
	/**
	 * The chip that switchView greys out on the next tap. initEventAndData sets it to tv_family.
	 */
	TextView lastTextView;
	
	@Override
	protected void getIntentExtras(Intent intent) {
		// The caller must supply an AI_RECORD extra. If it is missing, the cast yields null and
		// the next line throws.
		aiRecord = (AIRecord) intent.getSerializableExtra("AI_RECORD");
		lastUrl = aiRecord.aiFace.modeUrl;
	}
	
	/**
	 * Starts FaceDetailActivityCM for a result with request code 0, so its answer comes back to
	 * the caller's onActivityResult. The two overloads below start the same screen without asking
	 * for a result.
	 */
	public static void startActivity(Activity activity, AIRecord aiRecord, String deviceId) {
		Intent intent = new Intent(activity, FaceDetailActivityCM.class);
		intent.putExtra("AI_RECORD", aiRecord);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		activity.startActivityForResult(intent, 0);
	}
	
	public static void startActivity(Context activity, AIRecord aiRecord, String deviceId) {
		Intent intent = new Intent(activity, FaceDetailActivityCM.class);
		intent.putExtra("AI_RECORD", aiRecord);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		activity.startActivity(intent);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because Android requires it to start an activity from a
	 * context that is not an Activity.
	 */
	public static void startActivityNewTask(Context activity, AIRecord aiRecord, String deviceId) {
		Intent intent = new Intent(activity, FaceDetailActivityCM.class);
		intent.putExtra("AI_RECORD", aiRecord);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_face_detail;
	}
	
	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		setTitles(R.string.personal_information);
		right_text.setText(R.string.save);
		
		setAIRecordData(aiRecord);
		// The device with the presenter's id must exist, or reading deviceName throws.
		Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
		tv_device_name.setText(getString(R.string.devinfo_device_name) + ":" + device.deviceName);
		
		lastTextView = tv_family;
	}
	
	public void openFile(File f) {
		Uri uri;
		//android7.0版本后处理
		if (Build.VERSION.SDK_INT >= 24) {
			Context context = this;
			uri = FileProvider.getUriForFile(context, getPackageName() + context.getString(R.string.file_provider_auth), f);
		} else {
			uri = Uri.fromFile(f);
		}
		dbg.D("GalleryPresenter", "FileProvider=" + getPackageName() + getString(R.string.file_provider_auth));
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Without the read grant, the viewer app could not open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		String type = "image/*";
		dbg.D("GalleryPresenter", "openFile >>> mimeType=" + type);
		intent.setDataAndType(uri, type);
		startActivity(intent);
	}
	
	public void setAIRecordData(AIRecord aiRecordInfo) {
		aiRecord = aiRecordInfo;
		String stranger = getString(R.string.stranger);
		// The merge row appears only when the relation equals the localized stranger label.
		if (stranger.equals(aiRecord.aiFace.relation)) {
			ll_merge.setVisibility(View.VISIBLE);
		} else {
			ll_merge.setVisibility(View.GONE);
		}
		// Clearing first stops the previous record's name from lingering, and a name equal to the
		// stranger label also stays blank.
		et_name.setText("");
		if (!TextUtils.isEmpty(aiRecord.aiFace.name)) {
			if (!stranger.equals(aiRecord.aiFace.name)) {
				et_name.setText(aiRecord.aiFace.name);
			}
		}
		// A sex of 0 checks male, and any other value checks female.
		if (aiRecord.aiFace.sex == 0) {
			rb_male.setChecked(true);
		} else {
			rb_female.setChecked(true);
		}
		
		// The lastTime text is used when present; otherwise the numeric time stamp is formatted.
		if (!TextUtils.isEmpty(aiRecord.lastTime)) {
			tv_lasttime.setText(getString(R.string.last_time) + aiRecord.lastTime);
		} else {
			String time = DateUtils.stampToDate(aiRecord.time);
			tv_lasttime.setText(getString(R.string.last_time) + time);
		}
		tv_frequency.setText(getString(R.string.within_days) + aiRecord.aiFace.frequency + getString(R.string.times));
		et_tag.setText("");
		if (!TextUtils.isEmpty(aiRecord.aiFace.relation)) {
			et_tag.setText(aiRecord.aiFace.relation);
		}
		
		// The listener is removed before setChecked, so showing the stored value does not send a
		// setPush to the presenter.
		sb_push.setOnCheckedChangeListener(null);
		sb_push.setChecked(aiRecord.aiFace.isBack == 1);
		sb_push.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				// The listener reads the aiRecord field when it fires, so after a reload it acts
				// on the new record.
				mPresenter.setPush(aiRecord.deviceid, aiRecord.aiFace.faceId, aiRecord.aiFace.name, isChecked ? 1 : 0);
			}
		});
		
		FtpAIFaceDownLoad.setHeadImage(this, iv_face1, aiRecord.aiFace.url);
		getFaceFile();
	}
	
	public void getFaceFile() {
		String path = FileUtils.getAlarmPicPath(UlifeplusApp.app.userInfo.userName);
		// Drops the first 24 characters of the URL and keeps the segment after the last slash. For
		// example, a remainder of "a/b/face.jpg" gives path + "face.jpg". A URL shorter than 24
		// characters throws, and one of exactly 24 leaves faceFile equal to path.
		String[] sourceStrArray = aiRecord.aiFace.url.substring(24).split("/");
		faceFile = path + sourceStrArray[sourceStrArray.length - 1];
	}
	
	@Override
	public void saveSuccess(boolean success) {
		// The record list opens only when the save succeeded; otherwise the screen stays open.
		if (success) {
			FaceRecordActivity.startActivity(this, mPresenter.mDeviceId);
		}
	}
	
	@Override
	public void setPushSuccess(boolean success) {
		// If the presenter reports failure, the switch flips back to its state before the tap.
		if (!success) {
			sb_push.setChecked(!sb_push.isChecked());
		}
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
		                           int pos, long id) {
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	@OnClick({R.id.iv_face1, R.id.iv_face2, R.id.right_text, R.id.ll_merge, R.id.tv_merge, R.id.iv_arrow_tag,
			R.id.tv_family, R.id.tv_friend, R.id.tv_relative, R.id.tv_neighbor,
			R.id.tv_expressage, R.id.tv_take_out, R.id.tv_tenement, R.id.tv_custom, R.id.ll_record})
	public void onClick(View view) {
		switch (view.getId()) {
			// The seven preset chips copy their own label into the tag field, put the cursor at
			// its end and drop focus.
			case R.id.tv_expressage:
			case R.id.tv_family:
			case R.id.tv_friend:
			case R.id.tv_neighbor:
			case R.id.tv_relative:
			case R.id.tv_take_out:
			case R.id.tv_tenement:
				switchView(view);
				String tag = ((TextView) view).getText().toString();
				et_tag.setText(tag);
				et_tag.setSelection(tag.length());
				et_tag.clearFocus();
				break;
			// The custom chip empties the tag field, focuses it and opens the soft keyboard for
			// typing.
			case R.id.tv_custom:
				switchView(view);
				et_tag.setText("");
				et_tag.requestFocus();
				InputMethodManager imm = (InputMethodManager)
						getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_tag, 0);
				break;
			case R.id.iv_arrow_tag:
				// Toggles the chip panel and sets the arrow to match its new state.
				boolean visiable = (ll_tag.getVisibility() == View.VISIBLE);
				ll_tag.setVisibility(visiable ? View.GONE : View.VISIBLE);
				iv_arrow_tag.setImageResource(visiable ? R.drawable.icon_arrow_down_24 : R.drawable.icon_arrow_up_24);
				break;
			case R.id.right_text:
				// The name is trimmed but the relation is not, and age passes through unchanged.
				String name = et_name.getText().toString().trim();
				int sex = rb_male.isChecked() ? 0 : 1;
				String relation = et_tag.getText().toString();
				int age = aiRecord.aiFace.age;
				// aiRecord takes the edits before the presenter call, so the in-memory record
				// holds them whatever the save result.
				aiRecord.aiFace.name = name;
				aiRecord.aiFace.sex = sex;
				aiRecord.aiFace.relation = relation;
				aiRecord.aiFace.age = age;
				mPresenter.save(aiRecord.aiFace.faceId, aiRecord.deviceid, lastUrl, name, sex, age, relation, 1);
				break;
			case R.id.tv_merge:
			case R.id.ll_merge:
				FaceCombineActivityCM.startActivity(this, mPresenter.mDeviceId);
				break;
			case R.id.ll_record:
				// The face id goes to the message screen as a string, with the device id.
				TFMessageActivityCM.startActivity(this, "" + aiRecord.aiFace.faceId, 
						mPresenter.mDeviceId,
                        0, false, 0);
				break;
			case R.id.iv_face1:
				openFile(new File(faceFile));
				break;
		}
	}
	
	/**
	 * Greys the previous chip, then styles this one blue. Tapping the same chip twice leaves it
	 * blue, because it is restyled after being greyed.
	 */
	public void switchView(View v) {
		lastTextView.setTextColor(getResources().getColor(R.color.color_666666));
		lastTextView.setBackground(getResources().getDrawable(R.drawable.round_button_grey));
		TextView textView = (TextView) v;
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackground(getResources().getDrawable(R.drawable.round_button_blue));
		lastTextView = textView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted. On RESULT_OK the intent must carry AI_RECORD, and the
		// whole screen is refilled from it.
		if (resultCode == Activity.RESULT_OK) {
			setAIRecordData((AIRecord) data.getSerializableExtra("AI_RECORD"));
		}
	}
}
