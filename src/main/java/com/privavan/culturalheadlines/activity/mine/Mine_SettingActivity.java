/*
 * Settings screen that shows the stored text-scale choice and the current cache size, and turns
 * taps on its rows into actions. Those actions are a picker that saves a scale of 0.8, 1.0 or 1.2
 * and relaunches the app's entry screen, a confirm sheet that clears caches and also relaunches,
 * navigation to the account and privacy screen, and an update check against the backend. The scale
 * travels as a string under the Hawk key "fontsize": the picker callback writes it and initData
 * reads it back, so both sides must agree on that key and on the exact three values. Every tap
 * reaches one onClick that dispatches on view id.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.myutil.APKVersionCodeUtils;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.DataClearUtil;
import com.privavan.culturalheadlines.myutil.OkGoUpdateHttpUtil;
import com.orhanobut.hawk.Hawk;
import com.vector.update_app.UpdateAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 模块名：设置<br>
 */
public class Mine_SettingActivity extends BaseActivity implements View.OnClickListener {
   private SwitchView switch_wifi_down,switch_ts_down;
   private LinearLayout ll_zhys_setting,ll_fontsize,ll_clear_cache,ll_update;
   private TextView tv_fontsize,tv_cache;
   private TextView tv_outlogin;
   /**
    * Last scale chosen in the picker. It starts at 1.0, the 中 level, is written only inside the
    * picker callback, and is then saved as a string.
    */
   private float fontSize=1.0f;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        switch_wifi_down=(SwitchView)findViewById(R.id.switch_wifi_down);
        switch_ts_down=(SwitchView)findViewById(R.id.switch_ts_down);
        ll_zhys_setting=(LinearLayout)findViewById(R.id.ll_zhys_setting);
        ll_fontsize=(LinearLayout)findViewById(R.id.ll_fontsize);
        tv_fontsize=(TextView)findViewById(R.id.tv_fontsize);
        ll_clear_cache=(LinearLayout)findViewById(R.id.ll_clear_cache);
        tv_cache=(TextView)findViewById(R.id.tv_cache);
        ll_update=(LinearLayout)findViewById(R.id.ll_update);

