// Stand-in for promptlibrary's PromptButton: a sheet button's text and listener.
package me.leefeng.promptlibrary;

public class PromptButton {
    private String text;
    private PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
