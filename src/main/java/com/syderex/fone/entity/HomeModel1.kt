/*
 * Pairs an icon resource id with a title for each home grid entry. getData builds a new list on
 * every call, holding five fixed entries in display order.
 */
package com.syderex.fone.entity

import com.syderex.fone.R

import java.util.ArrayList

class HomeModel1(val icon: Int,
                 val title: String) {

    companion object {
        @JvmStatic
        fun getData(): ArrayList<HomeModel1> {
            val datas = ArrayList<HomeModel1>()
            datas.add(HomeModel1(R.mipmap.img1, "植物识别"))
            datas.add(HomeModel1(R.mipmap.img2, "树木识别"))
            datas.add(HomeModel1(R.mipmap.img3, "花卉识别"))
            datas.add(HomeModel1(R.mipmap.img4, "动物识别"))
            datas.add(HomeModel1(R.mipmap.img5, "昆虫识别"))
            return datas
        }
    }
}
