// Stand-in for the Gensee live-classroom SDK's AbsAnno: an annotation on a shared document page.
// The app only names the type in IDocCallBack.
package com.gensee.pdu;

public class AbsAnno {
}
