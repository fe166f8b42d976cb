/*
 * Singleton that holds candidate hosts for each Domain and probes them with HEAD requests to
 * choose a working base URL. Callers set the targets with setDomainTargets, optionally add headers
 * or change the scheme, and then call startDomainTest. Probes run in parallel on a thread pool and
 * write into mDomainsTested, where a valid primary host takes precedence over backups. After a
 * bounded wait, a separate thread calls the listener, and callers then read results through
 * getDomainUrl.
 */
package com.bravotra.domain;

import app.util.text.TextHelper;

import android.util.Pair;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public enum DomainManager {
    INSTANCE;

    /**
     * Seconds, converted to milliseconds in isDomainValid and used only as the connect timeout.
     */
    public final int DEFAULT_TIMEOUT = 2;
    /**
     * A new pool is created on every startDomainTest call; the waiting thread reads this field
     * when it runs.
     */
    public ExecutorService cachedThreadTool;
    /**
     * Keyed by Domain ordinal; the constructor appends keys in ascending ordinal order, which
     * suits SparseArray.append.
     */
    public final SparseArray<ArrayList<String>> mDomains = new SparseArray<>();
    public final ArrayList<Domain> mDomainsTarget = new ArrayList<>();
    /**
     * Maps a Domain ordinal to the chosen URL (including the scheme) and whether that URL passed
     * its probe. It is written from pool threads, and nothing in this class removes entries.
     */
    public final ConcurrentHashMap<Integer, Pair<String, Boolean>> mDomainsTested = new ConcurrentHashMap<>();
    /**
     * Sent as request properties on every probe, after X-Domain.
     */
    public final Map<String, String> headers = new HashMap<>();
    public boolean isHttps = true;
    public static final String STR_X_MACHINE_ID = "20-201";
    /**
     * In isDomainValid, any verify value other than STR_X_MACHINE_ID, including this one and the
     * next two, only checks for an HTTP 200 response.
     */
    public static final String STR_NO_HEALTH = "-1";
    public static final String STR_NO_HEAD = "-2";
    public static final String STR_NULL = "-3";

    /**
     * Ordinals serve as keys into mDomains and mDomainsTested, so every constant needs an entry in
     * the constructor, or startDomainTest fails on domainList.
     */
    public enum Domain {
        app_xunjiepdf_com, xunjieoss_xunjiepdf_com, h5_daotudashi_com, user_api_hudunsoft_com, voice_xunjiepdf_com,
        tj_huduntech_com, kuaishouapi_yiyongcad_com, wallpaper_yiyongcad_com, iconvert_api_xunjietupian_com,
        videoeditor_yiyongcad_com, certificate_yiyongcad_com, vesystem_pptbest_com, aesystem_pptbest_com,
        pesystem_pptbest_com, paper_xunjiepdf_com, www_xunjiepdf_com, www_xunjieshipin_com, logo_haidongxinxi_com,
        tj2_sjhfrj_com, xiaomaai_nnxieli_com, clip_video_yiyongcad_com
    }

    /**
     * Called on the background waiting thread, not on the thread that started the test.
     */
    public interface OnDomainTestFinishListener {
        void onFinish();
    }

    /**
     * Both hosts of every entry come from serverHost(), so the app.server.url property must be set
     * before INSTANCE is first touched.
     */
    DomainManager() {
        //每项依次为主域名、备用域名，最后一项为校验方式
        this.mDomains.append(
                Domain.app_xunjiepdf_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.xunjieoss_xunjiepdf_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.h5_daotudashi_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.user_api_hudunsoft_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.voice_xunjiepdf_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.tj_huduntech_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_NO_HEALTH)));

        this.mDomains.append(
                Domain.kuaishouapi_yiyongcad_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_NO_HEAD)));

        this.mDomains.append(
                Domain.wallpaper_yiyongcad_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.iconvert_api_xunjietupian_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.videoeditor_yiyongcad_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.certificate_yiyongcad_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.vesystem_pptbest_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.aesystem_pptbest_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.pesystem_pptbest_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.paper_xunjiepdf_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_NULL)));

        this.mDomains.append(
                Domain.www_xunjiepdf_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.www_xunjieshipin_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.logo_haidongxinxi_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(),serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.tj2_sjhfrj_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.xiaomaai_nnxieli_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(),serverHost(), STR_X_MACHINE_ID)));

        this.mDomains.append(
                Domain.clip_video_yiyongcad_com.ordinal(),
                new ArrayList<>(Arrays.asList(serverHost(), serverHost(), STR_X_MACHINE_ID)));
    }

    /**
     * Host and port of the server setting (system property app.server.url), which every domain's
     * primary and backup host point at; empty when the setting is missing.
     */
    public static String serverHost() {
        String url = System.getProperty("app.server.url", "");
        int start = url.indexOf("://");
        String host = start < 0 ? url : url.substring(start + 3);
        int slash = host.indexOf('/');
        // Cutting at the first slash gives "host:8080"; a value with no scheme or path is returned
        // as is.
        return slash < 0 ? host : host.substring(0, slash);
    }

    /**
     * A later value for the same key replaces the earlier one; only isDomainValid reads this map.
     */
    public void addHeader(String key, String value){
        headers.put(key, value);
    }

    /**
     * Returns null until a probe for that domain has recorded a result.
     */
    public Pair<String, Boolean> getDomainUrl(Domain domain) {
        return mDomainsTested.get(domain.ordinal());
    }

    /**
     * Replaces the previous targets; duplicates are kept and are probed more than once.
     */
    public void setDomainTargets(Domain... domains){
        mDomainsTarget.clear();
        Collections.addAll(mDomainsTarget, domains);
    }

    public void setHttps(boolean https) {
        isHttps = https;
    }

    /**
     * Returns true only when the request completes with 200 and, in x-machineid mode, also carries
     * a matching header. Any exception, such as a timeout or an unknown host, yields false.
     */
    private boolean isDomainValid(String url, String domain, String verify, int timeOut) {
        HttpURLConnection connection = null;
        try {
            //x-machineid 校验方式时请求 /health 并比对响应头
            if (STR_X_MACHINE_ID.equals(verify)) {
                url = TextHelper.concatPair(url, "/health");
            }
            URL domains = new URL(url);
            connection = (HttpURLConnection) domains.openConnection();
            // Only the connect timeout is set, so the read timeout stays at the connection's
            // default.
            int timeOutMillis = timeOut * 1000;
            connection.setConnectTimeout(timeOutMillis);
            connection.setRequestMethod("HEAD");
            // The bare host (the list entry without a scheme) is sent; an X-Domain entry in
            // headers is set later and replaces it.
            connection.setRequestProperty("X-Domain", domain);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (STR_X_MACHINE_ID.equals(verify)) {
                String headerField = connection.getHeaderField("x-machineid");
                // The x-machineid response header must equal the verify value itself; a missing
                // header fails.
                return HttpURLConnection.HTTP_OK == responseCode && headerField != null && headerField.equals(verify);
            } else {
                return HttpURLConnection.HTTP_OK == responseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Each target's hosts are all submitted in one pass, and this method returns before any probe
     * finishes.
     */
    public void startDomainTest(int timeOut, OnDomainTestFinishListener listener) {
        cachedThreadTool = Executors.newCachedThreadPool();
        for (int i = 0; i < this.mDomainsTarget.size(); i++) {
            final Domain target = mDomainsTarget.get(i);
            final ArrayList<String> domainList = mDomains.get(target.ordinal());
            // The last list element is the verify mode; every element before it is a host.
            final String verifyDomain = domainList.get(domainList.size() - 1);

            for (int j = 0; j < domainList.size() - 1; j++) {
                // This check sees only results already in mDomainsTested when the task is
                // submitted, such as a passing entry from an earlier run. The current run's tasks
                // may not have finished yet.
                if (j > 0) {
                    Pair<String, Boolean> testPair = mDomainsTested.get(target.ordinal());
                    if (testPair != null && testPair.second) {
                        break;
                    }
                }
                final String url = (isHttps ? "https://" : "http://") + domainList.get(j);
                // A copy of j is needed because the anonymous Runnable can capture only
                // effectively final locals.
                final int index = j;
                cachedThreadTool.submit(new Runnable() {
                    @Override
                    public void run() {
                        boolean isValid = isDomainValid(url, domainList.get(index), verifyDomain, timeOut);
                        if (isValid) {
                            // A passing primary host overwrites any entry, while passing backups
                            // only fill an empty slot, so a valid primary wins whatever order the
                            // tasks finish in.
                            if (index == 0) {
                                mDomainsTested.put(target.ordinal(), new Pair<>(url, true));
                            } else {
                                mDomainsTested.putIfAbsent(target.ordinal(), new Pair<>(url, true));
                            }
                        } else if (domainList.size() - 2 == index) {
                            mDomainsTested.putIfAbsent(target.ordinal(), new Pair<>((isHttps ? "https://" : "http://") + domainList.get(0), false));
                        }
                    }
                });
            }
        }

        // Already submitted probes keep running, but the pool accepts no new tasks.
        cachedThreadTool.shutdown();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait is two seconds per target regardless of timeOut; for example, 3
                    // targets wait at most 6 seconds. The listener is called afterwards even if
                    // probes are still running.
                    cachedThreadTool.awaitTermination(mDomainsTarget.size() * 2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }).start();
    }

    /**
     * Uses DEFAULT_TIMEOUT, a 2-second connect timeout per probe.
     */
    public void startDomainTest(OnDomainTestFinishListener listener) {
        startDomainTest(DEFAULT_TIMEOUT, listener);
    }

}
