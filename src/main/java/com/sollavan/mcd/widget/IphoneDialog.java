/*
 * A dialog that swaps the standard alert layout for an inflated custom view with a title, a
 * message and up to three buttons, plus a Builder that fills in one such dialog. The view is
 * inflated in the constructor, so setTitle, setMessage and the setButton methods can change its
 * widgets before the dialog is shown. onCreate then installs the view as the content and sizes it.
 * Each setButton method reveals one button in the layout and wires its click to call the given
 * listener and then dismiss. It also passes the text and listener to the AlertDialog parent.
 */
package com.sollavan.mcd.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd3_53.R;

public class IphoneDialog extends AlertDialog {

	private final static int DEFAULT_HEIGHT = 158;

	private Context mContext;

	private LayoutInflater mInflater;

	private RelativeLayout mView;

	private TextView mItemTitle;

	private TextView mItemMessage;

	/**
	 * Lookups run on the inflated view rather than on the window, because the window has no
	 * content until onCreate calls setContentView.
	 */
	protected IphoneDialog(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		mView = (RelativeLayout) mInflater.inflate(R.layout.dialog_iphone, null);
		mItemTitle = (TextView) mView.findViewById(R.id.dialog_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		// The context must be an Activity or this cast fails. The width is 94% of the display
		// width; for example, 480 px gives 480 * 4.7 / 5.0 = 451.2, which truncates to 451.
		mView.getLayoutParams().width = (int) (((Activity) mContext)
				.getWindowManager().getDefaultDisplay().getWidth() * 4.7 / 5.0);
		// The height stays fixed at 158 raw pixels, whatever the message length.
		mView.getLayoutParams().height = DEFAULT_HEIGHT;
	}

	public void setMessage(CharSequence message) {
		mItemMessage.setText(message);
	}

	public void setTitle(CharSequence title) {
		mItemTitle.setText(title);
	}

	/**
	 * Drives the dialog_yes view; calling it again replaces that view's text and click handler.
	 */
	public void setButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		Button mBtnPositive = (Button) mView.findViewById(R.id.dialog_yes);
		mBtnPositive.setText(text);
		mBtnPositive.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(mBtnPositive);
		// set listener
		mBtnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button passes 0 as "which", so a listener shared between buttons cannot
				// tell them apart. A null listener only dismisses.
				if (listener != null)
					listener.onClick(IphoneDialog.this, 0);
				// Dismissal comes after the listener returns, so the listener still sees the
				// dialog on screen.
				dismiss();
			}
		});

		super.setButton(text, listener);
	}

	/**
	 * Drives the dialog_no view, which Builder reaches through setNeutralButton.
	 */
	public void setButton2(CharSequence text, final DialogInterface.OnClickListener listener) {
		Button mBtnNegative = (Button) mView.findViewById(R.id.dialog_no);
		mBtnNegative.setText(text);
		mBtnNegative.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(mBtnNegative);
		mBtnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(IphoneDialog.this, 0);
				dismiss();
			}
		});

		super.setButton2(text, listener);
	}

	/**
	 * Drives the dialog_cancel view, which Builder reaches through setNegativeButton.
	 */
	public void setButton3(CharSequence text, final DialogInterface.OnClickListener listener) {
		Button mBtnCancel = (Button) mView.findViewById(R.id.dialog_cancel);
		ButtonColorFilter.setButtonFocusChanged(mBtnCancel);
		mBtnCancel.setText(text);
		mBtnCancel.setVisibility(View.VISIBLE);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(IphoneDialog.this, 0);
				dismiss();
			}
		});
        
		super.setButton3(text, listener);
	}

	/**
	 * The dialog is created eagerly in the constructor and every setter writes straight into it,
	 * so create() returns that same instance each time instead of building a new one.
	 */
	public static class Builder extends AlertDialog.Builder {

		private IphoneDialog md;
		private Context mContext;

		public Builder(Context context) {
			super(context);
			md = new IphoneDialog(context);
			mContext = context;
		}

		/**
		 * The int overloads resolve string resource ids through the context before passing the
		 * text on.
		 */
		public IphoneDialog.Builder setMessage(int message) {
			md.setMessage(mContext.getResources().getString(message));
			return this;
		}

		public IphoneDialog.Builder setMessage(CharSequence message) {
			md.setMessage(message);
			return this;
		}

		public IphoneDialog.Builder setTitle(int title) {
			md.setTitle(mContext.getResources().getString(title));
			return this;
		}

		public IphoneDialog.Builder setTitle(CharSequence title) {
			md.setTitle(title);
			return this;
		}

		public IphoneDialog.Builder setPositiveButton(int textId,
				DialogInterface.OnClickListener listener) {
			md.setButton(mContext.getResources().getString(textId), listener);
			return this;
		}

		public IphoneDialog.Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			md.setButton(text, listener);
			return this;
		}

		public IphoneDialog.Builder setNeutralButton(int textId,
				DialogInterface.OnClickListener listener) {
			md.setButton2(mContext.getResources().getString(textId), listener);
			return this;
		}

		public IphoneDialog.Builder setNeutralButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			md.setButton2(text, listener);
			return this;
		}

		public IphoneDialog.Builder setNegativeButton(int textId,
				DialogInterface.OnClickListener listener) {
			md.setButton3(mContext.getResources().getString(textId), listener);
			return this;
		}

		public IphoneDialog.Builder setNegativeButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			md.setButton3(text, listener);
			return this;
		}

		public IphoneDialog create() {
			return md;
		}
	}

	protected static final String TAG = "IphoneDialog";

}
