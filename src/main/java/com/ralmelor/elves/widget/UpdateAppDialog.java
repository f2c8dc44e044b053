/*
 * Shows an app-update prompt whose text and buttons come from values set before it is first shown.
 * onCreate inflates the layout and fills in the title and message. It then binds the three buttons
 * to the two listeners and shows either the single forced-update button or the
 * nextUpdate/nowUpdate pair, depending on mustUpdate. No button dismisses the dialog itself; that
 * is left to the listeners.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnActionListener;
import com.ralmelor.elves.listener.VisibilityListener;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.StringUtils;

import java.util.List;

public class UpdateAppDialog extends Dialog {
	private int theme;

	private TextView titleView;
	private TextView msgContentView;

	private TextView mustUpdateView;
	private RelativeLayout updateLayout;

	private LinearLayout selectLayout;
	private TextView nextUpdateView;
	private TextView nowUpdateView;

	private OnActionListener updateListener;
	private VisibilityListener choiceListener;

	private String titleText;
	private List<String> messages;
	private String messageText;
	private boolean mustUpdate;

	public UpdateAppDialog(Context context, int theme) {
		super(context, R.style.Dialog_Fullscreen);
		this.theme = theme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dialog calls onCreate once, when the dialog is first created, so setters called after
		// that do not reach the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_app_dialog);
		// Touches outside the prompt do not close it.
		setCanceledOnTouchOutside(false);
		// The views must be found first, because each of the next three steps uses them.
		findViews();
		fillText();
		bindListeners();
		updateVisibility();
	}

	private void bindListeners() {
		mustUpdateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (updateListener != null) {
					// On the forced path this is the only button, and it reports through
					// updateListener.
					updateListener.onAction();
				}
			}
		});
		nextUpdateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choiceListener!=null){
					// nextUpdate reports onHide and nowUpdate reports onShow on the same
					// choiceListener.
					choiceListener.onHide();
				}
			}
		});
		nowUpdateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choiceListener!=null){
					choiceListener.onShow();
				}
			}
		});
	}

	private void fillText(){
		if (titleText!=null){
			titleView.setText(titleText);
		}

		// Each list item becomes one line, so ["a","b"] gives "a\nb\n".
		if (messages !=null&& messages.size()>0){
			String lines="";
			for (int i = 0; i < messages.size(); i++) {
				lines=lines+messages.get(i)+"\n";
			}
			msgContentView.setText(lines);
		}
		// This runs after the list, so a non-empty messageText replaces the list's text; it is
		// split at each "。", which is dropped, so "A。B。" gives "A\nB\n".
		if (!StringUtils.isEmpty(messageText)){
			String[] s = messageText.split("。");
			if (s != null && s.length > 0) {
				String content="";
				for (int i = 0; i < s.length; i++) {
					content=content+s[i]+"\n";
					Logger.info("内容=="+s[i]);
				}
				msgContentView.setText(content);
			}
		}

	}

	private void findViews() {
		mustUpdateView = (TextView) findViewById(R.id.mustUpdate);
		msgContentView = (TextView) findViewById(R.id.msgContent);
		titleView = (TextView) findViewById(R.id.title);

		selectLayout = (LinearLayout) findViewById(R.id.selectUpdate);
		nextUpdateView = (TextView) findViewById(R.id.nextUpdate);
		nowUpdateView = (TextView) findViewById(R.id.nowUpdate);

		updateLayout= (RelativeLayout) findViewById(R.id.ll_update_layout);
	}

	private void updateVisibility() {
		// Exactly one of the forced button and the choice pair is visible.
		if (mustUpdate) {
			mustUpdateView.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.GONE);
		} else {
			mustUpdateView.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setUpdateListener(OnActionListener listener){
		this.updateListener=listener;
	}

	public void setChoiceListener(VisibilityListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

}
