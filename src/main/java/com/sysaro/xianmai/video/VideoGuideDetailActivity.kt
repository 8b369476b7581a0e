/*
 * Plays one video guide passed in the launching intent with a JZ video player and keeps the title
 * bar, nav bar and status bar in step with screen orientation. onCreate binds views, starts an
 * OrientationWatchDog whose callbacks turn device rotation into requested orientations, wires
 * click and control-UI listeners, then loads and starts the video. Orientation changes arrive in
 * onConfigurationChanged, which swaps the fullscreen icon and shows or hides the title bar.
 * Playback is released on pause, and the watchdog is stopped on destroy.
 */
package com.sysaro.xianmai.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd

import com.sysaro.xianmai.R
import com.sysaro.xianmai.bean.VideoCatData
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class VideoGuideDetailActivity : BaseOfFragmentActivity(), View.OnClickListener, OrientationWatchDog.OnOrientationListener {
    var info: VideoCatData.VideoInfo? = null
    private val ivVideoBack by bindView<ImageView>(R.id.iv_video_back)
    private val llNav by bindView<RelativeLayout>(R.id.ll_nav)
    private val titleImagetool by bindView<LinearLayout>(R.id.title_imagetool)
    private val titleImagetoolImageview by bindView<ImageView>(R.id.title_imagetool_imageview)
    private val videoView by bindView<XmVideoView>(R.id.videoView)
    private val titleView by bindView<TextView>(R.id.title)
    private val back by bindView<RelativeLayout>(R.id.back)
    private val linearLayoutRootTitle by bindView<LinearLayout>(R.id.linearLayout_root_title)


    /**
     * Held as a field so that onDestroy stops the same watchdog that onCreate started; it is null
     * until initOrientationWatchdog runs.
     */
    private var mOrientationWatchDog: OrientationWatchDog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guide_detail)
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle)
        OtherStatic.changStatusIconCollor(activity, true)
        ButterKnife.bind(this)
        initOrientationWatchdog()
        // initView must come before setData, because initView blanks the title and setData then
        // writes the video title; in the reverse order the title would end up empty.
        initView()
        setData()
    }

    private fun initOrientationWatchdog() {


        mOrientationWatchDog = OrientationWatchDog(this)
        mOrientationWatchDog?.setOnOrientationListener(this)
        mOrientationWatchDog?.startWatch()
    }


    override fun onDestroy() {
        super.onDestroy()
        mOrientationWatchDog?.stopWatch()
    }

    override fun changedToLandScape(fromPort: Boolean) {
        // Acts only when the watchdog reports a move away from portrait; sensor landscape still
        // lets the device turn between both landscape sides.
        if (!fromPort) {
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun changedToPortrait(fromLand: Boolean) {
        // Mirrors changedToLandScape and acts only on a move away from landscape.
        if (!fromLand) {
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun checkShowClipDialog() {

    }

    private fun setData() {
        // Read once per creation; without the extra, no player is set up and the title stays
        // empty.
        info = intent.getParcelableExtra<VideoCatData.VideoInfo>("info")
        if (info != null) {
            titleView.text = info!!.title
            val source = JZDataSource(info!!.url, "")
            source.headerMap["Referer"] = (activity.applicationContext as MyApplication).ip + "/"
            videoView.setUp(source, 0)
            XmImageLoader.loadImage(activity, videoView.thumbImageView, info!!.cover, R.drawable.img_game_default, R.drawable.img_game_default)
            videoView.startVideo()
            // The share button is hidden for id -1111
            if (info!!.id == -1111) {
                titleImagetool.visibility = View.GONE
            } else {
                titleImagetool.visibility = View.VISIBLE
            }
        } else {
            titleView.text = ""
        }
    }

    private fun initView() {
        titleView.text = ""
        back.setOnClickListener(this)
        ivVideoBack.setOnClickListener(this)
        // The fullscreen button rotates the whole activity instead of switching the player's mode.
        // When leaving landscape it hides llNav first, so the nav bar does not stay over the
        // portrait layout.
        videoView.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    JZUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    llNav.visibility = View.GONE
                    JZUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                }
            }
        })
        videoView.setUiToggleListener(object : XmVideoView.UIToggleListener {
            override fun onShowControlUI() {
                // The nav bar returns with the controls only while the title bar is gone, which
                // setVideoStyle arranges in landscape.
                if (linearLayoutRootTitle.visibility == View.GONE) {
                    llNav.visibility = View.VISIBLE
                }
            }

            override fun onDissmissControlUI() {
                // Posted through runOnUiThread so the view change happens on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(Runnable {
                    llNav.visibility = View.GONE
                })

            }


        })
        titleImagetool.setOnClickListener(this)
        titleImagetoolImageview.setImageResource(R.drawable.bg_share_detailsofgoods_false)

    }

    /**
     * Landscape shows the shrink icon and hides the title bar and status bar, and portrait
     * restores both. Any other orientation value leaves the UI as it is.
     */
    private fun setVideoStyle() {
        val orientation = this.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("VideoGuideDetail", "横屏")
            videoView.fullscreenButton.setImageResource(R.drawable.jz_shrink)
            linearLayoutRootTitle.visibility = View.GONE
            JZUtils.hideStatusBar(activity)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("VideoGuideDetail", "竖屏")
            videoView.fullscreenButton.setImageResource(R.drawable.jz_enlarge)
            linearLayoutRootTitle.visibility = View.VISIBLE
            JZUtils.showStatusBar(activity)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.back -> {
                onBackPressed()
            }
            R.id.iv_video_back -> {
                llNav.visibility = View.GONE
                onBackPressed()

            }
            R.id.title_imagetool -> {
                // Sharing needs the intent data, so a click with no info does nothing.
                if (info == null) {
                    return
                }
                val share_title = info!!.share_title
                val share_content = info!!.share_content
                val share_url = info!!.share_url
                val share_pic = info!!.share_cover
                OtherStatic.showShare(activity, null, false, share_title,
                        share_content, share_url, share_pic, null, 0, 0,
                        false, null)
            }

        }
    }

    override fun onPause() {
        super.onPause()

        // Every Jzvd player is released on pause. setData runs only from onCreate, so returning to
        // this screen does not restart playback.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Back is handled in three stages: in landscape it only rotates to portrait and consumes
        // the press; next, Jzvd.backPress may consume it; only then does the activity close. Two
        // presses in landscape therefore first rotate the screen and then leave, unless the player
        // claims the second press.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("VideoGuideDetail", "竖屏")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setVideoStyle()
    }


}
