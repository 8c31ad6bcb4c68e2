/*
 * Lists the files already saved in the download directory in a grid. initData attaches an
 * ImagesAdapter2 with an empty list, and reloadData fills it: loadFiles scans the directory's
 * top-level files, adding videos with type 1 and images with type 0, and the adapter is then given
 * the list and refreshed.
 */
package com.calvemex.instasave.activity.fragment;

import android.widget.GridView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.ImagesAdapter2;
import com.calvemex.instasave.model.DownloadedModel;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseFragment {

	private GridView gridView;
	private ImagesAdapter2 adapter;
	private List<DownloadedModel> items = new ArrayList<DownloadedModel>();
	

	private void loadFiles() {
		// The list is cleared first, so each reload shows the directory as it is now; if listFiles
		// returns null, the loop throws, the exception is printed and the list stays empty.
		items.clear();
		try {
			File[] filelist = new File(MediaStorage.downloadDir).listFiles();
			for (int i = 0; i < filelist.length; i++) {
				if (filelist[i].isFile()) {
					String fpath = filelist[i].getAbsolutePath();
					// Video is checked first, so a path that both helpers accept counts as a
					// video.
					if (MediaFileUtils.isVideoFile(fpath)){
						items.add(new DownloadedModel(fpath,1));
					} else if (MediaFileUtils.isImageFile(fpath)) {
						items.add(new DownloadedModel(fpath,0));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_downloaded;
	}

	@Override
	public void initView() {
		gridView = findView(R.id.gridView);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		items.clear();
		adapter = new ImagesAdapter2(getActivity());
		adapter.setDownloads(items);
		gridView.setAdapter(adapter);
	}

	public void reloadData() {
		loadFiles();
		adapter.setDownloads(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			gridView.removeAllViewsInLayout();
			adapter = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
