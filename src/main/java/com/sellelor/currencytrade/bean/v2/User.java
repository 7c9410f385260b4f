/*
 * Holds a user's account record, with fields spelled like the JSON keys, and extends BaseFastItem
 * so it can be used wherever that type is expected. Nested static classes model joined groups, the
 * easemob user, and moments with their authors and gallery images, while the inner UserInfo is
 * created on demand. The easemob data has two paths that share the easemob_userBean cache:
 * getEasemob_user converts the raw easemob_user value lazily, and setEasemob_user parses a string
 * at once. The other members are plain accessors, with getHead and isVip adding small conversions.
 */
package com.sellelor.currencytrade.bean.v2;

import com.sellelor.currencytrade.function.contact.BaseFastItem;
import com.zaltatra.commonlib.utils.XGsonUtil;

import java.io.Serializable;
import java.util.List;

public class User extends BaseFastItem implements Serializable {

    /**
     * In this block, each trailing // comment describes the field declared just above it, not the
     * one below.
     */
    private int id;
    //id
    private int flock_id;
    //群id 没有群id的是默认值0
    private String weChat_landing;
    //微信 三方登陆的openid
    private String mobile;
    //手机号
    private String pwd;
    //密码
    private String email;
    //邮箱
    private String name;
    //昵称
    private int sex;
    //性别
    private String head;
    //头像
    private int state;
    //状态
    private int jurisdiction_id;
    //权限id
    private int head_state;
    //头像状态
    private long create_time;
    //创建时间
    private long update_time;
    //更新时间
    private int age;
    //年龄
    private int Loding_type;
    //登录类型
    private String original_pwd;
    //原始的密码
    private String access_token;
    //认证令牌

    private int is_vip;
    //是否是会员 1:是
    private int is_online;
    //是否在线
    private int vip_viewpoint_quantity;
    //会员每天可以发表的观点数量
    private int vip_follower_quantity;
    //会员关注的数量

    private EasemobUserEntity easemob_userBean;
    //环信用户数据（解析后）
    private Object easemob_user;
    //环信用户数据（原始）

    private int followed_dish_quantity;
    //用户关注的菜单数量
    private String moments_cover;
    //朋友圈封面
    private String vip_cover;
    //会员封面

    private String initial;
    //名称大写首字母

    private int is_friend;
    //是否是好友

    public List<JoinedFlockEntity> getJoined_flock() {
        return joined_flock;
    }

    public void setJoined_flock(List<JoinedFlockEntity> joined_flock) {
        this.joined_flock = joined_flock;
    }

    private List<JoinedFlockEntity> joined_flock;
    /**
     * Callers do not read this field directly: getUser_info creates an empty UserInfo on first
     * access, while toString reads the field itself and may print null.
     */
    private UserInfo user_info;

