// Stand-in for ShareSDK's OnekeyShare: show hands the title, the text with its link and the image
// to Android's own share sheet (ACTION_SEND in a chooser). The image file is copied into the media
// store first, since other apps cannot read this app's files. A remote image (setImageUrl) is not
// fetched, and the share sheet shows no site, site link or title link; it is never silent.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private String imagePath;

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        String body = text == null ? "" : text;
        if (url != null && !body.contains(url)) {
            body = body + " " + url;
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        String image = imageUri(context);
        if (image == null) {
            send.setType("text/plain");
        } else {
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The media store's uri of the image to share, or null when there is none. */
    protected String imageUri(Context context) {
        Bitmap image = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        return image == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(), image, title, null);
    }
}
