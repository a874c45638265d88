// Stand-in for promptlibrary's PromptDialog: a dialog with the message, or a sheet of buttons.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PromptDialog {
    private Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * All three messages show the same plain AlertDialog, which stays open, while the library
     * shows a distinct icon and closes the prompt itself.
     */
    public void showWarn(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).show();
    }

    public void showError(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).show();
    }

    public void showSuccess(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).show();
    }

    public void showAlertSheet(String title, boolean cancelable, final PromptButton... buttons) {
        String[] texts = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            texts[i] = buttons[i].getText();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (buttons[which].getListener() != null) {
                            buttons[which].getListener().onClick(buttons[which]);
                        }
                    }
                });
        if (title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
