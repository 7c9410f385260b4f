/*
 * Holds one circle post: its text, counts, location, author, comment and gallery lists, an
 * optional forwarded item and an untyped extra payload, and is Serializable together with its
 * nested entity types. CommentEntity, GalleryEntity and ForwardEntity carry the list and forward
 * data. Extra is a typed view of the extra payload that getExtra produces lazily and caches in a
 * transient field. Apart from that getter and the creation-time conversion, the members are plain
 * field accessors.
 */
package com.sellelor.currencytrade.bean;

import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CircleMessage implements Serializable {
    private String tag;
    private int id;
    private String content;
    private int like_quantity;
    private String address;
    /**
     * Creation time in seconds as an int; getCreate_time scales it to milliseconds, e.g.
     * 1,600,000,000 becomes 1,600,000,000,000.
     */
    private int create_time;
    private String create_time_human;
    private VPersonInfo author;
    /**
     * Element type left open; nothing in this class reads individual entries.
     */
    private List<?> liked;
    /**
     * No default list is created, so this and gallery stay null until set.
     */
    private List<CommentEntity> comment;
    private List<GalleryEntity> gallery;
    private int forward_type;
    private ForwardEntity forward;
    /**
     * Held as an int, not a boolean.
     */
    private int is_liked;
    private int comment_quantity;
    /**
     * Cached typed form of extra. transient keeps it out of Java serialization, so Extra need not
     * be Serializable, and a deserialized copy rebuilds it from extra on its first getExtra call.
     * Gson also skips transient fields by default.
     */
    private transient Extra extraBean;
    /**
     * Raw extra payload in whatever shape it was set or parsed with; only getExtra interprets it.
     */
    private Object extra;
    /**
     * These two values are typed as Object, so their getters return whatever was stored without
     * conversion.
     */
    private Object is_followed_stock;
    private Object is_followed_viewpoint;

    public Object getIs_followed_stock() {
        return is_followed_stock;
    }

    public void setIs_followed_stock(Object is_followed_stock) {
        this.is_followed_stock = is_followed_stock;
    }

    public Object getIs_followed_viewpoint() {
        return is_followed_viewpoint;
    }

    public void setIs_followed_viewpoint(Object is_followed_viewpoint) {
        this.is_followed_viewpoint = is_followed_viewpoint;
    }

    /**
     * Converts extra on demand and caches the result, so later calls return the same Extra
     * instance. A null extra, or any exception during conversion, returns null and leaves the
     * cache empty, so the next call tries again; callers must handle a null result.
     */
    public Extra getExtra() {
        if(extraBean==null){
            if(extra!=null){
                try{
                    // Re-encodes the raw value as JSON text with object2json, then parses that
                    // text into Extra, so a generic structure becomes typed fields.
                    extraBean =  XGsonUtil.getObjectFromJson(false,XGsonUtil.object2json(extra),Extra.class);
                }catch (Exception e){
                    extraBean = null;
                }
            }else {
                extraBean = null;
            }
        }

        return extraBean;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike_quantity(int like_quantity) {
        this.like_quantity = like_quantity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }


    public void setCreate_time_human(String create_time_human) {
        this.create_time_human = create_time_human;
    }

    public void setAuthor(VPersonInfo author) {
        this.author = author;
    }

    public void setLiked(List<?> liked) {
        this.liked = liked;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getLike_quantity() {
        return like_quantity;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Turns the stored seconds into milliseconds, in long arithmetic so current timestamps fit.
     */
    public long getCreate_time() {
        return create_time*1000L;
    }

    public String getCreate_time_human() {
        return create_time_human;
    }

    public VPersonInfo getAuthor() {
        return author;
    }

    public List<?> getLiked() {
        return liked;
    }

    /**
     * Returns the held list itself, so edits made through it change this message.
     */
    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setForward_type(int forward_type) {
        this.forward_type = forward_type;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setComment_quantity(int comment_quantity) {
        this.comment_quantity = comment_quantity;
    }

    /**
     * Type code for forward, stored as a plain int; this class defines no constants for it.
     */
    public int getForward_type() {
        return forward_type;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getComment_quantity() {
        return comment_quantity;
    }

    public void setGallery(List<GalleryEntity> gallery) {
        this.gallery = gallery;
    }

    public List<GalleryEntity> getGallery() {
        return gallery;
    }

    public void setForward(ForwardEntity forward) {
        this.forward = forward;
    }

    public ForwardEntity getForward() {
        return forward;
    }

    /**
     * One comment on a post, with its own id, the ids of its parent reply, post and user, raw
     * timestamps and an author as VPersonInfo.
     */
    public static class CommentEntity implements Serializable {
        private int id;
        private String content;
        private int parent_reply_id;
        private int create_time;
        private int update_time;
        private int moments_id;
        private int user_id;
        private VPersonInfo author;


        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setParent_reply_id(int parent_reply_id) {
            this.parent_reply_id = parent_reply_id;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public void setMoments_id(int moments_id) {
            this.moments_id = moments_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setAuthor(VPersonInfo author) {
            this.author = author;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getParent_reply_id() {
            return parent_reply_id;
        }

        /**
         * Unlike the outer getCreate_time, this returns the raw stored int with no conversion to
         * milliseconds.
         */
        public int getCreate_time() {
            return create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public int getMoments_id() {
            return moments_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public VPersonInfo getAuthor() {
            return author;
        }
    }

    /**
     * An image attached to the post, with separate image and thumbnail strings.
     */
    public static class GalleryEntity implements Serializable {
        private int id;
        private String image;
        private String thumbnail;

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    /**
     * Forwarded item shown within a post: id, title, type code, image, content, plus a user id and
     * user head string.
     */
    public static class ForwardEntity implements Serializable {
        private int id;
        private String title;
        private int type;
        private String image;
        private String content;
        private String user_head;
        private int user_id;

        /**
         * user_id and user_head are the only fields here besides their getters that lack a
         * matching setter pair; user_id has a getter only.
         */
        public int getUser_id() {
            return user_id;
        }

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Extra
    {

        private int id;
        @SerializedName("moments_id")
        private int momentsId;
        @SerializedName("extra_type")
        private int extraType;
        @SerializedName("exchange_id")
        private int exchangeId;
        @SerializedName("exchange_name")
        private String exchangeName;
        @SerializedName("exchange_shortname")
        private String exchangeShortname;
        private String code;
        @SerializedName("stock_id")
        private int stockId;
        private String stockname;
        private double stockprice;
        /**
         * Plain double, kept beside topdownrateHuman, which holds preformatted text; nothing here
         * converts between the two.
         */
        private double topdownrate;
        @SerializedName("stock_charts_pic")
        private String stockChartsPic;
        @SerializedName("extra_type_text")
        private String extraTypeText;
        @SerializedName("topdownrate_human")
        private String topdownrateHuman;

        public void setId(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        public void setMomentsId(int momentsId)
        {
            this.momentsId = momentsId;
        }

        public int getMomentsId()
        {
            return momentsId;
        }

        public void setExtraType(int extraType)
        {
            this.extraType = extraType;
        }

        public int getExtraType()
        {
            return extraType;
        }

        public void setExchangeId(int exchangeId)
        {
            this.exchangeId = exchangeId;
        }

        public int getExchangeId()
        {
            return exchangeId;
        }

        public void setExchangeName(String exchangeName)
        {
            this.exchangeName = exchangeName;
        }

        public String getExchangeName()
        {
            return exchangeName;
        }

        public void setExchangeShortname(String exchangeShortname)
        {
            this.exchangeShortname = exchangeShortname;
        }

        public String getExchangeShortname()
        {
            return exchangeShortname;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getCode()
        {
            return code;
        }

        public void setStockId(int stockId)
        {
            this.stockId = stockId;
        }

        public int getStockId()
        {
            return stockId;
        }

        public void setStockname(String stockname)
        {
            this.stockname = stockname;
        }

        public String getStockname()
        {
            return stockname;
        }

        public void setStockprice(double stockprice)
        {
            this.stockprice = stockprice;
        }

        public double getStockprice()
        {
            return stockprice;
        }

        public void setTopdownrate(double topdownrate)
        {
            this.topdownrate = topdownrate;
        }

        public double getTopdownrate()
        {
            return topdownrate;
        }

        public void setStockChartsPic(String stockChartsPic)
        {
            this.stockChartsPic = stockChartsPic;
        }

        public String getStockChartsPic()
        {
            return stockChartsPic;
        }

        public void setExtraTypeText(String extraTypeText)
        {
            this.extraTypeText = extraTypeText;
        }

        public String getExtraTypeText()
        {
            return extraTypeText;
        }

        public void setTopdownrateHuman(String topdownrateHuman)
        {
            this.topdownrateHuman = topdownrateHuman;
        }

        /**
         * Returned as received; no formatting from topdownrate happens in this class.
         */
        public String getTopdownrateHuman()
        {
            return topdownrateHuman;
        }

    }
}
