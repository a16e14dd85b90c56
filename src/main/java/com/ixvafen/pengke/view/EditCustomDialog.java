/*
 * CustomDialog builder that puts a hinted EditText above the buttons instead of the message; the
 * typed text is read through getEditText.
 */
package com.ixvafen.pengke.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框：一个输入框，确定、取消两个按钮
 */
public class EditCustomDialog {

	public static class Builder extends CustomDialog.Builder {
		private EditText editText;

		public Builder(Context context) {
			super(context);
		}

		/**
		 * Null until create() has called content().
		 */
		public EditText getEditText() {
			return editText;
		}

		@Override
		protected View content() {
			editText = new EditText(context);
			editText.setHint("请输入代理微信号");
			return editText;
		}
	}
}
