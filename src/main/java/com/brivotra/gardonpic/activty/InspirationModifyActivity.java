/*
 * Screen for creating or editing one inspiration record, made of a title, a body text and an
 * optional picture path, stored through LitePal. initView chooses the mode: an InspirationModel
 * passed as the "model" extra switches to editing and fills the views, and otherwise a fresh model
 * is created. Tapping the picture checks a storage permission and then opens a media picker, and a
 * long press offers to remove the picture; both write the image path straight into the shared
 * model. The save button copies the text fields into the model, rejects an empty body, then
 * inserts or updates the row and returns the model to the caller with RESULT_OK.
 */
package com.brivotra.gardonpic.activty;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syderex.fone.R;
import com.brivotra.gardonpic.ViewIds;
import com.brivotra.gardonpic.base.BaseActivity;
import com.brivotra.gardonpic.entity.InspirationModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.syderex.fone.entity.PickerMediaParameter;
import com.syderex.fone.entity.PickerMediaResult;
import com.syderex.fone.util.MyPermissionsUtils;
import com.syderex.fone.view.PickerMediaContract;

import java.io.Serializable;
import java.util.HashMap;

import org.litepal.LitePal;

public final class InspirationModifyActivity extends BaseActivity {

    /**
     * Stays true unless initView finds a model in the intent; saveModel uses it to choose between
     * inserting with save() and updating by id.
     */
    private boolean isNew = true;
    /**
     * Assigned once in initView, then changed by the input, picker and delete handlers; saveModel
     * persists whatever it holds at that moment.
     */
    private InspirationModel inspirationModel;
    /**
     * Stays null until the registration at the end of initView runs, which is why
     * launchImagePicker checks it first.
     */
    private ActivityResultLauncher<PickerMediaParameter> imagePicker;

