/*
 * Hosts the app's three-tab home screen: a ViewPager fed by LazyLoadAdapter with three fragments,
 * plus a bottom bar of three icon and label rows that switch pages. onCreate registers the
 * activity with AppActivityManag, builds the views and the pager, then starts an update check that
 * sends the installed version code to a signed getLatestVersion URL. Taps and pager scrolling both
 * reset every tab through setSameColor and then highlight one tab. The third tab needs a stored
 * "usersession"; without it, noLoginshowLogin returns to page 0 and opens LoginActivity, and
 * getResources applies any stored "fontsize" scale to every resource lookup here.
 */
package com.privavan.culturalheadlines.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.login_or_register.LoginActivity;
import com.privavan.culturalheadlines.adapter.LazyLoadAdapter;
import com.privavan.culturalheadlines.fragment.index_first_Fragment;
import com.privavan.culturalheadlines.fragment.index_second_Fragment;
import com.privavan.culturalheadlines.fragment.index_third_Fragment;
import com.privavan.culturalheadlines.myutil.APKVersionCodeUtils;
import com.privavan.culturalheadlines.myutil.AppActivityManag;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.OkGoUpdateHttpUtil;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.vector.update_app.UpdateAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private int mSelectedPosition=0;
    private ImageView iv_one,iv_two,iv_three;
    private TextView tv_one,tv_two,tv_three;
    private LinearLayout ll_one,ll_two,ll_three;
    /**
     * Pages in pager order, filled by initView before the adapter is built, so indexes 0, 1 and 2
     * match the tab rows ll_one, ll_two and ll_three.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public LazyLoadAdapter lazyLoadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The contains check keeps this instance in the shared activity list only once; onDestroy
        // takes it out again.
        if(!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // initView must run before the adapter is created, because it assigns viewPager and fills
        // the fragments list the adapter receives.
        initView();
        lazyLoadAdapter = new LazyLoadAdapter(this,getSupportFragmentManager(), fragments);
        viewPager.setAdapter(lazyLoadAdapter);
        viewPager.setOffscreenPageLimit(4);//设置缓存4个页面，默认情况下，当前页的左右两侧各加载一个页面
        viewPager.setCurrentItem(0);
        // The sign is derived from the action name plus this same timestamp, and both go into the
        // query string together.
        String timestamp= String.valueOf(System.currentTimeMillis());
        String sign= AppUtil.toSign("getLatestVersion",timestamp);
        // The installed version code is sent as the "version" param, and the request goes through
        // OkGoUpdateHttpUtil; when no token is stored the token parameter is an empty string, so
        // the check is still made for signed-out users.
        int ver= APKVersionCodeUtils.getVersionCode(this);
        Map<String, String> map = new HashMap<>();
        map.put("version", String.valueOf(ver));
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setUpdateUrl(AppUtil.MyURL+"content/getLatestVersion.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign +"&token="+ Hawk.get("token",""))
                .setParams(map)
                //实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setTopPic(R.mipmap.top_orange)
                .setThemeColor(getResources().getColor(R.color.red_d9))
                .build()
                .update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManag.activityList.remove(this);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.fl_vp);

        fragments.add(index_first_Fragment.newInstance("咨询"));
        fragments.add(index_second_Fragment.newInstance("视频"));
        fragments.add(index_third_Fragment.newInstance("我的"));

        iv_one= (ImageView) findViewById(R.id.iv_one);
        iv_two= (ImageView) findViewById(R.id.iv_two);
        iv_three= (ImageView) findViewById(R.id.iv_three);
        tv_one= (TextView) findViewById(R.id.tv_one);
        tv_two= (TextView) findViewById(R.id.tv_two);
        tv_three= (TextView) findViewById(R.id.tv_three);

        ll_one= (LinearLayout) findViewById(R.id.ll_one);
        ll_two= (LinearLayout) findViewById(R.id.ll_two);
        ll_three= (LinearLayout) findViewById(R.id.ll_three);

        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        // Highlighting follows onPageScrolled, not onPageSelected, so it updates during dragging;
        // position is the leftmost visible page, e.g. dragging from page 1 toward page 2 keeps
        // reporting 1 until page 2 fills the screen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setSameColor();
                switch (position){
                    case 0:
                        iv_one.setImageResource(R.drawable.index_icon_zx_on);
                        tv_one.setTextColor(getResources().getColor(R.color.pink_f1));
                        break;
                    case 1:
                        iv_two.setImageResource(R.drawable.index_icon_sp_on);
                        tv_two.setTextColor(getResources().getColor(R.color.pink_f1));
                        break;
                    case 2:
                        // Reaching the third page without a stored session sends the pager back to
                        // page 0 and opens the login screen instead of highlighting the tab.
                        if(Hawk.get("usersession","").equals("")){
                            noLoginshowLogin();
                        }else {
                            iv_three.setImageResource(R.drawable.index_icon_mine_on);
                            tv_three.setTextColor(getResources().getColor(R.color.pink_f1));
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tap first resets all three tabs, so at most one is highlighted afterwards.
        setSameColor();
        switch (view.getId()){
            case R.id.ll_one:
                iv_one.setImageResource(R.drawable.index_icon_zx_on);
                tv_one.setTextColor(getResources().getColor(R.color.pink_f1));
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_two:
                iv_two.setImageResource(R.drawable.index_icon_sp_on);
                tv_two.setTextColor(getResources().getColor(R.color.pink_f1));
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_three:
                // Same session check as the scroll listener: without a session the pager never
                // moves to page 2, and login opens instead.
                if(Hawk.get("usersession","").equals("")){
                    noLoginshowLogin();
                }else {
                    iv_three.setImageResource(R.drawable.index_icon_mine_on);
                    tv_three.setTextColor(getResources().getColor(R.color.pink_f1));
                    viewPager.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Idle look for all tabs (plain icons, blank6 text); callers then give exactly one tab its _on
     * icon and pink_f1 color.
     */
    public void setSameColor(){
        iv_one.setImageResource(R.drawable.index_icon_zx);
        iv_two.setImageResource(R.drawable.index_icon_sp);
        iv_three.setImageResource(R.drawable.index_icon_mine);

        tv_one.setTextColor(getResources().getColor(R.color.blank6));
        tv_two.setTextColor(getResources().getColor(R.color.blank6));
        tv_three.setTextColor(getResources().getColor(R.color.blank6));
    }

    /**
     * Forces the first tab's highlighted look and page 0 before starting LoginActivity, so the
     * home screen is on page 0 behind the login screen.
     */
    private void noLoginshowLogin() {
        setSameColor();
        iv_one.setImageResource(R.drawable.index_icon_zx_on);
        tv_one.setTextColor(getResources().getColor(R.color.pink_f1));
        viewPager.setCurrentItem(0);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public Resources getResources() { //解决应用内字体大小跟随系统字体大小变化问题
        Resources resources;
        // An empty stored "fontsize" means no override, and the activity's own resources are
        // returned. Otherwise the string is parsed as a float, e.g. "1.2" makes text 1.2 times its
        // base size. That scale is written into the application context's configuration, and those
        // Resources are returned in place of the activity's own. A non-numeric value makes
        // parseFloat throw.
        if(!Hawk.get("fontsize","").equals("")) {
            float font = Float.parseFloat(Hawk.get("fontsize", ""));
            resources = getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = font;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }else {
            resources = super.getResources();
        }
        return resources;
    }
}
