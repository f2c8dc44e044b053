/*
 * Wires the settings screen's six views into the activity's fields and sends every click on them
 * to one handler, onViewClicked. bind looks up each view by id in the source, casts it to its
 * field's type and attaches a debouncing listener that passes the clicked view on. unbind nulls
 * the same six fields. bind has to run before the activity reads those fields.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string only labels the error raised when the id is missing from the
		// layout, and binding stops at the first missing view.
		view = finder.findRequiredView(source, R.id.ll_update_personalInfo, "field 'll_update_personalInfo' and method 'onViewClicked'");
		target.ll_update_personalInfo = finder.castView(view, R.id.ll_update_personalInfo, "field 'll_update_personalInfo'");
		// DebouncingOnClickListener ignores a second click that arrives before the first has
		// finished, so a double tap opens one screen or dialog, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener forwards the clicked view itself, so onViewClicked can tell the
				// six views apart by switching on its id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_sh_card_unBind, "field 'll_sh_card_unBind' and method 'onViewClicked'");
		target.ll_sh_card_unBind = finder.castView(view, R.id.ll_sh_card_unBind, "field 'll_sh_card_unBind'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_paySet, "field 'll_paySet' and method 'onViewClicked'");
		target.ll_paySet = finder.castView(view, R.id.ll_paySet, "field 'll_paySet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_set_pass, "field 'll_set_pass' and method 'onViewClicked'");
		target.ll_set_pass = finder.castView(view, R.id.ll_set_pass, "field 'll_set_pass'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_updateMobile, "field 'll_updateMobile' and method 'onViewClicked'");
		target.ll_updateMobile = finder.castView(view, R.id.ll_updateMobile, "field 'll_updateMobile'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_exitAccount, "field 'tv_exitAccount' and method 'onViewClicked'");
		target.tv_exitAccount = finder.castView(view, R.id.tv_exitAccount, "field 'tv_exitAccount'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners stay attached to the views.
		target.ll_update_personalInfo = null;
		target.ll_sh_card_unBind = null;
		target.ll_paySet = null;
		target.ll_set_pass = null;
		target.ll_updateMobile = null;
		target.tv_exitAccount = null;
	}
}
