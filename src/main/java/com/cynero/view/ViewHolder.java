/*
 * Holds a row's child views; ExchangeItemAdapter stores it as the row tag.
 */
package com.cynero.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView name;
	TextView description;
	Button actionButton;
	TextView size;
	TextView openType;
}
