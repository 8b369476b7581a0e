/*
 * A floating entry button that rests at the right screen edge, slides nearly out of view while
 * content scrolls and slides back when scrolling stops. checkIsOpen picks a LevitateInfo from
 * Account by type, and enable shows or hides the view from it. Scroll callbacks from
 * XmSmartRefreshLayout or a RecyclerView drive doAnimation. doAnimation tracks aniState and
 * nextAniation to drop repeated requests and to remember one show request made mid-animation.
 * Tapping cancel hides the view and makes doAnimation ignore requests for deleyTime ms.
 */
package com.sysaro.xianmai.myview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.sysaro.xianmai.R
import com.sysaro.xianmai.bean.LevitateInfo
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.OtherStatic
import net.zalvovan.util.XmImageLoader

class XmFloatView : LinearLayout, View.OnClickListener {
    lateinit var enterBtn: ImageView
    /**
     * Measured width, used to place the shown position flush with the right edge at screenWidth -
     * _width.
     */
    internal var _width: Int = 0

    var info: LevitateInfo? = null
    /**
     * 1 means a show was requested during an animation; it is replayed and reset to 0 when that
     * animation ends.
     */
    var nextAniation: Int = 0
    /**
     * 0 is the default; setTaskHallStyle sets 1, which makes enable skip the info check and stops
     * checkIsOpen loading the remote icon.
     */
    private var styleType = 0
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    init {
        initView()
    }

    fun setOnCLickRunning(onCLickRunning: Runnable) {
        this.onCLickRunning = onCLickRunning
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        _width = measuredWidth

    }

    lateinit var cancel: View
    /**
     * Milliseconds after a cancel tap during which doAnimation ignores requests.
     */
    var deleyTime = 500
    private fun initView() {

        LayoutInflater.from(context).inflate(R.layout.view_float, this)
        cancel = findViewById(R.id.float_view_cancel)
        enterBtn = findViewById(R.id.float_view_enter)
        cancel.setOnClickListener(this)
        enterBtn.setOnClickListener(this)
    }
/**
 * While false, doAnimation returns at once; enable and the cancel tap both set it.
 */
var isEnable=true
    internal var onCLickRunning: Runnable? = null
    // 1 = shown, 0 = hidden, -1 = animating
    var aniState = 1
    /**
     * An enter tap acts only when fully shown: the custom runnable wins, otherwise it opens
     * info.url when the config exists, info is open and the url is non-empty. When hidden or
     * animating, the tap requests a show, which mid-animation is only queued.
     */
    override fun onClick(v: View) {

        if (v == enterBtn) {
            if(aniState==1) {
                if(onCLickRunning!=null){
                    onCLickRunning?.run()
                }else {
                    if (Account.getLevitate() != null) {
                        if (info != null && info!!.is_open == 1) {
                            if (!TextUtils.isEmpty(info?.url)) {
                                OtherStatic.jumpAction(info?.url, context)
                            }
                        }
                    }
                }
            }else{
                doAnimation(1)
            }
        } else if (v == cancel) {
            isEnable=false
            postDelayed(object :Runnable{
                override fun run() {
                    isEnable=true
                }

            },deleyTime.toLong())
            enable(false)
        }

    }



    fun enable(mIsEnable: Boolean) {
        // Outside task-hall style, a missing or closed info forces GONE and returns without
        // changing isEnable.
        if(styleType!=1){
            if( info==null|| info!!.is_open!=1){
                visibility= View.GONE
                return
            }
        }
        isEnable=mIsEnable
        if(mIsEnable){
            visibility= View.VISIBLE
        }else{
            visibility= View.GONE
        }
    }


    fun setSmartFresh(smartFresh: XmSmartRefreshLayout) {
        smartFresh.setScrollListener(object : XmSmartRefreshLayout.ScrollListener {


            override fun onStartScroll() {
                doAnimation(0)
            }


            override fun onStopScroll() {
                doAnimation(1)
            }
        })
    }

