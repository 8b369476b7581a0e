/*
 * Displays one image whose address comes from the starting intent and lets the user save it to the
 * device gallery. onCreate injects the views and runs initialize, which sets the title, reads the
 * Group_img extra into group_img and loads it into imageView. A long press on the root layout
 * opens a full-screen popup with a single save option. Tapping the popup's root layout dismisses
 * it, and choosing the option downloads the image while a progress popup is shown.
 */
package com.sysaro.xianmai.personalcenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

public class MyTrainActivity extends BaseOfActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.title)  // 标题
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)  // 标题所在的线性布局
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.ll_root)  // 主布局
    private LinearLayout llRoot;
    @ViewInject(R.id.imageView)
    private ImageView imageView;
    /**
     * Image address read from the Group_img extra. setLayout and the save handler both use it, so
     * setData must run before them, as initialize ensures.
     */
    String group_img;
    /**
     * Save-options popup. It is kept so that a second long press does not open another one while
     * it is showing, and so that clicks can dismiss it.
     */
    PopupWindow popupWindowSave;
    private MyDialog loadingDialog;
    /**
     * Progress popup created in the downloader's onStart and dismissed in onSuccess or onFailure,
     * so those two rely on onStart having run first.
     */
    private PopupWindow loadingPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytrain_new);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    public void initialize() {
        setTitle();
        setData();
        setLayout();
    }

    public void setTitle() {
        title.setText(getString(R.string.MyTrain));
    }


    /**
     * 取值
     */
    public void setData() {
        // The starting intent must carry extras; a Bundle without a Group_img key returns null
        // here.
        group_img = this.getIntent().getExtras().getString("Group_img");
    }

    /**
     * 数据加载
     */
    public void setLayout() {
        // The dialog helper is created here so that the download's onStart can build its progress
        // popup from it.
        loadingDialog = new MyDialog();
        XmImageLoader.loadImage(getActivity(), imageView, group_img);

        llRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                popWindow();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }


    /**
     * 底部弹框加载显示控件对象
     */
    public void popWindow() {
        if (null == popupWindowSave || !popupWindowSave.isShowing()) {  // 弹框为空、不在显示
            // 1、底部弹框布局
            LayoutInflater inflater = LayoutInflater.from(this);
            View popuView = inflater.inflate(R.layout.pop_listview, null);
            // 2、获取屏幕的高宽
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 3、弹框
            popupWindowSave = new PopupWindow(popuView, dm.widthPixels, dm.heightPixels);
            popupWindowSave.setFocusable(true);
            popupWindowSave.setOutsideTouchable(true);
            popupWindowSave.setBackgroundDrawable(new ColorDrawable(0x55000000));  // 黑色半透明
            popupWindowSave.showAtLocation(popuView, Gravity.TOP, 0, 0);
            // 4、点击topview后退出
            LinearLayout ll_popup = popuView.findViewById(R.id.linearLayout_root_pop);
            // Clicks on the popup's root layout go to onClick, which dismisses the popup.
            ll_popup.setOnClickListener(this);
            ListView listView = popuView.findViewById(R.id.listView);
            List<String> list = new ArrayList<>();
            list.add("保存到相册");
            listView.setAdapter(new AddLVAdapter(list, this));
            listView.setOnItemClickListener(this);
        }
    }


    @OnClick({R.id.back, R.id.linearLayout_root_pop})
    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled.
        OtherStatic.setHiddenKeyboard(this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linearLayout_root_pop:  // 点击显示时
                if (null != popupWindowSave && popupWindowSave.isShowing()) {
                    popupWindowSave.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.listView:  // 列表项的点击
                // The popup is dismissed before the chosen action runs.
                if (null != popupWindowSave && popupWindowSave.isShowing()) {
                    popupWindowSave.dismiss();
                }
                switch (i) {
                    case 0:  // 保存到相册
                        // When avaiableMedia reports no usable storage, only a toast is shown and
                        // nothing is downloaded.
                        if (NativeUtil.avaiableMedia()) {
                            // The file name is the text after the last '/', so img/train/q.png
                            // gives q.png. With no '/', lastIndexOf returns -1 and the whole
                            // address is used.
                            String fileName = group_img.substring(group_img.lastIndexOf("/") + 1);
                            XmImageLoader.downloadImage(getActivity(), group_img, fileName, new XmImageLoader.XmImageDownloader() {
                                @Override
                                public void onSuccess() {
                                    loadingPopupWindow.dismiss();
                                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", "已保存到手机相册", "", "确定", true, false);

                                }

                                @Override
                                public void onFailure() {
                                    loadingPopupWindow.dismiss();
                                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", "保存失败", "", "确定", true, false);

                                }

                                @Override
                                public void onStart() {
                                    loadingPopupWindow = loadingDialog.popupProgressDialog(getActivity());
                                }
                            });


                        } else {
                            Toast.makeText(getActivity(), "没有SD卡，不能保存图片", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