    public UserInfo getUser_info() {
        // Because of the lazy creation, this getter never returns null. Fields set on the returned
        // object stay attached to this User.
        if (user_info == null) {
            user_info = new UserInfo();
        }
        return user_info;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the User that created it and
     * must be built through one, as getUser_info does. Serializing a UserInfo therefore also
     * serializes its enclosing User. Its id is a long, while User's id is an int.
     */
    public class UserInfo implements Serializable {
        private long id;
        private String name;
        private String head;
        private int is_online;
        private String easemob_user_name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public String getEasemob_user_name() {
            return easemob_user_name;
        }

        public void setEasemob_user_name(String easemob_user_name) {
            this.easemob_user_name = easemob_user_name;
        }
    }

    /**
     * Plain holder for a joined group's id, short name and name, all kept as strings.
     */
    public static class JoinedFlockEntity implements Serializable {
        private String groupid;
        private String groupshortname;
        private String groupname;

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupshortname(String groupshortname) {
            this.groupshortname = groupshortname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupshortname() {
            return groupshortname;
        }

        public String getGroupname() {
            return groupname;
        }
    }


    /**
     * Target type for the easemob_user conversion. getEasemob_user falls back to a freshly built
     * instance, with all fields null or 0, when there is nothing to parse or parsing fails.
     */
    public static class EasemobUserEntity implements Serializable {
        private String username;
        private String nickname;
        private String pwd;
        private String uuid;
        private String type;
        private long created;
        private long modified;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setModified(long modified) {
            this.modified = modified;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPwd() {
            return pwd;
        }

        public String getUuid() {
            return uuid;
        }

        public String getType() {
            return type;
        }

        public long getCreated() {
            return created;
        }

        public long getModified() {
            return modified;
        }
    }

    /**
     * A moment entry with its author and a list of gallery images. The int create_time sits next
     * to a ready-made create_time_human string, and nothing here derives one from the other.
     */
    public static class MomentsEntity implements Serializable{
        private int id;
        private int forward_type;
        private String content;
        private int like_quantity;
        private String address;
        private int create_time;
        private String create_time_human;
        private AuthorEntity author;
        private List<GalleryEntity> gallery;

        public void setId(int id) {
            this.id = id;
        }

        public void setForward_type(int forward_type) {
            this.forward_type = forward_type;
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

        public void setAuthor(AuthorEntity author) {
            this.author = author;
        }

        public void setGallery(List<GalleryEntity> gallery) {
            this.gallery = gallery;
        }

        public int getId() {
            return id;
        }

        public int getForward_type() {
            return forward_type;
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

        public int getCreate_time() {
            return create_time;
        }

        public String getCreate_time_human() {
            return create_time_human;
        }

        public AuthorEntity getAuthor() {
            return author;
        }

        public List<GalleryEntity> getGallery() {
            return gallery;
        }

        /**
         * Only the author's id, name and head are kept.
         */
        public static class AuthorEntity implements Serializable{
            private int id;
            private String name;
            private String head;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }
        }

        /**
         * Each entry carries both an image and a thumbnail string; neither is derived from the
         * other here.
         */
        public static class GalleryEntity implements Serializable{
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
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFlock_id(int flock_id) {
        this.flock_id = flock_id;
    }

    public void setWeChat_landing(String weChat_landing) {
        this.weChat_landing = weChat_landing;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setJurisdiction_id(int jurisdiction_id) {
        this.jurisdiction_id = jurisdiction_id;
    }

    public void setHead_state(int head_state) {
        this.head_state = head_state;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The value is stored and returned unchanged; no code here gives meaning to its values.
     */
    public void setLoding_type(int Loding_type) {
        this.Loding_type = Loding_type;
    }

    public void setOriginal_pwd(String original_pwd) {
        this.original_pwd = original_pwd;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setVip_viewpoint_quantity(int vip_viewpoint_quantity) {
        this.vip_viewpoint_quantity = vip_viewpoint_quantity;
    }

    public void setVip_follower_quantity(int vip_follower_quantity) {
        this.vip_follower_quantity = vip_follower_quantity;
    }

    /**
     * Only the value 1 counts as true: is_vip 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isVip() {
        return is_vip == 1;
    }

    public int getId() {
        return id;
    }

    public int getFlock_id() {
        return flock_id;
    }

    public String getWeChat_landing() {
        return weChat_landing;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    /**
     * A null head becomes the empty string, so callers need no null check; toString still prints
     * the raw field.
     */
    public String getHead() {
        return head == null ? "" : head;
    }

    public int getState() {
        return state;
    }

    public int getJurisdiction_id() {
        return jurisdiction_id;
    }

    public int getHead_state() {
        return head_state;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getAge() {
        return age;
    }

    public int getLoding_type() {
        return Loding_type;
    }

    public String getOriginal_pwd() {
        return original_pwd;
    }

    public String getAccess_token() {
        return access_token;
    }


    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_viewpoint_quantity() {
        return vip_viewpoint_quantity;
    }

    public int getVip_follower_quantity() {
        return vip_follower_quantity;
    }

    /**
     * Converts once and caches the result. If no entity is cached, the raw easemob_user value is
     * written to JSON with object2json and parsed back as EasemobUserEntity.
     */
    public EasemobUserEntity getEasemob_user() {
        if (easemob_userBean == null) {
            // With no raw data, or if the conversion throws, an empty entity is cached instead.
            // Neither case reaches callers as an exception, and later calls reuse the cached
            // entity without retrying.
            if (easemob_user != null) {
                try {
                    easemob_userBean = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(easemob_user), EasemobUserEntity.class);
                } catch (Exception e) {
                    easemob_userBean = new EasemobUserEntity();
                }
            } else {
                easemob_userBean = new EasemobUserEntity();
            }
        }
        return easemob_userBean;
    }

    /**
     * Takes the raw value as a String, stores it and parses it at once, replacing any cached
     * entity. The next getEasemob_user call returns this result rather than converting again, and
     * a string that fails to parse leaves an empty entity in the cache.
     */
    public void setEasemob_user(String easemob_user) {
        this.easemob_user = easemob_user;
        try {
            // The string goes to getObjectFromJson directly, without the object2json step the
            // getter uses for its raw value.
            easemob_userBean = XGsonUtil.getObjectFromJson(false, easemob_user, EasemobUserEntity.class);
        } catch (Exception e) {
            easemob_userBean = new EasemobUserEntity();
        }
    }

    public int getIs_online() {
        return is_online;
    }

    /**
     * User and UserInfo each keep their own is_online; setting one does not change the other.
     */
    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setFollowed_dish_quantity(int followed_dish_quantity) {
        this.followed_dish_quantity = followed_dish_quantity;
    }


    public void setMoments_cover(String moments_cover) {
        this.moments_cover = moments_cover;
    }

    public void setVip_cover(String vip_cover) {
        this.vip_cover = vip_cover;
    }

    /**
     * Stored as given; nothing here computes it from name.
     */
    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getFollowed_dish_quantity() {
        return followed_dish_quantity;
    }

    public String getMoments_cover() {
        return moments_cover;
    }

    public String getVip_cover() {
        return vip_cover;
    }

    public String getInitial() {
        return initial;
    }

    /**
     * 是不是好友
     */
    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * 是不是好友
     */
    public int getIs_friend() {
        return is_friend;
    }

    /**
     * Overrides BaseFastItem and returns null as the letter. The initial field is kept separately
     * and read through getInitial.
     */
    @Override
    public String getFastLetter() {
        return null;
    }

    /**
     * Returns the ordinal of BaseFastItem.Type.NORMAL_ITEM, so the value follows that constant's
     * position in the enum and changes if constants are reordered before it.
     */
    @Override
    public int getType() {
        return BaseFastItem.Type.NORMAL_ITEM.ordinal();
    }

    /**
     * Declared next to its accessors; the MomentsEntity list is null until set.
     */
    private List<MomentsEntity> moments;

    public void setMoments(List<MomentsEntity> moments) {
        this.moments = moments;
    }

    public List<MomentsEntity> getMoments() {
        return moments;
    }


    /**
     * Builds the text from the raw fields. A null head prints as null rather than the empty string
     * getHead gives, and user_info and easemob_userBean are printed without triggering their lazy
     * creation. The nested classes have no toString of their own, so user_info, the entity and
     * each list element print as class name and hash code.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", flock_id=" + flock_id +
                ", weChat_landing='" + weChat_landing + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pwd='" + pwd + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", head='" + head + '\'' +
                ", state=" + state +
                ", jurisdiction_id=" + jurisdiction_id +
                ", head_state=" + head_state +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", age=" + age +
                ", Loding_type=" + Loding_type +
                ", original_pwd='" + original_pwd + '\'' +
                ", access_token='" + access_token + '\'' +
                ", is_vip=" + is_vip +
                ", is_online=" + is_online +
                ", vip_viewpoint_quantity=" + vip_viewpoint_quantity +
                ", vip_follower_quantity=" + vip_follower_quantity +
                ", easemob_userBean=" + easemob_userBean +
                ", easemob_user=" + easemob_user +
                ", followed_dish_quantity=" + followed_dish_quantity +
                ", moments_cover='" + moments_cover + '\'' +
                ", vip_cover='" + vip_cover + '\'' +
                ", initial='" + initial + '\'' +
                ", is_friend=" + is_friend +
                ", user_info=" + user_info +
                ", joined_flock=" + joined_flock +
                ", moments=" + moments +
                '}';
    }
}
