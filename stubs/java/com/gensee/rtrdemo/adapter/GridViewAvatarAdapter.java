// Stand-in for the avatar grid adapter of the Gensee live-classroom SDK's demo code: the app only
// implements its SelectAvatarInterface (the callback for a picked avatar).
package com.gensee.rtrdemo.adapter;

import android.graphics.drawable.Drawable;

public class GridViewAvatarAdapter {
    public interface SelectAvatarInterface {
        void selectAvatar(String url, Drawable drawable);
    }
}
