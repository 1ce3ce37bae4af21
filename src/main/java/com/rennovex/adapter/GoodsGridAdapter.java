/*
 * Feeds a grid-style AdapterView with hot goods from HomePageBean, each cell showing a rounded
 * cover image, the goods name and the sale price. getView reuses a recycled convertView when one
 * is given. It keeps the cell's child views in a ViewHolder stored as the view's tag, so inflation
 * and lookups happen only for new cells. getCount and getItem read the constructor's list
 * directly.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

    // 填充数据的list
    private List<HomePageBean.HotGoodsArrBean> mList;
    // 上下文
    private Context mContext;
    private int index=0;

    /**
     * 构造器
     */
    public GoodsGridAdapter(Context mContext, List<HomePageBean.HotGoodsArrBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    // 设置索引
    public void setindex(int index){
        this.index=index;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so item ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取容器
        LayoutInflater layoutInflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GoodsGridAdapter.ViewHolder viewHolder;

        // A null convertView means no recycled cell is available. A new one is inflated and its
        // holder is attached with setTag so later calls can reuse it.
        if (convertView == null) {
            // With a null root, the layout's own layout_* attributes on its root are not applied.
            convertView = layoutInflater.inflate(R.layout.bc_goods_layout, null);
            viewHolder = new GoodsGridAdapter.ViewHolder();
            // 找到对应的控件
            viewHolder.img = convertView.findViewById(R.id.item_img);
            viewHolder.text = convertView.findViewById(R.id.item_text);
            viewHolder.item_text2 = convertView.findViewById(R.id.item_text2);
            convertView.setTag(viewHolder);
        } else {
            // A reused cell carries the holder set in the branch above. The data is rebound below
            // in either case, so no text from the earlier item remains.
            viewHolder = (GoodsGridAdapter.ViewHolder) convertView.getTag();
        }

        // 绑定数据
        Glide.with(mContext).load(mList.get(position).getHome_cover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(viewHolder.img);
        viewHolder.text.setText(mList.get(position).getGoods_name());
        viewHolder.item_text2.setText(mList.get(position).getSale_price());
        // 返回显示的view
        return convertView;
    }

    // 控件集合[一个item中的view]
    class ViewHolder {
        ImageView img;
        TextView text;
        TextView item_text2;
    }


}
