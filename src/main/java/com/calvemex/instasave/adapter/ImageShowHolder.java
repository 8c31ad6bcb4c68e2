/*
 * Holds one grid row's views so ImageShowAdapter2 looks them up once per inflated row. Fields
 * ending in 1, 2 and 3 belong to the row's first, second and third item, and firstLine and
 * firstLine2 are row 0's top lines.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ImageShowHolder {
	final ImageShowAdapter2 adapter;

	ImageShowHolder(ImageShowAdapter2 adapter) {
		this.adapter = adapter;
	}

	View firstLine;
	View firstLine2;
	RelativeLayout rootLayout1;
	RelativeLayout rootLayout2;
	RelativeLayout rootLayout3;
	ImageView thumb1;
	ImageView thumb2;
	ImageView thumb3;
	ImageView videoIcon1;
	ImageView videoIcon2;
	ImageView videoIcon3;
	TextView label1;
	TextView label2;
	TextView label3;
	ImageView checkIcon1;
	ImageView checkIcon2;
	ImageView checkIcon3;
}
