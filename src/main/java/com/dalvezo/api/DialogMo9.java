/*
 * Builds a dialog with a custom theme from a fixed layout. Builder collects a title, a message or
 * a content view, and up to two button labels with listeners, then create inflates the layout and
 * wires them. A button whose text is null is hidden, and a click handler is attached only when
 * both text and listener are set. The handler receives the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. A message takes priority over a content view, which is used only when the
 * message is null.
 */
package com.dalvezo.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogMo9 extends Dialog {

	public DialogMo9(Context context) {
		super(context);
	}

	/**
	 * create uses this constructor with R.style.Dialog.
	 */
	public DialogMo9(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String negativeButtonText;
		private String positiveButtonText;
		private String message;
		private String title;
		private View contentView;

		DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		} 

		/* 消息内容的字符串 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/* 消息内容的string id*/
		public Builder setMessage(int message) {
			// getText returns a CharSequence; the cast needs a plain-text resource, since styled
			// text is not a String.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		 
		/**
		 * Every setter must be called before this, because values are read only here and later
		 * setter calls do not change a built dialog.
		 */
		public DialogMo9 create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// instantiate the dialog with the custom Theme
			final DialogMo9 dialog = new DialogMo9(context, R.style.Dialog);
			// Inflated without a parent, so layout parameters come from the addContentView call
			// below.
			View layout = inflater.inflate(R.layout.dialog_monine, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title and the confirm button
			((TextView) layout.findViewById(R.id.title)).setText(title);
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
				// With text but no listener, the button shows and a click does nothing here;
				// nothing dismisses the dialog automatically.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Passing the dialog lets the listener dismiss it itself.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}
			else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				// the message's own box takes the content view in its place
				LinearLayout content = (LinearLayout) layout.findViewById(R.id.message).getParent();
				// Clearing the parent removes the message TextView and any siblings in that box,
				// so only the content view remains.
				content.removeAllViews();
				// The content view is sized to wrap its content in both directions.
				content.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Set after all views are configured, with the layout fully filled in.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
