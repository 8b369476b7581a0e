/*
 * Shows a form for adding a new shipping address or editing an existing one, then posts it to the
 * server. setData fills the form from intent extras and starts a worker thread that loads the
 * province, city and district list, first from a saved JSON copy and otherwise from a bundled
 * file; the result reaches myHandler, which updates the loading views on the UI thread.
 * popSelectionSite opens a three-tab picker whose lists are narrowed by parent id, and it commits
 * the chosen names and ids to the activity's fields. submit checks those fields and sends an add
 * request (tag 0) or an edit request (tag 4). A successful reply in Success returns the address
 * through setResult(1) and closes the screen.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.SexAdapter;
import com.sysaro.xianmai.adapter.SiteAdapter;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DataTool;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能：
 *      添加我的收货地址
 */
public class AddSiteActivity extends BaseOfActivity implements Runnable {
    // 界面名称
    public static final String ACTIVITY_NAME = "Site";

    // 头部1
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    // 收货人
    @ViewInject(R.id.consignee)
    private EditText consignee;

    // 联系电话
    @ViewInject(R.id.mobile)
    private EditText mobile;

    // 选择省市区
    @ViewInject(R.id.textView)
    private TextView textView;

    // 编辑详细地址
    @ViewInject(R.id.editText)
    private EditText editText;

    /**
     * Loading indicator, visible while the region data loads; onClick will not open the picker
     * while it is visible.
     */
    @ViewInject(R.id.loading)
    private LinearLayout loading;

