/*
 * Carries one post as received: its text, counters, author, gallery entries and a list of
 * CommentEntity comments. Each comment keeps its reply as a raw value and turns it into a typed
 * Reply only when getReply is called. The fields are snake_case with no @SerializedName, so their
 * names must match the payload keys exactly. The post, comment and reply classes all implement
 * Serializable. They can only be serialized whole if every nested value is serializable too,
 * VPersonInfo and the gallery entries included.
 */
package com.sellelor.currencytrade.bean.v2;

import com.sellelor.currencytrade.bean.CircleMessage;
import com.zaltatra.commonlib.utils.XGsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Counters and flags are ints; a key missing from the payload leaves them at 0, which reads the
 * same as a real zero.
 */
public class DaVMessage implements Serializable {
    /**
     * id
     */
    private int id;
    /**
     * 标题
     */
    private String title;
    /**
     * 封面
     */
    private String cover;
    /**
     * 内容
     */
    private String content;
    /**
     * 描述
     */
    private String desc;
    /**
     * 转发数
     */
    private int forward_quantity;
    /**
     * 赞数
     */
    private int like_quantity;
    /**
     * 是否赞过
     */
    private int is_liked;
    /**
     * 是否屏蔽
     */
    private int is_sicked;
    /**
     * 回复数量
     */
    private int reply_quantity;
    /**
     * 创建时间
     */
    private int create_time;
    /**
     * 创建时间-友好时间
     */
    private String create_time_human;
    /**
     * 更新时间
     */

    private int update_time;
    /**
     * 发布人信息
     */
    private VPersonInfo author;
    /**
     * 图册详情
     */
    private List<CircleMessage.GalleryEntity> gallery;
    /**
     * 观点评论
     */
    private List<CommentEntity> comment;

    /**
     * sick_quantity is declared just below these accessors but is an ordinary field like the
     * others.
     */
    public int getSick_quantity() {
        return sick_quantity;
    }

    public void setSick_quantity(int sick_quantity) {
        this.sick_quantity = sick_quantity;
    }

    /**
     * 屏蔽数量
     */
    private int sick_quantity;

    /**
     * is_sicked and is_liked are ints, not booleans, so whatever number the payload sends is
     * returned unchanged.
     */
    public int getIs_sicked() {
        return is_sicked;
    }

    public void setIs_sicked(int is_sicked) {
        this.is_sicked = is_sicked;
    }

    /**
     * These setters store values and references directly; a list passed in is shared with the
     * caller, not copied.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForward_quantity(int forward_quantity) {
        this.forward_quantity = forward_quantity;
    }

    public void setLike_quantity(int like_quantity) {
        this.like_quantity = like_quantity;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setReply_quantity(int reply_quantity) {
        this.reply_quantity = reply_quantity;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setAuthor(VPersonInfo author) {
        this.author = author;
    }

    public void setGallery(List<CircleMessage.GalleryEntity> gallery) {
        this.gallery = gallery;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getForward_quantity() {
        return forward_quantity;
    }

    public int getLike_quantity() {
        return like_quantity;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getReply_quantity() {
        return reply_quantity;
    }

    /**
     * create_time is an int here and in CommentEntity but a long in Reply, so a Reply timestamp
     * outside int range could not be stored in these fields.
     */
    public int getCreate_time() {
        return create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public VPersonInfo getAuthor() {
        return author;
    }

    /**
     * The element type comes from CircleMessage, so what gallery holds follows that nested class.
     */
    public List<CircleMessage.GalleryEntity> getGallery() {
        return gallery;
    }

    /**
     * Returns the comment list as stored; null means no comments were received or set.
     */
    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setCreate_time_human(String create_time_human) {
        this.create_time_human = create_time_human;
    }

    public String getCreate_time_human() {
        return create_time_human;
    }

    /**
     * Declared static, so it can be created without a DaVMessage. Its reply stays raw until
     * getReply converts it.
     */
    public static class CommentEntity implements Serializable {
        /**
         * Replaces only the raw value. A Reply already cached in replyInfo still wins in getReply
         * until setReplyInfo(null) clears it.
         */
        public void setReply(Object reply) {
            this.reply = reply;
        }

        /**
         * id
         */
        private int id;
        /**
         * 内容
         */
        private String content;
        /**
         * 父级评论id
         */
        private int parent_reply_id;
        /**
         * 创建时间戳
         */
        private int create_time;
        /**
         * 创建时间(友好)
         */

        private String create_time_human;
        /**
         * 更新时间
         */
        private int update_time;
        /**
         * 发布人信息
         */
        private VPersonInfo author;

        /**
         * getReplyInfo reads this cache directly, so it returns null until getReply has converted
         * the raw value or setReplyInfo has stored one.
         */
        private Reply replyInfo;
        /**
         * Typed Object, so any JSON shape is accepted here; its shape is only checked when
         * getReply converts it.
         */
        private Object reply;

        public Reply getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(Reply replyInfo) {
            this.replyInfo = replyInfo;
        }

        /**
         * Returns the cached Reply when present, and otherwise converts the raw reply through
         * XGsonUtil and caches it. It returns null when no raw reply exists. It also returns null
         * when conversion throws, in which case nothing is printed and the cache stays empty, so
         * the next call tries again.
         */
        public Reply getReply() {
            if (replyInfo == null) {
                if(reply == null) {
                    return null;
                } else {
                    try {
                        replyInfo =  XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(reply), Reply.class);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }

            return replyInfo;
        }

        /**
         * Non-static inner class with getters only, so its fields are set only by the parser. An
         * instance created with new through a CommentEntity keeps a reference to it, and Java
         * serialization then writes that CommentEntity along with the Reply.
         */
        public class Reply implements Serializable {
            private int id;
            private String content;
            /**
             * Timestamps here are long, unlike the int create_time and update_time of the
             * enclosing comment.
             */
            private long create_time;
            private String create_time_human;
            private long update_time;
            private VPersonInfo author;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getCreate_time_human() {
                return create_time_human;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public VPersonInfo getAuthor() {
                return author;
            }
        }

        /**
         * 用户id
         */
        private int user_id;
        /**
         * 观点id
         */
        private int viewpoint_id;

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

        public void setCreate_time_human(String create_time_human) {
            this.create_time_human = create_time_human;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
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

        public int getCreate_time() {
            return create_time;
        }

        public String getCreate_time_human() {
            return create_time_human;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public VPersonInfo getAuthor() {
            return author;
        }

        /**
         * user_id and viewpoint_id are declared after Reply but belong to CommentEntity and are
         * reached only through these accessors.
         */
        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setViewpoint_id(int viewpoint_id) {
            this.viewpoint_id = viewpoint_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getViewpoint_id() {
            return viewpoint_id;
        }
    }

}
