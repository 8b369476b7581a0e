/*
 * Shows a tabbed video tutorial screen that loads its categories from the network and opens on the
 * category named in the intent. onCreate reads an optional category id, shows the loading view and
 * sends a request whose reply comes back in Success or Failure under index 0. A good reply builds
 * one VideoFragment per category into the shared fragments list, with a matching custom tab in the
 * same order. After a delay, it selects the tab whose id matches the requested category. Share
 * details are kept in requestData, overwritten from the selected page's tabData, and read by the
 * share button.
 */
package com.sysaro.xianmai.video

import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.ab.http.AbRequestParams
import com.google.android.material.tabs.TabLayout
import com.sysaro.xianmai.R
import com.sysaro.xianmai.bean.VideoCatData
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

/**
 * Acts as its own click and page-change listener; Success and Failure override the base class
 * network callbacks and only react to request index 0.
 */
class VideoGuideActivity : BaseOfFragmentActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private val titleImagetool: LinearLayout by bindView(R.id.title_imagetool)
    private val llContent: LinearLayout by bindView(R.id.ll_content)
    private val loading: LinearLayout by bindView(R.id.loading)
    private val reload: LinearLayout by bindView(R.id.reload)
    internal val viewPager: ViewPager by bindView(R.id.viewPager)
    internal val titleImagetoolImageview: ImageView by bindView(R.id.title_imagetool_imageview)
    private val linearLayoutRootTitle: LinearLayout by bindView(R.id.linearLayout_root_title)
    private val back: RelativeLayout by bindView(R.id.back)
    private val title_2: TextView by bindView(R.id.title)
    private val clNullData: ConstraintLayout by bindView(R.id.cl_null_data)
    /**
     * Pages in tab order. The adapter holds this same list object, so clearing and refilling it
     * and then calling notifyDataSetChanged updates the pager without building a new adapter.
     */
    var fragments = arrayListOf<Fragment>()

    /**
     * Parsed from the "id" extra; a missing or non-numeric extra gives 0, for example "3" gives 3
     * and "abc" gives 0.
     */
    var cateId = 0//分类ID
    /**
     * Last parsed reply; null before the first reply and after the no-data state, and the share
     * button does nothing while it is null.
     */
    var requestData: VideoCatData? = null
    /**
     * Page to open after a load; it is not reset before the search in Success, so when no category
     * id matches it keeps its previous value.
     */
    var viewPagerIndex = 0///当前显示的是第几个poster
    var tab_layout: TabLayout? = null
    var viewPagerAdapter: PosterChangeViewpagerAdapter? = null
    /**
     * Copy of the reply's categories, kept in the same order as fragments and tabs so a position
     * means the same category in all three.
     */
    var cateIdList = arrayListOf<VideoCatData.Cates>()

    /**
     * Empty override, so the base class clipboard dialog is not shown on this screen.
     */
    override fun checkShowClipDialog() {
        /*去掉剪切板弹框 */
    }

    /**
     * Order matters: the id must be read and initView must create the adapter and tab listener
     * before a reply can arrive, and state 0 shows the loader before the request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guide)
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle)
        OtherStatic.changStatusIconCollor(getActivity(), true)
        var data = intent;
        cateId = data.getStringExtra("id")?.toIntOrNull() ?: 0
        ButterKnife.bind(this)
        initView()
        setViewStyle(0);
        loadData()
    }

    private fun mocking() = false

    /**
     * Builds the endpoint from the application base url plus a string resource, sends the token,
     * and tags the request with index 0 so the callbacks can tell this load apart; runs at start
     * and again from the reload view.
     */
    private fun loadData() {

        if (mocking()) return
        var url = (applicationContext as MyApplication).url + getString(R.string.Port_video_tutorial)
        var params = AbRequestParams()
        params.put("token", Account.getToken())
        getKeep(null, url, params, 0, null, this)
    }

    /**
     * Switches among four mutually exclusive states, 0 loading, 1 content, 2 reload and 3 no data,
     * leaving exactly one container visible; any other index changes nothing.
     */
    fun setViewStyle(index: Int) {
        when (index) {
            0 -> {//正在加载
                llContent.visibility = View.GONE
                loading.visibility = View.VISIBLE
                reload.visibility = View.GONE
                clNullData.visibility = View.GONE
            }
            1 -> {//默认显示列表
                llContent.visibility = View.VISIBLE
                loading.visibility = View.GONE
                reload.visibility = View.GONE
                clNullData.visibility = View.GONE
            }
            2 -> {//点击重新加载
                llContent.visibility = View.GONE
                loading.visibility = View.GONE
                reload.visibility = View.VISIBLE
                // The reload view gets its click listener only once it is shown; onClick then
                // returns to state 0 and calls loadData again.
                reload.setOnClickListener(this)

                clNullData.visibility = View.GONE
            }
            3 -> {//无数据
                // Clearing requestData here means the share button does nothing while there are no
                // categories.
                requestData = null
                llContent.visibility = View.GONE
                loading.visibility = View.GONE
                reload.visibility = View.GONE
                clNullData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The content is parsed into VideoCatData and its code checked through GsonStatic, which
     * routes the result to one of the three callbacks below.
     */
    override fun Success(msg: Message?, index: Int, content: String, objects: Array<Any?>?) {

        if (index == 0)/// data是内容
        {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, VideoCatData::class.java, object : GsonStatic.SimpleSucceedCallBack<VideoCatData?>() {
                override fun onSuceed(data: VideoCatData?) {
                    // A null payload shows the reload view.
                    if (data == null) {
                        setViewStyle(2)
                        return
                    }
                    requestData = data
                    // Old pages and tabs are removed first, so a reload replaces the previous set
                    // instead of appending to it.
                    fragments.clear()
                    tab_layout?.removeAllTabs()
                    // A null cates list shows the reload view, an empty one shows the no-data view
                    // with the share icon hidden, and otherwise tabs and pages are built.
                    if (data.cates != null) {
                        if (!data.cates.isEmpty()) {
                            for (i in 0 until data.cates.size) {
                                var list_fragment = VideoFragment()
                                var bundle = Bundle()
                                bundle.putSerializable("cate", data.cates[i])
                                // Only the first page receives the reply's lists as its initial
                                // items; every other page gets just its category.
                                if (i == 0)
                                    bundle.putParcelableArrayList("list", data.lists)
                                list_fragment.setArguments(bundle);
                                fragments.add(list_fragment)
                                tab_layout?.addTab(createTabLayoutChild(i, data.cates[i].name, data.cates.size));
                            }
                            cateIdList.clear()
                            cateIdList.addAll(data.cates)
                            // For example, with category ids [1, 2, 5] and cateId 5,
                            // viewPagerIndex becomes 2; if ids repeat, the last match wins.
                            for (i in 0 until cateIdList.size) {
                                if (cateId == cateIdList[i].id) {
                                    viewPagerIndex = i
                                    Log.e("xbm", i.toString())
                                }
                            }
                            // Runs 500 ms later, after the new tabs are laid out. It forces a
                            // relayout, colours the first tab text differently from the rest, and
                            // moves to the target page. Every !! here assumes tab_layout and all
                            // the tabs still exist at that time.
                            tab_layout?.postDelayed(object : Runnable {
                                override fun run() {
                                    tab_layout!!.requestLayout();
                                    tab_layout!!.invalidate();

                                    for (i in 0 until data.cates.size) {
                                        var tabAu: TabLayout.Tab = tab_layout!!.getTabAt(i)!!;
                                        var text: TextView = tabAu.customView as TextView;
                                        if (i == 0) {
                                            text.setTextColor(getResources().getColor(R.color.title))
                                        } else {
                                            text.setTextColor(getResources().getColor(R.color.other_545454))
                                        }

                                        text.text = data.cates[i].name
                                    }
                                    // Position 0 is handled by calling onPageSelected directly, so
                                    // the tab and share info are updated even though the pager may
                                    // already be on page 0.
                                    if (viewPagerIndex == 0) {
                                        onPageSelected(0)
                                    } else
                                        viewPager.setCurrentItem(viewPagerIndex, true);
                                }
                            }, 500L)

                            // Tells the pager the shared list has changed before the delayed
                            // selection runs against it.
                            viewPagerAdapter?.notifyDataSetChanged()
                            setViewStyle(1)
                            // The share icon is shown only when there is at least one category.
                            titleImagetoolImageview.setVisibility(View.VISIBLE)
                        } else {
                            titleImagetoolImageview.setVisibility(View.GONE)
                            setViewStyle(3)
                        }
                    } else {
                        //数据错误
                        setViewStyle(2)
                    }

                }

                // Both a failing code and unparsable JSON end in the reload view, the same as a
                // null payload.
                override fun onFail(code: Int) {
                    setViewStyle(2)
                }

                override fun onJsonParserFail() {
                    //解析错误
                    setViewStyle(2)
                }
            })
        }
    }

    /**
     * A network failure on index 0 shows the reload view and, when the error carries a non-empty
     * message, a dialog with that message.
     */
    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any?>?) {
        if (index == 0)
        {
            setViewStyle(2)
            if (error != null && !TextUtils.isEmpty(error.message))
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.message!!,
                        "", "确定", true, false)
        }
    }


    /**
     * Builds a tab whose custom view is a centred 14sp TextView one third of the screen wide.
     * Clicking it smooth-scrolls the pager to index, so index must equal the page position of its
     * fragment.
     */
    internal fun createTabLayoutChild(index: Int, name: String?, cateLength: Int): TabLayout.Tab {
        var child = TextView(getActivity()).apply {
            text = name
            val screenWidth = OtherStatic.getScreenWidth(getActivity()) / 3
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            layoutParams = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Depends on tab_layout having been assigned in initView.
        var tab = tab_layout!!.newTab().setCustomView(child)
        child.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewPager.setCurrentItem(index, true);
            }
        })

        return tab
    }

    private fun initView() {
        // Must be assigned before any reply arrives, since the other methods dereference
        // tab_layout with !!.
        tab_layout = findViewById(R.id.tab_layout) as TabLayout
        title_2.text = "视频教程"
        back.setOnClickListener(this)
        titleImagetool.setOnClickListener(this)
        title_2.setOnClickListener(this)
        titleImagetoolImageview.setImageResource(R.drawable.bg_share_detailsofgoods_false)
        initViewpager()
        // Selected and unselected tabs get the same colour and differ only in weight, which
        // overrides the colours set by the delayed runnable once selection changes. The customView
        // cast assumes every tab came from createTabLayoutChild.
        tab_layout!!.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                var text: TextView = tab?.customView as TextView
                text.setTextColor(resources.getColor(R.color.three))
                text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                var text: TextView = tab?.customView as TextView
                text.setTextColor(resources.getColor(R.color.three))
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        })
    }

    private fun initViewpager() {

        // Passes the shared fragments list by reference, so the adapter sees every later clear and
        // add.
        viewPagerAdapter = PosterChangeViewpagerAdapter(supportFragmentManager, fragments);
        this.viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.reload -> {
                setViewStyle(0)
                loadData();
            }
            R.id.title_imagetool -> {
                // Shares the fields of requestData, which onPageSelected may have replaced with
                // the current page's values.
                requestData?.run {
                    val title = list_share_title
                    val content = list_share_content
                    val weblink = list_share_url
                    val photoUrl = list_share_cover
                    OtherStatic.showShare(getActivity(), null, false, title, content, weblink, photoUrl, null, 0, 0, false, null)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps tab and page in step: it selects the tab at position when the TabLayout has child
     * views, then copies that page's tabData share info into requestData. The cast assumes every
     * page is a VideoFragment. Both the pager and the delayed runnable call it.
     */
    override fun onPageSelected(position: Int) {
        if (tab_layout!!.getChildCount() > 0)
            tab_layout!!.getTabAt(position)?.select()
        if (fragments.isNotEmpty()) {
            var fragment = fragments[position] as VideoFragment
            val tabData = fragment.tabData
            if (tabData != null) {
                updateShareInfo(tabData)
            }
        }
    }

    /**
     * Copies the four share fields from data into requestData in place; does nothing when either
     * one is null.
     */
    fun updateShareInfo(data: VideoCatData?) {
        if (data == null)
            return
        val it = requestData
        if (it != null) {
            it.list_share_content = data.list_share_content
            it.list_share_title = data.list_share_title
            it.list_share_cover = data.list_share_cover
            it.list_share_url = data.list_share_url

        }
    }

    /**
     * getItem returns a blank Fragment only when the list is null, and getCount is 0 in that case;
     * the !! throws at construction if fm is null.
     */
    inner class PosterChangeViewpagerAdapter(fm: FragmentManager?, _list: List<Fragment>?) : FragmentStatePagerAdapter(fm!!) {

        private var list: List<Fragment>? = _list

        override fun getItem(position: Int): Fragment {
            return list?.get(position) ?: Fragment()
        }

        override fun getCount(): Int {
            return list?.size ?: 0

        }


    }

    companion object {
        /**
         * Sample reply in the shape Success parses: a code and message, plus data holding the
         * share fields, cates and lists.
         */
        val testJson = "{\n" +
                "\t\"code\": 1000,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\"list_share_url\": \"http://www.163.com\",\n" +
                "\t\"list_share_title\": \"list_share_title\",\n" +
                "\t\"list_share_content\": \"list_share_content\",\n" +
                "\t\"list_share_cover\": \"http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640\",\n" +
                "\t\t\"cates\": [{\n" +
                "\t\t\t\t\"id\": 1,\n" +
                "\t\t\t\t\"name\": \"tab11\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"id\": 2,\n" +
                "\t\t\t\t\"name\": \"tab22\"\n" +
                "\t\t\t}\n" +
                "\t\t\t,{\n" +
                "\t\t\t\t\"id\": 2,\n" +
                "\t\t\t\t\"name\": \"tab33\"\n" +
                "\t\t\t}\n" +
                "\t\t\t,{\n" +
                "\t\t\t\t\"id\": 2,\n" +
                "\t\t\t\t\"name\": \"tab44\"\n" +
                "\t\t\t}\n" +
                "\t\t\t,{\n" +
                "\t\t\t\t\"id\": 2,\n" +
                "\t\t\t\t\"name\": \"tab55\"\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "\t\t\"lists\": [{\n" +
                "\t\t\t\"title\": \"我的title\",\n" +
                "\t\t\t\"url\": \"https://media-bucket.example/280443.mp4\",\n" +
                "\t\t\t\"share_url\": \"http://www.baidu.com\",\n" +
                "\t\t\t\"share_title\": \"share_title\",\n" +
                "\t\t\t\"share_content\": \"share_content\",\n" +
                "\t\t\t\"share_cover\": \"http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640\",\n" +
                "\t\t\t\"cover\": \"http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640\"\n" +
                "\t\t}]\n" +
                "\t}\n" +
                "}";
    }
}
