/*
 * Template for the app's screens: onCreate sets the layout id from intiLayout, registers the
 * activity in AppActivityManag's list, then calls initView, initData and initBack in that order.
 * onDestroy removes the activity from the list.
 */
package com.privavan.culturalheadlines.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.myutil.AppActivityManag;

public abstract class BaseActivity extends AppCompatActivity {

    private ImageView iv_foodback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        if(!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        initView();
        initData();
        initBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManag.activityList.remove(this);
    }

    /**
     * Runs after the subclass hooks and closes the screen on tap; every layout returned by
     * intiLayout needs an ImageView with id iv_foodback.
     */
    private void initBack(){
        iv_foodback= (ImageView) findViewById(R.id.iv_foodback);

        iv_foodback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract int intiLayout();
    public abstract void initView();
    public abstract void initData();

}
