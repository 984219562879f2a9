/*
 * Presents a sorted, searchable list of countries or regions and returns the chosen one to the
 * caller as the activity result. The list comes from the launching intent or, when that is absent,
 * from Utils.filledData. It is sorted with PinyinComparator and shown through SortAdapter, and the
 * side bar scrolls to the first entry for a touched letter. A pick sets ConfigManager.serverType
 * and stores the area name and code in shared preferences. Depending on the transport protocol it
 * then either finishes at once or first asks PlatModule for an address and finishes when
 * OnPlatformEvent reports that command. Result code 100 means no request was needed or it
 * succeeded, and 101 means it failed.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.PinyinComparator;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SideBar;
import com.zaldefen.ulifeplus.views.country.SortAdapter;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity implements OnPlatformEventCallback {
    /**
     * The source for every search; an empty query hands this same list back to the adapter.
     */
    private List<SortModel> SourceDateList;
    private SortAdapter adapter;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    PlatModule mPlatModule;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    private LinearLayoutManager manager;
    private PinyinComparator pinyinComparator;
    /**
     * Holds the pick between the address request and its callback, so that OnPlatformEvent can
     * return it.
     */
    SortModel sortModel;

    /**
     * Uses request code 0; the caller finds the country under EXTRA_COUNTRY in a result with code
     * 100 or 101.
     */
    public static void startActivity(Activity activity, ArrayList<SortModel> arrayList) {
        Intent intent = new Intent(activity, ChooseCountryActivity.class);
        intent.putExtra("EXTRA_COUNTRY_LIST", arrayList);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        // Pan the window instead of resizing it when the keyboard opens
        getWindow().setSoftInputMode(32);
        return R.layout.activity_choose_country;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        this.mTextTitle.setText(R.string.choose_country_region);
        this.pinyinComparator = new PinyinComparator();
        this.mSideBar.setTextView(this.mDialog);
        PlatModule module = PlatModule.getModule();
        this.mPlatModule = module;
        // Registers for platform events; OnPlatformEvent only acts on appGetBSAddress responses.
        module.addCallback(this);
        this.mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used, and -1 means no entry
                // under it, so the list stays put; manager is assigned later in this method,
                // before any touch can arrive.
                int position = ChooseCountryActivity.this.adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ChooseCountryActivity.this.manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        List<SortModel> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("EXTRA_COUNTRY_LIST");
        this.SourceDateList = parcelableArrayListExtra;
        // A missing extra falls back to the locally built list.
        if (parcelableArrayListExtra == null) {
            this.SourceDateList = Utils.filledData(this);
        }
        Collections.sort(this.SourceDateList, this.pinyinComparator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.manager = linearLayoutManager;
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        this.mRecyclerView.setLayoutManager(this.manager);
        SortAdapter sortAdapter = new SortAdapter(this, this.SourceDateList);
        this.adapter = sortAdapter;
        this.mRecyclerView.setAdapter(sortAdapter);
        this.adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                SortModel sortModel = (SortModel) ChooseCountryActivity.this.adapter.getItem(postion);
                int userType = UlifeplusApp.userType;
                // Some user types use a fixed server; others pick it by the chosen area code
                if (userType != 27) {
                    if (userType == 30 || userType == 31) {
                        ConfigManager.serverType = ChooseCountryActivity.this.getResources().getInteger(R.integer.server_type);
                    } else {
                        if (TextUtils.equals(sortModel.values, "+86")) {
                            ConfigManager.serverType = 102;
                        } else {
                            ConfigManager.serverType = 101;
                        }
                        // Only this branch saves the server type: "+86" gives 102 and any other
                        // code gives 101, while the other branches read it from resources each
                        // time.
                        SharedPreferencesUtil.putInt("SP_SERVER_TYPE_N", ConfigManager.serverType);
                    }
                } else {
                    ConfigManager.serverType = ChooseCountryActivity.this.getResources().getInteger(R.integer.server_type);
                }
                SharedPreferencesUtil.putString("AREA_NAME", sortModel.name);
                SharedPreferencesUtil.putString("AREA_CODE", sortModel.values);
                ChooseCountryActivity.this.sortModel = sortModel;
                // With transport protocol 2 the result is returned at once; otherwise a loading
                // indicator shows and the result waits for OnPlatformEvent.
                if (ConfigManager.transportProtocol != 2) {
                    ChooseCountryActivity.this.showLoaing();
                    ChooseCountryActivity.this.mPlatModule.appGetBSAddress();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", sortModel);
                ChooseCountryActivity.this.setResult(100, intent);
                ChooseCountryActivity.this.finish();
            }
        });
        this.mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChooseCountryActivity.this.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * An empty query restores the full list. When PinyinUtils.isAllNonChinese reports false, the
     * query is matched as a substring of the name. Otherwise it is converted with getPingYin and
     * matched case-insensitively against allLetters, so typing "ab" matches allLetters "XABY".
     */
    private void filterData(String filterStr) {
        List<SortModel> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            arrayList = this.SourceDateList;
        } else {
            arrayList.clear();
            if (!PinyinUtils.isAllNonChinese(filterStr.getBytes())) {
                for (SortModel sortModel : this.SourceDateList) {
                    if (sortModel.name.contains(filterStr)) {
                        arrayList.add(sortModel);
                    }
                }
            } else {
                for (SortModel countryModel : this.SourceDateList) {
                    String sortString = countryModel.allLetters;
                    filterStr = PinyinUtils.getPingYin(filterStr);
                    if (sortString.toUpperCase().contains(filterStr.toUpperCase())) {
                        arrayList.add(countryModel);
                    }
                }
            }
        }
        // Results are sorted with the same comparator as the full list before they go to the
        // adapter.
        Collections.sort(arrayList, this.pinyinComparator);
        this.adapter.updateList(arrayList);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd doCmd = platResult.getPlatCmd();
        final int res = platResult.getResponseCode();
        // Events for any other command are ignored.
        if (PlatResult.PlatCmd.appGetBSAddress == doCmd) {
            dismissLoading();
            // The pick is returned either way; only the result code tells the caller the outcome,
            // with response 0 giving 100 and anything else giving 101.
            if (res == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", this.sortModel);
                setResult(100, intent);
                finish();
                return;
            }
            Intent intent2 = new Intent();
            intent2.putExtra("EXTRA_COUNTRY", this.sortModel);
            setResult(101, intent2);
            finish();
        }
    }
}
