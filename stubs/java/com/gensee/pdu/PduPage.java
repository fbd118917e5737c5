// Stand-in for the Gensee live-classroom SDK's PduPage: a page of a shared document. The app only
// names the type in IDocCallBack.
package com.gensee.pdu;

public class PduPage {
}
