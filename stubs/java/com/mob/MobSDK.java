// Stand-in for MobSDK's entry (com.mob.MobSDK): plain, only keeps the privacy grant.
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
