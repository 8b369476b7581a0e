/*
 * Shows an order's after-sales form: it loads the order's service data, displays goods, supplier
 * and status, and lets the user choose one of two request types, enter a reason and attach up to
 * three pictures before posting everything back. onCreate reads the order id and starts the load;
 * results come back through Success or Failure keyed by the type number passed to getKeep, 0 for
 * the load and 1 for the submission. Pictures follow one path: a grid click records the slot
 * index, popWindow offers camera or album, onActivityResult decodes a bitmap, and setBitmapSize
 * and testJpeg compress it to a file. The listener then calls add, which stores the file name in
 * infoList at that index, and submit later reads those files back and Base64-encodes them.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ChangingOrRefundingGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ChangingOrRefundingLVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.CORGoodsListInfo;
import com.sysaro.xianmai.bean.shoppingmall.ChangingOrRefundingInfo;
import com.sysaro.xianmai.bean.shoppingmall.ServiceTypeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Base64;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: ChangingOrRefundingActivity
 *
 * <p>Screen for applying for an exchange or a refund of an order
 */
public class ChangingOrRefundingActivity extends BaseOfActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Root of the title bar, passed to the navigation bar and title background helpers in onCreate.
   */
  @ViewInject(R.id.linearLayout_root_title)
  private LinearLayout linearLayout_root_title;

  /** Custom navigation bar */

  // Title
  @ViewInject(R.id.title)
  private TextView title;

  /** Layout */
  // ListView
  @ViewInject(R.id.listView)
  private ListView listView;

  // Uploaded voucher count
  @ViewInject(R.id.num)
  private TextView num;

  // GridView
  @ViewInject(R.id.gridView)
  private GridView gridView;

  // Supplier
  @ViewInject(R.id.name)
  private TextView name;

  // Rights type
  @ViewInject(R.id.checkbox_0)
  private CheckBox checkbox_0;

  /**
   * Second request-type box; onClick keeps it and checkbox_0 from being checked together.
   */
  @ViewInject(R.id.checkbox_1)
  private CheckBox checkbox_1;

  // 0:Failure to load
  @ViewInject(R.id.reload)
  private LinearLayout reload;

  /** Popup window */
  PopupWindow popupWindow;

  /** List */
  List<String> infoList = new ArrayList<>();

  // State
  @ViewInject(R.id.state)
  private TextView state;

  /**
   * Label above the reason field; onClick rewrites it whenever either checkbox is clicked.
   */
  @ViewInject(R.id.thlyTitle)
  private TextView thlyTitle;

  // Reason
  @ViewInject(R.id.thly)
  private EditText thly;

  // 1:Loading
  @ViewInject(R.id.loading)
  private LinearLayout loading;

  /** Data */
  String id;

  /**
   * Built in Success from a type 0 response; setLayout reads it, so setLayout must not run before
   * a successful load.
   */
  ChangingOrRefundingInfo info;

  /**
   * Adapter for the goods rows, created in setLayout from info's goods list and sid.
   */
  ChangingOrRefundingLVAdapter adapter;

  /**
   * Adapter for the picture slots, backed directly by infoList, so changes to that list need
   * notifyDataSetChanged.
   */
  ChangingOrRefundingGVAdapter imageAdapter;

  // index
  int index = 0;

  /** Main operation */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_changingorrefunding);
    // Must come before any field use, since every @ViewInject field is null until injection runs.
    ViewUtils.inject(this);
    OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
    OtherStatic.setTitleBackground(this, linearLayout_root_title);
    // Runs after injection because initialize writes to the injected title view and loading views.
    initialize();
    // Delete leftover temporary files
    NativeUtil.delTempFile();
  }

  /** Initialization */
  private void initialize() {
    // Must run first because setLoadData sends id as the order_id parameter.
    setData();
    setTitle();
    setLoadData();
  }

  /** Reads the order id from the intent extras. */
  public void setData() {
    // Precondition: the starting intent carries extras holding an "id" string; if the key is
    // absent, id stays null and is sent as-is.
    Bundle bundle = getIntent().getExtras();
    id = bundle.getString("id");
  }

  /** Title bar */
  public void setTitle() {
    // Fixed title text; it does not depend on the loaded data.
    title.setText("\u7533\u8bf7\u552e\u540e");
  }

  /** Fills the layout with the loaded data. */
  public void setLayout() {
    // Title
    num.setText("\u4e0a\u4f20\u51ed\u8bc1(" + infoList.size() + "/3)");
    // Supplier
    name.setText(info.getSupplier_name());

    // state
    state.setText(info.getStatus_name());

    /** ListView */
    List<CORGoodsListInfo> goodsLists = info.getGoodsLists();
    // The sid from the response is passed along with the goods so the adapter has the order's
    // service id.
    adapter = new ChangingOrRefundingLVAdapter(goodsLists, this, info.getSid());
    listView.setAdapter(adapter);
    // Called after setAdapter because the height helper reads the adapter back from the list view.
    setContetOneHeight(listView);

    /** Picture */
    setOnAddListener(
        new AddListener() {

          @Override
          public void onCreate(String url, int type, int index) {
            // Forwards each finished picture to add, so results from setBitmapSize land in
            // infoList at the chosen slot.
            add(url, type, index);
          }
        });
    // The trailing null entry is the empty slot the grid shows for adding a picture. It is
    // appended after the counter text is set, so the first load shows a count of 0 of 3.
    infoList.add(null);
    imageAdapter = new ChangingOrRefundingGVAdapter(infoList, this);
    gridView.setAdapter(imageAdapter);
    // Grid clicks are handled by onItemClick under the gridView case.
    gridView.setOnItemClickListener(this);
  }

  /** Puts a picture into the list at the given position. */
  public void add(String url, int type, int index) {
    // An empty url changes nothing. index must lie within infoList, because set throws for a
    // position past the end.
    if (!TextUtils.isEmpty(url)) {

      // Replace the entry at the given position with url
      infoList.set(index, url);

      // Check whether the last entry is filled
      String urlEnd = infoList.get(infoList.size() - 1);

      // A filled last entry means there is no empty slot, so every entry counts. Example: [null]
      // with a pick at 0 becomes [a] and the count is 1. Replacing slot 0 of [a, null] leaves null
      // last, so the count is size minus 1, which is 1.
      if (!TextUtils.isEmpty(urlEnd)) {
        // Uploaded voucher count
        num.setText("\u4e0a\u4f20\u51ed\u8bc1(" + infoList.size() + "/3)");
      } else {
        // Uploaded voucher count, without the empty slot
        num.setText("\u4e0a\u4f20\u51ed\u8bc1(" + (infoList.size() - 1) + "/3)");
      }

      // A new empty slot is added only while fewer than three pictures exist. [a] becomes [a,
      // null] and [a, b] becomes [a, b, null]. Once [a, b, c] is reached, no slot is added and the
      // grid stops offering more.
      if (3 > infoList.size() && !TextUtils.isEmpty(urlEnd)) {
        // in the case of less than 3
        // add another null item to the end
        infoList.add(null);
      }

      // notify rendering adapter
      imageAdapter.notifyDataSetChanged();
    }
  }

  /** Calculates the height of the listview so that all items are displayed. */
  public void setContetOneHeight(ListView listView) {
    // Sums the height of every row so the list can sit inside a scrolling parent and still show
    // all rows without scrolling itself.
    ListAdapter la = listView.getAdapter();
    int h = 0;
    int itemCount = la.getCount();
    for (int itemPos = 0; itemPos < itemCount; itemPos++) {
      // A null convertView makes the adapter build a fresh row for each position, just for
      // measuring.
      View item = la.getView(itemPos, null, listView);
      // A spec of 0 is MeasureSpec.UNSPECIFIED in both directions, so each row reports its natural
      // height.
      item.measure(0, 0);
      h += item.getMeasuredHeight();
    }
    ViewGroup.LayoutParams lp = listView.getLayoutParams();
    // Fixes the list height to the summed total, replacing whatever height the layout gave it.
    lp.height = h;
    listView.setLayoutParams(lp);
  }

  /** Switches between the failed, loading and loaded states. */
  public void setReloadState(int state) {
    // State 0 shows the reload view in place of the loading view; only state 2 hides both.
    // Unknown values act like 0.
    switch (state) {
      case 0:
        // Loading failed
        loading.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        break;
      case 1:
        // loading
        reload.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        break;
      case 2:
        // succeed
        loading.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);
        break;
      default:
        loading.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        break;
    }
  }

  /** Opens the choice between the camera and the photo album. */
  public void popWindow() {
    // A new popup is built only when none is showing. Each call replaces the field, so onClick and
    // onItemClick dismiss the latest one.
    if (popupWindow == null || !popupWindow.isShowing()) {
      // Initialize popwindow display interface
      View view = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
      // Get screen size information
      DisplayMetrics dm = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(dm);
      // The popup covers the full screen so its translucent backdrop can receive taps around the
      // option list.
      popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
      // Make the pop-up window focusable
      popupWindow.setFocusable(true);
      // Together with the background drawable set next, this lets touches outside the content
      // dismiss the window.
      popupWindow.setOutsideTouchable(true);
      // Set pop-up window background transparency
      popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
      // Show the pop-up window
      popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

      /** Close the popup layer */
      LinearLayout linearLayout_root = (LinearLayout) view.findViewById(R.id.linearLayout_root_pop);
      // A tap on the backdrop reaches onClick's linearLayout_root_pop case, which dismisses the
      // popup. That id is wired here rather than in the @OnClick annotation.
      linearLayout_root.setOnClickListener(this);
      /** Operation */
      ListView listView = (ListView) view.findViewById(R.id.listView);
      List<String> list = new ArrayList<>();
      // Entry order matters: onItemClick treats position 0 as the camera and position 1 as the
      // album.
      list.add("\u76f8\u673a\u62cd\u6444");
      list.add("\u76f8\u518c\u9009\u62e9");
      listView.setAdapter(new AddLVAdapter(list, this));
      // Item taps arrive in onItemClick under the listView case.
      listView.setOnItemClickListener(this);
    }
  }

  /** Compresses the bitmap into a file and passes the file name to the listener. */
  public void setBitmapSize(Bitmap bitmap, Boolean isType) {

    // Stays empty when the bitmap is null or writing fails, and the listener is not called in that
    // case.
    String fileName = "";

    if (bitmap != null) {
      int quality = 0;
      // Quality drops to 50 when Other.getBitmapSize reports more than 512000. For example, a
      // reported 600000 compresses at 50, while 400000 keeps 100.
      if (512000 < new Other().getBitmapSize(bitmap)) {
        quality = 50;
      } else {
        quality = 100;
      }
      fileName = testJpeg(bitmap, quality, isType);
    }

    if (listener != null && !TextUtils.isEmpty(fileName)) {
      // The slot index comes from the last grid click recorded in onItemClick; the type argument
      // is always 0 here.
      listener.onCreate(fileName, 0, index);
    }
  }

  /**
   * Writes the compressed bitmap to a temporary file.
   *
   * @return the file name, or an empty string on failure
   */
  private String testJpeg(Bitmap bitmap, int quality, Boolean isType) {

    String fileName = "";
    // The name depends only on the slot, so picking again for slot 2 overwrites "0_2.xm". Only
    // this bare name is returned and stored, and submit rebuilds the full path from the same task
    // folder.
    String url = "0_" + index + ".xm";

    Boolean isPrompt = false;
    String positiveButton = "\u786e\u5b9a";

    // Nothing is written unless external storage is mounted; otherwise the else branch shows a
    // dialog and the result stays empty.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      try {
        File sdCard = new File(MyTaskDetailFragment.path + File.separator + "task");
        // Determine if the folder exists
        boolean isFileExist = sdCard.exists();
        if (!isFileExist) {
          // Does not exist, create
          sdCard.mkdirs();
        }
        // Save the file
        File file = new File(sdCard, url);
        // Only a returned "1" counts as success. Any other value deletes whatever file was written
        // and shows an error dialog.
        String flag = NativeUtil.myCompressBitmap(bitmap, quality, file.getAbsolutePath(), isType);
        if ("1".equals(flag)) {
          if (file.exists()) {
            // Save successfully
            // Detect file size
            long fileNum = file.length();
            // 1048576 bytes is 1 MiB. A larger file is rejected and deleted, and the name stays
            // empty. If the flag is "1" but no file exists, the result is empty without a dialog.
            if (fileNum <= 1048576L) {
              // Meet the requirements
              // Set file path
              fileName = url;
            } else {
              // file is too large
              MyDialog.popupDialog(
                  this,
                  this,
                  "\u63d0\u793a",
                  "\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u6362\u4e00\u5f20(-0202)",
                  "",
                  positiveButton,
                  true,
                  isPrompt);
              file.delete();
            }
          }
        } else {
          // Save failed
          if (file.exists()) {
            // Delete wrong file
            file.delete();
          }
          // Prompt processing error
          MyDialog.popupDialog(
              this,
              this,
              "\u63d0\u793a",
              "\u5904\u7406\u56fe\u7247\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5(-0204)",
              "",
              positiveButton,
              true,
              isPrompt);
        }

      } catch (Exception e) {
        // Any failure while creating folders or compressing ends here with a dialog, and the empty
        // name is returned.
        e.printStackTrace();
        // prompt error
        MyDialog.popupDialog(
            this,
            this,
            "\u63d0\u793a",
            (e.getMessage() != null ? e.getMessage() : e.toString()) + "(-0101)",
            "",
            positiveButton,
            true,
            isPrompt);
      }
    } else {
      // Mobile phone has no SD card
      MyDialog.popupDialog(
          this,
          this,
          "\u63d0\u793a",
          "\u624b\u673a\u65e0SD\u5361\uff0c\u64cd\u4f5c\u5931\u8d25(-0203)",
          "",
          positiveButton,
          true,
          isPrompt);
    }

    return fileName;
  }

  /** Loads the order service data. */
  public void setLoadData() {
    // show data
    setReloadState(1);
    // Parameters
    String url =
        ((MyApplication) getApplicationContext()).getURL()
            + getString(R.string.Port_OrderService);
    // The load request carries only the order id and the account token.
    AbRequestParams params = new AbRequestParams();
    params.put("order_id", id);
    params.put("token", Account.getToken());
    // Type 0 routes the response to the load branches of Success and Failure. No extra objects are
    // needed, so obj is null.
    getKeep(null, url, params, 0, null, this);
  }

  /** Sends the submission request. */
  public void submit() {

    // Reason for withdrawal
    String reason = thly.getText().toString();

    /** Check data */
    // Check the rights type
    try {
      // At least one request type must be checked; the dialog is shown and nothing is sent
      // otherwise.
      if (!checkbox_0.isChecked() && !checkbox_1.isChecked()) {
        MyDialog.popupDialog(
            this,
            this,
            "\u63d0\u793a",
            "\u8bf7\u9009\u62e9\u6743\u76ca\u7c7b\u578b",
            "",
            "\u786e\u5b9a",
            true,
            false);
        return;
      }
      // A blank reason also stops submission before any request or progress popup appears.
      if (TextUtils.isEmpty(reason)) {
        MyDialog.popupDialog(
            this, this, "\u63d0\u793a", "\u8bf7\u586b\u5199\u9000\u8d27\u7406\u7531", "", "\u786e\u5b9a", true, false);
        return;
      }

      // Show progress
      MyDialog myDialog = new MyDialog();
      // This progress popup is passed through getKeep's obj array so the type 1 callbacks can
      // dismiss it.
      PopupWindow popupWindow = myDialog.popupProgressDialog(this);
      // Parameters
      String url =
          ((MyApplication) getApplicationContext()).getURL()
              + getString(R.string.Port_SaveOrderService);
      AbRequestParams params = new AbRequestParams();
      params.put("token", Account.getToken());
      params.put("order_id", id);
      // Sends "2" when checkbox_0 is checked and "1" otherwise. Validation ensures that
      // "otherwise" means checkbox_1.
      params.put("type", checkbox_0.isChecked() ? "2" : "1");
      params.put("reason", reason);

      JSONObject jsonObject = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      // Each slot is looked up as a file in the task folder. A slot with no matching file, such as
      // the trailing empty slot, leaves image null and adds nothing.
      for (int i = 0; i < infoList.size(); i++) {
        String imageName = infoList.get(i);
        byte[] image = null;
        File file = new File(MyTaskDetailFragment.path + File.separator + "task" + File.separator + imageName);
        if (file.exists()) {
          FileInputStream fIn = null;
          try {
            fIn = new FileInputStream(file);
            // The buffer is sized from available() on the local file and filled by one read call.
            image = new byte[fIn.available()];
            fIn.read(image);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (fIn != null) {
              try {
                fIn.close();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
        // encode
        if (image != null) {
          // Images are encoded in slot order, so the array order follows the grid order.
          String temp = Base64.encode(image);
          jsonArray.put(temp);
        }
      }
      // All pictures travel as the JSON text of one array in the "file" parameter.
      params.put("file", jsonArray.toString());
      // Type 1 sends the response to the submission branches, with the progress popup as obj[0].
      getKeep(null, url, params, 1, new Object[] {popupWindow}, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Network callbacks */
  @Override
  public void Failure(Message msg, int type, Throwable error, Object[] obj) {
    // A load failure shows the error text and switches to the reload view so the user can retry.
    if (type == 0) {
      Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
      setReloadState(0);
    } else if (type == 1) {
      PopupWindow popupWindow = null;
      // obj[0] is the progress popup that submit attached to the request.
      if (obj != null && obj.length > 0) {
        popupWindow = (PopupWindow) obj[0];
      }
      // The toast appears only if the popup is still showing, so a popup dismissed earlier
      // suppresses the message.
      if (popupWindow != null && popupWindow.isShowing()) {
        // dismiss pop-ups
        popupWindow.dismiss();
        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
      }
    }
  }

  @Override
  public void Success(Message msg, int type, String content, Object[] obj) {
    if (type == 0) {
      // Stays true unless the full payload is parsed and laid out. A parse error, an empty data
      // field, code "5001" or any other code all end with the reload view.
      boolean isFailure = true;
      try {
        // Parsing JSON
        JSONObject jsonObject = new JSONObject(content);
        // "1000" means success, "5001" opens the forced update dialog, and every other code shows
        // the server message.
        String code = jsonObject.getString("code");
        String message = jsonObject.getString("message");
        // If the response code is normal, parse the message body, otherwise prompt
        if ("1000".equals(code)) {
          String data = jsonObject.getString("data");
          if (!TextUtils.isEmpty(data)) {
            jsonObject = new JSONObject(data);
            // The payload is nested: data holds order_service_data, which holds the goods_list and
            // service_type arrays plus the order fields.
            String order_service_data = jsonObject.getString("order_service_data");
            jsonObject = new JSONObject(order_service_data);
            // Product list and service types
            List<CORGoodsListInfo> goods_lists = analysisGoodsList(jsonObject.getJSONArray("goods_list"));
            List<ServiceTypeInfo> service_types =
                analysisServiceTypeList(jsonObject.getJSONArray("service_type"));
            // Reset Basic Information
            info =
                new ChangingOrRefundingInfo(
                    goods_lists,
                    jsonObject.getString("sid"),
                    jsonObject.getString("supplier_name"),
                    jsonObject.getString("goods_num"),
                    jsonObject.getString("status"),
                    jsonObject.getString("status_name"),
                    jsonObject.getString("service_type"),
                    service_types);
            // layout
            setLayout();
            // Cleared only after setLayout returns, so the loaded state is shown only when the
            // layout was filled.
            isFailure = false;
          }
        } else if ("5001".equals(code)) {
          // forced update
          MyDialog.popupForbidden(this, this, "\u63d0\u793a", message, "\u7acb\u5373\u66f4\u65b0");
        } else {
          // prompt error
          MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a", true, false);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (isFailure) {
        setReloadState(0);
      } else {
        setReloadState(2);
      }
    } else if (type == 1) {
      PopupWindow popupWindow = null;
      if (obj != null && obj.length > 0) {
        popupWindow = (PopupWindow) obj[0];
      }
      if (popupWindow != null && popupWindow.isShowing()) {
        // dismiss pop-ups
        popupWindow.dismiss();
        try {
          // Parsing JSON
          JSONObject jsonObject = new JSONObject(content);
          String code = jsonObject.getString("code");
          String message = jsonObject.getString("message");
          // If the response code is normal, finish, otherwise prompt
          if ("1000".equals(code)) {
            // Result code 1 lets the calling screen know the submission was accepted.
            setResult(1);
            MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a", true, true);
          } else if ("5001".equals(code)) {
            // forced update
            MyDialog.popupForbidden(this, this, "\u63d0\u793a", message, "\u7acb\u5373\u66f4\u65b0");
          } else {
            // prompt error
            MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a", true, false);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Maps each goods_list entry to a CORGoodsListInfo, with null as the last constructor argument.
   * A malformed entry stops the loop, and the items parsed so far are returned.
   */
  public List<CORGoodsListInfo> analysisGoodsList(JSONArray array) {
    List<CORGoodsListInfo> list = new ArrayList<>();
    try {
      JSONObject jsonObject;
      for (int i = 0; i < array.length(); i++) {
        jsonObject = array.getJSONObject(i);
        list.add(
            new CORGoodsListInfo(
                jsonObject.getString("goods_id"),
                jsonObject.getString("name"),
                jsonObject.getString("price"),
                jsonObject.getString("total_price"),
                jsonObject.getString("num"),
                jsonObject.getString("img_url"),
                jsonObject.getString("spec_name"),
                null));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Maps each service_type entry's type and name. As with the goods list, a bad entry ends parsing
   * early and returns the partial list.
   */
  public List<ServiceTypeInfo> analysisServiceTypeList(JSONArray array) {
    List<ServiceTypeInfo> list = new ArrayList<>();
    try {
      JSONObject jsonObject;
      for (int i = 0; i < array.length(); i++) {
        jsonObject = array.getJSONObject(i);
        list.add(new ServiceTypeInfo(jsonObject.getString("type"), jsonObject.getString("name")));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;
  }

  /** Click handling */
  @Override
  @OnClick(
      value = {
        R.id.back,
        R.id.imageview_wifi,
        R.id.textview_failure,
        R.id.textview_reload,
        R.id.checkbox_0,
        R.id.checkbox_1,
        R.id.submit,
      })
  public void onClick(View v) {

    // hide the keyboard
    OtherStatic.setHiddenKeyboard(this);

    // Keyboard hiding happens above for every click, before the switch picks an action.
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.checkbox_0:
        // Exclusion is kept by hand: checking one box unchecks the other. Unchecking leaves both
        // clear, which submit then rejects.
        if (checkbox_0.isChecked()) {
          checkbox_1.setChecked(false);
        }
        thlyTitle.setText("\u6362\u8d27\u7406\u7531");
        break;
      case R.id.checkbox_1:
        if (checkbox_1.isChecked()) {
          checkbox_0.setChecked(false);
        }
        thlyTitle.setText("\u9000\u8d27\u7406\u7531");
        break;
      case R.id.submit:
        submit();
        break;
      // All three failure-view controls retry the load through setLoadData.
      case R.id.textview_failure:
      case R.id.textview_reload:
      case R.id.imageview_wifi:
        setLoadData();
        break;
      // This id belongs to the popup backdrop, which popWindow registers directly.
      case R.id.linearLayout_root_pop:
        // dismiss pop-ups
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
        break;
      default:
        break;
    }
  }

  @Override
  @OnItemClick(value = {R.id.gridView})
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // hide the keyboard
    OtherStatic.setHiddenKeyboard(this);
    // The picture grid and the popup option list share this listener and are told apart by the
    // parent's id.
    switch (parent.getId()) {
      case R.id.gridView:
        // open pop-ups
        index = position;
        popWindow();
        break;
      case R.id.listView:
        // dismiss pop-ups
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
        switch (position) {
          case 0:
            // open camera
            NativeUtil.openCarmera(this, 14, 3);
            break;
          case 1:
            // Turn on the photo album
            NativeUtil.openPicPickActivity(getActivity(), 12, 3);
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

  /** Album or camera data to return */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request codes 12 and 14 come from the album and camera launches in onItemClick; any other
    // code is ignored.
    switch (requestCode) {
      case 12:
        // If the acquisition is not successful, it will return directly
        if (resultCode != RESULT_OK) {
          // A cancelled pick leaves infoList and the grid unchanged.
          return;
        }
        // Gets the URI of the selected image file
        Uri uri = data.getData();
        try {
          // Decode scaled to the screen width
          int size = OtherStatic.getScreenWidth(this);
          Bitmap bitmap = NativeUtil.decodeSampledBitmapFromUri(this, uri, size, size);
          // Album pictures pass false and camera pictures pass true, and that flag goes on to the
          // native compressor.
          setBitmapSize(bitmap, false);
        } catch (FileNotFoundException e) {
          // Only FileNotFoundException is caught here; the user is asked to try again.
          Log.e("Exception", e.getMessage(), e);
          // Prompt processing error
          MyDialog.popupDialog(
              this,
              this,
              "\u63d0\u793a",
              "\u83b7\u53d6\u4e0d\u5230\u56fe\u7247\uff0c\u8bf7\u91cd\u8bd5(-0201)",
              "",
              "\u786e\u5b9a",
              true,
              false);
        }
        break;
      case 14:
        if (resultCode == RESULT_OK) {
          // save success
          Bitmap bitmap = NativeUtil.getCarmeraTempBitmap(this);
          // Runs only on RESULT_OK and reads the temporary camera image rather than the intent
          // data.
          setBitmapSize(bitmap, true);
        }
        break;
      default:
        break;

    }
  }

  /** Callback for a picture that has been added. */
  public interface AddListener {

    /**
     * Receives the stored file name, a type, and the grid slot it belongs in.
     */
    void onCreate(String url, int type, int index);
  }

  /**
   * Set in setLayout. Until then, setBitmapSize drops finished pictures because no listener
   * exists.
   */
  AddListener listener;

  public void setOnAddListener(AddListener addListener) {
    // Replaces any earlier listener, so only the latest one receives pictures.
    this.listener = addListener;
  }
}
