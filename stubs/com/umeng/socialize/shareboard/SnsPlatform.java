// Stand-in for the share SDK's SnsPlatform: a share board button's keyword and word.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
}
