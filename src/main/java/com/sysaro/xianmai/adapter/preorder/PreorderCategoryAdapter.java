/*
 * Displays one mixed list of categories and brands, choosing each row's layout from the item's
 * type field. Category rows and brand rows each bind the name, switch background and text colour
 * on isSelected, and report taps to the matching OnItemClickListener method with the clicked item.
 * The adapter never changes isSelected itself. The listener or owner must update the flags in the
 * shared list and notify the adapter to move the highlight.
 */
package com.sysaro.xianmai.adapter.preorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;

import java.util.List;

/**
 * 预购分类列表Adapter
 */
public class PreorderCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the owner's edits to this list show up after a notify call.
     */
    private final List<CategoryItem> items;
    private OnItemClickListener listener;
    
    // 定义类型常量
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_BRAND = 1;
    
    // 定义列表项数据类
    public static class CategoryItem {
        /**
         * Also serves as the RecyclerView view type; 0 selects the category layout and any other
         * value selects the brand layout.
         */
        public int type; // 0:分类，1:品牌
        public String id;
        public String name;
        public String parentCateId;
        public boolean isSelected;

        public CategoryItem(int type, String id, String name, String parentCateId) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.parentCateId = parentCateId;
            // New items always start unselected; the owner sets the flag.
            this.isSelected = false;
        }
    }

    // 定义点击监听器接口
    public interface OnItemClickListener {
        void onCategoryClick(CategoryItem item);
        void onBrandClick(CategoryItem item);
    }

    public PreorderCategoryAdapter(List<CategoryItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the raw type makes RecyclerView keep separate recycled pools for categories
        // and brands.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 maps to a category row; a type of 1, or any other number, gets a brand row.
        if (viewType == TYPE_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_preorder_category, parent, false);
            return new CategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_preorder_brand, parent, false);
            return new BrandViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        
        // The holder class follows from the view type chosen in onCreateViewHolder, so the
        // instanceof check routes each item to its own bind.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(item);
        } else if (holder instanceof BrandViewHolder) {
            ((BrandViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    
    // 分类ViewHolder
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName;
        
        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        }
        
        void bind(CategoryItem item) {
            tvCategoryName.setText(item.name);
            
            // 设置选中状态
            if (item.isSelected) {
                tvCategoryName.setBackgroundResource(R.drawable.shape_category_selected);
                tvCategoryName.setTextColor(0xFF333333);
            } else {
                // Both branches reset background and text colour, so a recycled row never keeps
                // the look of a previously selected item.
                tvCategoryName.setBackgroundResource(android.R.color.transparent);
                tvCategoryName.setTextColor(0xFF666666);
            }
            
            // 设置点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(item);
                    }
                }
            });
        }
    }
    
    // 品牌ViewHolder
    class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;
        
        BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBrandName = itemView.findViewById(R.id.tv_brand_name);
        }
        
        void bind(CategoryItem item) {
            tvBrandName.setText(item.name);
            
            // 设置选中状态
            if (item.isSelected) {
                tvBrandName.setBackgroundResource(R.drawable.shape_brand_selected);
                tvBrandName.setTextColor(0xFFFFFFFF);
            } else {
                // Unselected brands get a pale fill colour rather than the transparent background
                // used for category rows.
                tvBrandName.setBackgroundColor(0xFFFFF0F0);
                tvBrandName.setTextColor(0xFF666666);
            }
            
            // 设置点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBrandClick(item);
                    }
                }
            });
        }
    }
}
