/*
 * Loads report data and returns it to a registered callback. Creating a presenter immediately
 * calls getData, which asks Net.gsonR to fetch the URL and parse it into ReportFormInfo. The
 * success listener then forwards the result to ReportFormCallBack. setReportFormCallBack must be
 * called before the response arrives, because the listener calls the callback with no null check.
 */
package com.branovia.m.keyword.reportform;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class ReportFormPresenter {
    private static ReportFormPresenter mInstance = null;
    private ReportFormCallBack reportFormCallBack;

    public static ReportFormPresenter create(String reportFormUrl) {
        if (mInstance == null) {
            return new ReportFormPresenter(reportFormUrl);
        }
        return mInstance;
    }

    private ReportFormPresenter(String reportFormUrl) {
        getData(reportFormUrl);
    }

    public void getData(String reportFormUrl) {
        Net.gsonR(true, reportFormUrl, ReportFormInfo.class, new GsonRequest.OnSuccessListener<ReportFormInfo>() {
            @Override
            public void OnSuccess(ReportFormInfo reportFormInfo) {
                reportFormCallBack.getDataOnSuccess(reportFormInfo);
            }
        });
    }

    public void setReportFormCallBack(ReportFormCallBack reportFormCallBack) {
        this.reportFormCallBack = reportFormCallBack;
    }

    public interface ReportFormCallBack {
        void getDataOnSuccess(ReportFormInfo reportFormInfo);
    }

}
