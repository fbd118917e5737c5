// Stand-in for the Gensee live-classroom SDK's document callback: the events of the teacher's
// shared documents. No teacher shares one in the stand-in, so nothing calls these.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocClosed(int docId);

    void onDocGotoAnimation(int docId, int pageId);

    void onDocGotoPage(int docId, int pageId);

    void onDocJoinConfirm(boolean success);

    void onDocOpened(PduDoc doc);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocPageSize(int width, int height);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageId, long annoId);

    void onDocSavedOnServer(int docId, boolean success, boolean closed);
}
