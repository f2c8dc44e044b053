/*
 * Shows one album's pictures in a grid and lets the user tick up to a maximum number of them. It
 * then posts the ticked pictures on the default EventBus as a PublicDataItem of type data_img and
 * closes. The picture list, album name and limit come from the intent extras sent by the album
 * list screen, with fallbacks when they are missing. Ticks are kept in two places: on each
 * ImageItem's isSelected flag, which the grid adapter draws, and in a map keyed by imageId, whose
 * size drives the counter on the finish button. Every tap must change both together.
 */
package com.ralmelor.elves.activity.photoAct;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter2.ImageListAdapter;
import com.ralmelor.elves.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 最终选择的相片列表
 */
public class ImageChooseActivity extends Activity {

    private TextView titleView;
    private TextView actionView;
    private GridView gridView;
    private Button finishButton;
    private List<ImageItem> imageList = new ArrayList<>();
    /**
     * Keyed by imageId, so two items that share an id count once and the second replaces the
     * first; its values become the posted result, in map order rather than tap order.
     */
    private HashMap<String, ImageItem> selectedImages = new HashMap<>();
    private String bucketName;
    private int maxCount;

    private ImageListAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_choose);

        //系统栏样式
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();

        // A missing extra gives null, which is replaced by an empty list so the grid shows no
        // cells.
        imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        bucketName = getIntent().getStringExtra("buck_name");
        // Fallback title (请选择) used when no album name is passed or it is empty.
        if (TextUtils.isEmpty(bucketName)) {
            bucketName = "请选择";
        }

        // Same default of 3 as the album list uses when the extra is absent.
        maxCount = getIntent().getIntExtra("can_add_image_size", 3);

        initViews();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bucketName);

        gridView = (GridView) findViewById(R.id.gridview);

        //去除选中时的背景色
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        imageAdapter = new ImageListAdapter(this, imageList);
        gridView.setAdapter(imageAdapter);

        finishButton = (Button) findViewById(R.id.finish_btn);
        actionView = (TextView) findViewById(R.id.action);

        // The counter reads 完成(selected/max), e.g. 完成(0/3) on open, and is rebuilt the same way
        // after each tap.
        finishButton.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
        imageAdapter.notifyDataSetChanged();
    }


    private void bindListeners() {
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PublicDataItem publicDataItem = new PublicDataItem();
                publicDataItem.type="data_img";
                // Copies the map values into a new list; an empty selection still posts, carrying
                // an empty list.
                publicDataItem.imageItems=new ArrayList<>(selectedImages.values());
                // The result goes back only through this event, not through setResult, and it is
                // posted before finish.
                EventBus.getDefault().post(publicDataItem);

                finish();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = imageList.get(position);
                // Tapping a ticked picture always unticks it, even at the limit; only adding is
                // capped.
                if (item.isSelected) {
                    item.isSelected = false;
                    selectedImages.remove(item.imageId);
                } else {
                    // With maxCount 3 and three pictures ticked, a fourth tap shows the 最多选择3张图片
                    // toast and returns before any flag, map entry or counter changes; a maxCount
                    // of 0 or less blocks every tick.
                    if (selectedImages.size() >= maxCount) {
                        Toast.makeText(ImageChooseActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.isSelected = true;
                    selectedImages.put(item.imageId, item);
                }
                finishButton.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
                // Redraws the grid so the changed isSelected flag shows on the tapped cell.
                imageAdapter.notifyDataSetChanged();
            }
        });

        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes without posting, so the current ticks are dropped.
                finish();
            }
        });
    }
}
