/*
 * Feeds a list widget with one row per app entry, each showing a title and a logo image loaded
 * from a URL. The caller passes three parallel lists: entries sets the row count, while titles and
 * imageUrls supply the row content by the same position. Rows are recycled through a small holder
 * that is stored in each row view's tag.
 */
package com.sybenor.facelockscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybenor.facelockscreen.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

	private Activity activity;
	SparseBooleanArray selectedItems;
	ArrayList<String> entries = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	MediaMetadataRetriever m = new MediaMetadataRetriever();
	private LayoutInflater inflater = null;

	/**
	 * The lists are kept by reference, not copied, so later changes by the caller show up in the
	 * rows after the list is refreshed.
	 */
	public AppListAdapter(Activity activity, ArrayList<String> AppItems,
			ArrayList<String> aImageUrls, ArrayList<String> aTitles) {
		this.activity = activity;
		this.entries = AppItems;
		this.titles = aTitles;
		this.imageUrls = aImageUrls;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedItems = new SparseBooleanArray(entries.size());
	}

	@Override
	public int getCount() {
		// Only entries sets the count, so titles and imageUrls must each have at least this many
		// items or getView throws IndexOutOfBoundsException.
		return this.entries.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than a list element.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	int screenWidth;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		View vi = convertView;
		AppListViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			vi = LayoutInflater.from(activity).inflate(R.layout.list_appstore,
					parent, false);

			holder = new AppListViewHolder();

			holder.logoImage = (ImageView) vi.findViewById(R.id.imglogo);

			holder.nameText = (TextView) vi.findViewById(R.id.txtname);
			holder.nameText.setSelected(true);

			vi.setTag(holder);
		} else {

			// A recycled row reuses the holder that was stored when the row was first inflated.
			holder = (AppListViewHolder) vi.getTag();

		}
		holder.nameText.setText(titles.get(position));
	
		// Glide shows the launcher icon until the image at this URL loads, then fills the view by
		// center-cropping it.
		Glide.with(activity)
		.load(imageUrls.get(position))
		.centerCrop()
		.placeholder(R.mipmap.ic_launcher)
		.crossFade().into(holder.logoImage);

		System.gc();
		return vi;
	}

	static class AppListViewHolder {

		TextView nameText;
		ImageView logoImage;

	}
}
