/*
 * Shows a grid of gallery images and opens a full-screen viewer at the tapped image. The
 * constructor converts the gallery entries into PhotoInfo objects once, and each cell's click
 * passes that whole list with the cell's position to ShowMultiBigImage.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.ShowMultiBigImage;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:图片网格适配器
 */
public class PhotoGridAdapter extends CommonAdapter<CircleMessage.GalleryEntity> {

    /**
     * Built only in the constructor from the list given there, so its indexes match the grid
     * positions of that list.
     */
    private List<PhotoInfo> photoInfos;//预览图片用

    public PhotoGridAdapter(AbsListView listView, List<CircleMessage.GalleryEntity> galleryEntityList) {
        super(listView, galleryEntityList, new int[]{R.layout.adapter_gallery});
        photoInfos = covertImageInfos(galleryEntityList);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CircleMessage.GalleryEntity itemData, boolean isScrolling, final int position) {
        // Loads each entry's image URL into its cell through Glide.
        viewHolder.setImageUrlByGlide(R.id.ivGalleryImage,itemData.getImage());
        viewHolder.setOnClickListener(R.id.ivGalleryImage,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives every photo, an "isBack" flag of false and the tapped
                // position as "index", so it starts at the image the user tapped.
                Intent i=new Intent(mList.getContext(),ShowMultiBigImage.class);
                i.putExtra("data",(Serializable)photoInfos);
                i.putExtra("isBack",false);
                i.putExtra("index",position);
                mList.getContext().startActivity(i);
            }
        });

    }

    //==============================相关方法==============================//

    private List<PhotoInfo> covertImageInfos(List<CircleMessage.GalleryEntity> datas) {
        // One PhotoInfo per entry, in the same order and holding only the path; an empty list
        // gives an empty list.
        List<PhotoInfo> infos = new ArrayList<>();
        for (CircleMessage.GalleryEntity galleryEntity : datas) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(galleryEntity.getImage());
            infos.add(info);
        }
        return infos;
    }


}
