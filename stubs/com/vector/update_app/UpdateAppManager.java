// Stand-in for update-app's UpdateAppManager: asks for the latest version and, when it is newer,
// shows its name and note in a dialog whose button downloads it into the app's cache.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Map;

public class UpdateAppManager {
    private Builder b;

    private UpdateAppManager(Builder b) {
        this.b = b;
    }

    public void update() {
        b.httpManager.asyncGet(b.updateUrl, b.params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                Log.i("==", "==检查更新==" + result);
                // This stub reads the answer in one fixed shape: a data object with newer,
                // versionName, note and fileUrl. The update-app library instead passes the text to
                // the caller's UpdateCallback to parse.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                if (data != null && data.getBooleanValue("newer")) {
                    showDialog(data);
                }
            }

            @Override
            public void onError(String error) {
                Log.i("==", "==检查更新==" + error);
            }
        });
    }

    private void showDialog(JSONObject data) {
        Activity a = b.activity;
        final String fileUrl = data.getString("fileUrl");
        LinearLayout ll = new LinearLayout(a);
        ll.setOrientation(LinearLayout.VERTICAL);
        ImageView top = new ImageView(a);
        top.setImageResource(b.topPic);
        ll.addView(top);
        TextView tv_title = new TextView(a);
        tv_title.setText("是否升级到" + data.getString("versionName") + "版本？");
        tv_title.setTextColor(b.themeColor);
        tv_title.setTextSize(18);
        tv_title.setPadding(30, 20, 30, 10);
        ll.addView(tv_title);
        TextView tv_note = new TextView(a);
        tv_note.setText(data.getString("note"));
        tv_note.setPadding(30, 0, 30, 20);
        ll.addView(tv_note);
        final Button btn_ok = new Button(a);
        btn_ok.setText("立即升级");
        btn_ok.setTextColor(Color.WHITE);
        btn_ok.setBackgroundColor(b.themeColor);
        ll.addView(btn_ok);
        final AlertDialog dialog = new AlertDialog.Builder(a).setView(ll).create();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok.setEnabled(false);
                btn_ok.setText("正在下载");
                String name = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                b.httpManager.download(fileUrl, b.activity.getCacheDir().getPath(), name, new HttpManager.FileCallback() {
                    @Override
                    public void onResponse(File file) {
                        Log.i("==", "==下载完成==" + file);
                        // On a finished download this stub only logs the file and closes the
                        // dialog. The update-app library goes on to install the downloaded APK.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        btn_ok.setEnabled(true);
                        btn_ok.setText("下载失败，重试");
                    }
                });
            }
        });
        dialog.show();
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private Map<String, String> params;
        private HttpManager httpManager;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
