/*
 * Holds one record of numeric values, most of them paired with a String field ending in _human,
 * plus identifiers, exchange names, two chart page strings, a list of Strings named banks and a
 * nested FlockEntity. The class only stores what its setters receive. No method derives a _human
 * string from its number, so the two can disagree if only one is set. Every accessor reads or
 * writes one field directly, except getCreate_time, which returns the stored value scaled by 1000.
 * Both this class and FlockEntity implement Serializable, so every field they hold must be
 * serializable at runtime for an instance to be written out.
 */
package com.sellelor.currencytrade.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * read back.
 */
public class DianziPan implements Serializable
{
    /**
     * commission is held as a String while most other values are numbers. It is stored and
     * returned exactly as given, with no parsing.
     */
    private String    commission;
    /**
     * Held by reference. setBanks stores the caller's list and getBanks returns that same list, so
     * edits on either side are shared.
     */
    private List<String> banks;
    private String dayChartPage;//日k页面
    private String timeChartPage;//图页面
    private String exchange_short_name;
    private String icon;
    /**
     * Independent of flock_name and flock_code below. Setting flock does not update them, and
     * FlockEntity carries its own name and code, so the two pairs can hold different values.
     */
    private FlockEntity flock;

    private String flock_name;
    private String flock_code;


    /**
     * Each number here is set separately from its String partner. For example, setDealprice(12.5)
     * leaves dealprice_human null until setDealprice_human runs.
     */
    private double changerate;
    private int    dealcount;
    private String dealcount_human;
    private double dealprice;
    private String dealprice_human;
    private int    dzpid;
    /**
     * Stored as any int, with no check that it stays within a fixed set of values.
     */
    private int    is_followed;
    private double nowprice;
    private int    openOrclose;
    private double openingprice;
    private String openingprice_human;
    private int    order;
    private double publishprice;
    /**
     * Returned unscaled by getPublishtime, unlike create_time, even though both are long fields
     * set the same way.
     */
    private long   publishtime;
    private String publishprice_human;
    private double recentprice;
    private String recentprice_human;
    private int    stock;
    private double topdown;
    private String topdown_human;
    private double topdownrate;
    private String topdownrate_human;
    private double topprice;
    private String topprice_human;
    private double totalprice;
    private String totalprice_human;
    private int    type;
    private double ydclosingprice; // 昨收
    private String ydclosingprice_human; // 昨收  格式化后的类型
    private String changerate_human;
    /**
     * 盘面ID
     */
    private int    id;
    /**
     * 底价
     */
    private double bottomprice;
    /**
     * 底价   格式化后
     */
    private String bottomprice_human;
    /**
     * 贸易代码
     */
    private String code;

    /**
     * 库存   格式化后
     */
    private String stock_human;

    /**
     * 交易所ID
     */
    private int exchange_id;
    /**
     * Stored as received, and only the getter scales it. update_time is never scaled, so setting
     * both to 100 gives getCreate_time() 100000 and getUpdate_time() 100.
     */
    private long create_time;
    private long update_time;

    public String getCommission()
    {
        return commission;
    }

    public void setCommission(String commission)
    {
        this.commission = commission;
    }
    public List<String> getBanks()
    {
        return banks;
    }

    public void setBanks(List<String> banks)
    {
        this.banks = banks;
    }

    /**
     * 贸易名称
     */
    private String name;
    /**
     * Set apart from exchange_short_name and exchange_id. None of the three is derived from
     * another, so each must be set on its own.
     */
    private String exchangeName;

