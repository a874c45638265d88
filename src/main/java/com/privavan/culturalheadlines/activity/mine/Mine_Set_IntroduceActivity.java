/*
 * Edits the user's brief. The field is pre-filled from the "jieshao" extra. On submit, empty
 * trimmed text is refused with a warning; otherwise the trimmed text is returned under the same
 * key with result code 22. The caller matches code 22 under request code 101 and saves the brief.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.myutil.StringUtils;

import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Set_IntroduceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_submit;
    private EditText et_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_submit = findViewById(R.id.tv_submit);
        et_username = findViewById(R.id.et_username);
        et_username.setText(getIntent().getStringExtra("jieshao"));
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_set_jieshao;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: //提交
                if (StringUtils.isEmpty(et_username.getText().toString().trim())) {
                    new PromptDialog(this).showWarn("介绍不能为空");
                } else {
                    // The value is put on the launching intent, which is sent back as the result
                    // data.
                    getIntent().putExtra("jieshao", et_username.getText().toString().trim());
                    // Code 22 tells the caller that a brief, not a nickname, came back.
                    setResult(22, getIntent());
                    finish();
                }
                break;
        }
    }
}