        // Each switch and row registers this activity as its listener, so every tap lands in
        // onClick's switch on view id. A view that is not registered here is never dispatched
        // there.
        switch_wifi_down.setOnClickListener(this);
        switch_ts_down.setOnClickListener(this);
        ll_zhys_setting.setOnClickListener(this);
        ll_fontsize.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_update.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Nothing is applied when the key is unset, because Hawk then returns the "" default.
        // Otherwise the string is parsed back to a float and matched exactly: the picker saves
        // 1.2f as "1.2", which parses to 1.2f and shows 大. Any other stored value leaves the label
        // unchanged. This reads tv_fontsize, so initView must have run first.
        if(!Hawk.get("fontsize", "").equals("")){
            float font = Float.parseFloat(Hawk.get("fontsize", ""));
            if(font==0.8f){
                tv_fontsize.setText("小");
            }else  if(font==1.0f){
                tv_fontsize.setText("中");
            }else  if(font==1.2f){
                tv_fontsize.setText("大");
            }
        }
        // The cache size text comes from DataClearUtil. If computing it throws, the exception is
        // only printed and the label keeps whatever text it had.
        try {
            tv_cache.setText(DataClearUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.switch_wifi_down:
                if(switch_wifi_down.isOpened()){

                }else {

                }
                break;
            case R.id.switch_ts_down:
                if(switch_ts_down.isOpened()){

                }else {

                }
                break;
            case R.id.ll_fontsize:
                // The list order fixes the mapping used in the callback: index 0 is 小, 1 is 中 and
                // 2 is 大.
                ArrayList<String> fontSizeList =new ArrayList<>();
                fontSizeList.add("小");
                fontSizeList.add("中");
                fontSizeList.add("大");
                //条件选择器初始化
                OptionsPickerView pvFontSize = new OptionsPickerBuilder(Mine_SettingActivity.this, new OnOptionsSelectListener() {
                    // Only options1 matters, since a single column is set. It is the index in
                    // fontSizeList, so choosing 大 gives 2, fontSize becomes 1.2f and "1.2" is
                    // stored.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3,View v) {
                        //返回的分别是三个级别的选中位置
                        if(options1==0){
                            fontSize=0.8f;
                            tv_fontsize.setText("小");
                        }else if(options1==1){
                            fontSize=1.0f;
                            tv_fontsize.setText("中");
                        }else  if(options1==2){
                            fontSize=1.2f;
                            tv_fontsize.setText("大");
                        }

                        // The choice is saved before the relaunch is scheduled, so initData on a
                        // re-created settings screen reads the new value.
                        Hawk.put("fontsize", String.valueOf(fontSize));
                        // After a one-second delay, the app's launch intent is started with
                        // FLAG_ACTIVITY_CLEAR_TOP. That flag closes the activities stacked above
                        // the entry activity when it is already in the task, and returns the user
                        // to it.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                Intent launchIntent = getApplicationContext().getPackageManager()  // 重新加载
                                        .getLaunchIntentForPackage(getApplicationContext().getPackageName());
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(launchIntent);

                            }
                        },1000);
                    }
                }).setTitleText("字体大小")
                        .setContentTextSize(20)
                        .setDividerColor(Color.LTGRAY)
                        .setSelectOptions(0)
                        .isCenterLabel(false)
                        .setLabels("", "", "")
                        .setBackgroundId(0).build();
                // The picker opens with index 0 (小) preselected through setSelectOptions(0),
                // whatever scale is currently stored.
                pvFontSize.setPicker(fontSizeList);
                pvFontSize.show();
                break;
            case R.id.ll_zhys_setting://账号与隐私
                startActivity(new Intent(this, Mine_AccountAndPrivacyActivity.class));
                break;
            case R.id.ll_clear_cache://清除缓存
                // Clearing runs only from the 清除 button. The 取消 button has an empty handler.
                new PromptDialog(this).showAlertSheet("是否清除缓存？", true,
                        new PromptButton("清除", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // The cache is cleared first and the size re-read afterward, so
                                // the label shows what remains before the same one-second relaunch
                                // as the font change. If re-reading the size throws, the relaunch
                                // is skipped as well.
                                DataClearUtil.cleanAllCache(Mine_SettingActivity.this);
                                try {
                                    tv_cache.setText(DataClearUtil.getTotalCacheSize(Mine_SettingActivity.this));
                                    new Handler().postDelayed(new Runnable(){
                                        @Override
                                        public void run() {
                                            Intent launchIntent = getApplicationContext().getPackageManager()  // 重新加载
                                                    .getLaunchIntentForPackage(getApplicationContext().getPackageName());
                                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(launchIntent);
                                        }
                                    },1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }), new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        })
                );
                break;
            case R.id.ll_update://软件版本
                //检查版本
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The request is signed from the API name getLatestVersion and the same timestamp
                // placed in the URL. The URL also carries the uid and the stored token, which is
                // empty when none was saved.
                String sign = AppUtil.toSign("getLatestVersion", timestamp);
                // The installed version code is sent as the "version" parameter. UpdateAppManager
                // performs the request through OkGoUpdateHttpUtil and handles the response with
                // the given top image and theme colour.
                int ver = APKVersionCodeUtils.getVersionCode(this);
                Map<String, String> map = new HashMap<>();
                map.put("version",String.valueOf(ver));
                new UpdateAppManager
                        .Builder()
                        .setActivity(this)
                        .setUpdateUrl(AppUtil.MyURL+"content/getLatestVersion.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign+"&token="+Hawk.get("token",""))
                        .setParams(map)
                        .setHttpManager(new OkGoUpdateHttpUtil())
                        .setTopPic(R.mipmap.top_orange)
                        .setThemeColor(getResources().getColor(R.color.red_d9))
                        .build()
                        .update();

                break;
        }
    }
}
