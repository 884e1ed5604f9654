// Stand-in for the xckj page-statistics SDK's page timer: logs through StatAgent.log.
package com.xckj.stat.sdk.page;

import com.xckj.stat.sdk.core.StatAgent;

public final class PageStat {
    private PageStat() {
    }

    public static void onPageStart(String page) {
        StatAgent.log("pageStart " + page);
    }

    public static void onPageEnd() {
        StatAgent.log("pageEnd");
    }
}
