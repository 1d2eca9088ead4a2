/*
 * Collects dialog settings through setters that return this for chaining and turns them into a
 * MessageDialog built from the custom_dialog layout. create inflates that layout, sets the title,
 * shows or hides each button, then fills the body with just one of the message, the item list or
 * the custom view. Button and item taps go through small listener classes that keep a reference to
 * this builder and read its listener fields at tap time. show is create followed by Dialog.show.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ae22c6013.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlertDialogBuilder {
	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Wraps each item in a one-entry map under the key "text", the key the SimpleAdapter in create
	 * binds to R.id.itemtext; items {"A", "B"} give two maps. Needs items to be non-null, which
	 * create checks before calling it.
	 */
	private List createItemData() {
		List items = new ArrayList();

		for (CharSequence item : this.items) {
			Map map = new HashMap();
			map.put("text", item);
			items.add(map);
		}
		return items;
	}

	public final MessageDialog create() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MessageDialog dialog = new MessageDialog(this.context);
		View view = inflater.inflate(R.layout.custom_dialog, null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) view.findViewById(R.id.title)).setText(this.title);
		// A null positiveText hides the button, while a text with a null listener shows a button
		// that gets no click handler here.
		if (this.positiveText != null) {
			((Button) view.findViewById(R.id.positiveButton))
					.setText(this.positiveText);
			if (this.positiveListener != null) {
				((Button) view.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveButtonClickListener(
								this, dialog));
			}

		} else {
			// A hidden button takes no space.
			view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (this.negativeText != null) {
			((Button) view.findViewById(R.id.negativeButton))
					.setText(this.negativeText);
			if (this.negativeListener != null) {
				((Button) view.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeButtonClickListener(
								this, dialog));
			}

		} else {
			view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// The message wins over the item list, and the custom view is used only when both message
		// and items are null.
		if (this.message != null) {
			((TextView) view.findViewById(R.id.message)).setText(this.message);
			((TextView) view.findViewById(R.id.message)).setVisibility(View.VISIBLE);
			((ListView) view.findViewById(R.id.dialog_items))
					.setVisibility(View.GONE);
		} else if (this.items != null) {
			((TextView) view.findViewById(R.id.message)).setVisibility(View.GONE);
			ListView listView = (ListView) view
					.findViewById(R.id.dialog_items);
			SimpleAdapter adapter = new SimpleAdapter(dialog.getContext(),
					createItemData(), R.layout.dialog_listview_item,
					new String[] { "text" }, new int[] { R.id.itemtext });

			listView.setAdapter(adapter);
			// DialogItemClickListener hands the tapped row's position to itemListener.
			listView
					.setOnItemClickListener(new DialogItemClickListener(this,
							dialog));
			listView.setVisibility(View.VISIBLE);
		} else if (this.customView != null) {
			((LinearLayout) view.findViewById(R.id.content))
					.removeAllViews();
			((LinearLayout) view.findViewById(R.id.content)).addView(
					this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(view);
		dialog.setCancelable(this.cancelable);
		if (this.cancelListener != null) {
			dialog.setOnCancelListener(this.cancelListener);
		}

		return dialog;
	}

	public final AlertDialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	public final AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(String negativeText,
			final DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(String positiveText,
			final DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot be chained.
	 */
	public final void setItems(final CharSequence[] items,
			final DialogInterface.OnClickListener listener) {
		this.itemListener = listener;
		this.items = items;
	}

	public final void setOnCancelListener(
			final DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
	}

	public final MessageDialog show() {
		MessageDialog dialog = create();
		dialog.show();
		return dialog;
	}

	/**
	 * Package-private so the item and button listener classes can read them when a tap happens.
	 */
	DialogInterface.OnClickListener itemListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;
	private CharSequence[] items;
	private View customView;
	/**
	 * Starts true and nothing in this class changes it, so built dialogs are cancelable.
	 */
	private boolean cancelable = true;
	private Context context;
	private DialogInterface.OnCancelListener cancelListener;
	private String title;
	private String positiveText;
	private String message;
	private String negativeText;
}
