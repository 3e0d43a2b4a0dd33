/*
 * Drives the home screen. Each tap, button or search records the requested action in clickType,
 * clickTitle, clickModel or searchText and then calls showVideoAd. When the ad closes,
 * fragmentAdClose reads that shared state, performs the action and clears it. Article rows load
 * from SQLdm when the fragment is constructed, and i tracks which row of models2 the
 * single-article card currently shows. The card's image and labels are refreshed together whenever
 * i changes.
 */
package com.syderex.fone.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syderex.fone.R
import com.syderex.fone.activity.ArticleDetailActivity
import com.syderex.fone.activity.RecognitionActivity
import com.syderex.fone.activity.RecognitionPhotographActivity
import com.syderex.fone.activity.ShareActivty
import com.syderex.fone.activity.ShowActivty
import com.syderex.fone.ad.AdFragment
import com.syderex.fone.adapter.HomeAdapter1
import com.syderex.fone.adapter.HomeAdapter2
import com.brivotra.gardonpic.decoration.GridSpacingDecoration
import com.syderex.fone.entity.DataModel
import com.syderex.fone.entity.PickerMediaParameter
import com.syderex.fone.entity.PickerMediaResult
import com.syderex.fone.util.SQLdm
import com.syderex.fone.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import org.jetbrains.anko.startActivity

open class HomeFragment : AdFragment() {

    /**
     * Holds the title of the tapped grid item until the picker returns. It is then handed to
     * RecognitionActivity and cleared.
     */
    private var clickTitle: String? = null
    private var searchText: String? = null
    private var clickModel: DataModel? = null
    /**
     * While this is -1 no button action is pending, so fragmentAdClose opens clickModel instead,
     * if it is set.
     */
    private var clickType: Int = -1//0点击识别图标 1点击拍照识别 2点击上一个 3点击下一个 4点击更多 5点击搜索

