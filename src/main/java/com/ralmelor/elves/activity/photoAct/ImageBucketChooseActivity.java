/*
 * Shows the photo albums returned by PhotoManager in a list and, when one is tapped, marks it as
 * the only selected album, opens ImageChooseActivity with that album's images, name and picture
 * limit, then closes itself. onCreate must call loadBuckets before bindListeners, because the
 * listeners use the ListView and adapter that loadBuckets creates. The limit arrives as the
 * can_add_image_size extra and is passed on unchanged.
 */
package com.ralmelor.elves.activity.photoAct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter2.BucketListAdapter;
import com.ralmelor.elves.model.AlbumBucket;
import com.ralmelor.elves.util.PhotoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表查看
 *
 */
public class ImageBucketChooseActivity extends Activity{

    private PhotoManager photoManager;
    private ListView listView;
    private BucketListAdapter adapter;
    /**
     * Replaced by the list from PhotoManager in loadBuckets; the adapter and the click handler
     * read this same list, so selection flags set on its items show up in the rows.
     */
    private List<AlbumBucket> buckets=new ArrayList<>();
    /**
     * How many more pictures may still be picked; it is 3 when the caller sends no
     * can_add_image_size extra, and it is forwarded to the next screen.
     */
    private int canAddImageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_bucket_choose);

        //系统栏样式
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();

        photoManager= PhotoManager.getInstance(getApplicationContext());
        loadBuckets();
        bindListeners();
    }

    public void loadBuckets() {
        buckets = photoManager.getBuckets(false);
        canAddImageSize=getIntent().getIntExtra("can_add_image_size", 3);

        listView=(ListView) findViewById(R.id.listview);
        adapter=new BucketListAdapter(this,buckets);
        listView.setAdapter(adapter);
    }

    public void bindListeners() {
        TextView tv = (TextView)findViewById(R.id.title);
        tv.setText("相册");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //listView点击后,radioButton效果
                selectBucket(position);
                Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                // The keys image_list, buck_name and can_add_image_size are the ones
                // ImageChooseActivity reads in its onCreate.
                intent.putExtra("image_list", (Serializable) buckets.get(position).imageList);
                intent.putExtra("buck_name",buckets.get(position).bucketName);
                intent.putExtra("can_add_image_size", canAddImageSize);
                startActivity(intent);
                // Finishing here means pressing back on the picture grid skips this album list.
                ImageBucketChooseActivity.this.finish();
            }
        });
        TextView cancleTV = (TextView)findViewById(R.id.action);
        cancleTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void selectBucket(int pos){
        int s = buckets.size();
        // Sets the flag only on pos and clears it on every other bucket, so exactly one row is
        // marked; notifyDataSetChanged then redraws the rows with the new flags.
        for(int i = 0; i != s; i++){
            if(i == pos){
                buckets.get(i).isSelected = true;
            }else{
                buckets.get(i).isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
