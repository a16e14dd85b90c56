/*
 * Untitled dialog built in code: a builder collects a message and two button texts with listeners,
 * then create lays out a vertical panel with an overridable content view above a row of two
 * equal-width buttons. Clicks are forwarded to the stored listeners with the dialog and a platform
 * button constant, in the style of DialogInterface.
 */
package com.ixvafen.pengke.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：一行文字，确定、取消两个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Collects text and listeners; nothing is built until create is called, and each create makes
	 * a new dialog.
	 */
	public static class Builder {
		protected final Context context;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * Builds the layout in code and returns the dialog without showing it.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Padding is given in raw pixels, not dp.
			layout.setPadding(40, 40, 40, 20);
			// content() is overridable so subclasses can replace the message with another view
			// above the buttons.
			layout.addView(content());
			LinearLayout buttons = new LinearLayout(context);
			layout.addView(buttons);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			// Positive is added first, so it sits on the left; both buttons are always added, even
			// when no text was set.
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/** 按钮上方的内容：提示文字 */
		protected View content() {
			TextView tv = new TextView(context);
			tv.setText(message);
			return tv;
		}

		private void addButton(final Dialog dialog, LinearLayout parent, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE as which; the
					// dialog is not dismissed here, so the listener must do it.
					listener.onClick(dialog, which);
				}
			});
			// Width 0 with weight 1 gives each button an equal share of the row.
			parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
