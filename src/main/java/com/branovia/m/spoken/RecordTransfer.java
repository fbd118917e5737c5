/*
 * Uploads one recorded audio file, with its question and answer ids, as POST body parameters. It
 * reports the server reply or the error message to a TransferState listener.
 */
package com.branovia.m.spoken;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class RecordTransfer {
    private HttpUtils_2 httpUtils;

    /**
     * Must be set before any reply arrives, because the callbacks call it without a null check.
     * RecorderPresenter sets it in its constructor.
     */
    private TransferState transferState;

    public interface TransferState {
        void onTransferSuccess(String s);

        void onTransferFailed(String sError);
    }

    public void setTransferState(TransferState transferState) {
        this.transferState = transferState;
    }

    public RecordTransfer(HttpUtils_2 httpUtils) {
        this.httpUtils = httpUtils;

    }

    /**
     * The ids are sent as decimal strings; for example, 42 becomes "42". The call returns at once.
     * The outcome comes later through transferState, with the raw response body on success.
     */
    public void sendRecordedFile(String filePath, String url, int questionID, int answerID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("audio", new File(filePath));
        params.addBodyParameter("questionid", "" + questionID);
        params.addBodyParameter("answerid", "" + answerID);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                transferState.onTransferSuccess(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                transferState.onTransferFailed(msg);
            }
        });
    }
}
