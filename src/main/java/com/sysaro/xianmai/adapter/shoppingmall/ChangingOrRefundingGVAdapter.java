/*
 * Fills a GridView of task image slots, one per file name string. Each cell waits for its first
 * global layout to learn the ImageView's width. It then loads the named file from the "task"
 * folder under MyTaskDetailFragment.path, downsampled and scaled to that width. When the name is
 * empty, the file is missing or decoding fails, it shows a grey add placeholder instead.
 * smallLeftRight scales the bitmap to the view width, and small sizes the ImageView to a square
 * matching the result.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangingOrRefundingGVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<String> infoList = new ArrayList<>();
    Context context;
    public ChangingOrRefundingGVAdapter(List<String> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder {
        public ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_changingorrefunding_img_add, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView);
        final LinearLayout linearLayout_root = (LinearLayout) convertView.findViewById(R.id.linearLayout_root);
        //设置图片尺寸
        imageview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final float width = imageview.getWidth();//获取控件实际宽度
                Bitmap bitmap=null;
                //获取图片地址
                String img = infoList.get(position);
                if(!TextUtils.isEmpty(img)){
                    String path = MyTaskDetailFragment.path + File.separator+"task" + File.separator + img;
                    File file = new File(path);
                    if(file.exists()){
                        //文件存在
                        //有图片数据
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the image's dimensions, without allocating
                        // pixels, to compute a sample size.
                        options.inJustDecodeBounds = true;
                        // 只读取图片尺寸
                        BitmapFactory.decodeFile(path, options);
                        int width1 = options.outWidth;
                        int height1 = options.outHeight;
                        // Integer ratio of image width to view width, truncated: a 4000-pixel
                        // image in a 300-pixel view gives 13, while an image narrower than the
                        // view gives 0 and decodes at full size.
                        options.inSampleSize = (int) (width1 / width);
                        // 设置该属性为false表示生成的Bitmap对象需要占用内存
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(
                                path, options);
                    }
                }
                // bitmap stays null for an empty name, a missing file or a failed decode; all
                // three show the add icon on a dcdcdc background, while a loaded photo gets the
                // white layer background instead.
                if(bitmap==null){
                    //没有图片数据
                    //加载add图片
                    linearLayout_root.setBackgroundResource(R.color.other_dcdcdc);
                    bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.colourless_add_task);//直接获得资源加载
                    //右角和左角
                    bitmap = smallLeftRight(bitmap, width);
                }else{
                    linearLayout_root.setBackgroundResource(R.drawable.layer_rightangle_white);
                    //右角和左角
                    bitmap = smallLeftRight(bitmap, width);
                }
                new BitmapDrawable(bitmap);
                small(imageview,bitmap);
                imageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return convertView;
    }

    /**
     * 缩放-左角和右角
     *
     * @param bitmap
     * @param newWidth
     */
    private Bitmap smallLeftRight(Bitmap bitmap, float newWidth) {
        if (bitmap != null) {
            // 得到图片的宽，高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // One factor for both axes keeps the aspect ratio while making the width equal
            // newWidth: a 200-pixel-wide bitmap and a 300-pixel view give factor 1.5, so a 200x100
            // image becomes 300x150.
            float scaleWidth = (newWidth / width) * 1;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // 得到新的图片
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            return bitmap2;
        }
        return bitmap;
    }

    /**
     * 缩放（带view大小）
     *
     * @param imageView
     * @param bitmap
     */
    private void small(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Height is set from the bitmap width, so the view is square whatever the bitmap's
            // height.
            params.width = bitmap.getWidth();
            params.height = bitmap.getWidth();
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

}
