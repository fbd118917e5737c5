// Stand-in for the Gensee live-classroom SDK's PduDoc: a shared document. The app only names the
// type in IDocCallBack.
package com.gensee.pdu;

public class PduDoc {
}