    /**
     * Shown when loading fails; tapping it sets the loading state and starts the loader thread
     * again.
     */
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.linearLayout_root_reload)
    private LinearLayout linearLayout_root_reload;

    // 读写操作
    ReadAndWrite raw = new ReadAndWrite(this);

    // 时间标记
    String timeOld;

    // 适配器
    SexAdapter adapter;

    // 标题
    @ViewInject(R.id.title)
    private TextView title;

    // 编辑状态时才有值，否则为""
    String id = "";

    // 收货人
    String con = "";

    // 联系电话
    String mob = "";

    // 省市区
    String province = "";
    String city = "";
    String area = "";
    // 详细地址
    String address = "";

    // 省市区ID
    String provinceID = "";
    /**
     * These ids are what submit sends, not the names. They come from name matching in
     * analysisHomeTopAD or from taps in the picker, and submit rejects the form if any of the
     * three is empty.
     */
    String cityID = "";
    String areaID = "";

    // 省市区列表
    List<LocationInfo> locationList_2 = new ArrayList<>();
    /**
     * The All lists hold every parsed region for one level. These lists hold only the subset the
     * picker currently shows, filtered by parent id.
     */
    List<LocationInfo> locationList_3 = new ArrayList<>();
    List<LocationInfo> locationList_4 = new ArrayList<>();

    // 所有省市区列表
    public List<LocationInfo> locationAllList_2 = new ArrayList<>();
    public List<LocationInfo> locationAllList_3 = new ArrayList<>();
    public List<LocationInfo> locationAllList_4 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject runs, because inject fills the ViewInject
        // fields from it; until then those fields are null.
        setContentView(R.layout.activity_addsite);
        // 系统注册
        ViewUtils.inject(this);
        // 设置透明导航栏
        OtherStatic.setNavigationBarLucency(AddSiteActivity.this, linearlayout_root_title);
        // 设置头部背景为白色
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        // 取消状态栏黑色字体的设置
        OtherStatic.changStatusIconCollor(getActivity(), true);
        // 数据初始化
        initialize();
    }

    // 数据初始化
    public void initialize() {
        // setData must run first, because setTitle reads the id that setData copies from the
        // extras.
        setData();        // 加载数据
        setTitle();       // 设置标题
    }

    public void setTitle() {
        // An empty id means the address is new; edit mode is chosen only when the caller passed an
        // id.
        if (TextUtils.isEmpty(id)) {
            title.setText("新增地址");
        } else {
            title.setText("编辑收货地址");
        }
    }

    public void setData() {
        // Every field is copied from the extras without a default. province must be non-null
        // because equals is called on it just below.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        con = bundle.getString("con");
        mob = bundle.getString("mob");
        province = bundle.getString("province");
        city = bundle.getString("city");
        area = bundle.getString("area");
        address = bundle.getString("address");

        consignee.setText(con);
        mobile.setText(mob);


        // For example, province "A", city "A" and area "B" display as "AB" rather than "AAB".
        if (province.equals(city)) {            // 假如省市名字相同，不显示重复的市名字
            textView.setText(province + area);
        } else {
            textView.setText(province + city + area);
        }

        editText.setText(address);

        // The loading view is shown before the thread starts, so the picker cannot open until
        // myHandler reports a result.
        setReloadState(1);  // 加载加载中

        Thread thread = new Thread(this);   //启动线程，于Run中使用
        thread.start();
    }

    /*
   初始化旧数据
    */
    public void addOldData() {
        // what starts at 0 (failed) and is raised to 2 only after a successful parse;
        // setReloadState later receives it as its position argument.
        Message message = new Message();
        message.what = 0;

        // Stays true unless the saved copy gives data at all three levels, and in that case the
        // bundled file is parsed instead.
        Boolean useAsset = true;
        // 获取保存在本地的数据
        String json = raw.read("JSON", "Location");
        //假如有本地数据
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // 解析省市区数据
                analysisHomeTopAD(jsonObject.getJSONArray("data"));
                // A saved copy with any empty level is not trusted. The bundled file then
                // re-parses everything, because analysisHomeTopAD clears all three lists before it
                // adds anything.
                if (locationAllList_2.size() > 0 && locationAllList_3.size() > 0 && locationAllList_4.size() > 0) {
                    useAsset = false;
                    message.what = 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 使用本地省市区
        if (useAsset) {
            // The file is read from the root of the classpath through the class loader, not from
            // Android assets.
            InputStream inputStream = getClass().getClassLoader().getResourceAsStream("location.json"); // 存放在src目录下的本地文件名
            // 将输入流转换为字符串
            String json2 = DataTool.Inputstr2Str_Reader(inputStream, "utf-8");
            try {
                JSONObject jsonObject = new JSONObject(json2);
                // 解析省市区数据
                analysisHomeTopAD(jsonObject.getJSONArray("data"));
                // Reached only if the bundled JSON has a "data" array; analysisHomeTopAD catches
                // its own errors, so this still runs if some entries fail.
                message.what = 2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs on the worker thread. The message carries what to myHandler, which changes the
        // views on the thread that created the handler.
        myHandler.sendMessage(message);
    }

    /*
    设置加载状态
     */
    public void setReloadState(int position) {
        // 0 means failed, 1 loading and 2 done. Any other value is treated like a failure. Case 0
        // shows the reload view in place of the loading view.
        switch (position) {
            case 0:     // 加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:     // 加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:     // 加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
    弹窗 - 选择省市区
     */
    public void popSelectionSite() {
        //获取屏幕的大小尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // The screen size in pixels sizes both popups below.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 创建pop窗口
        LayoutInflater inflater_null = LayoutInflater.from(AddSiteActivity.this);
        // The first popup is a full-screen layer of semi-transparent black (0x55000000) that dims
        // the activity behind the picker.
        View nullView = inflater_null.inflate(R.layout.pop_null, null);
        // 把透明背景给弹出来
        final PopupWindow popupwindownull = new PopupWindow(nullView, dm.widthPixels, dm.heightPixels);
        // 设置动画
        popupwindownull.setAnimationStyle(R.style.popwindow_anim_null);
        // 获取焦点，不然下面设置popupWindow.setOutsideTouchable(true)没用
        popupwindownull.setFocusable(true);
        // 点击外部可关闭
        popupwindownull.setOutsideTouchable(true);
        // 设置背景
        popupwindownull.setBackgroundDrawable(new ColorDrawable(0x55000000));
        // 显示在顶部
        popupwindownull.showAtLocation(nullView, Gravity.TOP, 0, 0);

        LayoutInflater inflater = LayoutInflater.from(AddSiteActivity.this);
        //绑定布局
        View contentView = inflater.inflate(R.layout.popupwindow_site, null);
        // 获取app内容区域的高度，不包括标题栏
        Rect visibleFrame = new Rect();
        // visibleFrame.top is the height above the app's content area, so the picker fills the
        // screen below the status bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // 设置window的大小
        final PopupWindow popupWindow = new PopupWindow(contentView, dm.widthPixels, dm.heightPixels - visibleFrame.top);

        // Dismissing the picker, whether by the blank area, the title, a final choice or an
        // outside touch, also removes the dim layer.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭选择框时同时关闭透明背景
                popupwindownull.dismiss();
            }
        });
        // 点击空白处关闭pop
        LinearLayout nil = contentView.findViewById(R.id.nil);
        nil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 标题切图
        LinearLayout linearlayout_root_title = contentView.findViewById(R.id.title_imagetool);
        TextView title_text = contentView.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.address_content5));
        linearlayout_root_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 获取控件
        // 区域选择   省
        RadioButton radiobutton_0 = contentView.findViewById(R.id.radiobutton_0);
        // 区域选择   市
        RadioButton radiobutton_1 = contentView.findViewById(R.id.radiobutton_1);
        // 区域选择   区
        RadioButton radiobutton_2 = contentView.findViewById(R.id.radiobutton_2);

        // Single-element arrays let the anonymous listeners change these values. The picker keeps
        // its own copies, and the activity's province, city and area fields change only when a
        // choice is final.
        final String[] province_local = {province};
        final String[] city_local = {city};
        final String[] area_local = {area};

        final ListView listview = (ListView) contentView.findViewById(R.id.listview);
        // This assigns the same list object, not a copy, so the province tab always shows the full
        // province list.
        locationList_2 = locationAllList_2;
        final SiteAdapter adapter = new SiteAdapter(locationList_2, this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                // Province tab: rebuild the city list for the tapped province and reset the ids
                // below it.
                if (radiobutton_0.isChecked()) {
                    locationList_3.clear();
                    String setCheckedText = ((TextView) view.findViewById(R.id.textview_title)).getText().toString(); // 获取用户选择的文本
                    // 假如选择的省份不是原来的省份
                    if (!province_local[0].equals(setCheckedText)) {
                        radiobutton_1.setText(getString(R.string.address_content4));
                        radiobutton_2.setVisibility(View.INVISIBLE);
                        radiobutton_0.setText(setCheckedText);
                        province_local[0] = radiobutton_0.getText().toString();
                    }
                    // 获取详细信息
                    SiteAdapter.Holder holder = (SiteAdapter.Holder) view.getTag();
                    // holder.itemID is the tapped region's id; it is compared with each child's
                    // pid to find that region's cities or districts.
                    provinceID = holder.itemID;
                    cityID = "";
                    areaID = "";
                    // Collects every city whose pid equals the chosen province id, in source
                    // order.
                    for (int i1 = 0; i1 <= locationAllList_3.size() - 1; i1++) {
                        LocationInfo locationInfo = locationAllList_3.get(i1);
                        String pid = locationInfo.getPid();
                        if (holder.itemID.equals(pid)) {
                            locationList_3.add(locationInfo);
                            // A city with the same name as its province is treated as the province
                            // itself. For example, province "X" with a city also named "X": that
                            // city's districts fill the district list, the city tab is hidden, and
                            // the picker jumps straight to districts.
                            if (province_local[0].equals(locationInfo.getTitle())) {
                                cityID = locationInfo.getId();
                                locationList_4.clear();

                                // 假如原来的市名与省名不同
                                if (!city_local[0].equals(province_local[0])) {
                                    radiobutton_2.setText(getString(R.string.address_content4));
                                    radiobutton_1.setText(setCheckedText);
                                    city_local[0] = radiobutton_1.getText().toString();
                                }
                                for (int i2 = 0; i2 <= locationAllList_4.size() - 1; i2++) {
                                    LocationInfo locationInfo_1 = locationAllList_4.get(i2);
                                    String pid_1 = locationInfo_1.getPid();
                                    if (locationInfo.getId().equals(pid_1)) {
                                        locationList_4.add(locationInfo_1);
                                    }
                                }

                                // 让“区”显示，以供选择
                                radiobutton_1.setVisibility(View.GONE);
                                radiobutton_2.setVisibility(View.VISIBLE);
                                radiobutton_2.setChecked(true);
                                // The return ends the loop early and skips the code below that
                                // would show the city tab.
                                return;
                            }
                        }
                    }

                    // Checking the city tab fires onCheckedChanged, which puts locationList_3 into
                    // the list view.
                    radiobutton_1.setVisibility(View.VISIBLE);
                    radiobutton_1.setChecked(true);
                } else if (radiobutton_1.isChecked()) {
                    // City tab: rebuild the district list for the tapped city and clear any
                    // earlier district id.
                    locationList_4.clear();
                    String setCheckedText = ((TextView) view.findViewById(R.id.textview_title)).getText().toString(); // 获取用户选择的文本

                    // 假如选择的市不是原来的市
                    if (!city_local[0].equals(setCheckedText)) {
                        // Uses a literal placeholder here, where the other resets use the
                        // address_content4 string.
                        radiobutton_2.setText("请选择");
                        radiobutton_1.setText(setCheckedText);
                        city_local[0] = radiobutton_1.getText().toString();
                    }
                    // 获取详细信息
                    SiteAdapter.Holder holder = (SiteAdapter.Holder) view.getTag();
                    cityID = holder.itemID;
                    areaID = "";
                    for (int i1 = 0; i1 <= locationAllList_4.size() - 1; i1++) {
                        LocationInfo locationInfo = locationAllList_4.get(i1);
                        String pid = locationInfo.getPid();
                        if (holder.itemID.equals(pid)) {
                            locationList_4.add(locationInfo);
                        }
                    }
                    // A city with no districts ends the choice here. The names are committed with
                    // an empty area, the display shows province plus city, and the picker closes
                    // while areaID stays empty.
                    if (locationList_4.size() == 0) {
                        radiobutton_2.setVisibility(View.INVISIBLE);
                        province = province_local[0];
                        city = city_local[0];
                        area = "";
                        textView.setText(province + city);
                        // 关闭弹窗
                        popupWindow.dismiss();
                        return;
                    }
                    radiobutton_2.setVisibility(View.VISIBLE);
                    radiobutton_2.setChecked(true);
                } else {
                    // 获取详细信息
                    SiteAdapter.Holder holder = (SiteAdapter.Holder) view.getTag();
                    // District tab: this tap is final, so all three picker values are copied into
                    // the activity's fields.
                    areaID = holder.itemID;
                    area_local[0] = holder.title.getText().toString();
                    radiobutton_2.setText(area_local[0]);

                    province = province_local[0];
                    city = city_local[0];
                    area = area_local[0];

                    // Same duplicate-name rule as in setData, so the display matches what setData
                    // would show.
                    if (province.equals(city)) {                    // 假如省份跟市名字相同，不显示重复的市名字
                        textView.setText(province + area);
                    } else {
                        textView.setText(province + city + area);
                    }

                    // 关闭弹窗
                    popupWindow.dismiss();
                }
            }
        });


        View view_line = contentView.findViewById(R.id.view_line);
        // An array so the listener can update the indicator position between calls.
        final int[] indicatorX = {0};

        RadioGroup radiogroup = (RadioGroup) contentView.findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // A new adapter is built on each tab change and held here until it is set on the list
            // view.
            SiteAdapter adapter;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButton) {
                int position = 0;
                switch (radioButton) {
                    case R.id.radiobutton_0: {
                        // The indicator sits under the province tab at its x position.
                        indicatorX[0] = (int) radiobutton_0.getX();

                        adapter = new SiteAdapter(locationList_2, AddSiteActivity.this);
                        position = getIndex(radiobutton_0, locationList_2);

                        break;
                    }
                    case R.id.radiobutton_1: {
                        // The city tab sits right after the province tab, so its left edge is the
                        // province tab's x plus its width.
                        indicatorX[0] = (int) radiobutton_0.getX();
                        indicatorX[0] = indicatorX[0] + radiobutton_0.getWidth();

                        if (locationList_3.size() <= 0) {   // 假如没有数据，添加
                            setLocationListData(true);
                        }

                        adapter = new SiteAdapter(locationList_3, AddSiteActivity.this);
                        position = getIndex(radiobutton_1, locationList_3);
                        break;
                    }
                    case R.id.radiobutton_2: {
                        // When the city tab is GONE, the district tab takes its slot, so the
                        // indicator uses the same spot the city tab would have.
                        if (radiobutton_1.getVisibility() == View.VISIBLE) {
                            indicatorX[0] = (int) radiobutton_2.getX();
                        } else {
                            indicatorX[0] = (int) radiobutton_0.getX();
                            indicatorX[0] = indicatorX[0] + radiobutton_0.getWidth();
                        }

                        // An empty list here means the user came from an earlier address without
                        // tapping; it is rebuilt from cityID, or from provinceID for the city
                        // list.
                        if (locationList_4.size() <= 0) {   // 假如没有数据，添加
                            setLocationListData(false);
                        }

                        adapter = new SiteAdapter(locationList_4, AddSiteActivity.this);
                        position = getIndex(radiobutton_2, locationList_4);
                        break;
                    }
                }
                // setSelection scrolls to the index from getIndex, which also marks that item as
                // the selected one.
                listview.setAdapter(adapter);
                listview.setSelection(position);
                // OtherStatic.slideview gets the distance from the line's current x to the target
                // x, so it moves relative to where the line now sits.
                OtherStatic.slideview(view_line, 0, indicatorX[0] - view_line.getX());
            }
        });

        // Every tab starts with the placeholder, and only the province tab is visible. The block
        // below then restores the tabs from the committed province, city and area.
        radiobutton_0.setText(getString(R.string.address_content4));
        radiobutton_1.setText(getString(R.string.address_content4));
        radiobutton_2.setText(getString(R.string.address_content4));
        radiobutton_1.setVisibility(View.INVISIBLE);
        radiobutton_2.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(province)) {
            radiobutton_0.setText(province);
            if (!TextUtils.isEmpty(city)) {
                radiobutton_1.setText(city);
                radiobutton_1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(area)) {
                    radiobutton_2.setText(area);
                    radiobutton_2.setVisibility(View.VISIBLE);
                    // A city named like its province is hidden, the same way the province-tab
                    // branch hides it.
                    if (province.equals(city)) {
                        radiobutton_1.setVisibility(View.GONE);
                        radiobutton_2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Marks the committed province in the first list and scrolls to it.
        listview.setSelection(getIndex(radiobutton_0, locationList_2));

        // 设置动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        // 获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 显示在顶部
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
    }

    /**
     * When isP is true, the city list is rebuilt from provinceID and, as in the picker, a city
     * named like the province also fills the district list. When isP is false, only the district
     * list is rebuilt from cityID.
     */
    public void setLocationListData(Boolean isP) {
        if (isP) {
            locationList_3.clear();
            for (int i1 = 0; i1 <= locationAllList_3.size() - 1; i1++) {
                LocationInfo locationInfo = locationAllList_3.get(i1);
                String pid = locationInfo.getPid();
                if (provinceID.equals(pid)) {
                    if (isP) {
                        locationList_3.add(locationInfo);
                    }
                    // return stops at the first city named like the province, so later cities are
                    // not added to locationList_3.
                    if (province.equals(locationInfo.getTitle())) {
                        cityID = locationInfo.getId();
                        locationList_4.clear();
                        for (int i2 = 0; i2 <= locationAllList_4.size() - 1; i2++) {
                            LocationInfo locationInfo_1 = locationAllList_4.get(i2);
                            String pid_1 = locationInfo_1.getPid();
                            if (locationInfo.getId().equals(pid_1)) {
                                locationList_4.add(locationInfo_1);
                            }
                        }
                        return;
                    }
                }
            }
        } else {
            // Empty or unmatched cityID leaves the district list empty.
            locationList_4.clear();
            for (int i1 = 0; i1 <= locationAllList_4.size() - 1; i1++) {
                LocationInfo locationInfo = locationAllList_4.get(i1);
                String pid = locationInfo.getPid();
                if (cityID.equals(pid)) {
                    locationList_4.add(locationInfo);
                }
            }
        }
    }

    /**
     * Sets enabled to true on items whose title equals the tab text and false on all others, then
     * returns the last matching index, or 0 if none match. Example: titles [A, B, C] with tab text
     * "B" enable only B and return 1; a placeholder text disables all three and returns 0.
     */
    public int getIndex(RadioButton radioButton, List<LocationInfo> locationList) {
        int position = 0;
        for (int i = 0; i <= locationList.size() - 1; i++) {
            LocationInfo locationInfo = locationList.get(i);
            if (radioButton.getText().toString().equals(locationInfo.getTitle())) {
                locationInfo.setEnabled(true);
                position = i;
            } else {
                locationInfo.setEnabled(false);
            }
        }
        return position;
    }

    /*
    提交
     */
    public void submit() {
        // Reads the three text fields fresh; province, city and area were already set by the
        // picker or the extras.
        address = editText.getText().toString();
        con = consignee.getText().toString();
        mob = mobile.getText().toString();

        if (TextUtils.isEmpty(con)) {
            MyDialog.popupDialog(AddSiteActivity.this, this, "提示", getString(R.string.address_content8), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(mob)) {
            MyDialog.popupDialog(AddSiteActivity.this, this, "提示", getString(R.string.address_content9), "", "确定", true, false);
            return;
        }
        // All three ids are required, so a choice that stopped before the district level is
        // rejected here. The checks run in order, and the first empty field shows its dialog and
        // ends the method.
        if (TextUtils.isEmpty(provinceID) || TextUtils.isEmpty(cityID) || TextUtils.isEmpty(areaID)) {
            MyDialog.popupDialog(AddSiteActivity.this, this, "提示", getString(R.string.address_content6), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            MyDialog.popupDialog(AddSiteActivity.this, this, "提示", getString(R.string.address_content7), "", "确定", true, false);
            return;
        }

        // Empty id means add (tag 0); otherwise the edit request also sends id and uses tag 4.
        if (TextUtils.isEmpty(id)) {
            PopupWindow window = new MyDialog().popupProgressDialog(AddSiteActivity.this);

            String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AddAddress);

            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("consignee", con);
            params.put("mobile", mob);
            params.put("province", provinceID);
            params.put("city", cityID);
            params.put("area", areaID);
            params.put("receipt_addr", address);

            // The progress popup travels in the Object array so Success or Failure can dismiss it.
            getKeep(null, URL, params, 0, new Object[]{window}, this);
        } else {
            PopupWindow window = new MyDialog().popupProgressDialog(AddSiteActivity.this);

            String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_EditAddress);

            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("id", id);
            params.put("consignee", con);
            params.put("mobile", mob);
            params.put("province", provinceID);
            params.put("city", cityID);
            params.put("area", areaID);
            params.put("receipt_addr", address);

            getKeep(null, URL, params, 4, new Object[]{window}, this);
        }
    }

    @Override
    public void Failure(Message msg, int tag, Throwable error, Object[] o) {
        // Handles only the add and edit tags. The toast is shown only while the progress popup is
        // still showing, so a popup already closed gets no message.
        if (tag == 0 || tag == 4) {
            PopupWindow window = null;
            if (o != null && o.length > 0) {
                window = (PopupWindow) o[0];
            }
            if (window != null && window.isShowing()) {
                window.dismiss();
                Hint.showToast(AddSiteActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void Success(Message msg, int tag, String content, Object[] o) {
        Boolean isSatisfied = true;
        // As in Failure, the reply is handled only while its progress popup is still showing, and
        // the popup is closed first.
        if (tag == 0 || tag == 4) {
            PopupWindow window = null;
            if (o != null && o.length > 0) {
                window = (PopupWindow) o[0];
            }
            if (window != null && window.isShowing()) {
                window.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String state = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // "1000" is success; "5001" opens the update prompt; any other code shows the
                    // server message in a dialog.
                    if ("1000".equals(state)) {
                        if (tag == 0) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject2 = new JSONObject(data);
                                // Only an add reply carries a new id. It is stored so the result
                                // bundle gives the caller the id of the new address.
                                id = jsonObject2.getString("id");
                            }
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("con", con);
                        bundle.putString("mob", mob);
                        bundle.putString("province", province);
                        bundle.putString("city", city);
                        bundle.putString("area", area);
                        bundle.putString("address", address);


                        intent.putExtras(bundle);
                        // Returns the names, not the ids, together with result code 1 to the
                        // launching screen.
                        setResult(1, intent);

                        finish();
                    } else if ("5001".equals(state)) {
                        MyDialog.popupForbidden(AddSiteActivity.this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(AddSiteActivity.this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The handler is built while the activity is constructed, so it binds to that thread's looper.
     * This lets the worker's message update views there.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setReloadState(msg.what);
            super.handleMessage(msg);
        }
    };

    /*
 解析省市区数据
  */
    public void analysisHomeTopAD(JSONArray jsons) {
        // All three full lists are cleared first, so a second call, such as from reload or the
        // asset fallback, replaces the data instead of appending to it.
        try {
            locationAllList_2.clear();
            locationAllList_3.clear();
            locationAllList_4.clear();
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject json = jsons.getJSONObject(i);
                String title = json.getString("name");
                String adid = json.getString("id");                 // 区域id
                String parentAreaId = json.getString("pid");         // 父级区域id
                String region_level = json.getString("region_level");   // 1 为省级别，2 为市级别，3 为区县级别

                LocationInfo locationInfo = new LocationInfo(title, adid, parentAreaId, region_level, false);
                // Entries whose region_level is not "1", "2" or "3" are parsed but dropped.
                if (region_level.equals("1")) {
                    locationAllList_2.add(locationInfo);
                    // Recovers the ids of the address passed in, by name. If two regions at one
                    // level share a name, the later one in the array wins; for example, two
                    // districts both named "B" leave areaID set to the second one's id.
                    if (province.equals(title)) {
                        provinceID = adid;
                    }
                } else if (region_level.equals("2")) {
                    locationAllList_3.add(locationInfo);
                    if (city.equals(title)) {
                        cityID = adid;
                    }
                } else if (region_level.equals("3")) {
                    locationAllList_4.add(locationInfo);
                    if (area.equals(title)) {
                        areaID = adid;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Runs on the worker thread started by setData or by the reload button.
        addOldData();
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        int root = arg0.getId();
    }

    @OnClick({R.id.back, R.id.tool, R.id.linearLayout_root_include, R.id.reload})
    public void onClick(View view) {
        // 隐藏键盘
        OtherStatic.setHiddenKeyboard(AddSiteActivity.this);
        // The keyboard is hidden before every action below.
        switch (view.getId()) {
            case R.id.linearLayout_root_include:         // 选择地址
                // Opens the picker only when the loading indicator is not visible, so the lists
                // are not read while the worker thread is filling them.
                if (loading.getVisibility() != View.VISIBLE) {
                    popSelectionSite();
                }
                break;
            case R.id.reload:
                // Shows loading again and reruns the whole load, saved copy first.
                setReloadState(1);
                new Thread(this).start();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                submit();
                break;
        }
    }
}
