/*
 * initialize makes tv_start_download call download(), which turns downUrlLocal into a file path
 * and calls downLoadApp. downLoadApp starts a FileDownloader task whose progress, completion and
 * error callbacks go to three overridable hooks. The default completion hook passes the saved file
 * and the package name captured at start to installAPK. packagenameLocal and downUrlLocal must be
 * set before the button is tapped; with an empty url nothing happens. Subclasses override the
 * empty progress and error hooks, or the completion hook, to change what follows a download.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

/**
 * Web page of a game platform. The page asks through its JS interface to check, download,
 * install or start an app; the download reports to the hooks below.
 */
public class GameBaseFragment extends WebBaseFragment {

    /**
     * Read when a download starts; changing it later does not affect a download already running.
     */
    public String packagenameLocal;
    /**
     * Apk url. download() takes the file name from its last path segment.
     */
    public String downUrlLocal;
    /**
     * Download button under the page; the page sets its text and state through its JS calls.
     */
    public TextView tv_start_download;

    @Override
    public void initialize() {
        // Set before super.initialize(), so tv_start_download is non-null by the time the base
        // setup runs.
        tv_start_download = rootView.findViewById(R.id.tv_start_download);
        tv_start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        super.initialize();
    }

    /**
     * Downloads downUrlLocal into the app's download folder, named after the url's last segment.
     */
    public void download() {
        // Returns quietly with no url or when detached, since the folder lookup below needs the
        // activity.
        if (TextUtils.isEmpty(downUrlLocal) || getActivity() == null) {
            return;
        }
        // Example: "a/b/game1.apk" gives "game1.apk", and "x/g.apk?v=2" keeps "?v=2" in the name.
        // With no "/", lastIndexOf returns -1 and the whole url is used. A trailing "/" gives "",
        // which is replaced just below.
        String apkName = downUrlLocal.substring(downUrlLocal.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(apkName)) {
            apkName = "game.apk";
        }
        // The app-specific external downloads folder is null when shared storage is unavailable;
        // the internal files folder is the fallback.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        // Passes no percent view, so the progress and completion hooks receive null from this
        // path.
        downLoadApp(apkName, new File(dir, apkName).getAbsolutePath(), downUrlLocal, null);
    }

    /**
     * tv_down_percent may be null; the hooks it is passed to must allow that. Starting again with
     * the same url and path hands the task to FileDownloader, which can resume or reuse it.
     */
    public void downLoadApp(final String apkName, final String path, String downUrlLocal, final TextView tv_down_percent) {
        // Captured now so completion installs with the package name current at start.
        final String packageName = packagenameLocal;
        FileDownloader.getImpl().create(downUrlLocal)
                .setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Skips updates while the total size is not known (zero or less), which
                        // also spares overrides a division by zero when they compute a percentage.
                        if (totalBytes > 0) {
                            downLoadAppProgress(task, soFarBytes, totalBytes, tv_down_percent);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // path is where the file was saved; the default hook installs from it.
                        downLoadAppCompleted(task, tv_down_percent, path, packageName);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        downLoadAppError(task, e);
                    }
                }).start();
    }

    /**
     * Empty by default. An override might show soFarBytes * 100 / totalBytes; for example, 512 of
     * 2048 bytes gives 25.
     */
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView tv_down_percent) {
    }

    /**
     * Override to change what happens once the file is on disk; this default goes straight to the
     * installer.
     */
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView tv_down_percent, String savePath, String packageName) {
        installAPK(new File(savePath), packageName);
    }

    /**
     * Empty by default, so a failed download shows nothing unless a subclass overrides this.
     */
    protected void downLoadAppError(BaseDownloadTask task, Throwable e) {
    }

    /**
     * Hands the apk to the system installer.
     */
    public void installAPK(File file, String packageName) {
        // A detached fragment or a missing file ends without any message.
        if (getActivity() == null || file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gives the installer read access to the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The FileProvider authority is the app's package name plus ".provider". It must match a
        // manifest provider whose paths cover the chosen folder, or getUriForFile throws
        // IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file), "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "无法安装应用", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        // Delegates the installed check to SystemUtil.
        return SystemUtil.isAppInstalled(context, packageName);
    }

    /**
     * Starts the installed app by its launcher intent.
     */
    public void doStartApplicationWithPackageName(String packageName) {
        if (getActivity() == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // Null both when the package is missing and when it has no launcher activity; the toast
        // covers both cases.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(getActivity(), "应用未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // Needed so the other app starts in its own task, not on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the link in the system browser.
     */
    public void baseBrowser(String url) {
        // An empty url is ignored, with no toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // If no installed app handles the uri, a toast is shown instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "无法打开链接", Toast.LENGTH_SHORT).show();
        }
    }
}
