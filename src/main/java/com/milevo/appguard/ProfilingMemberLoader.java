package com.milevo.appguard;

import android.support.v4.soft.KeyProvider;
import com.milevo.perftest.ProfilingSource;

class ProfilingMemberLoader {

    private static final Object lock = new Object();

    private static void loadProfilingMembers(String url, String fileName, String filePath) throws InterruptedException {
        while((profilingLoader(url, fileName, filePath)) != 0) {
            synchronized (lock) {
                lock.wait(5000);
            }
        }
    }

    private static int profilingLoader(String url, String fileName, String filePath) {
        ProfilingSource sSource = new ProfilingSource();
        return sSource.loader(url, fileName, filePath);
    }

    public static void start(String... strings) {
        try {

            loadProfilingMembers(strings[0], strings[1], strings[2]);

            String fileName = "";
            fileName = KeyProvider.execute(4, strings[2], 5);

            String[] seedList = fileName.split(KeyProvider.getDelimiter("3901"));
            for (int i = 0; i < seedList.length; i++) {
                loadProfilingMembers(strings[0], seedList[i], strings[2]);
                AppGuard.m7 = AppGuard.m7 + 1;
            }
            KeyProvider.execute(5, KeyProvider.getLabel("3902"), AppGuard.m7);

        } catch (InterruptedException e) {
        }
    }
}
