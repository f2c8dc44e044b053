/*
 * Uploads two photos through ImageUploader to get real image URLs, then opens the full-screen
 * pager on them. It checks that the page indicator follows the pager and that a tap on the image
 * closes the screen.
 */
package com.ralmelor.elves.view.lookImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.ImageUploader;
import com.ralmelor.elves.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ImageLargePagerTest extends PhotoTestBase {

    @Test
    public void pagesThroughTwoUploadedImagesAndClosesOnATap() throws Exception {
        loggedInUser(newMobile(), "pw");
        List<ImageItem> photos = new ArrayList<>();
        for (String name : new String[]{"v1.png", "v2.png"}) {
            ImageItem item = new ImageItem();
            item.imagePath = photo(name);
            photos.add(item);
        }
        // A one-element array lets the lambda store the result, which the upload reports as a
        // single string of paths.
        final String[] paths = new String[1];
        ImageUploader.newWithImageList(Robolectric.setupActivity(BreakDownMaintenanceAct.class), photos, true, true)
                .upload((path, code, msg) -> paths[0] = path);
        waitFor(() -> paths[0] != null);
        // splitToList breaks that string into separate URLs, and two are expected.
        String[] urls = StringUtils.splitToList(paths[0]).toArray(new String[0]);
        assertEquals(2, urls.length);

        // Starting at index 0 makes the indicator read 1/2; moving to page 1 should make it read
        // 2/2.
        Intent intent = new Intent().putExtra("image_urls", urls).putExtra("image_index", 0);
        ImageLargePager pager = Robolectric.buildActivity(ImageLargePager.class, intent).setup().get();
        TextView indicator = pager.findViewById(R.id.indicator);
        assertEquals("1/2", indicator.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());

        View image = pager.findViewById(R.id.imageLarge);
        // Waits until the image has been laid out with a width before tapping it.
        waitFor(() -> image.getLayoutParams().width > 0);
        image.performClick();
        assertTrue(pager.isFinishing());
    }
}
