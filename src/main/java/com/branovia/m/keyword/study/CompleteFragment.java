/*
 * Shows the finish screen of a study session and lets the user share a screenshot of it. Two
 * events can arrive in either order: the view being created and refreshData supplying the data.
 * asyncCount makes the second of them render the avatar, tip and share button. Tapping share
 * captures the activity's study_fragment into a bitmap and writes it as a JPEG in the cache
 * directory on a background thread. On success it opens the share sheet with the texts stored on
 * the button's tag and that image path.
 */
package com.branovia.m.keyword.study;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.desarrollodroide.libraryfragmenttransactionextended.SlidingRelativeLayout;
import com.branovia.m.R;
import com.branovia.m.utils.ImgU;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompleteFragment extends Fragment {

    ImageView ivAvatar;
    TextView tvTip;

    TextView tvShare;
    View mMainView;
    ProgressBar pb;

    /**
     * Path of the latest screenshot. doInBackground sets it off the UI thread, and doShareAction
     * reads it as the image to share.
     */
    private String mPath;
    /**
     * Records how many of the two events (view created, data delivered) have happened. Rendering
     * happens when one arrives and finds the count already equal to asyncAmount.
     */
    private int asyncCount = 0;
    private final int asyncAmount = 1;

    private String avatar = null;
    private String tip;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public CompleteFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment CompleteFragment.
     */
    public static CompleteFragment newInstance() {
        CompleteFragment fragment = new CompleteFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keyword_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null avatar is read as "no data stored yet", so this only records that the view is
        // ready.
        if (avatar == null) {
            asyncCount = asyncCount + 1;
        } else {
            // The data came first. refreshData has already raised the count to 1, so this replay
            // takes the rendering branch.
            refreshData(avatar, tip, shareTitle, shareContent, shareUrl);
        }
    }

    /**
     * Example with asyncAmount 1. If the view comes first, onViewCreated sets the count to 1 and
     * this call renders at once. If this call comes first, it sets the count to 1 and stores the
     * values, and onViewCreated calls back in to render.
     */
    public void refreshData(String avatar, String tip, String shareTitle, String shareContent, String shareUrl) {
        // data may arrive before the view exists; keep it until both are ready
        if (asyncCount != asyncAmount) {
            asyncCount = asyncCount + 1;
            this.avatar = avatar;
            this.tip = tip;
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
        } else {
            // The views are looked up by hand here. getView() is non-null in this branch because
            // reaching it means onViewCreated has run.
            View view = getView();
            ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            tvTip = (TextView) view.findViewById(R.id.tvTip);
            tvShare = (TextView) view.findViewById(R.id.tvShare);
            mMainView = view.findViewById(R.id.mMainView);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            ((SlidingRelativeLayout) view.findViewById(R.id.completeMainView)).removeView(pb);
            mMainView.setVisibility(View.VISIBLE);

            ImgU.displayRounded(ivAvatar, avatar, 400);
            tvTip.setText(tip);
            ((TextView) getActivity().findViewById(R.id.generalaty_middle)).setText("任务完成");
            // The share texts ride on the button's tag, so onPostExecute can read them back from
            // the clicked view.
            tvShare.setTag(new ShareData(shareTitle, shareContent, shareUrl));
            tvShare.setOnClickListener(onShareClickListener);
        }
    }

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // The steps run in this order: capture on the UI thread in onPreExecute, then the JPEG
            // write in the background, then the share sheet back on the UI thread.
            new AsyncTask<Void, Void, String>() {

                private Bitmap bitmap;

                @Override
                protected void onPreExecute() {
                    // Captures the activity's whole study_fragment container, not just this
                    // fragment's view, and overwrites mMainView with it.
                    mMainView = getActivity().findViewById(R.id.study_fragment);

                    mMainView.setDrawingCacheEnabled(true);
                    // Copies the drawing cache into a new bitmap, so the snapshot survives the
                    // cache being turned off on the next line.
                    bitmap = Bitmap.createBitmap(mMainView.getDrawingCache());
                    mMainView.setDrawingCacheEnabled(false);
                }

                @Override
                protected String doInBackground(Void... params) {
                    // The file name is fixed in the app's cache directory, so each share
                    // overwrites the previous capture.
                    mPath = getActivity().getCacheDir().getAbsolutePath() + "/studycapturetmp.jpg";

                    File imageFile = new File(mPath);
                    OutputStream fout = null;
                    try {
                        fout = new FileOutputStream(imageFile);
                        // JPEG at quality 90. A false result is checked only after the stream is
                        // flushed and closed, and then gives null.
                        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                        fout.flush();
                        fout.close();
                        if (!written) {
                            return null;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    return mPath;
                }

                @Override
                protected void onPostExecute(String result) {
                    // A null path means the capture failed, and the share is skipped without any
                    // message.
                    if (result == null) {
                        return;
                    }
                    // view is the clicked share button, whose tag refreshData set to a ShareData.
                    ShareData sd = (ShareData) view.getTag();
                    doShareAction(sd.shareTitle, sd.shareContent, sd.shareUrl);
                }
            }.execute();

        }
    };

    /**
     * Configures the share sheet with the given title and text. shareUrl is used as the link,
     * title link and site link, the fixed site name is added, and the screenshot saved at mPath is
     * the image.
     */
    private void doShareAction(String shareTitle, String shareContent, String shareUrl) {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // title标题
        oks.setTitle(shareTitle);
        // text是分享文本
        oks.setText(shareContent);
        // url分享链接
        oks.setUrl(shareUrl);
        // titleUrl标题跳转链接
        oks.setTitleUrl(shareUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(mPath);
        // site是分享此内容的网站名称
        oks.setSite("示例站点");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Holds the three share strings that refreshData attaches to tvShare's tag.
     */
    class ShareData {
        String shareTitle;
        String shareContent;
        String shareUrl;

        public ShareData(String shareTitle, String shareContent, String shareUrl) {
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
