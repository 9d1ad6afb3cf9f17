// Stand-in for the app-guard SDK's AppGuard class: only the member-load counter ProfilingMemberLoader counts with.
package com.milevo.appguard;

public class AppGuard {
    public static int m7 = 0;
}
