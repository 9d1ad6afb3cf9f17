// Stand-in for the remote logging SDK's indicator collector (not served): no collection server here, it only keeps the policies asked for.
package com.pridalio.android.indicator;

import android.content.Context;

import com.pridalio.android.ServiceZone;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public final class IndicatorCollector {
    private final ServiceZone serviceZone;
    private final List<String> policies = new ArrayList<>();

    /** The real collector builds its server URL here, hence the exception. */
    public IndicatorCollector(Context context, ServiceZone serviceZone) throws MalformedURLException {
        this.serviceZone = serviceZone;
    }

    /** Starts collecting; null policies means the default set. */
    public void start(List<String> policies) {
        this.policies.clear();
        if (policies != null) this.policies.addAll(policies);
    }
}
