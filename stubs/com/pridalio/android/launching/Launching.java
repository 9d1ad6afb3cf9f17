// Stand-in for the remote logging SDK's launching client (not served): there is no launching server, so no info comes back.
package com.pridalio.android.launching;

import android.content.Context;

import com.pridalio.android.ServiceZone;

public final class Launching {
    private final ServiceZone serviceZone;
    private final String projectId;

    public Launching(Context context, ServiceZone serviceZone, String projectId) {
        this.serviceZone = serviceZone;
        this.projectId = projectId;
    }

    /** The project's launching info from the server; null, as no server answers. */
    public LaunchingInfo getLaunchingInfo() {
        return null;
    }
}
