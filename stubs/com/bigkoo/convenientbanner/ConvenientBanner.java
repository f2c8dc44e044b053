// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.ConvenientBanner): a horizontal,
// one-page-at-a-time RecyclerView of pages made by a CBViewHolderCreator, optionally looping, with dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the data on a horizontal, snapping RecyclerView, looping by a long repeated item
 * list much like the library. Unlike the library, it draws its own round indicator dots as soon as
 * pages are set: white for the selected page and translucent white for the others. The library
 * shows dots only from the drawables given to setPageIndicator.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Pages per data item while looping; the list starts in the middle. */
    private static final int LOOP_FACTOR = 300;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout pointView;
    private final PageAdapter adapter = new PageAdapter();
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    private int currentPosition = RecyclerView.NO_POSITION;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs go only to RelativeLayout. The library also reads its canLoop attribute from
        // them, so a canLoop set in a layout file has no effect here.
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkPageChange();
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(rv, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(rv, dx, dy);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        pointView.setGravity(Gravity.CENTER);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        pointView.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointView, lp);
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        adapter.notifyDataSetChanged();
        currentPosition = startPosition(0);
        layoutManager.scrollToPosition(currentPosition);
        buildPoints();
        return this;
    }

    /** Whether swiping past the last page goes on to the first one (and back). */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return this;
        }
        final int real = getCurrentItem();
        this.canLoop = canLoop;
        Runnable rebuild = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                currentPosition = startPosition(Math.max(real, 0));
                layoutManager.scrollToPosition(currentPosition);
            }
        };
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(rebuild);
        } else {
            rebuild.run();
        }
        return this;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    /** Index in the data list of the page shown. */
    public int getCurrentItem() {
        return currentPosition == RecyclerView.NO_POSITION ? -1 : toRealPosition(currentPosition);
    }

    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    private int startPosition(int real) {
        if (!looping()) {
            return Math.min(real, Math.max(datas.size() - 1, 0));
        }
        int middle = adapter.getItemCount() / 2;
        return middle - middle % datas.size() + real;
    }

    private int toRealPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void checkPageChange() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap == null) {
            return;
        }
        int position = layoutManager.getPosition(snap);
        if (position == RecyclerView.NO_POSITION || position == currentPosition) {
            return;
        }
        boolean changed = currentPosition == RecyclerView.NO_POSITION
                || toRealPosition(position) != toRealPosition(currentPosition);
        currentPosition = position;
        if (changed) {
            selectPoint(toRealPosition(position));
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(toRealPosition(position));
            }
        }
    }

    private void buildPoints() {
        pointView.removeAllViews();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            pointView.addView(new View(getContext()), lp);
        }
        selectPoint(getCurrentItem());
    }

    private void selectPoint(int real) {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            pointView.getChildAt(i).setBackground(dot);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // every page fills the banner
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(itemView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Holder holder, int position) {
            holder.updateUI(datas.get(toRealPosition(position)));
        }

        @Override
        public int getItemCount() {
            if (creator == null) {
                return 0;
            }
            return looping() ? datas.size() * LOOP_FACTOR : datas.size();
        }
    }
}
