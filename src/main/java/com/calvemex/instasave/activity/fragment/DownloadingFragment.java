/*
 * Runs and shows the download queue. initData takes the list from DownloadQueue, starts a
 * FinalHttp download into the app directory for each item's standard video or image URL, and hands
 * the list to DownloadListAdapter. Per-item state lives in loadState and httpHandler on each
 * LoadInfo. setAllPaused and markAllWaiting change those states and send message 0 to
 * DownloadingHandler, and removeLoadInfo drops an item and writes the list back to DownloadQueue.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.player.DownloadQueue;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.d.c_2;

import java.io.File;
import java.util.List;

public class DownloadingFragment extends BaseFragment {
	ListView listView;
    List<LoadInfo> loadInfos;
    DownloadListAdapter adapter;
    /**
     * Built with this fragment; message 0 is sent after each batch state change.
     */
    Handler handler = new DownloadingHandler(this);

    void deleteFile(final LoadInfo loadInfo) {
        if (loadInfo == null)
            return;

        if (loadInfo.media == null)
            return;

        String url = "";
        // The file to delete is the one the item's URL maps to through getAppFilePath: the video
        // URL for videos, the image URL otherwise. With no URL, nothing is deleted.
        if (loadInfo.media.isVideo) {
            if (!TextUtils.isEmpty(loadInfo.media.standard_video_url)) {
                url = loadInfo.media.standard_video_url;
            }
        } else {
            if (!TextUtils.isEmpty(loadInfo.media.standard_image_url)) {
                url = loadInfo.media.standard_image_url;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            File file = new File(MediaStorage.getAppFilePath(url));
            if (file != null && file.exists())
                file.delete();
        }
    }

    final void startDownload(LoadInfo loadInfo, String downloadUrl) {
        // Makes sure appDir exists before any download starts.
        File appDir = new File(MediaStorage.appDir);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // The local path is derived from the URL, and deleteFile passes the same URL to
        // getAppFilePath to find the file again.
        String path = MediaStorage.getAppFilePath(downloadUrl);
        File file = new File(path);
        FinalHttp http = new FinalHttp();
        // The returned handle is kept on the item so setAllPaused can reach the running download.
        loadInfo.httpHandler = http.download(downloadUrl, path,
                new DownloadCallback(this, file, loadInfo, path));
    }

	void removeLoadInfo(LoadInfo loadInfo) {
        if (loadInfos == null) {
            return;
        }

		try {
            // Both the local list and the queue are updated; a failure is printed and ignored.
            loadInfos.remove(loadInfo);
            DownloadQueue.setQueue(loadInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private void startAllDownloads() {
        if (loadInfos == null || loadInfos.size() <= 0) {
            return;
        }

        for (LoadInfo info : loadInfos) {
            // Each item is set to state 0 before its download starts; an item with no URL for its
            // type stays at 0 but gets no download.
            info.loadState = 0;
            if (info.media.isVideo) {
                if (!TextUtils.isEmpty(info.media.standard_video_url)) {
                    startDownload(info, info.media.standard_video_url);
                }
            } else {
                if (!TextUtils.isEmpty(info.media.standard_image_url)) {
                    startDownload(info, info.media.standard_image_url);
                }
            }
        }
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_search_listview;
	}

    /**
     * true pauses every item with a download running and marks it 3. false resets every item to 0
     * and restarts all of them.
     */
    public void setAllPaused(boolean isPaused) {
        try {
            if (isPaused) {
                if (loadInfos == null || loadInfos.size() <= 0) {
                    return;
                }

                for (LoadInfo loadInfo : loadInfos) {
                    // Items that never started a download are skipped and keep their state.
                    c_2<File> httpHandler = loadInfo.httpHandler;
                    if (httpHandler == null)
                        continue;

                    httpHandler.e();
                    httpHandler.a(true);
                    loadInfo.loadState = 3;
                }
                handler.sendEmptyMessage(0);
            } else {
                if (loadInfos == null || loadInfos.size() <= 0) {
                    return;
                }

                // States are reset and the message sent before startAllDownloads, which sets 0
                // again and starts a new download for each item.
                for (LoadInfo loadInfo : loadInfos) {
                    loadInfo.loadState = 0;
                }
                handler.sendEmptyMessage(0);
                startAllDownloads();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void initView() {
		listView = findView(R.id.listView);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
        loadInfos = DownloadQueue.getQueue();
        startAllDownloads();
		adapter = new DownloadListAdapter(this, getActivity());
		adapter.setItems(loadInfos);
		listView.setAdapter(adapter);
	}

	public int getDownloadCount() {
		// Reads the queue directly rather than loadInfos, so it also works before initData; a null
		// queue counts as 0.
		return DownloadQueue.getQueue() == null ? 0
				: DownloadQueue.getQueue().size();
	}

    public void markAllWaiting() {
        if (loadInfos == null) {
            return;
        }

        for (LoadInfo info : loadInfos) {
            // State 1 is set on every item without touching its running download.
            info.loadState = 1;
        }
        handler.sendEmptyMessage(0);
    }
}
