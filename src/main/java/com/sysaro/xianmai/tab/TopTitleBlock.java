/*
 * Drives a page's top title bar. initView binds a customer-service button, a message button and a
 * two-item navigation menu, and the other methods change that bound state afterwards. Message
 * counts appear as RedPointViewNew badges, which are found by class name among the siblings of the
 * message button, and tab dots and selection are handed on to NavMenuLayout. Those NavMenuLayout
 * calls return quietly while mNavMenuLayout is null, that is before initView or when the root view
 * has no nav_layout. Choosing a menu item starts the main screen, or, after a login check, the
 * activity screen.
 */
package com.sysaro.xianmai.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.AcActivityV55;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.RedPointViewNew;
import com.sysaro.xianmai.navmenu.NavMenuLayout;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.CommonUI;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.utils.NoDoubleClickListener;

/*
 *  顶部标题栏
 */
public class TopTitleBlock
{
    private static final String TAG = TopTitleBlock.class.getSimpleName();

    /**
     * Kept as an Activity rather than a plain Context because startActivityForResult and
     * overridePendingTransition are Activity methods.
     */
    private Activity mContext;

    LinearLayout ll_customer,ll_mes;

    NavMenuLayout mNavMenuLayout;
    /**
     * Index 0 of these labels leads to goToMain and index 1 to goToActivity in initNav.
     */
    private String[] textRes = {"先迈网", "活动"};

    public TopTitleBlock(Activity context)
    {
        this.mContext = context;
    }

