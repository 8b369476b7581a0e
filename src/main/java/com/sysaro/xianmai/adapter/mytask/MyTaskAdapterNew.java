/*
 * Backs a list of task-detail rows whose kind comes from each TaskItem.type: 0 header, 1 picture
 * requirement, 2 text field, 3 submit area. getItemViewType returns that type, so a recycled
 * convertView always carries the holder that was created for the same type in its tag. Call
 * setMytaskDetailInfo before rows are shown, because the holders read the shared TaskDetailsInfo
 * for the task state and for the forceUnderway flag. Picture rows build GridTaskImgAdapter grids
 * and report taps to the ItemImageOnClickListener, together with the row's rowIndex. Text rows
 * write each edit straight back into their RequiredListBean.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTaskAdapterNew extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so getCount and getView always read
     * its current contents.
     */
    private ArrayList<TaskItem> itemsArray;
    private TaskDetailsInfo mytaskDetailInfo;
    private ItemImageOnClickListener itemImageOnClickListener;
    /**
     * This flag is set only when task_data.can_edit is 1. When set, text rows are editable
     * whatever the state, and the read-only picture grid turns on delete buttons, skips cached
     * images, and turns taps into add-image requests.
     */
    private boolean forceUnderway;

    /**
     * The info is stored even when it is null or has no task data. The flag here can only turn on,
     * so a later call with can_edit other than 1 leaves forceUnderway true.
     */
    public void setMytaskDetailInfo(TaskDetailsInfo mytaskDetailInfo) {
        this.mytaskDetailInfo = mytaskDetailInfo;
        if (mytaskDetailInfo == null) return;
        TaskDetailsInfo.TaskDataBean task_data = mytaskDetailInfo.getTask_data();
        if (task_data == null) return;
        if (1 == task_data.getCan_edit()) {
            forceUnderway = true;
        }
    }

    public void setItemImageOnClickListener(ItemImageOnClickListener itemImageOnClickListener) {
        this.itemImageOnClickListener = itemImageOnClickListener;
    }

    /**
     * In each callback, the first index is TaskItem.rowIndex of the row, and position is the
     * tapped cell inside that row's grid.
     */
    public interface ItemImageOnClickListener {
        void onDelete(int index, int position);

        void addImage(int index, int position);

        void imageShow(String imgUrl);

        void onRefresh();

        void onSubmit(String type);
    }

    /**
     * type must be 0 to 3, to match getViewTypeCount. Types 1 and 2 bind only when data is a
     * TaskDetailsInfo.RequiredListBean. rowIndex is passed back unchanged in the listener
     * callbacks.
     */
    public static class TaskItem {
        //----------------显示类型----------------
        // 0 兼容原先的,通用header显示说明、名称等基本信息
        // 1 增加照片
        // 2 显示文本
        // 3 提交按钮
        public int type;
        public int rowIndex;
        public Object data;
    }

    public static class ImageItem implements Serializable {
        /**
         * The values used below are 0 for an empty placeholder cell, 1 for an error-image cell,
         * and 2 for a network image; src holds the address for types 1 and 2.
         */
        public int type;
        public String src;
    }

    public MyTaskAdapterNew(Context context, ArrayList<TaskItem> itemsArray) {
        this.context = context;
        this.itemsArray = itemsArray;
    }

    @Override
    public int getCount() {
        return itemsArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's type chooses both the layout to inflate and the holder to bind, so every
        // TaskItem.type needs a matching branch below.
        int type = getItemViewType(position);
        ViewHolderType1 viewHolderType1 = null;
        ViewHolderTypeAddImg viewHolderTypeAddImg = null;
        ViewHolderTypeText viewHolderTypeText = null;
        ViewHolderTypeSubmit viewHolderTypeSubmit = null;
        TaskItem taskItem = itemsArray.get(position);
        // A fresh view gets a new holder stored in its tag. ListView hands back only convertViews
        // of the same view type, so the cast in the else branch matches what was stored.
        if (null == convertView) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_taskdetail_header, null);
                viewHolderType1 = new ViewHolderType1(convertView);
                convertView.setTag(viewHolderType1);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_taskdetail_add_img, null);
                viewHolderTypeAddImg = new ViewHolderTypeAddImg(convertView);
                convertView.setTag(viewHolderTypeAddImg);
            } else if (type == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_taskdetail_text, null);
                viewHolderTypeText = new ViewHolderTypeText(convertView);
                convertView.setTag(viewHolderTypeText);
            } else if (type == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_taskdetail_submit, null);
                viewHolderTypeSubmit = new ViewHolderTypeSubmit(convertView);
                convertView.setTag(viewHolderTypeSubmit);
            }
        } else {
            if (type == 0) {
                viewHolderType1 = (ViewHolderType1) convertView.getTag();
            } else if (type == 1) {
                viewHolderTypeAddImg = (ViewHolderTypeAddImg) convertView.getTag();
            } else if (type == 2) {
                viewHolderTypeText = (ViewHolderTypeText) convertView.getTag();
            } else if (type == 3) {
                viewHolderTypeSubmit = (ViewHolderTypeSubmit) convertView.getTag();
            }
        }
        // Binding runs on every call, for new and recycled views alike, so each bindData must
        // reset every view it changes. Header rows (type 0) are inflated but not bound here.
        switch (type) {
            case 0:
                break;
            case 1:
                viewHolderTypeAddImg.bindData(taskItem);
                break;
            case 2:
                viewHolderTypeText.bindData(taskItem);
                break;
            case 3:
                viewHolderTypeSubmit.bindData(taskItem);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        TaskItem taskItem = itemsArray.get(position);
        return taskItem.type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct TaskItem.type values (0 to 3), because ListView keeps
        // a recycle pool for each type index.
        return 4;
    }

    //----------------第一个标题----------------
    class ViewHolderType1 {
        public boolean isDealWithLifeCycle;

        public ViewHolderType1(View convertView) {
        }

        public void bindData(TaskItem taskItem) {
            if (mytaskDetailInfo == null) return;
        }
    }

    //----------------显示增加图片----------------
    class ViewHolderTypeAddImg implements AdapterView.OnItemClickListener {

        /**
         * There are three grids: gridView for editable uploads, oldGridView for submitted images,
         * and gridView_sampleGraph for example images. This holder is the click listener for all
         * three and tells them apart by view id.
         */
        private GridView gridView;
        private GridTaskImgAdapter addGVAdapter;
        private GridTaskImgAdapter oldAdapter;
        private GridTaskImgAdapter sampleGraphAdapter;
        private ArrayList<ImageItem> imageItems = new ArrayList<>();
        private GridView oldGridView;
        private WebView description;
        private LinearLayout linearLayout_underway;
        private LinearLayout linearLayout_old;
        private TextView title;
        /**
         * Holds the row from the last bindData call so that onItemClick can report rowIndex and
         * read the row's images. It stays null until a RequiredListBean row is bound.
         */
        private TaskItem taskItem;
        private LinearLayout linearLayout_sampleGraph;
        private GridView gridView_sampleGraph;

        public ViewHolderTypeAddImg(View convertView) {
            gridView = (GridView) convertView.findViewById(R.id.gridView);
            description = (WebView) convertView.findViewById(R.id.description);

            title = (TextView) convertView.findViewById(R.id.title);
            linearLayout_underway = (LinearLayout) convertView.findViewById(R.id.linearLayout_underway);
            linearLayout_old = (LinearLayout) convertView.findViewById(R.id.linearLayout_old);
            oldGridView = (GridView) convertView.findViewById(R.id.oldGridView);
            gridView_sampleGraph = (GridView) convertView.findViewById(R.id.gridView_sampleGraph);
            linearLayout_sampleGraph = (LinearLayout) convertView.findViewById(R.id.linearLayout_sampleGraph);
        }

        public void bindData(TaskItem taskItem) {
            // Only RequiredListBean rows of type "picture" are bound. Any other data returns
            // before the grids are touched.
            if (taskItem.data instanceof TaskDetailsInfo.RequiredListBean) {
                this.taskItem = taskItem;
                TaskDetailsInfo.RequiredListBean data = (TaskDetailsInfo.RequiredListBean) taskItem.data;
                if (TextUtils.isEmpty(data.getType())) return;
                if (!"picture".equals(data.getType())) return;

                title.setText(data.getName());

                // A row with no task data returns after setting only the title, so the grids keep
                // what they had before.
                TaskDetailsInfo.TaskDataBean task_data = mytaskDetailInfo.getTask_data();
                if (null == task_data) return;

                String state = data == null ? "0" : task_data.getState();
                // The row is editable while the task state is "0".
                boolean yes = mytaskDetailInfo == null ? true : "0".equals(state);
                if (yes) { //可编辑
                    // Editable cells are the uploads in fileNameArray, padded with type 0
                    // placeholders up to the number of sample images. For example, 3 samples and 1
                    // upload give 1 upload cell plus 2 placeholders, 3 cells in all. When there
                    // are already more uploads than samples, nothing is added.
                    ArrayList<ImageItem> fileNameArray = data.getFileNameArray();
                    if (fileNameArray == null) {
                        fileNameArray = new ArrayList<>();
                    }
                    imageItems = new ArrayList<>();
                    imageItems.addAll(fileNameArray);
                    if (data != null && data.getImgs() != null) {
                        int needSetImgShow = data.getImgs().size();
                        for (int i = imageItems.size(); i < needSetImgShow; i++) {
                            ImageItem itemImg = new ImageItem();
                            itemImg.type = 0;// 图片的类型，0 空占位。
                            imageItems.add(itemImg);
                        }
                    }
                    addGVAdapter = new GridTaskImgAdapter(imageItems, context, false, "交单内容");
                    gridView.setAdapter(addGVAdapter);
                    // This must follow setAdapter, because the height is measured from the grid's
                    // adapter.
                    setContetOneHeight(gridView);
                    gridView.setOnItemClickListener(this);
                    linearLayout_underway.setVisibility(View.VISIBLE);
                    linearLayout_old.setVisibility(View.GONE);
                } else { // 不可编辑
                    // Read-only cells follow the sample list one for one, and are built only when
                    // getDetailsImgs is non-null. Cell i is a type 2 network image while i is
                    // below the number of detail images, using the fileNameArray src first and
                    // falling back to the detail URL. Cells beyond that are type 1. For example, 3
                    // samples and 2 detail images give cells 0 and 1 as type 2 and cell 2 as type
                    // 1.
                    ArrayList<ImageItem> detailsImgs = new ArrayList<>();
                    if (data != null) {
                        List<TaskDetailsInfo.Img> imgs = data.getImgs();
                        if (imgs != null) {
                            for (int i = 0; i < imgs.size(); i++) {
                                if (data.getDetailsImgs() != null) {
                                    ImageItem imageItem = new ImageItem();
                                    if (i < data.getDetailsImgs().size()) {//显示图片
                                        imageItem.type = 2; // 网络图片地址	
                                        String src = null;
                                        if (data.getFileNameArray() != null && i < data.getFileNameArray().size()) {
                                            ImageItem itemImg = data.getFileNameArray().get(i);
                                            src = itemImg.src;
                                        }
                                        if (TextUtils.isEmpty(src)) {
                                            TaskDetailsInfo.DetailsImg itemImg = data.getDetailsImgs().get(i);
                                            src = itemImg.getUrl();
                                        }
                                        imageItem.src = src;
                                    } else {
                                        imageItem.type = 1;// 错误图片地址
                                        if (data.getFileNameArray() != null && i < data.getFileNameArray().size()) {
                                            imageItem.src = data.getFileNameArray().get(i).src;
                                        }
                                    }
                                    detailsImgs.add(imageItem);
                                }
                            }
                        }
                    }
                    oldAdapter = new GridTaskImgAdapter(detailsImgs, context, "交单内容");

                    // The delete callback captures the bound row, so it reports that row's
                    // rowIndex and the position of the cancelled cell.
                    if (forceUnderway) { // 强制可操作，不加载缓存　以及　可删除操作
                        oldAdapter.setLoadImageFromCache(false);
                        oldAdapter.setOnCancelClickListener(new GridTaskImgAdapter.OnCancelClickListener() {
                            @Override
                            public void onCancel(int position) {
                                if (itemImageOnClickListener != null) {
                                    itemImageOnClickListener.onDelete(taskItem.rowIndex, position);
                                }
                            }
                        });
                    }

                    oldGridView.setAdapter(oldAdapter);
                    oldGridView.setOnItemClickListener(this);
                    setContetOneHeight(oldGridView);
                    linearLayout_underway.setVisibility(View.GONE);
                    linearLayout_old.setVisibility(View.VISIBLE);
                }
                // The sample grid is shown in both modes, with one type 2 cell for each sample
                // image URL.
                linearLayout_sampleGraph.setVisibility(View.VISIBLE);
                ArrayList<ImageItem> sampleImgs = new ArrayList<>();
                if (data != null) {
                    List<TaskDetailsInfo.Img> imgs = data.getImgs();
                    if (imgs != null) {
                        for (int i = 0; i < imgs.size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.type = 2; // 网络图片地址
                            imageItem.src = imgs.get(i).getUrl();
                            sampleImgs.add(imageItem);
                        }
                    }
                }
                sampleGraphAdapter = new GridTaskImgAdapter(sampleImgs, context, "示例图");
                gridView_sampleGraph.setAdapter(sampleGraphAdapter);
                setContetOneHeight(gridView_sampleGraph);
                gridView_sampleGraph.setOnItemClickListener(this);
            }
        }

        /**
         * Each cell is inflated fresh and measured with unconstrained specs (measure(0, 0)). The
         * heights of all cells are then added together and set as the grid's fixed height, so the
         * grid does not scroll inside the list row. For example, 4 cells of 100 px each give a
         * height of 400 px.
         */
        public void setContetOneHeight(GridView gridView) {
            ListAdapter listAdapter = gridView.getAdapter();
            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (itemImageOnClickListener != null) {
                if (parent.getId() == R.id.gridView) {
                    if (taskItem != null) {
                        itemImageOnClickListener.addImage(taskItem.rowIndex, position);
                    }
                } else if (parent.getId() == R.id.gridView_sampleGraph) {
                    if (!(taskItem.data instanceof TaskDetailsInfo.RequiredListBean)) return;
                    TaskDetailsInfo.RequiredListBean data = (TaskDetailsInfo.RequiredListBean) taskItem.data;
                    itemImageOnClickListener.imageShow(data.getImgs().get(position).getUrl());
                } else if (parent.getId() == R.id.oldGridView) {
                    if (!(taskItem.data instanceof TaskDetailsInfo.RequiredListBean)) return;
                    TaskDetailsInfo.RequiredListBean data = (TaskDetailsInfo.RequiredListBean) taskItem.data;
                    if (forceUnderway) { //可编辑
                        itemImageOnClickListener.addImage(taskItem.rowIndex, position);
                    } else { //不可编辑点击查看图片
                        if (data.getDetailsImgs() != null && position < data.getDetailsImgs().size()) {
                            itemImageOnClickListener.imageShow(data.getDetailsImgs().get(position).getUrl());
                        }
                    }
                }
            }
        }
    }


    //----------------显示文本----------------
    class ViewHolderTypeText {

        WebView description;
        TextView key;
        EditText et;
        LinearLayout linearLayout_root_item_text;
        /**
         * This is the bean currently bound to the row. The watcher reads this field rather than a
         * captured value, so it always writes into the row now shown.
         */
        TaskDetailsInfo.RequiredListBean infoHolder;
        TextWatcher valueWatcher;

        public ViewHolderTypeText(View convertView) {
            linearLayout_root_item_text = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_item_text);
            key = (TextView) convertView.findViewById(R.id.key);
            description = (WebView) convertView.findViewById(R.id.description);
            et = (EditText) convertView.findViewById(R.id.value);
        }

        public void bindData(TaskItem taskItem) {
            if (taskItem.data instanceof TaskDetailsInfo.RequiredListBean) {
                final TaskDetailsInfo.RequiredListBean data = (TaskDetailsInfo.RequiredListBean) taskItem.data;
                infoHolder = data;

                key.setText(data.getName());
                // The field stays read-only when no task info is set. It becomes editable when the
                // state is "0" or forceUnderway is set.
                boolean yes = false;
                if (mytaskDetailInfo != null) {
                    if (mytaskDetailInfo == null) return;
                    TaskDetailsInfo.TaskDataBean task_data;
                    task_data = mytaskDetailInfo.getTask_data();
                    // With no task data, only the key label is updated, and the EditText keeps its
                    // earlier text and enabled state.
                    if (task_data == null) return;
                    yes = "0".equals(task_data.getState());
                    if (forceUnderway) {
                        yes = true;
                    }
                }
                if (yes) { //可编辑
                    et.setEnabled(true);
                    String value = data.getValue();
                    // A watcher from an earlier bind may still be attached when setText fires.
                    // Because infoHolder already points at this row's bean, it only stores this
                    // row's own value back.
                    et.setText(value);

                    // Without this removal, a recycled EditText would pile up one watcher per
                    // bind.
                    if (valueWatcher != null) et.removeTextChangedListener(valueWatcher);
                    et.addTextChangedListener(valueWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Every change copies the whole text into the bean, so the bean holds
                            // what the user typed without the view being read back.
                            String pursePassword = editable.toString();
                            infoHolder.setValue(pursePassword);
                        }
                    });
                } else { //不可编辑
                    // Any watcher left from an earlier editable bind stays attached, but it writes
                    // only into this row's bean.
                    et.setText(data.getValue());
                    et.setEnabled(false);
                }
            }
        }
    }

    //----------------提交按钮----------------
    class ViewHolderTypeSubmit implements View.OnClickListener {

        LinearLayout attention;
        TextView attention_value;

        public ViewHolderTypeSubmit(View convertView) {
            attention = (LinearLayout) convertView.findViewById(R.id.attention);
            attention_value = (TextView) convertView.findViewById(R.id.attention_value);
        }


        public void bindData(TaskItem taskItem) {
            // Returns before hiding the attention panel if no task info is set.
            if (mytaskDetailInfo == null) return;
            TaskDetailsInfo.TaskDataBean taskData = mytaskDetailInfo.getTask_data();
            // The panel is hidden first and shown only when the text is non-empty, so a recycled
            // view never keeps visibility from an earlier bind.
            attention.setVisibility(View.GONE);
            if (taskData != null) {
                String attention_value = taskData.getAttention_value();
                if (!TextUtils.isEmpty(attention_value)) {
                    this.attention_value.setText(attention_value);
                    attention.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 显示提交button
         *
         * @param view
         */
        public void setSumitButton(TextView view) {
            // is_show 1 shows an enabled button, 2 shows a disabled button with the "false"
            // background, and any other value hides it. A missing info or button leaves the view
            // untouched.
            if (mytaskDetailInfo == null) return;
            TaskDetailsInfo.ButtonBean button = mytaskDetailInfo.getButton();
            if (button == null) return;
            int is_show = button.getIs_show();
            if (1 == is_show) {
                view.setEnabled(true);
                view.setText(button.getName());
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.default_submit_circle_22);
            } else if (2 == is_show) {
                view.setEnabled(false);
                view.setText(button.getName());
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.default_submit_circle_false);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // onSubmit is reached only from the view with id submit, and only when a listener and
            // task data are present. It receives the raw task state string.
            if (v.getId() == R.id.submit) {
                if (itemImageOnClickListener != null) {
                    if (mytaskDetailInfo == null) return;
                    TaskDetailsInfo.TaskDataBean taskData = mytaskDetailInfo.getTask_data();
                    if (taskData == null) return;
                    itemImageOnClickListener.onSubmit(taskData.getState());
                }
            }
        }
    }
}
