// Stand-in for PickerView's OptionsPickerView: a titled list dialog; the picked index goes to
// onOptionsSelect.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView {
    private Context context;
    private String title;
    private OnOptionsSelectListener listener;
    private List<String> items;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<String> items) {
        this.items = items;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first index is real and the view is null, where PickerView
                        // gives all three wheel indexes and the clicked view.
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                }).show();
    }
}
