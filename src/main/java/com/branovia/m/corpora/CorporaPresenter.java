/*
 * Fetches corpus data as JSON into CorporaInfo, hands it to the registered callback, and then
 * downloads and unpacks the audio archive. Creating the presenter starts the request at once.
 * OnSuccess calls getSuccess and starts a worker thread that runs DownLoad. DownLoad streams the
 * zip to external storage, posts each progress step to the main looper, checks that no entry
 * resolves outside the target folder, unzips, and on success opens CorporaIndexAty. The callback
 * must be set before the response arrives, because every listener path calls it directly.
 */
package com.branovia.m.corpora;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.utils.UpZipFileUtil;
import com.lidroid.xutils.util.LogUtils;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 详情下载
 */

public class CorporaPresenter {
    private CorporaPresenterCallBack corporaPresenterCallBack;
    /**
     * Bound to the main looper, so progress callbacks, toasts and the activity start run on the UI
     * thread while the download runs on a worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static CorporaPresenter mInstance = null;

    /**
     * Returns mInstance when it is set. While it is null, each call builds a new presenter, and
     * each new presenter starts its own request.
     */
    public static CorporaPresenter create(String url, Context context, ProgressBar downLoadPb, TextView downLoadTvProgress) {
        if (mInstance == null) {
            return new CorporaPresenter(url, context, downLoadPb, downLoadTvProgress);
        }
        return mInstance;
    }

    private CorporaPresenter(String url, final Context context, final ProgressBar downLoadPb, final TextView downLoadTvProgress) {
        getData(url, context, downLoadPb, downLoadTvProgress);
    }

    private void getData(String url, final Context context, final ProgressBar downLoadPb, final TextView downLoadTvProgress) {
        boolean useCache = false;//是否使用缓存
        Net.gsonR(useCache, url, CorporaInfo.class, new GsonRequest.OnSuccessListener<CorporaInfo>() {
            @Override
            public void OnSuccess(final CorporaInfo response) {
                // The listener stores the words first; the audio zip is then downloaded and
                // unpacked on a worker thread, since this runs on the main looper.
                corporaPresenterCallBack.getSuccess(response);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getZip(context, response.getAudiourl(), downLoadPb, downLoadTvProgress);
                    }
                }).start();
            }
        });
    }

    private void getZip(Context context, String downUrl, ProgressBar downLoadPb, TextView downLoadTvProgress) {
        DownLoad(context, downUrl, downLoadPb, downLoadTvProgress);
    }

    /**
     * Saves the archive as branovia/tmp/corpora/audio.zip under external storage and reports
     * progress after every 1 KB chunk. It unzips the archive in place and then opens
     * CorporaIndexAty. IO errors are printed and reported with a toast, and in that case no
     * activity is started.
     */
    private void DownLoad(final Context context, String urlDownLoad, ProgressBar downLoadPb, TextView downLoadTvProgress) {
        URL url = null;
        try {
            url = new URL(urlDownLoad);
            try {
                HttpURLConnection httpURLConnection =  (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();

                // getContentLength gives -1 when the server sends no length; the value is passed
                // unchanged to getProgress.
                int fileLen = httpURLConnection.getContentLength();
                String tmp_dir = Environment.getExternalStorageDirectory().toString()+"/branovia/tmp/corpora/";
                File tmpDir = new File(tmp_dir);//如果不存在，创建文件夹
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                    LogUtils.d("dir.mkdirs");
                }
                // An existing audio.zip is overwritten, because FileOutputStream truncates the
                // file.
                File file = new File(tmp_dir + "audio.zip");
                file.createNewFile();
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    while(true) {
                        int count = inputStream.read(buffer);
                        if (count == -1) {
                            break;
                        }
                        total += count;
                        outputStream.write(buffer, 0, count);

                        // publishing the progress....
                        final long current = total;
                        final int length = fileLen;
                        // The Runnable captures copies of total and fileLen taken on this pass,
                        // because it runs later on the main thread while total keeps growing.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                corporaPresenterCallBack.getProgress(current, length);
                            }
                        });
                    }
                    outputStream.flush();
                } finally {
                    // The finally block closes both streams and the connection even when read or
                    // write throws; the exception then reaches the IOException handler below.
                    outputStream.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                }
                File zip = new File(tmp_dir + "audio.zip");
                // The zip is unpacked only if every entry stays inside tmp_dir, and an upZipFile
                // result of 0 is taken as success. If the archive cannot be opened as a zip, the
                // IOException leads to the failure toast.
                final boolean unzipped = entriesStayInside(zip, tmp_dir) && UpZipFileUtil.upZipFile(zip,tmp_dir) == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "下载完成",Toast.LENGTH_SHORT).show();
                        // The completion toast appears even when unpacking was refused or failed;
                        // only the activity start depends on unzipped.
                        if (unzipped){
                            //解压完成
                            Intent intent = new Intent(context, CorporaIndexAty.class);
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only printed, and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Resolves each entry name against dir and compares canonical paths. With dir /s/tmp/corpora/,
     * an entry ../x.mp3 resolves to /s/tmp/x.mp3 and fails the check. The trailing separator on
     * base stops a sibling such as /s/tmp/corpora2/a from passing the prefix test. The ZipFile is
     * closed on every path.
     */
    private static boolean entriesStayInside(File zip, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(dir, entries.nextElement().getName()).getCanonicalPath();
                if (!path.startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }

    /**
     * getProgress is always posted to the main looper. current is the number of bytes written so
     * far, and fileLength is the reported content length, which may be -1.
     */
    public interface CorporaPresenterCallBack {
        void getSuccess(CorporaInfo corporaInfo);
        void getProgress(long current,int fileLength);
    }
    public void setCorporaPresenterCallBack(CorporaPresenterCallBack corporaPresenterCallBack) {
        this.corporaPresenterCallBack = corporaPresenterCallBack;
    }
}