    /**
     * Loaded at construction, before any view exists.
     */
    private val models: MutableList<DataModel> = SQLdm.queryJieShao()
    /**
     * A view backed by models starting at row 80, so models needs at least 80 rows or construction
     * throws.
     */
    private val models2 = models.subList(80, models.size)
    /**
     * Current position in models2. Starting at 71 requires models2 to hold at least 72 rows, that
     * is, models to hold at least 152.
     */
    private var i = 71
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * The picker launcher is registered here because registerForActivityResult has to be called
     * before the fragment is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickerMedia = registerForActivityResult(PickerMediaContract(), object : ActivityResultCallback<PickerMediaResult> {
            override fun onActivityResult(input: PickerMediaResult) {
                // The callback acts only when the user actually picked something, and it uses the
                // first picked item.
                if (input.isPicker) {
                    RecognitionActivity.show(context, clickTitle, input.resultData[0].path)
                    clickTitle = null
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initKotlinWidget() {
        val adapter1 = HomeAdapter1()
        // The lambda's i is the tapped grid position. It shadows the field i, which is not changed
        // here.
        adapter1.setOnItemClickListener { adapter, view, i ->
            clickType = 0
            clickTitle = adapter1.getItem(i).title
            showVideoAd()
        }
        // The span count of 5 matches the count passed to GridSpacingDecoration below.
        requireView().findViewById<RecyclerView>(R.id.recycler_home1).layoutManager = GridLayoutManager(context, 5)
        requireView().findViewById<RecyclerView>(R.id.recycler_home1)
                .addItemDecoration(GridSpacingDecoration(5, QMUIDisplayHelper.dp2px(activity, 0), QMUIDisplayHelper.dp2px(activity, 29)))
        requireView().findViewById<RecyclerView>(R.id.recycler_home1).adapter = adapter1

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_fun2).setOnClickListener {
            clickType = 1
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.pre).setOnClickListener {
            clickType = 2
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.next).setOnClickListener {
            clickType = 3
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaTextView>(R.id.more).setOnClickListener {
            clickType = 4
            showVideoAd()
        }
        // Handles only the IME search action. Other actions return false so the system still
        // handles them.
        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideInput()
                searchText = requireView().findViewById<EditText>(R.id.etSearch).text.toString()
                // text.toString() never yields null, so this check catches only empty input.
                if (TextUtils.isEmpty(searchText)) {
                    showErrorTip(requireView().findViewById<ImageView>(R.id.bgv), "请输入搜索内容")
                    return@setOnEditorActionListener true
                }
                // The query runs once here only to confirm that matches exist. ShowActivty
                // receives just the search text.
                val results = SQLdm.queryDataList(searchText)
                if (results.size > 0) {
                    clickType = 5
                    showVideoAd()
                } else {
                    showErrorTip(requireView().findViewById<ImageView>(R.id.bgv), "未搜索到相关内容")
                }
                // Returning true marks the search action as handled.
                return@setOnEditorActionListener true
            }
            false
        }
        // The card's initial labels and image both come from models2[71].
        showView()
        Glide.with(this).load(models2[i].img).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.img))
        requireView().findViewById<ImageView>(R.id.bgv2).setOnClickListener {
            // clickType stays -1, so closing the ad opens this article through the fallback
            // branch.
            clickModel = models2[i]
            showVideoAd()
        }

        // The horizontal list shows the first 20 rows, which do not overlap models2 because
        // models2 starts at row 80.
        val adapter2 = HomeAdapter2(models.subList(0, 20))
        adapter2.setOnItemClickListener { adapter, view, i ->
            clickModel = adapter2.getItem(i)
            showVideoAd()
        }
        requireView().findViewById<RecyclerView>(R.id.list1).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.list1).adapter = adapter2
    }

    private fun hideInput() {
        // When peekDecorView returns null there is no window token, so the keyboard is left as it
        // is.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = activity?.window?.peekDecorView()
        v?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun showView() {
        // Updates only the labels. Callers load the matching image with Glide themselves.
        requireView().findViewById<TextView>(R.id.count).text = "$i/${models2.size}"
        requireView().findViewById<TextView>(R.id.title).setText(models2[i].title)
        requireView().findViewById<TextView>(R.id.title2).setText(models2[i].miaoshu)
    }

    /**
     * Runs once the ad closes and performs whatever action was recorded before showVideoAd.
     */
    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // post defers the work until the view's message queue runs, after the ad has been
        // dismissed.
        requireView().findViewById<RecyclerView>(R.id.list1).post(Runnable {
            if (clickType != -1) {
                when (clickType) {
                    0 -> {
                        // Opens the picker for one picture. The onAttach callback then forwards
                        // the result together with clickTitle.
                        pickerMedia?.launch(PickerMediaParameter().picture())
                    }
                    1 -> {
                        requireActivity().startActivity<RecognitionPhotographActivity>()
                    }
                    2 -> {
                        // At i = 0 the card stays put and a toast is shown.
                        if (i > 0) {
                            i--;
                            val model = models2[i]
                            Glide.with(this).load(model.img).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.img))
                            showView()
                            clickModel = model
                        } else {
                            Toast.makeText(activity, "已经是第一个", Toast.LENGTH_SHORT).show()
                        }
                    }
                    3 -> {
                        // With 72 rows, i = 71 is the last index, so pressing next there shows a
                        // toast instead of moving.
                        if (i < models2.size - 1) {
                            i++;
                            val model = models2[i]
                            Glide.with(this).load(model.img).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.img))
                            showView()
                            clickModel = model
                        } else {
                            Toast.makeText(activity, "已经是最后一个", Toast.LENGTH_SHORT).show()
                        }
                    }
                    4 -> {
                        requireActivity().startActivity<ShareActivty>()
                    }
                    5 -> {
                        val intent = Intent(context, ShowActivty::class.java)
                        // The search text travels under the extra key "type".
                        intent.putExtra("type", searchText)
                        startActivity(intent)
                    }
                }
            } else {
                if (clickModel != null) {
                    ArticleDetailActivity.showDetail(context, clickModel)
                }
            }
            // Clearing both fields means a later ad close with no new action does nothing.
            clickModel = null
            clickType = -1
        })
    }
}
