package com.sellelor.currencytrade.global;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal 的图片加载器 (交给 CoreConfig); 选图界面自己显示缩略图, 这里没有要实现的方法
 */
public class GlideImageLoader implements ImageLoader {
}
