package com.brivotra.gardonpic.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.syderex.fone.R;

/**
 * Sets the content view from getLayoutResId(), then calls initView().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity = this;
    private QMUITipDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    /** Titles the screen's top bar and gives it a back button. */
    protected QMUITopBarLayout initTopBar(String title) {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        return topBar;
    }

    protected void showLoading(String text) {
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text).create();
        loading.show();
    }

    protected void hideLoading() {
        if (loading != null) loading.dismiss();
    }

    /** Hides the loading tip and says that loading failed; callable from any thread. */
    protected void loadFailed() {
        runOnUiThread(() -> {
            hideLoading();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        });
    }
}