    /**
     * mIsShow 1 slides to screenWidth - _width, 0 slides to screenWidth minus 30dp, over 380 ms
     * linearly. Example: screen 1080, _width 200 and dip2px giving 90 make the shown x 880 and the
     * hidden x 990.
     */
    fun doAnimation( mIsShow: Int) {
        if(!isEnable){
            return
        }
        // While an animation runs, only a pending show request is remembered
        if(aniState==-1){
            if(mIsShow==1){
                nextAniation=mIsShow
            }
            return
        }
        // A request matching the current resting state starts nothing.
        if(aniState==mIsShow){
            return
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        val screenWidth = OtherStatic.getScreenWidth(context)
        val expanedX = screenWidth - OtherStatic.dip2px(context, 30f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 380
        animator.addUpdateListener { animation ->
            if (animation == null) return@addUpdateListener
            val animatedValue = animation.animatedValue as Float

            when (mIsShow) {
                0 -> {
                    // Hiding moves from the shown x to the hidden x; at animatedValue 0.5 with the
                    // numbers above, x = 880 + 110 * 0.5 = 935.
                    x = getAnimationX((screenWidth - _width).toFloat(), expanedX.toFloat(), animatedValue)
                }
                1 -> {
                    x = getAnimationX(expanedX.toFloat(), (screenWidth - _width).toFloat(), animatedValue)
                }
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                aniState = -1

            }

            override fun onAnimationEnd(animation: Animator) {
                if (mIsShow == 1) {
                    aniState = 1
                } else if (mIsShow == 0) {
                    aniState = 0
                }
                // Replays a show queued mid-animation; after a show it stops at the equal-state
                // check, after a hide it slides the view back in.
                if(nextAniation==1){
                    doAnimation(nextAniation)
                    nextAniation=0
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    fun show() {
        doAnimation(1)
    }
    fun close() {
        doAnimation(0)
    }

    /**
     * Linear interpolation: value 0 gives x0 and 1 gives x1.
     */
    private fun getAnimationX(x0: Float, x1: Float, value: Float): Float {
        return x0 + (x1 - x0) * value
    }



    fun setRecyelerViewBehaviour(mRecyclerView: RecyclerView, mSmartRefreshLayout: SmartRefreshLayout) {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the refresh layout is not idle, any scroll shows the button; otherwise
                // each scroll callback asks to hide it.
                if (mSmartRefreshLayout.state != RefreshState.None) {

                    doAnimation(1)
                } else {
                    doAnimation(0)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Becoming idle always asks to show it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    doAnimation(1)
                }
            }
        })

    }

    /**
     * Swaps in a local 70dp square GIF. Setting styleType 1 keeps checkIsOpen from overwriting
     * that image and lets enable ignore info.
     */
    fun setTaskHallStyle() {
        styleType=1
        enterBtn.scaleType= ImageView.ScaleType.FIT_XY
        val context = this.context
        XmImageLoader.loadImageLocalGif(context,  enterBtn, R.drawable.icon_float_view_2)
        enterBtn.layoutParams.width=OtherStatic.dip2px(context,70f)
        enterBtn.layoutParams.height=OtherStatic.dip2px(context,70f)
        enterBtn.requestLayout()
    }

    fun dismissCancel() {
        cancel.visibility=View.GONE
    }

    /**
     * Types 0, 1 and 2 select the home, user and task-ranking entries. Any other type, or a
     * missing config, keeps the previous info.
     */
    fun checkIsOpen(type: Int) {
        if(Account.getLevitate()!=null) {
            when (type) {
                0 -> info = Account.getLevitate().apP_HOME_FLOATING_AD
                1 -> info = Account.getLevitate().apP_USER_FLOATING_AD
                2 -> info = Account.getLevitate().apP_TASK_RANKING_FLOATING_AD

            }
        }
        if(info==null||info!!.is_open!=1){
            enable(false)
        }else{
            enable(true)
            if(styleType==0)
                XmImageLoader.loadImageWithGif200ms(context,enterBtn,info?.icon,0,0)
        }
    }


}
