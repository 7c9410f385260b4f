/*
 * Holds one person record as plain fields with getters and setters, plus a nested
 * EasemobUserEntity that can arrive either as a JSON string or as an entity object. The raw value
 * is kept in easemob_user and a converted copy is cached in easemob_userBean. The String setter
 * converts at once. getEasemob_user converts lazily on its first call when nothing is cached. Both
 * fall back to a new empty EasemobUserEntity when conversion throws, and the getter does the same
 * when no raw value is set.
 */
package com.sellelor.currencytrade.bean.v2;

import com.zaltatra.commonlib.utils.XGsonUtil;

import java.io.Serializable;

public class VPersonInfo implements Serializable{

	private int id;
	private int flock_id;
	/**
	 * Typed Object because the two setters store either a String or an EasemobUserEntity here, and
	 * getEasemob_user converts either kind through its JSON form.
	 */
	private Object easemob_user;
	/**
	 * Cache of the converted entity; once non-null, getEasemob_user returns it without looking at
	 * easemob_user again.
	 */
	private EasemobUserEntity easemob_userBean;
	private String weChat_landing;
	private String mobile;
	private String name;
	private String head;
	private int create_time;


	/**
	 * The only constructor; every field besides id and name starts at 0 or null until a setter
	 * runs.
	 */
	public VPersonInfo(int id, String userName) {
		this.id = id;
		this.name = userName;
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

	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(int update_time) {
		this.update_time = update_time;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setLoding_type(int Loding_type) {
		this.Loding_type = Loding_type;
	}

	public void setOriginal_pwd(String original_pwd) {
		this.original_pwd = original_pwd;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setFollowed_dish_quantity(int followed_dish_quantity) {
		this.followed_dish_quantity = followed_dish_quantity;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public void setMoments_cover(String moments_cover) {
		this.moments_cover = moments_cover;
	}

	public void setVip_cover(String vip_cover) {
		this.vip_cover = vip_cover;
	}

	public void setVip_viewpoint_quantity(int vip_viewpoint_quantity) {
		this.vip_viewpoint_quantity = vip_viewpoint_quantity;
	}

	public void setVip_follower_quantity(int vip_follower_quantity) {
		this.vip_follower_quantity = vip_follower_quantity;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	/**
	 * Stores only the raw value and leaves easemob_userBean as it is, so getEasemob_user converts
	 * this entity only if no bean has been cached yet.
	 */
	public void setEasemob_user(EasemobUserEntity easemob_user) {
		this.easemob_user = easemob_user;
	}

	public void setIs_followed(int is_followed) {
		this.is_followed = is_followed;
	}

	private String pwd;
	private String email;
	private int sex;
	private int state;
	private int jurisdiction_id;
	private int head_state;
	private int update_time;
	private int age;
	private int Loding_type;
	private String original_pwd;
	private String access_token;
	private int followed_dish_quantity;
	private int is_vip;
	private String moments_cover;
	private String vip_cover;
	private int vip_viewpoint_quantity;
	private int vip_follower_quantity;
	private String initial;
	private int is_followed;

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

	public String getHead() {
		return head;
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

	public int getCreate_time() {
		return create_time;
	}

	public int getUpdate_time() {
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

	public int getFollowed_dish_quantity() {
		return followed_dish_quantity;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public String getMoments_cover() {
		return moments_cover;
	}

	public String getVip_cover() {
		return vip_cover;
	}

	public int getVip_viewpoint_quantity() {
		return vip_viewpoint_quantity;
	}

	public int getVip_follower_quantity() {
		return vip_follower_quantity;
	}

	public String getInitial() {
		return initial;
	}

	public EasemobUserEntity getEasemob_user() {
		// Conversion happens at most once while the cache stays non-null, and later calls return
		// that same instance.
		if (easemob_userBean == null) {
			if (easemob_user != null) {
				try {
					// The stored value goes through object2json and back, so the result is a new
					// EasemobUserEntity built from the JSON form of whatever is stored.
					easemob_userBean = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(easemob_user), EasemobUserEntity.class);
				} catch (Exception e) {
					// A failed conversion is cached as an empty entity, so later calls do not
					// retry it.
					easemob_userBean = new EasemobUserEntity();
				}
			}else{
				// With no raw value, an empty entity is cached in place of null.
				easemob_userBean = new EasemobUserEntity();
			}
		}
		return easemob_userBean;
	}
	/**
	 * Parses eagerly and replaces any cached bean, so this overload is the one that refreshes what
	 * getEasemob_user returns.
	 */
	public void setEasemob_user(String easemob_user) {
		this.easemob_user = easemob_user;
		try {
			easemob_userBean = XGsonUtil.getObjectFromJson(false, easemob_user, EasemobUserEntity.class);
		} catch (Exception e) {
			easemob_userBean = new EasemobUserEntity();
		}
	}
	public int getIs_followed() {
		return is_followed;
	}

	/**
	 * Nested entity with five string fields and two long values, filled from JSON by the outer
	 * class; an instance with every field null or 0 stands in when parsing fails.
	 */
	public static class EasemobUserEntity implements Serializable {

		private String username;
		private String type;
		private String pwd;
		private String nickname;
		private String uuid;
		private long created;
		private long modified;

		public void setUsername(String username) {
			this.username = username;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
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

		public String getType() {
			return type;
		}

		public String getPwd() {
			return pwd;
		}

		public String getNickname() {
			return nickname;
		}

		public String getUuid() {
			return uuid;
		}

		public long getCreated() {
			return created;
		}

		public long getModified() {
			return modified;
		}
	}
}