    /**
     * Raw map from view id (boxed to Integer) to the found View, created lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Both fields are copied into the model before the check, so the model holds the typed text
     * even when validation fails; only the body is required, and an empty title is accepted.
     */
    private final boolean checkAndFillInput() {
        inspirationModel.setTitle(((EditText) findCachedView(ViewIds.et_inspiration_title)).getText().toString());
        inspirationModel.setContent(((EditText) findCachedView(ViewIds.et_inspiration_content)).getText().toString());
        if (inspirationModel.getContent() == null || inspirationModel.getContent().length() == 0) {
            Toast.makeText(this, "请输入正文！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Removal takes two steps: a menu with one delete item, then a confirmation dialog, and only
     * the confirm action touches the picture.
     */
    private final void showDeleteDialog() {
        QMUIDialog.MenuDialogBuilder menuBuilder = new QMUIDialog.MenuDialogBuilder(this);
        menuBuilder.addItem("删除", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                QMUIDialog.MessageDialogBuilder confirmBuilder =
                        new QMUIDialog.MessageDialogBuilder(InspirationModifyActivity.this);
                confirmBuilder.setMessage("确认删除图片？");
                confirmBuilder.addAction("取消", CancelDialogListener.INSTANCE);
                confirmBuilder.addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog confirmDialog, int index) {
                        confirmDialog.dismiss();
                        // The placeholder drawable is shown again and the path cleared, so a later
                        // long press finds no picture and a later save stores no image.
                        Glide.with(InspirationModifyActivity.this)
                                .load(R.mipmap.ic_inspiration_picker_pic)
                                .into((ImageView) InspirationModifyActivity.this.findCachedView(ViewIds.iv_inspiration_pic));
                        InspirationModifyActivity.getInspirationModel(InspirationModifyActivity.this).setImage(null);
                    }
                });
                confirmBuilder.show();
            }
        });
        menuBuilder.show();
    }

    /**
     * Asks for pictures only; the chosen file arrives in the callback registered in initView.
     */
    private final void launchImagePicker() {
        ActivityResultLauncher<PickerMediaParameter> picker = imagePicker;
        if (picker != null) {
            PickerMediaParameter option = new PickerMediaParameter();
            option.picture();
            picker.launch(option);
        }
    }

    /**
     * New records are inserted with save(), while existing ones are updated by their id with only
     * the title, content and image columns written.
     */
    private final void saveModel() {
        if (isNew) {
            inspirationModel.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("title", inspirationModel.getTitle());
            values.put("content", inspirationModel.getContent());
            values.put("image", inspirationModel.getImage());
            LitePal.update(InspirationModel.class, values, inspirationModel.getId());
        }
        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("model", inspirationModel);
        // The caller receives the model as it was saved.
        setResult(RESULT_OK, intent);
        // setResult runs before finish so that the caller receives the result.
        finish();
    }

    /**
     * The title is set only when non-empty, while the body is set unconditionally; without an
     * image path the layout's own picture stays in place.
     */
    private final void fillViews() {
        if (inspirationModel.getTitle() != null &&
                inspirationModel.getTitle().length() != 0) {
            ((EditText) findCachedView(ViewIds.et_inspiration_title)).setText(inspirationModel.getTitle());
        }
        ((EditText) findCachedView(ViewIds.et_inspiration_content)).setText(inspirationModel.getContent());
        if (inspirationModel.getImage() != null &&
                inspirationModel.getImage().length() != 0) {

            // Center-crop plus 20 px rounded corners, the same transform the picker callback
            // applies to a newly chosen picture.
            Glide.with(this)
                    .load(inspirationModel.getImage())
                    .apply((new RequestOptions())
                            .transform(new CenterCrop(), new RoundedCorners(20)))
                    .into((ImageView) findCachedView(ViewIds.iv_inspiration_pic));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspiration_modify;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar_inspiration)).setTitle("花园要事记录");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar_inspiration)).addLeftImageButton(R.mipmap.ic_inspiration_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Leaves without saving and without setting a result, so the caller gets Android's
                // default RESULT_CANCELED.
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar_inspiration)).addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Validation also fills the model from the text fields, which saveModel then
                // persists.
                if (canSubmit(InspirationModifyActivity.this)) {
                    saveFromMenu(InspirationModifyActivity.this);
                }
            }
        });
        // An existing model in the intent means editing instead of creating
        Serializable extra = this.getIntent().getSerializableExtra("model");
        // instanceof is false for a null extra, so a missing "model" leads to creating a new
        // record.
        if (extra instanceof InspirationModel) {
            isNew = false;
            inspirationModel = (InspirationModel) extra;
            fillViews();
        } else {
            inspirationModel = new InspirationModel();
        }

        ImageView imageView = (ImageView) this.findCachedView(ViewIds.iv_inspiration_pic);
        imageView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public final void onClick(View it) {
                        // The picker opens only from the havePermission callback, that is, once
                        // the write-storage permission is available.
                        MyPermissionsUtils.requestPermissionsTurn(getBaseActivity(InspirationModifyActivity.this), new MyPermissionsUtils.HavePermissionListener() {
                            @Override
                            public void havePermission() {
                                launchImagePicker(InspirationModifyActivity.this);
                            }

                        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                    }
                });

        // A long press offers to remove the picture, if there is one
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                // Returning false when there is no picture leaves the long press unconsumed and
                // shows no dialog.
                if (InspirationModifyActivity.getInspirationModel(InspirationModifyActivity.this).getImage() == null || (
                        InspirationModifyActivity.getInspirationModel(InspirationModifyActivity.this).getImage().length() == 0)
                ) return false;
                promptDelete(InspirationModifyActivity.this);
                return true;
            }
        });

        // Registering here sets imagePicker; a tap that arrives before this line would be ignored
        // by the null check in launchImagePicker.
        this.imagePicker = this
                .registerForActivityResult(
                        new PickerMediaContract(),
                        new ActivityResultCallback<PickerMediaResult>() {

                            @Override
                            public final void onActivityResult(PickerMediaResult it) {
                                // Only a completed pick changes anything; the path of the first
                                // returned item becomes the model's image.
                                if (it.isPicker()) {
                                    InspirationModifyActivity.getInspirationModel(InspirationModifyActivity.this)
                                            .setImage(it.getResultData().get(0).getPath());
                                    Glide.with(InspirationModifyActivity.this)
                                            .load(
                                                    InspirationModifyActivity.getInspirationModel(InspirationModifyActivity.this).getImage()
                                            )
                                            .apply((new RequestOptions())
                                                    .transform(new CenterCrop(), new RoundedCorners(20)))
                                            .into((ImageView) InspirationModifyActivity.this.findCachedView(ViewIds.iv_inspiration_pic));
                                }

                            }
                        });
    }

    /**
     * Memoizes findViewById per id; a null lookup is stored but treated as a miss, so it is
     * retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Accessors used by the listeners above

    public static final boolean canSubmit(InspirationModifyActivity activity) {
        return activity.checkAndFillInput();
    }

    /**
     * Static bridges like this one let the anonymous listeners reach the private methods and
     * fields.
     */
    public static final void promptDelete(InspirationModifyActivity activity) {
        activity.showDeleteDialog();
    }

    /**
     * Returns the activity field inherited from BaseActivity, which the permission helper needs.
     */
    public static final BaseActivity getBaseActivity(InspirationModifyActivity activity) {
        return activity.activity;
    }

    public static final InspirationModel getInspirationModel(InspirationModifyActivity activity) {
        return activity.inspirationModel;
    }

    public static final void launchImagePicker(InspirationModifyActivity activity) {
        activity.launchImagePicker();
    }

    public static final void saveFromMenu(InspirationModifyActivity activity) {
        activity.saveModel();
    }
}
