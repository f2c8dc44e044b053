package com.ralmelor.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.util.UserPrefs;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reading and tapping the rows of the app's lists in tests. */
public final class Rows {

    private Rows() {
    }

    /** The row of the item at position (headers not counted), scrolled to and laid out; null if not there. */
    public static View row(RecyclerView list, int position) {
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            position += ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the posts a post list holds, in its order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() == null) return titles;
        for (Object post : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((PostContent.DataBean) post).getTitle());
        }
        return titles;
    }

    /** Stores the user on the device as login and the live-circle tab do (UserPrefs.saveUser). */
    public static void remember(Map<String, Object> user) throws Exception {
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), new JSONObject().put("user", new JSONObject(user)));
    }

    /** The position of the post with this title in the list, -1 when it is not there. */
    public static int indexOf(RecyclerView list, String title) {
        return titles(list).indexOf(title);
    }
}
