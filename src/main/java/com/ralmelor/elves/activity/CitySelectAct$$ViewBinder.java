/*
 * Connects CitySelectAct's view fields to its layout. bind looks up each view by id in the source
 * and casts it to the field's type. unbind clears the same seven fields so the activity no longer
 * holds its views. bind must run after the layout is in place, because every lookup is required.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;
import com.ralmelor.elves.view.SideLetterBar;

public class CitySelectAct$$ViewBinder<T extends CitySelectAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that view. castView uses the same text when the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.listview_all_city, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_all_city, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.listview_search_result, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.listview_search_result, "field 'mResultListView'");
    view = finder.findRequiredView(source, R.id.side_letter_bar, "field 'mLetterBar'");
    target.mLetterBar = finder.castView(view, R.id.side_letter_bar, "field 'mLetterBar'");
    view = finder.findRequiredView(source, R.id.tv_letter_overlay, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.tv_letter_overlay, "field 'overlay'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.et_search, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.iv_search_clear, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.overlay = null;
    target.searchBox = null;
    target.clearBtn = null;
    target.emptyView = null;
  }
}