    public void initView(View rootView, int position)
    {
        ll_customer=(LinearLayout) rootView.findViewById(R.id.ll_customer);
        ll_mes=rootView.findViewById(R.id.ll_mes);

        mNavMenuLayout = (NavMenuLayout) rootView.findViewById(R.id.nav_layout);


        // Both click handlers are wrapped in NoDoubleClickListener with 500.
        ll_customer.setOnClickListener(new NoDoubleClickListener(500)
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                // Passes CommonUI.homePageId to Live800Manager.checkGoToChat, then records the
                // "home_service" event with BaiDuManager.
                Live800Manager.checkGoToChat(mContext, CommonUI.homePageId);
                BaiDuManager.onEvent(mContext,"home_service","home_service");
            }
        });

        ll_mes.setOnClickListener(new NoDoubleClickListener(500)
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                // The messages screen opens only when Account.judgeRegister passes. Request code
                // 80 sends its result back to the host activity's onActivityResult.
                if (Account.judgeRegister(mContext, 100, true))
                {
                    Intent intent = new Intent(mContext, MyMessageActivityV54.class);
                    mContext.startActivityForResult(intent, 80);
                    BaiDuManager.onEvent(mContext, "messages", "messages");
                }
            }
        });

        initNav(position);
    }

    // 记录消息数量
    int xmMsgCount;

    /**
     * 消息数量清空
     */
    public void clearMes()
    {
        // Clears the shared static count in PersonalCenterFragmentNew. xmMsgCount is left as it
        // was.
        PersonalCenterFragmentNew.messageCount = 0;

        if (ll_mes != null)
        {
            removeBadges();
        }
    }

    /**
     * Removes the badges that stand beside ll_mes.
     */
    private void removeBadges()
    {
        // Looks in the parent of ll_mes, because that is where the badges stand.
        ViewGroup parent = (ViewGroup) ll_mes.getParent();

        // Walks backwards so that a removal does not shift the children still to be checked. With
        // children [a, badge, b, badge], i=3 removes one badge and i=1 removes the other.
        for (int i = parent.getChildCount() - 1; i >= 0; i--)
        {
            String name = parent.getChildAt(i).getClass().getName();
            // Only the exact class name matches, so a subclass of RedPointViewNew would not be
            // removed.
            if ("com.sysaro.xianmai.myview.RedPointViewNew".equals(name))
            {
                parent.removeView(parent.getChildAt(i));
            }
        }
    }

    /**
     * 设置消息数量
     */
    public void setMessHint(int size)
    {
        xmMsgCount = size;
        // Counts 1..99 show the number in an oval, for example 7 shows "7". Counts of 100 and
        // above show "99+" in a non-oval badge. A count of 0 or below removes the badges.
        // The old badges go first, so a new count replaces them.
        removeBadges();
        if (xmMsgCount > 0)
        {
            if (xmMsgCount < 100)
            {
                //显示圆形
                RedPointViewNew redPointViewNew = new RedPointViewNew(mContext, ll_mes);
                redPointViewNew.setContent("" + xmMsgCount);
                redPointViewNew.setSizeContent(9);
                redPointViewNew.setColorContent(0xffffffff);
                redPointViewNew.setColorBg(0xFFF93334);
                redPointViewNew.setOval(true);
                redPointViewNew.setPosition(5, Gravity.TOP);
            }
            else
            {
                //显示99+
                RedPointViewNew redPointViewNew = new RedPointViewNew(mContext, ll_mes);
                redPointViewNew.setContent("99+");
                redPointViewNew.setSizeContent(9);
                redPointViewNew.setColorContent(0xffffffff);
                redPointViewNew.setColorBg(0xFFF93334);
                redPointViewNew.setOval(false);
                redPointViewNew.setPosition(5, Gravity.TOP);
            }
        }
    }

    /**
     * 设置显示红点
     */
    public void setTabMes(int type, int num)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }

        // Zero and negative counts hide the tab's mark. Other counts are shown as text, for
        // example 3 becomes "3".
        if (num < 1)
        {
            hitTabMes(type);
        }
        else
        {
            mNavMenuLayout.setMsg(type, num + "");
        }
    }

    /***
     * 提示红点 隐藏
     */
    public void hitTabMes(int type)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }
        mNavMenuLayout.hideMsg(type);
    }

    /**
     * 显示新红点
     */
    public void setShowRedPoint(int type)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }
        mNavMenuLayout.showRedPoint(type);
    }

    /**
     * 隐藏新红点
     */
    public void setHideRedPoint(int type)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }
        mNavMenuLayout.hideRedPoint(type);
    }

    public void setSelected(int position)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }
        mNavMenuLayout.setSelected(position);
    }

    /**
     * 初始化菜单导航头部
     */
    private void initNav(int currentPosition)
    {
        if (mNavMenuLayout == null)
        {
            return;
        }
        // Unselected labels are drawn in #666666 and the selected one in #333333, and
        // currentPosition marks the item that starts highlighted.
        mNavMenuLayout
                .setTextRes(textRes)
                .setTextColor(Color.parseColor("#666666"))
                .setTextColorSelected(Color.parseColor("#333333"))
                .setSelected(currentPosition);

        mNavMenuLayout.setOnItemSelectedListener(new NavMenuLayout.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(int index)
            {
                switch (index)
                {
                    case 0:// 先迈网
                        goToMain();
                        BaiDuManager.onEvent(mContext, "xianmaiwnag", "xianmaiwnag");
                        break;
                    case 1:// 活动
                        // Hands on the page's own position so that goToActivity can restore it if
                        // login is needed.
                        goToActivity(currentPosition);
                        BaiDuManager.onEvent(mContext, "activity", "activity");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 跳转活动
     */
    private void goToActivity(int currentPosition)
    {
        // 判断是否已经登录
        if (Account.judgeRegister(mContext, 100, false))
        {
            Intent intent = new Intent(mContext, AcActivityV55.class);
            mContext.startActivity(intent);
            // Passing 0 for both transitions switches screens without an animation.
            mContext.overridePendingTransition(0, 0);
        }
        else
        {
            // 跳转到登录注册页面
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            mContext.startActivity(intent);
            if (mNavMenuLayout != null)
            {
                // The highlight goes back to the page's own item, because the activity screen did
                // not open.
                mNavMenuLayout.setSelected(currentPosition);
            }
        }
    }

    /**
     * 跳转主页
     */
    private void goToMain()
    {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
        // Also switches to the main screen without an animation.
        mContext.overridePendingTransition(0, 0);
    }
}
