/*
 * Shows the signed-in user's profile from the JSON cached in Hawk under "usersession", and lets
 * the user change the avatar, nickname, gender, birthday, region and brief. Each edit first writes
 * the new value into its TextView and then calls postupdate. postupdate sends all five text fields
 * together, stores the result back into the cache and redraws the screen through initData. The
 * region is picked in two steps: postProvince fills the province list, and a province choice calls
 * postcity, which fetches that province's cities and opens the second picker. Nickname and brief
 * are edited in child activities started with request code 101, and the avatar comes from
 * PictureSelector with request code 188.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.bean.ProvinceBean;
import com.privavan.culturalheadlines.bean.UserBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 个人信息
 */

public class Mine_Personal_informationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_outlogin;
    private ImageView img_user_pic;
    private TextView tv_username;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_address;
    private TextView tv_brief;

    private LinearLayout ll_uploadpic;
    private LinearLayout ll_name;
    private LinearLayout ll_birthday;
    private LinearLayout ll_address;
    private LinearLayout ll_sex;
    private LinearLayout ll_jieshao;

    /**
     * Parsed from the cached session JSON in initData and replaced after an avatar upload; after a
     * successful postupdate it is changed in place and written back to the cache.
     */
    private UserBean userBean;
    /**
     * Filled by postProvince, which clears it before each refill. The province picker is given the
     * names in this list's order, so the picker index options1 maps straight back to an entry
     * here.
     */
    private List<ProvinceBean> provinceBean = new ArrayList<>();
    /**
     * Cities of the last chosen province, refilled by postcity; the city picker's handler reads it
     * by the chosen index.
     */
    private List<ProvinceBean> cityBean = new ArrayList<>();
    /**
     * Holds the province name between the two region pickers; the city pick appends to it.
     */
    private String address = "";
    /**
     * Built once in initView and reused; its items are set again on every region tap from the
     * current provinceBean.
     */
    private OptionsPickerView proOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the views, sends every clickable row to onClick, and builds the province picker
     * once. The picker's items are supplied later, on each region tap.
     */
    @Override
    public void initView() {
        img_user_pic = findViewById(R.id.img_user_pic);
        tv_outlogin = findViewById(R.id.tv_outlogin);
        tv_username = findViewById(R.id.tv_username);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_address = findViewById(R.id.tv_address);
        tv_brief = findViewById(R.id.tv_brief);

        ll_uploadpic = findViewById(R.id.ll_uploadpic);
        ll_name = findViewById(R.id.ll_name);
        ll_birthday = findViewById(R.id.ll_birthday);
        ll_address = findViewById(R.id.ll_address);
        ll_sex = findViewById(R.id.ll_sex);
        ll_jieshao = findViewById(R.id.ll_jieshao);

        // All seven click targets share this activity as listener; onClick tells them apart by
        // view id.
        tv_outlogin.setOnClickListener(this);
        ll_uploadpic.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_jieshao.setOnClickListener(this);

        //省级
        //条件选择器
        proOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the province name is kept here. The shown address and the server are left
                // alone until a city is chosen in the second picker. Before the provinces are
                // there, a confirmed picker has nothing to pick.
                if (provinceBean.isEmpty()) {
                    return;
                }
                // A new province choice overwrites address, so picking a region a second time does
                // not keep the earlier province and city.
                address = provinceBean.get(options1).getAreaName();
                /**
                 * 查看下面城市
                 */
                postcity(provinceBean.get(options1).getAreaCode());

            }
        })
                .setTitleText("地区选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .isCenterLabel(false)
                .setLabels("", "", "")//设置选择的三级单位
                .setBackgroundId(0) //设置外部遮罩颜色
                .build();
    }

    /**
     * Redraws the screen from the cached session. With no cached session nothing is shown and
     * provinces are not requested. It runs again after every successful postupdate, and each time
     * it also fetches the province list again.
     */
    @Override
    public void initData() {
        String userStr = Hawk.get("usersession", "");
        if (!StringUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            userBean = gson.fromJson(userStr, UserBean.class);

            // The avatar is loaded only when the cached URL is non-empty, with the noimage
            // placeholder and a circular crop.
            if (!StringUtils.isEmpty(userBean.getAvatar())) {
                Glide.with(Mine_Personal_informationActivity.this).load(userBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.noimage).circleCrop()).into(img_user_pic);//加载图片
            }
            // Shows the nickname, or the user name when the nickname is empty.
            if (!StringUtils.isEmpty(userBean.getNickname())) {
                tv_username.setText(userBean.getNickname());//昵称
            } else {
                tv_username.setText(userBean.getUserName());//昵称
            }

            // "0" shows 女 and any other non-empty value shows 男; an empty value leaves the view's
            // text unchanged.
            if (!StringUtils.isEmpty(userBean.getGender())) {
                if (userBean.getGender().equals("0")) {
                    tv_sex.setText("女");
                } else {
                    tv_sex.setText("男");
                }
            }

            if (!StringUtils.isEmpty(userBean.getBirthday())) {
                tv_birthday.setText(userBean.getBirthday());
            }
            if (!StringUtils.isEmpty(userBean.getAddress())) {
                tv_address.setText(userBean.getAddress());
            }
            if (!StringUtils.isEmpty(userBean.getBrief())) {
                tv_brief.setText(userBean.getBrief());
            }

            /**
             * 请求省份
             */
            postProvince();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_personal_information;
    }

    @Override
    public void onClick(View v) {
        // Each edit path ends by putting the new value in a TextView and calling postupdate,
        // directly or through onActivityResult.
        switch (v.getId()) {

            case R.id.tv_outlogin: //退出
                // deleteAll removes every Hawk key, the session and the token included, before the
                // screen closes.
                Hawk.deleteAll();
                finish();
                break;
            case R.id.ll_uploadpic: //修改头像
                showUploadPicSheet(Mine_Personal_informationActivity.this);

                break;
            case R.id.ll_name: //昵称
                // The nickname and brief screens share request code 101; onActivityResult tells
                // them apart by the result codes 21 and 22.
                startActivityForResult(new Intent(Mine_Personal_informationActivity.this, Mine_Set_UserNameActivity.class).putExtra("username", tv_username.getText().toString().trim()), 101);
                break;
            case R.id.ll_birthday: //日期

                //时间选择器
                final TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A date is formatted as, for example, 1990-05-03. postupdate then sends
                        // this date along with all the other current field values.
                        SimpleDateFormat simpleDateFormatn = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        tv_birthday.setText(simpleDateFormatn.format(date));
                        postupdate();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                        .setTitleText("选择生日")
                        .build();
                pvTime.show();
                break;
            case R.id.ll_address: //地区

                //条件选择器
                ArrayList<String> pList = new ArrayList<>();
                // Names are added in provinceBean order so that the picker index selects the same
                // province in the handler.
                for (ProvinceBean province : provinceBean) {
                    pList.add(province.getAreaName());
                }

                // Supplying the list on every tap means a province list that arrives after
                // initView is still used.
                proOptions.setPicker(pList);
                proOptions.show();
                break;
            case R.id.ll_sex: //性别

                // Index 0 is 男 and index 1 is 女; the handler reads the chosen label back from this
                // same list.
                final ArrayList<String> sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                //条件选择器
                OptionsPickerView pvSex = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label itself goes into tv_sex, and postupdate sends that label as
                        // "gender".
                        tv_sex.setText(sexList.get(options1).trim());
                        postupdate();
                    }
                })
                        .setTitleText("性别")
                        .setContentTextSize(20)//设置滚轮文字大小
                        .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                        .setSelectOptions(0)//默认选中项
                        .isCenterLabel(false)
                        .setLabels("", "", "")//设置选择的三级单位
                        .setBackgroundId(0) //设置外部遮罩颜色
                        .build();
                pvSex.setPicker(sexList);
                pvSex.show();

                break;

            case R.id.ll_jieshao: //介绍
                // Pre-fills the brief editor with the current text; the editor returns result code
                // 22.
                startActivityForResult(new Intent(Mine_Personal_informationActivity.this, Mine_Set_IntroduceActivity.class).putExtra("jieshao", tv_brief.getText().toString().trim()), 101);
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param local
     */
    private void postupImg(LocalMedia local) {
        // The sign is computed from the action name and this same timestamp string, and both go
        // into the query. The same pattern is used by the other requests in this class.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("updateAvatar", timestamp);
        final String urlAction = "user/updateAvatar.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        // Uploads the cropped file from getCutPath as the multipart field "file". The token
        // travels in the query string.
        OkGo.<String>post(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("file", new File(local.getCutPath())) // 这里需要是key-value的
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==上传头像图片==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // On code "200" the response's data object is treated as the full user
                        // record that carries the new token.
                        if (obj.getString("code").equals("200")) {
                            new PromptDialog(Mine_Personal_informationActivity.this).showSuccess("头像更换成功");

                            String token = obj.getJSONObject("data").getString("token");
                            // The whole data object replaces the cached session, so other profile
                            // fields are refreshed from the server as well.
                            Hawk.put("usersession", obj.getString("data"));
                            Hawk.put("token", token);

                            // userBean is re-parsed from the same data so that later saves start
                            // from the server's copy.
                            userBean = new Gson().fromJson(obj.getString("data"), UserBean.class);
                            Glide.with(Mine_Personal_informationActivity.this).load(userBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.noimage).circleCrop()).into(img_user_pic);//加载图片
                        } else {
                            new PromptDialog(Mine_Personal_informationActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    // Failures only reach the superclass handler; no message is shown.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * 修改信息
     */
    private void postupdate() {
        // Every field is read from its TextView, not from userBean, so all five values are sent on
        // every save, including the ones that did not change.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("updateUserInfo", timestamp);
        // Unlike the other requests here, the token is sent as a form parameter instead of in the
        // query.
        final String urlAction = "user/updateUserInfo.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;

        OkGo.<String>post(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("birthday", tv_birthday.getText().toString().trim()) //生日
                .params("nickname", tv_username.getText().toString().trim()) //昵称
                .params("gender", tv_sex.getText().toString().trim()) //性别
                .params("address", tv_address.getText().toString().trim()) //地区
                .params("brief", tv_brief.getText().toString().trim())//简介
                .params("token", Hawk.get("token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==修改生日、地区、介绍、昵称、简介==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // On success the shown values are copied into userBean, so the cache
                        // matches what was sent.
                        if (obj.getString("code").equals("200")) {
                            /**
                             * 修改
                             */
                            userBean.setNickname(tv_username.getText().toString().trim()); //昵称
                            userBean.setBirthday(tv_birthday.getText().toString().trim());
                            // The gender label is mapped back to the cached code, 男 to "1" and 女
                            // to "0"; any other text leaves the stored gender unchanged.
                            if (tv_sex.getText().toString().trim().equals("男")) {
                                userBean.setGender("1");//性别：0=女；1=男
                            } else if (tv_sex.getText().toString().trim().equals("女")) {
                                userBean.setGender("0");//性别：0=女；1=男
                            }

                            userBean.setAddress(tv_address.getText().toString().trim());//地区
                            userBean.setBrief(tv_brief.getText().toString().trim());//简介
                            // Persists the updated record first, so that initData redraws from the
                            // new cache.
                            Hawk.put("usersession", new Gson().toJson(userBean));
                            initData();
                            new PromptDialog(Mine_Personal_informationActivity.this).showSuccess("保存成功");
                        } else {
                            new PromptDialog(Mine_Personal_informationActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    //拍照、相册

    public void showUploadPicSheet(Context context) {
        //上传图片
        PromptButton cancle = new PromptButton("取消", null);
        // Offers camera or gallery. Both paths crop to a circle, compress, and return with request
        // code 188 to onActivityResult.
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true, cancle,
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                        // The camera path takes one photo and crops it in the same flow.
                        PictureSelector.create(Mine_Personal_informationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .previewImage(true)// 是否可预览图片 true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪
                                .enableCrop(true)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .showCropGrid(false)//是否显示裁剪矩形网格
                                .showCropFrame(false)// 是否显示裁剪矩形
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .forResult(188);
                    }
                }),
                new PromptButton("从相册上传", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The gallery path allows a single image and hides the camera tile.
                        PictureSelector.create(Mine_Personal_informationActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()`
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数int
                                .previewImage(true)// 是否可预览图片 true or false
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪
                                .enableCrop(true)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .showCropGrid(false)//是否显示裁剪矩形网格
                                .showCropFrame(false)// 是否显示裁剪矩形
                                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                                .forResult(188);
                    }
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image picker's result (188) depends on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Only the first selected item is used, and only when it was compressed;
                    // otherwise nothing is uploaded. A failure while starting the upload is
                    // printed and ignored.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0 && selectList.get(0).isCompressed()) {
                        try {
                            postupImg(selectList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

        // This is checked outside the RESULT_OK branch because the child screens return 21 and 22,
        // which differ from RESULT_OK (-1). Backing out returns RESULT_CANCELED, so nothing
        // changes.
        if (requestCode == 101) {
            if (resultCode == 21) {
                // A new nickname is shown first and then saved, because postupdate reads it from
                // tv_username.
                tv_username.setText(data.getStringExtra("username")); //用户名
                postupdate();
            }
            if (resultCode == 22) {
                // A new brief is shown first and then saved, because postupdate reads it from
                // tv_brief.
                tv_brief.setText(data.getStringExtra("jieshao")); //用户介绍
                postupdate();
            }
        }
    }

    /**
     * 获取省
     */
    private void postProvince() {
        // Requests the province list, so the region picker stays empty until this request
        // succeeds.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("getProvinceAreaList", timestamp);
        final String urlAction = "common/getProvinceAreaList.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==省份获取==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            List<ProvinceBean> list = new Gson().fromJson(obj.getString("data"), new TypeToken<List<ProvinceBean>>() {
                            }.getType());
                            // Clearing before addAll keeps the list from growing on each initData
                            // run.
                            provinceBean.clear();
                            provinceBean.addAll(list);
                        } else {
                            new PromptDialog(Mine_Personal_informationActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * 获取城市
     */
    private void postcity(String areaCode) {
        // Requests the cities under the chosen province's area code and opens the city picker once
        // they arrive.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("getAreaListByPareaCode", timestamp);
        final String urlAction = "common/getAreaListByPareaCode.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==城市获取==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            final List<ProvinceBean> list = new Gson().fromJson(obj.getString("data"), new TypeToken<List<ProvinceBean>>() {
                            }.getType());
                            // Stored so that the city handler can map the chosen index back to a
                            // city.
                            cityBean.clear();
                            cityBean.addAll(list);
                            //城市条件选择器
                            ArrayList<String> pList = new ArrayList<>();
                            for (ProvinceBean city : list) {
                                pList.add(city.getAreaName());
                            }

                            // A new picker is built for each response. Its names come from list in
                            // the same order as cityBean, so the indexes line up.
                            OptionsPickerView pcity = new OptionsPickerBuilder(Mine_Personal_informationActivity.this, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Appends without a separator: province "P" and city "C" give
                                    // "PC", which is shown and sent as the address.
                                    address = address + cityBean.get(options1).getAreaName();
                                    tv_address.setText(address);
                                    postupdate();

                                }
                            })
                                    .setTitleText("地区选择")
                                    .setContentTextSize(20)//设置滚轮文字大小
                                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                                    .setSelectOptions(0)//默认选中项
                                    .isCenterLabel(false)
                                    .setLabels("", "", "")//设置选择的三级单位
                                    .setBackgroundId(0) //设置外部遮罩颜色
                                    .build();

                            pcity.setPicker(pList);
                            pcity.show();

                        } else {
                            new PromptDialog(Mine_Personal_informationActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }
}
