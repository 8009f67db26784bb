// Stand-in for the Baidu ad SDK's constants: g is the SDK's name in the update path.
package com.baidu.mobads.b;

final class a_2 {
    static String g = "mobads_sdk";
}
