/*
 * Picture-processing tab: each button stores a click type and calls showVideoAd, and
 * fragmentAdClose then requests storage permission and, once it is granted, opens a media picker
 * with that click type as request code. Code 5 sends the first picked picture to
 * DistinguishActivity through a result launcher, which puts any returned "SaveData" item at the
 * top of the list. Other codes open PicEditActivity with the code as "pos". Both launchers are
 * registered in onAttach, which is early enough for the Activity Result API.
 */
package com.syderex.fone.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView

import com.syderex.fone.R
import com.syderex.fone.activity.DistinguishActivity
import com.syderex.fone.activity.PicEditActivity
import com.syderex.fone.ad.AdFragment
import com.syderex.fone.adapter.Tab2Adapter
import com.syderex.fone.entity.PickerMediaParameter
import com.syderex.fone.entity.Tab2Model
import com.syderex.fone.util.MyPermissionsUtils
import com.syderex.fone.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class Tab2Fragment : AdFragment() {

    var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * -1 means no pending action; 0 to 5 match the buttons set in initKotlinWidget.
     */
    var clickType: Int = -1

    private var clickItem: Tab2Model? = null
    private var isLoad = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only DistinguishActivity is started through this launcher, so only the text-recognition
        // path can add items to the list.
        val turnPicOp = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // An OK result without a "SaveData" extra is ignored.
                    val tab2Model = result.data?.getParcelableExtra<Tab2Model>("SaveData")
                    if (tab2Model != null)
                        // The saved item goes to the top of the list.
                        adapter?.addData(0, tab2Model)
                }
            }
        }

        pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                // Request code 5 goes to text recognition, the others to the picture editor
                if (result.requestCode == 5) {
                    // Only the first picked picture is used, so with isPicker true resultData must
                    // not be empty.
                    val intent = Intent(context, DistinguishActivity::class.java)
                    intent.putExtra(
                        "PicturePath",
                        result.resultData[0].path
                    )
                    turnPicOp.launch(intent)
                } else {
                    val intent = Intent(context, PicEditActivity::class.java)
                    intent.putExtra(
                        "PicturePath",
                        result.resultData[0].path
                    )
                    intent.putExtra("pos", result.requestCode)
                    // Started without a result launcher, so nothing PicEditActivity returns
                    // reaches this fragment.
                    startActivity(intent)
                }

            }
        }


    }


    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片处理")
        // The adapter is set here, after onAttach, so the result callback uses a safe call in case
        // it is still null.
        adapter = Tab2Adapter()
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_to_text)
            .setOnClickListener {
                // Each click only records its code; the picker opens after fragmentAdClose runs.
                clickType = 5
                showVideoAd()
            }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pic_edit)
            .setOnClickListener {
                clickType = 0
                showVideoAd()
            }
        requireView().findViewById<QMUIAlphaTextView>(R.id.img1).setOnClickListener {
            clickType = 1
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaTextView>(R.id.img2).setOnClickListener {
            clickType = 2
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaTextView>(R.id.img3).setOnClickListener {
            clickType = 3
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaTextView>(R.id.img4).setOnClickListener {
            clickType = 4
            showVideoAd()
        }

    }


    private var adapter: Tab2Adapter? = null


    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // post delays the permission request until the view's message queue runs.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar)
            .post {
                MyPermissionsUtils.requestPermissionsTurn(
                    requireActivity(),
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            when {
                                // Launches only while a click is pending; clickType 3 gives a
                                // picture picker with request code 3.
                                clickType != -1 -> pickerMedia?.launch(
                                    PickerMediaParameter().picture().requestCode(clickType)
                                )
                            }
                            // Reset after each grant, so a later grant with no new click launches
                            // nothing.
                            clickType = -1
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
    }


    override fun getLayoutId() = R.layout.fragment_tab2

}
