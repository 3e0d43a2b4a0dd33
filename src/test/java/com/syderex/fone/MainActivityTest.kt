/*
 * Starts MainActivity and checks that it hosts HomeFragment, Tab2Fragment and SettingFragment,
 * with only the first visible. It then taps each tab and checks that only the matching fragment is
 * visible. After each tap it draws the whole window into a bitmap and writes it as target/tab1.png
 * to target/tab3.png.
 */
package com.syderex.fone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.brivotra.gardonpic.fragment.SettingFragment
import com.syderex.fone.activity.MainActivity
import com.syderex.fone.fragment.HomeFragment
import com.syderex.fone.fragment.Tab2Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's start (J1): the launcher activity under Robolectric, its host, saving a picture of
 * each tab under target/.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnHomeAndEachTabShowsItsFragment() {
        Host.server()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager.fragments
        assertEquals(listOf(HomeFragment::class, Tab2Fragment::class, SettingFragment::class), fragments.map { it::class })
        assertEquals(listOf(true, false, false), fragments.map { it.isVisible })
        listOf(R.id.tab1, R.id.tab2, R.id.tab3).forEachIndexed { index, tab ->
            activity.findViewById<View>(tab).performClick()
            Host.idle()
            // Builds the expected visibility from the tab index; for example, index 1 gives
            // [false, true, false].
            assertEquals(fragments.indices.map { it == index }, fragments.map { it.isVisible })
            val screen = activity.window.decorView
            // The bitmap is sized from the decor view, so the view must have a non-zero size after
            // setup; createBitmap throws on a zero width or height.
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            // The target directory must already exist, because a FileOutputStream does not create
            // parent directories.
            File("target/tab${index + 1}.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
