package com.pridelor.libbase.data.http.entity;

/**
 * Statistics switches from the statistics server's getConfig: whether events and page views are
 * reported.
 */
public class CountlyConfigEntity {
    private boolean report;
    private boolean reportPage;

    public boolean isReport() {
        return report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{report=" + report + ", reportPage=" + reportPage + '}';
    }
}
