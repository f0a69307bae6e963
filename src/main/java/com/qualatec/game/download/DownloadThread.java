/*
 * Downloads one file described by a DownloadInfo and mirrors its progress into a database row and
 * a system notification. The constructor opens the "download" FinalDb and the NotificationManager.
 * startDownloadFileByUrl then starts the FinalHttp transfer. Each callback writes the new state,
 * sizes or MD5 into mInfo, persists it with mFd.update and redraws the notification through
 * updateNotification. State 6 marks success and 5 failure, and reaching 6 also launches the
 * package installer for the downloaded file. stopDownload and suspendDownload act on the
 * HttpHandler kept from the start call, so they do nothing before it.
 */
package com.qualatec.game.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.game.tools.LogUtils;
import com.qualatec.game.tools.Resource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 下载类
 */
public class DownloadThread {
    private static final String TAG = "DownloadThread";
    /**
     * Taken once in initData and passed to setWhen, so every refresh of the notification keeps the
     * same timestamp instead of the time of the latest update.
     */
    private Date mTime;
    private NotificationManager mNotificationManager;
    private DownloadInfo mInfo;
    private Context mContext;
    /**
     * Written by setStop but replaced by the handler's own flag on every isStop() call.
     */
    private boolean isStop;
    /**
     * Null until startDownloadFileByUrl runs; isStop() dereferences it, so it must not be called
     * before a download has started.
     */
    private HttpHandler mHttpHandler;
    private FinalDb mFd;

    /**
     * initData runs here so the database and notification manager exist before any download
     * callback can use them.
     */
    public DownloadThread(Context context, DownloadInfo info) {
        LogUtils.i(TAG, "DownloadThread");
        this.mContext = context;
        this.mInfo = info;
        initData();
    }

    /**
     * Picks the largest unit the size reaches, with one decimal, and drops the decimal when the
     * value exceeds 100. For example, 1,572,864 bytes gives "1.5 MB", 157,286,400 gives "150 MB"
     * and 500 gives "500 B". Formatting uses the default locale, so the decimal separator can
     * differ.
     */
    private static String convertFileSize(long size) {
        long mb = 1024 * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= 1024) {
            float f = (float) size / 1024;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * For max 2048 and progress 512 this returns "2.0 KB  已完成25.00%". A max of zero or below, such
     * as the -1 that updateRemoteViewsNotification treats as an unknown size, yields an empty
     * string instead of an infinite or NaN percentage.
     */
    private String getDownloadingText(long max, long progress) {
        if (max <= 0) {
            return "";
        }
        String maxSizeText = convertFileSize(max);
        Double percent = (progress * 1.0 / max) * 100;
        DecimalFormat df = new DecimalFormat("######0.00");
        String progressText = df.format(percent);
        return maxSizeText + "  " + "已完成" + progressText + "%";
    }

    private void initData() {
        mTime = new Date();
        // Opens the database named "download" at version 1; every callback writes mInfo back
        // through it.
        mFd = FinalDb.create(mContext, "download", 1);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Rebuilds the whole notification from mInfo on each call. It is posted under a tag and an id
     * both taken from mInfo's id, so each download replaces only its own notification.
     */
    private void updateNotification() {
        int notificationImageId = Resource
                .getDrawable(mContext, "tw_ad_download_misc_file_type");
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                notificationImageId);
        String text = getDownloadingText(mInfo.count, mInfo.current);
        // Starts as an empty broadcast, so in-progress and failed notifications carry a content
        // intent that opens nothing.
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                intent, 0);
        // 6: 下载成功, 5: 下载失败
        if (mInfo.state == 6) {
            // For state 6 the installer is started right away, and the same intent also becomes
            // the tap action, so the user can reopen the installer from the notification.
            File file = new File(mInfo.getTarget());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity的Context启动Activity时需要此标志
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            text = getCompleteText();
        } else if (mInfo.state == 5) {
            text = getFailureText();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext);
        builder.setContentTitle(mInfo.title).setContentText(text).setTicker("")
                .setAutoCancel(true).setSmallIcon(notificationImageId)
                .setLargeIcon(icon).setWhen(mTime.getTime())
                .setAutoCancel(true);
        // Keeps the frequent onLoading refreshes from vibrating again after the first alert.
        builder.setOnlyAlertOnce(true);
        builder.setProgress((int) mInfo.getCount(), (int) mInfo.getCurrent(),
                false);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        mNotificationManager.notify(String.valueOf(mInfo.getId()), (int) mInfo.getId(),
                notification);
    }