    /**
     * The numeric setters store their argument without validation. Zero, negative or NaN values
     * are kept as given.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public void setBottomprice(double bottomprice)
    {
        this.bottomprice = bottomprice;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDealcount(int dealcount)
    {
        this.dealcount = dealcount;
    }

    public void setDealprice(double dealprice)
    {
        this.dealprice = dealprice;
    }

    public void setExchange_id(int exchange_id)
    {
        this.exchange_id = exchange_id;
    }

    public void setDzpid(int dzpid)
    {
        this.dzpid = dzpid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNowprice(double nowprice)
    {
        this.nowprice = nowprice;
    }

    public void setOpenOrclose(int openOrclose)
    {
        this.openOrclose = openOrclose;
    }

    public void setOpeningprice(double openingprice)
    {
        this.openingprice = openingprice;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setPublishprice(double publishprice)
    {
        this.publishprice = publishprice;
    }

    public void setPublishtime(long publishtime)
    {
        this.publishtime = publishtime;
    }

    public void setRecentprice(double recentprice)
    {
        this.recentprice = recentprice;
    }

    public void setStock(int stock)
    {
        this.stock = stock;
    }

    public void setTopdown(double topdown)
    {
        this.topdown = topdown;
    }

    public void setTopdownrate(double topdownrate)
    {
        this.topdownrate = topdownrate;
    }

    public void setTopprice(double topprice)
    {
        this.topprice = topprice;
    }

    public void setTotalprice(double totalprice)
    {
        this.totalprice = totalprice;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setYdclosingprice(double ydclosingprice)
    {
        this.ydclosingprice = ydclosingprice;
    }

    public void setChangerate(double changerate)
    {
        this.changerate = changerate;
    }

    public void setUpdate_time(long update_time)
    {
        this.update_time = update_time;
    }

    public void setCreate_time(long create_time)
    {
        this.create_time = create_time;
    }

    public int getId()
    {
        return id;
    }

    public double getBottomprice()
    {
        return bottomprice;
    }

    public String getCode()
    {
        return code;
    }

    public int getDealcount()
    {
        return dealcount;
    }

    public double getDealprice()
    {
        return dealprice;
    }

    public int getExchange_id()
    {
        return exchange_id;
    }

    public int getDzpid()
    {
        return dzpid;
    }

    public String getName()
    {
        return name;
    }

    public double getNowprice()
    {
        return nowprice;
    }

    public int getOpenOrclose()
    {
        return openOrclose;
    }

    public double getOpeningprice()
    {
        return openingprice;
    }

    public int getOrder()
    {
        return order;
    }

    public double getPublishprice()
    {
        return publishprice;
    }

    public long getPublishtime()
    {
        return publishtime;
    }

    public double getRecentprice()
    {
        return recentprice;
    }

    public int getStock()
    {
        return stock;
    }

    public double getTopdown()
    {
        return topdown;
    }

    public double getTopdownrate()
    {
        return topdownrate;
    }

    public double getTopprice()
    {
        return topprice;
    }

    public double getTotalprice()
    {
        return totalprice;
    }

    public int getType()
    {
        return type;
    }

    public double getYdclosingprice()
    {
        return ydclosingprice;
    }

    public double getChangerate()
    {
        return changerate;
    }

    public long getUpdate_time()
    {
        return update_time;
    }

    /**
     * Multiplies in long arithmetic on every call, while the field keeps its stored value. A
     * stored 1700 reads back as 1700000, and passing that result into setCreate_time would give
     * 1700000000 on the next read. A stored value above Long.MAX_VALUE / 1000 overflows and wraps
     * to a wrong number.
     */
    public long getCreate_time()
    {
        return create_time * 1000;
    }

    public void setExchangeName(String exchangeName)
    {
        this.exchangeName = exchangeName;
    }

    public void setIs_followed(int is_followed)
    {
        this.is_followed = is_followed;
    }

    public String getExchangeName()
    {
        return exchangeName;
    }

    public int getIs_followed()
    {
        return is_followed;
    }

    /**
     * The two chart page strings are stored exactly as given. Nothing here builds or checks them.
     */
    public void setDayChartPage(String dayChartPage) {
        this.dayChartPage = dayChartPage;
    }

    public void setTimeChartPage(String timeChartPage) {
        this.timeChartPage = timeChartPage;
    }

