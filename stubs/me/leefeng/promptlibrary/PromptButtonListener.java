// Stand-in for promptlibrary's PromptButtonListener: runs when its sheet button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
