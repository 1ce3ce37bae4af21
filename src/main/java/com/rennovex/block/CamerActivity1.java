/*
 * Sets up a four-column image grid whose item clicks open a gallery picker limited to images.
 * initWidget looks up the grid and the plus and minus buttons, builds the adapter on an empty list
 * and wires the click and long-click listeners. The picker loads thumbnails through the
 * Glide-based engine and reports back through a result callback.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.GridImageAdapter;
import com.rennovex.listener.OnItemLongClickListener;
import com.rennovex.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class CamerActivity1 extends BaseActivity implements View.OnClickListener {

    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /** 
     * 最大图片选择次数，int类型，默认9
     */
    private int maxSelectNum = 9;

    /**
     * 最大视频选择数量 ，int类型，默认1
     */
    private int maxSelectVideoNum = 1;
    private GridImageAdapter mAdapter;
    private Context mContext;
    private static final String TAG = "PictureSelectorTag";
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camer);
        mContext = this;

        // Widgets are wired after setContentView because initWidget looks them up in that layout.
        initWidget();
    }

    private void initWidget() {

        RecyclerView mRecyclerView = findViewById(R.id.recycler);
        ImageView ivMinus = findViewById(R.id.minus);
        ImageView ivPlus = findViewById(R.id.plus);
        ivMinus.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
        // The grid starts from an empty list, so no images are shown until the adapter receives
        // items.
        mAdapter = new GridImageAdapter(mContext, new ArrayList<>());
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // PictureSelector.create is given the activity itself as its context.
                PictureSelector.create(mContext)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void openPicture() {

            }
        });
        // The long-click listener receives the pressed item's holder, its position and the view.
        mAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
                holder.getItemViewType();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