    public String getDayChartPage() {
        return dayChartPage;
    }

    public String getTimeChartPage() {
        return timeChartPage;
    }

    /**
     * flock_name and flock_code are plain strings set apart from flock. Changing them leaves
     * getFlock() unchanged.
     */
    public void setFlock_name(String flock_name) {
        this.flock_name = flock_name;
    }

    public void setFlock_code(String flock_code) {
        this.flock_code = flock_code;
    }

    /**
     * Every _human setter stores the string as given. None reformats it or checks it against its
     * numeric field.
     */
    public void setBottomprice_human(String bottomprice_human) {
        this.bottomprice_human = bottomprice_human;
    }

    public void setDealcount_human(String dealcount_human) {
        this.dealcount_human = dealcount_human;
    }

    public void setDealprice_human(String dealprice_human) {
        this.dealprice_human = dealprice_human;
    }

    public void setOpeningprice_human(String openingprice_human) {
        this.openingprice_human = openingprice_human;
    }

    public void setPublishprice_human(String publishprice_human) {
        this.publishprice_human = publishprice_human;
    }

    public void setRecentprice_human(String recentprice_human) {
        this.recentprice_human = recentprice_human;
    }

    public void setStock_human(String stock_human) {
        this.stock_human = stock_human;
    }

    public void setTopdown_human(String topdown_human) {
        this.topdown_human = topdown_human;
    }

    public void setTopdownrate_human(String topdownrate_human) {
        this.topdownrate_human = topdownrate_human;
    }

    public void setTopprice_human(String topprice_human) {
        this.topprice_human = topprice_human;
    }

    public void setTotalprice_human(String totalprice_human) {
        this.totalprice_human = totalprice_human;
    }

    public void setYdclosingprice_human(String ydclosingprice_human) {
        this.ydclosingprice_human = ydclosingprice_human;
    }

    public void setChangerate_human(String changerate_human) {
        this.changerate_human = changerate_human;
    }

    public String getFlock_name() {
        return flock_name;
    }

    public String getFlock_code() {
        return flock_code;
    }

    public String getBottomprice_human() {
        return bottomprice_human;
    }

    public String getDealcount_human() {
        return dealcount_human;
    }

    public String getDealprice_human() {
        return dealprice_human;
    }

    public String getOpeningprice_human() {
        return openingprice_human;
    }

    public String getPublishprice_human() {
        return publishprice_human;
    }

    public String getRecentprice_human() {
        return recentprice_human;
    }

    public String getStock_human() {
        return stock_human;
    }

    public String getTopdown_human() {
        return topdown_human;
    }

    public String getTopdownrate_human() {
        return topdownrate_human;
    }

    public String getTopprice_human() {
        return topprice_human;
    }

    public String getTotalprice_human() {
        return totalprice_human;
    }

    public String getYdclosingprice_human() {
        return ydclosingprice_human;
    }

    public String getChangerate_human() {
        return changerate_human;
    }

    public void setExchange_short_name(String exchange_short_name) {
        this.exchange_short_name = exchange_short_name;
    }

    public String getExchange_short_name() {
        return exchange_short_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setFlock(FlockEntity flock) {
        this.flock = flock;
    }

    /**
     * Returns null until setFlock runs. Otherwise it returns the same FlockEntity instance that
     * was set, so changes made through it are shared.
     */
    public FlockEntity getFlock() {
        return flock;
    }

    /**
     * Static, so it can be created without a DianziPan instance. Its four fields are plain
     * getter/setter pairs with no checks. It also declares no serialVersionUID, so changing its
     * fields changes its serialized form as well.
     */
    public static class FlockEntity implements Serializable {
        private int    id;
        private String icon;
        private String name;
        private String code;

        public void setId(int id) {
            this.id = id;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public int getId() {
            return id;
        }
        public String getIcon() {
            return icon;
        }
        public String getName() {
            return name;
        }
        public String getCode() {
            return code;
        }

    }
}
