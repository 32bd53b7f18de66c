/*
 * Title-less dialog that lists camera sizes and hands back the one picked. The constructor only
 * stores the sizes. onCreate sets the layout, and initView copies each Camera.Size into an int
 * pair that AdapterListSize shows. A tap passes the chosen width and height to OnClickDialog, then
 * cancels the dialog.
 */
package com.zaldezo.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldezo.photo.R;
import com.zaldezo.photo.adapter.AdapterListSize;

import java.util.ArrayList;
import java.util.List;

public class DialogSizePhoto extends Dialog implements AdapterView.OnItemClickListener {

    private List<Camera.Size> sizes;
    private OnClickDialog onClickDialog;
    private ArrayList<int[]> arrSize;

    public DialogSizePhoto(Context context, List<Camera.Size> sizes, OnClickDialog onClickDialog) {
        super(context);
        // The window feature has to be requested before content is set, and the constructor runs
        // ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.onClickDialog = onClickDialog;
        this.sizes = sizes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size);
        initView();
    }

    private void initView() {
        arrSize = new ArrayList<>();
        for (Camera.Size size : sizes) {
            // Sizes are copied in list order, so list position i matches sizes.get(i). Index 0
            // holds the width and index 1 the height.
            arrSize.add(new int[]{size.width, size.height});
        }
        ListView listView = findViewById(R.id.lv_size);
        listView.setAdapter(new AdapterListSize(getContext(), R.layout.item_size, arrSize));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClickDialog.onItemClick(arrSize.get(position)[0], arrSize.get(position)[1]);
        // cancel runs any cancel listener and then dismisses, and this happens after the callback
        // has already received the size.
        cancel();
    }

    public interface OnClickDialog {
        void onItemClick(int width, int height);
    }
}
