/*
 * A dialog without a title, with Rate and Exit buttons. The caller checks checkRated() to decide
 * whether to show it and passes a callback that runs after either button. Rate stores the rated
 * flag through ShareUntil, so later calls to checkRated return true.
 */
package com.zaldezo.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zaldezo.photo.R;
import com.zaldezo.photo.until.ShareUntil;

/**
 * Asks the user to rate the app. Rate opens the app's store page and remembers that the app was
 * rated; both buttons end with the callback.
 */
public class DialogRate extends Dialog implements View.OnClickListener {

    private DialogCallBack dialogCallBack;
    private ShareUntil shareUntil;

    public DialogRate(Context context, DialogCallBack dialogCallBack) {
        super(context);
        // The title is removed in the constructor, before onCreate calls setContentView, which is
        // the order requestWindowFeature needs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialogCallBack = dialogCallBack;
        shareUntil = new ShareUntil(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.bt_rate).setOnClickListener(this);
        findViewById(R.id.bt_exit).setOnClickListener(this);
    }

    public boolean checkRated() {
        return shareUntil.isRated();
    }

    @Override
    public void onClick(View view) {
        // Any click other than bt_rate, which here can only be bt_exit, skips both the store page
        // and the flag.
        if (view.getId() == R.id.bt_rate) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            shareUntil.putRated();
        }
        // The dialog is dismissed before the callback runs, so whatever the callback does, such as
        // finishing the activity, happens with the dialog already closed.
        dismiss();
        dialogCallBack.callBack();
    }

    public interface DialogCallBack {
        void callBack();
    }
}