    /**
     * Builds the layout-based variant, which shows either the paused text or a progress bar plus
     * the size text. It is marked ongoing, so the user cannot swipe it away. It is posted with an
     * id only and no tag, so it is a separate notification from the one updateNotification posts
     * for the same id.
     */
    private void updateRemoteViewsNotification() {
        // 创建Notification Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext);
        // 设置通知图标
        int notificationImageId = Resource
                .getDrawable(mContext, "tw_ad_download_misc_file_type");
        // 设置自定义布局
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
                Resource.getLayout(
                        mContext,
                        "tw_ad_download_notification_layout"));
        // 设置自定义布局里边的内容
        // title
        remoteViews.setTextViewText(
                Resource.getId(
                        mContext,
                        "tw_ad_download_title"), mInfo.title);
        // description
        remoteViews.setTextViewText(
                Resource.getId(
                        mContext,
                        "tw_ad_download_description"),
                mInfo.description);
        // appIcon
        remoteViews.setImageViewResource(
                Resource.getId(
                        mContext,
                        "tw_ad_download_appIcon"),
                notificationImageId);
        // downloading
        if (mInfo.pausedText != null && !"".equals(mInfo.pausedText)) {
            // A non-empty pausedText hides the progress bar and shows the text in its place; the
            // else branch does the reverse.
            remoteViews
                    .setViewVisibility(
                            Resource.getId(
                                    mContext,
                                    "tw_ad_download_progress_bar"),
                            View.GONE);
            remoteViews
                    .setViewVisibility(
                            Resource.getId(
                                    mContext,
                                    "tw_ad_download_paused_text"),
                            View.VISIBLE);
            remoteViews.setTextViewText(
                    Resource.getId(
                            mContext,
                            "tw_ad_download_paused_text"),
                    mInfo.pausedText);
        } else {
            remoteViews
                    .setViewVisibility(
                            Resource.getId(
                                    mContext,
                                    "tw_ad_download_progress_bar"),
                            View.VISIBLE);
            remoteViews.setViewVisibility(
                    Resource.getId(
                            mContext,
                            "tw_ad_download_paused_text"),
                    View.GONE);
            // A count of -1 switches the bar to indeterminate mode.
            remoteViews.setProgressBar(
                    Resource.getId(
                            mContext,
                            "tw_ad_download_progress_bar"),
                    (int) mInfo.count, (int) mInfo.current, mInfo.count == -1);
        }
        // progress_text
        remoteViews.setTextViewText(
                Resource.getId(
                        mContext,
                        "tw_ad_download_progress_text"),
                getDownloadingText(mInfo.count, mInfo.current));
        // 跟builder关联起来
        builder.setContent(remoteViews);
        builder.setSmallIcon(Resource.getDrawable(mContext,
                "tw_ad_download_misc_file_type")).setLargeIcon(null)
                .setOngoing(true).setTicker("music is playing");
        // 设置通知的PendingIntent
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                intent, 0);
        // Replaces the empty broadcast built just above, so tapping sends a DOWNLOAD_COMPLETE
        // broadcast carrying the fixed extra "123".
        intent = new Intent("com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE");
        intent.putExtra("extra_download_id", "123");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        mNotificationManager.notify((int) mInfo.getId(), notification);
    }

    public String getCompleteText() {
        return "下载完成， 点击安装";
    }

    public String getFailureText() {
        return "下载失败！";
    }

    /**
     * Reads the flag from the handler, so it reflects the actual transfer rather than the last
     * setStop value.
     */
    public boolean isStop() {
        isStop = mHttpHandler.isStop();
        return isStop;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    /**
     * Returns this so a caller can create, start and keep the download in one expression.
     */
    public DownloadThread startDownloadFileByUrl() {
        FinalHttp fh = new FinalHttp();
        LogUtils.i(TAG, "startDownloadFileByUrl:" + mInfo.getTarget());
        mHttpHandler = fh.download(mInfo.getUri(), mInfo.getTarget(), false,
                new AjaxCallBack<File>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT)
                                .show();
                        LogUtils.i(TAG, "onFailure:" + errorNo + "," + strMsg);
                        // strMsg Requested Range Not Satisfiable
                        if (errorNo == 416) {
                            // An HTTP 416 is recorded as state 6, exactly like a success, so the
                            // notification offers installation of the file already at the target;
                            // any other error becomes state 5.
                            mInfo.state = 6;
                        } else {
                            mInfo.state = 5;
                        }
                        // Each callback persists mInfo before redrawing, so the stored row and the
                        // notification show the same state.
                        mFd.update(mInfo);
                        updateNotification();
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        LogUtils.i(TAG, "onLoading:" + count + "," + current);
                        // Sets state 2 and the latest byte counts on every progress tick, so the
                        // database row is rewritten once per tick.
                        mInfo.state = 2;
                        mInfo.current = current;
                        mInfo.count = count;
                        mFd.update(mInfo);
                        updateNotification();
                    }

                    @Override
                    public void onStart() {
                        // State 1 is stored and shown before any progress callback arrives.
                        mInfo.state = 1;
                        mFd.update(mInfo);
                        updateNotification();
                        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(File t) {
                        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT)
                                .show();
                        mInfo.state = 6;
                        // The MD5 is computed and set before the update, so the stored row
                        // includes it. sendIntentIfRequested runs last, after updateNotification
                        // has already launched the installer.
                        String md5 = DownloadManager.getFileMD5(mInfo
                                .getTarget());
                        mInfo.setMd5(md5);
                        mFd.update(mInfo);
                        updateNotification();
                        mInfo.sendIntentIfRequested();
                    }
                });
        return this;
    }

    /**
     * Stops and cancels the transfer, then repeats both once if the handler still does not report
     * itself stopped.
     */
    public void stopDownload() {
        if (mHttpHandler != null) {
            mHttpHandler.stop();
            mHttpHandler.cancel(true);
            if (!mHttpHandler.isStop()) {
                mHttpHandler.stop();
                mHttpHandler.cancel(true);
            }
        }
    }

    /**
     * Only stops the handler and never cancels it, unlike stopDownload.
     */
    public void suspendDownload() {
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }
}
