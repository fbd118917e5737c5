// Stand-in for ShareSDK's AuthorizeAdapter, the hook that restyles its platform authorize page.
// Sharing goes through Android's share sheet, which has no authorize page, so nothing creates or
// calls an adapter; the class gives adapter.ShareAdapter what it overrides and calls.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    /** Called when the authorize page is built. */
    public void onCreate() {
    }

    /** The authorize page's activity; there is none. */
    public Activity getActivity() {
        return null;
    }

    /** The authorize page's title bar; there is none. */
    public TitleLayout getTitleLayout() {
        return null;
    }

    /** The authorize page's body; there is none. */
    public View getBodyView() {
        return null;
    }

    public void hideShareSDKLogo() {
    }

    public void disablePopUpAnimation() {
    }
}
