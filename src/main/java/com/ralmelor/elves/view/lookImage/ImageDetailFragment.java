/*
 * Shows one full-size image inside the image pager. The URL travels through the fragment
 * arguments, and the screen size is read at creation. Once the host activity exists, the image is
 * loaded into a PhotoView together with the screen size and a back view, and tapping the image
 * closes the host. The lifecycle order matters: onCreate supplies the URL and screen size,
 * onCreateView supplies the views, and onActivityCreated uses both.
 */
package com.ralmelor.elves.view.lookImage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralmelor.elves.R;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.BitmapUtils;
import com.ralmelor.elves.view.largeImageView.PhotoView;

/**
 * Desc:展示大图的页面
 */
public class ImageDetailFragment extends Fragment {
    private static final String TAG = "ImageDetailFragment";
    private String imageUrl;

    private PhotoView imageView;

    private ProgressBar loadingBar;

    private int screenWidth;

    private int screenHeight;

    private ImageLargePager host;

    private LinearLayout backView;


    /**
     * The URL is stored under the "url" argument key, which onCreate reads back; arguments survive
     * fragment recreation, unlike plain fields.
     */
    public static ImageDetailFragment newInstance(String imageUrl){
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url",imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are missing, imageUrl is left null instead of throwing.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        screenWidth = CommonUtils.getScreenWidth(getActivity());
        screenHeight = CommonUtils.getScreenHeight(getActivity());
        Log.i(TAG, "onCreate: "+imageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment,container,false);
        imageView = (PhotoView) v.findViewById(R.id.imageLarge);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        backView = (LinearLayout) v.findViewById(R.id.rl_backView);
        imageView.enable();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BitmapUtils.loadScaledImage(getActivity(),imageUrl,screenWidth,screenHeight,0,imageView,backView);
        // The cast requires the host to be an ImageLargePager. It runs outside the try block, so a
        // different host throws here.
        host = (ImageLargePager) getActivity();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    host.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
