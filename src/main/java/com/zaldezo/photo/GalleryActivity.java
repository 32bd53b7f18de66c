/*
 * Lists the files in the app_name folder under the public Pictures directory, newest first, and
 * gives that one list to both the grid and the pager. Because both use the same list, grid
 * position i and pager page i are the same file. A tap shows the pager at that page, and back
 * hides the pager before it can leave the screen.
 */
package com.zaldezo.photo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldezo.photo.adapter.AdapterGallery;
import com.zaldezo.photo.adapter.AdapterVpShow;
import com.zaldezo.photo.until.OtherUntil;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved photos and videos, newest first, in a grid; a tapped one opens in a swipeable viewer
 * over the grid, and back closes the viewer first.
 */
public class GalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ViewPager vpShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_name);
        // The folder is read only once, in onCreate, so files saved later appear only when the
        // activity is created again.
        ArrayList<String> arr = OtherUntil.getFilesNewestFirst(path);
        GridView gvGallery = findViewById(R.id.gv_gallery);
        gvGallery.setAdapter(new AdapterGallery(this, R.layout.item_gallery, arr));
        gvGallery.setOnItemClickListener(this);
        vpShow = findViewById(R.id.vp_show);
        vpShow.setAdapter(new AdapterVpShow(getSupportFragmentManager(), arr));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        vpShow.setVisibility(View.VISIBLE);
        // Passing false jumps straight to the page instead of scrolling through every page in
        // between.
        vpShow.setCurrentItem(position, false);
    }

    @Override
    public void onBackPressed() {
        // The pager's visibility is the only state that records whether the viewer is open.
        if (vpShow.getVisibility() == View.VISIBLE) {
            vpShow.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }
}
