/*
 * Binds the password login fragment's two text fields, register link, login button and eye icon.
 * The last three share one debounced listener that forwards to onViewClicked, and unbind clears
 * all five fields.
 */
package com.ralmelor.elves.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class PwLoginFragment$$ViewBinder<T extends PwLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field, if the id is missing from the layout, and
        // castView throws if the view's type does not match the field.
        target.et_input_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_phone, "field 'et_input_phone'"), R.id.et_input_phone, "field 'et_input_phone'");
        target.etPass = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_pw, "field 'etPass'"), R.id.et_input_pw, "field 'etPass'");
        View view;
        // The same view object is reused for each clickable control: it is stored in the field and
        // then given the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
        target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
        // The debouncing listener ignores rapid repeat taps, so a double tap on register does not
        // open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The eye icon also routes through onViewClicked, where its id selects the visibility
        // toggle.
        view = (View) finder.findRequiredView(source, R.id.iv_see_pass, "field 'ivSeePass' and method 'onViewClicked'");
        target.ivSeePass = (ImageView) finder.castView(view, R.id.iv_see_pass, "field 'ivSeePass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbind clears exactly the fields that bind assigned.
        target.et_input_phone = null;
        target.etPass = null;
        target.tv_register = null;
        target.btn_login = null;
        target.ivSeePass = null;
    }
}
