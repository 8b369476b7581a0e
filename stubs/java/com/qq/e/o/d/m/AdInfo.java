// Stand-in for the ad SDK's ad slot entry (com.qq.e.o.d.m.AdInfo): plain Gson bean; no caller
// reads its fields.
package com.qq.e.o.d.m;

public class AdInfo {
}
