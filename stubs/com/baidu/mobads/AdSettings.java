// Stand-in for the Baidu ad SDK's AdSettings: keeps the ad keywords.
package com.baidu.mobads;

public class AdSettings {
    static String[] keys = new String[0];

    public static void setKey(String[] keywords) {
        keys = keywords;
    }
}
