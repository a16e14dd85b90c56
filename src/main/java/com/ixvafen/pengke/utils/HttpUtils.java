/*
 * Builds the request URLs for the server's API as plain strings, and none of these methods sends
 * anything. Every method joins BASE_URL, a route such as site/login and, where it takes them, the
 * caller's json text as a json parameter and a page value as a page parameter. Arguments go in
 * unchanged, except that url_schuangjiandingdan strips backslashes, so a null argument shows up as
 * the text null. Several methods differ only in name and return the same route, which leaves the
 * json content to say what the caller wants.
 */
package com.ixvafen.pengke.utils;

import com.loopj.android.http.AsyncHttpClient;

public class HttpUtils {

    /** 服务器地址：系统属性 pengke.server，未设置时用原地址 */
    public static final String SERVER = System.getProperty("pengke.server", "http://203.0.113.10:10464");
    /**
     * The route travels in the r query parameter, so later parameters are joined with &. For
     * example, url_denglu("{}") gives SERVER + "/pengkewang/index.php?r=api/site/login&json={}".
     */
    public static final String BASE_URL = SERVER + "/pengkewang/index.php?r=api/";
    private static AsyncHttpClient client = new AsyncHttpClient();


    
    /**
     *	轮播图接口
     */
    public static String  url_lunbotu(String json){
    	return BASE_URL+"slide/getSlides&json="+json;
    }
    
    
    /**
     *	签到
     */
    public static String  url_qiandao(String json){
    	return BASE_URL+"Signin/Create&json="+json;
    }
    
    /**
     *	经销商查询
     */
    public static String  url_dailishangchaxun(String json){
    	return BASE_URL+"Agent/SearchAgent&json="+json;
    }
    
    /**
     *	签到记录
     */
    public static String  url_qiandaojilu(String json,String page){
    	// The page value is a String, so the caller chooses its format, and json is always written
    	// before page in the query.
    	return BASE_URL+"Signin/GetSigninList&json="+json+"&page="+page;
    }
    
    
    /**
     *	注册接口
     */
    public static String  url_zhuce(String json){
    	return BASE_URL+"site/register&json="+json;
    }
    
    /**
     *	登陆接口
     */
    public static String  url_denglu(String json){
    	return BASE_URL+"site/login&json="+json;
    }
    
    
    /**
     *	重置密码
     */
    public static String  url_chonghzimima(String json){
    	return BASE_URL+"site/resetPassword&json="+json;
    }
    
    
    /**
     *	修改资料
     */
    public static String  url_ziliaoxiugai(String json){
    	// Uses the same site/update route as url_touxiangbaocun and url_touxiangxiugai, so the
    	// three methods return identical URLs for identical json.
    	return BASE_URL+"site/update&json="+json;
    }
    
    /**
     *	保存用户头像
     */
    public static String  url_touxiangbaocun(String json){
    	return BASE_URL+"site/update&json="+json;
    }
    
    
    
    /**
     *	修改头像
     */
    public static String  url_touxiangxiugai(String json){
    	return BASE_URL+"site/update&json="+json;
    }
    
    
    
    /**
     *	修改密码
     */
    public static String  url_mimaxiugai(String json){
    	return BASE_URL+"site/updatePassword&json="+json;
    }
    
    
    /**
     *	获取会员信息	
     */
    public static String  url_huoquhuiyuanxinxin(String json){
    	return BASE_URL+"site/GetMembers&json="+json;
    }
    
    
    /**
     *	获取产品分类（首页获取分类）
     */
    public static String  url_huoquchanpinfenlei(){
    	// Takes no argument and so sends no json parameter at all, while url_huoquchanpinzifenlei
    	// uses the same route with one.
    	return BASE_URL+"category/getCategories";
    }
    
    
    //获取产品子分类（首页获取分类）
    public static String  url_huoquchanpinzifenlei(String json){
    	return BASE_URL+"category/getCategories&json="+json;
    }
    
    
    //获取具备商品的分类	
    public static String  url_getcategorieswithproducts(String json){
    	return BASE_URL+"category/GetCategoriesWithProducts&json="+json;
    }
    
    
    
    
    //获取产品信息
    public static String  url_huoqumoufenleichanpin(String json,String fenye){
    	// url_chanpinmingsousuo returns the same URL for the same arguments, so a name search and
    	// a category listing differ only in the json passed.
    	return BASE_URL+"product/getProductList&json="+json+"&page="+fenye;
    }
    
    //获取指定产品信息
    public static String  url_huoquchanpininfo(String json){
    	// Takes only json and uses the getProducts route, not the paged getProductList.
    	return BASE_URL+"product/getProducts&json="+json;
    }
    
    
    //产品名称搜索
    public static String  url_chanpinmingsousuo(String json,String fenye){
    	return BASE_URL+"product/getProductList&json="+json+"&page="+fenye;
    }
    
    
    //收藏列表
    public static String  url_shoucangliebiao(String json,String fenye){
    	// Paging works as in url_qiandaojilu, with the page text following the json.
    	return BASE_URL+"ProductionFavorite/getProductionFavoriteList&json="+json+"&page="+fenye;
    }
    
  
    //加入取消收藏
    public static String  url_jiaruquxiaoshoucang(String json){
    	// Product favourites use the ProductionFavorite routes, and the activity favourite methods
    	// further down mirror them under ActivityFavorite.
    	return BASE_URL+"ProductionFavorite/create&json="+json;
    }
    
    
    //删除收藏
    public static String  url_shanchushoucang(String json){
    	return BASE_URL+"ProductionFavorite/delete&json="+json;
    }
    
    
    //判断是否收藏
    public static String  url_panduanshifoushoucang(String json){
    	return BASE_URL+"ProductionFavorite/isFavorite&json="+json;
    }
    
    
    
    
    //获取城市
    public static String  url_huoquchengshi(){
    	// A fixed URL with no parameters, identical on every call.
    	return BASE_URL+"area/getCities";
    }
    
    
    //地区信息
    public static String  url_huoqushengshiqu(){
    	// url_huoqusheng and url_huoqushengxiashi reuse this getAreas route but add a json
    	// parameter.
    	return BASE_URL+"area/getAreas";
    }
    
    
    
    
    
    //获取省
    public static String  url_huoqusheng(String json){
    	// Identical to url_huoqushengxiashi, so provinces and their cities are told apart only by
    	// the json.
    	return BASE_URL+"area/getAreas&json="+json;
    }
    
    
    
    //获取省下市
    public static String  url_huoqushengxiashi(String json){
    	return BASE_URL+"area/getAreas&json="+json;
    }
    
    
    
    //获取用户地址
    public static String  url_huoquhuiyuanaddress(String json){
    	return BASE_URL+"address/getAddresses&json="+json;
    }
    
    
    //获取用户默认地址
    public static String  url_huoquhuiyuanmorendizhi(String json){
    	// Identical to url_huoquhuiyuanaddress, and the method adds nothing about a default
    	// address beyond what the json carries.
    	return BASE_URL+"address/getAddresses&json="+json;
    }
    
    
    //添加地址
    public static String  url_addaddress(String json){
    	return BASE_URL+"address/create&json="+json;
    }
    
    
    //修改地址
    public static String  url_updateaddress(String json){
    	return BASE_URL+"address/update&json="+json;
    }
    
    
    //设置默认地址
    public static String  url_setmorenaddress(String json){
    	// Uses the same address/update route as url_updateaddress.
    	return BASE_URL+"address/update&json="+json;
    }
    
    
    
    //删除地址
    public static String  url_deladdress(String json){
    	return BASE_URL+"address/delete&json="+json;
    }
    
    
    
    
    //栏目接口
    public static String  url_lanmujiekou(String json){
    	return BASE_URL+"menu/getMenu&json="+json;
    }
    
    
    
    //活动分页
    public static String  url_huodongfenye(String json,String fenye){
    	return BASE_URL+"activity/getActivityList&json="+json+"&page="+fenye;
    }
    
    
    
    //活动详情
    public static String  url_huodonginfo(String json){
    	return BASE_URL+"activity/getActivityDetail&json="+json;
    }
    
    
    
    //报名活动
    public static String  url_baominghuodong(String json){
    	return BASE_URL+"Signup/create&json="+json;
    }
    
    
    	//判断是否报名
    public static String  url_panduanhuodongshifoubaoming(String json){
    	return BASE_URL+"Signup/isSignup&json="+json;
    }
    
    

    //我已报名的活动
    public static String  url_yibaominghuodong(String json,String fenye){
    	return BASE_URL+"Signup/GetSignUpList&json="+json+"&page="+fenye;
    }
    
    
    
    
    
    //活动收藏列表
    public static String  url_huodongshoucanglist(String json,String fenye){
    	return BASE_URL+"ActivityFavorite/getActivityFavoriteList&json="+json+"&page="+fenye;
    }
    
    
    
    
    
    
    //活动加入取消收藏
    public static String  url_huodongjrqxshoucang(String json){
    	// Activity favourites follow the ProductionFavorite pattern under ActivityFavorite:
    	// create, delete, isFavorite and a paged list.
    	return BASE_URL+"ActivityFavorite/create&json="+json;
    }
    
    
    
    //活动删除取消收藏
    public static String  url_delhuodongshoucang(String json){
    	return BASE_URL+"ActivityFavorite/delete&json="+json;
    }
    
    
    
    //判断活动是否收藏
    public static String  url_panduanhdsfsc(String json){
    	return BASE_URL+"ActivityFavorite/isFavorite&json="+json;
    }
    
    
    //获取评论列表
    public static String  url_huoqupinglunlist(String json,String fenye){
    	return BASE_URL+"productComment/getCommentList&json="+json+"&page="+fenye;
    }
    
    
    //新增评论
    public static String  url_addpinglun(String json){
    	return BASE_URL+"productComment/create&json="+json;
    }
    
    
    //获取购物车（产品分页）
    public static String  url_huoqugouwuche(String json,String fenye){
    	return BASE_URL+"shopcart/shopcart&json="+json+"&page="+fenye;
    }
    
    
    //获取化订单列表
    public static String  url_alldingdan(String json){
    	// Uses the same shopcart/shopcart route as url_huoqugouwuche but without a page parameter.
    	return BASE_URL+"shopcart/shopcart&json="+json;
    }
    
    
    //添加购物车（产品规格）
    public static String  url_addcart(String json){
    	return BASE_URL+"shopcart/create&json="+json;
    }
    
    //编辑购物车
    public static String  url_editcart(String json){
    	return BASE_URL+"shopcart/update&json="+json;
    }
    
    //删除购物车
    public static String  url_delcart(String json){
    	return BASE_URL+"shopcart/delete&json="+json;
    }
    
    
    
    
    
    
    //全部订单（分页）
    public static String  url_alldingdanfenye(String json,String fenye){
    	return BASE_URL+"order/getOrderList&json="+json+"&page="+fenye;
    }
    
    
    
    
    
    
    //全部订单，无分页
    public static String  url_weifukuandingdan(String json){
    	// Uses the same order/getOrderList route as url_alldingdanfenye and url_weifukuanfenye,
    	// minus the page parameter.
    	return BASE_URL+"order/getOrderList&json="+json;
    }
    
    //未付款分页
    public static String  url_weifukuanfenye(String json,String fenye){
    	return BASE_URL+"order/getOrderList&json="+json+"&page="+fenye;
    }
    
    
    
    //生成订单的购买信息
    public static String  url_querendingdan(String json){
    	return BASE_URL+"ShopCart/getConfirmOrder&json="+json;
    }
    
    
    //取消订单
    public static String  url_quxiaodingdan(String json){
    	// Cancelling reuses the generic order/update route, and the method adds nothing that marks
    	// the call as a cancellation, so only the json can.
    	return BASE_URL+"order/update&json="+json;
    }
    
    
    //删除订单
    public static String  url_deldingdan(String json){
    	return BASE_URL+"order/delete&json="+json;
    }
    
    
    
    //订单支付
    public static String  url_dingdanzhifu(String json){
    	return BASE_URL+"order/payOrder&json="+json;
    }
    
    
    
    //订单详情
    public static String  url_dingdaninfo(String json){
    	return BASE_URL+"order/getOrderDetail&json="+json;
    }
    
    
    
    
    //用户钱包流水
    public static String  url_qianbaoliushui(String json){
    	// Unlike most list builders, the wallet record list has no page parameter here.
    	return BASE_URL+"cashRecord/getCashRecordList&json="+json;
    }
    
    
    
    //申请提现
    public static String  url_shenqingtixian(String json){
    	return BASE_URL+"cashRecord/create&json="+json;
    }
    
    
    
    //充值月銀幣
    public static String  url_huochongzhi(String json){
    	return BASE_URL+"rechargeRecord/create&json="+json;
    }
    
    
    
    
    //用金币开始抽奖
    public static String  url_choujiang(String json){
    	return BASE_URL+"Game/Create&json="+json;
    }
    
    
    
    //QQ微信登陆
    public static String  url_qqweixinlongin(String json){
    	return BASE_URL+"site/QQLogin&json="+json;
    }
    
    
    
    //兑换产品列表
    public static String  url_duihuanchanpin(String json){
    	return BASE_URL+"ExchangeProduct/GetProductList&json="+json;
    }
    
    
    
    
    //积分订单列表（分页）
    public static String  url_dingdanlist(String json,String fenye){
    	return BASE_URL+"ExchangeOrder/GetOrderList&json="+json+"&page="+fenye;
    }
    
    
    
    
    //获取订单详情
    public static String  url_scdingdaninfo(String json){
    	return BASE_URL+"ExchangeOrder/GetOrderDetail&json="+json;
    }
    
    
    
    
    //创建订单
    public static String  url_scchuangjiandingdan(String json){
    	// Targets ExchangeOrder/Create and passes json unchanged, unlike url_schuangjiandingdan
    	// below, which targets order/createOrder.
    	return BASE_URL+"ExchangeOrder/Create&json="+json;
    }
    
    
    
    
    //创建订单，去掉json中的反斜杠
    public static String  url_schuangjiandingdan(String json){
    	
    	// The Java literal holds two backslash characters, which as a regular expression match one
    	// backslash, so every backslash is removed: {\"id\":1} becomes {"id":1}. A null json
    	// throws NullPointerException here, whereas the other methods would append the text null.
    	String ajson=json.replaceAll("\\\\", "");
    	return BASE_URL+"order/createOrder&json="+ajson;
    }
    
    
    
    
    //金币获取记录
    public static String  url_jinbihuoqujilu(String json){
    	return BASE_URL+"GoldcoinRecord/GetGoldcoinRecordList&json="+json;
    }
    
    
    
    //反馈意见
    public static String  url_fabiaoyijian(String json){
    	return BASE_URL+"suggest/create&json="+json;
    }
    
    
    
    //获取消息列表
    public static String  url_huoquxiaoxi(String json,String fenye){
    	// This is the last of the paged list builders, and like the others it appends &page= after
    	// the json and passes the page text through as given.
    	return BASE_URL+"message/getMessageList&json="+json+"&page="+fenye;
    }
    
    
    
    //分享积分
    public static String  url_fenxiangjifen(String json){
    	return BASE_URL+"share/create&json="+json;
    }
    
    
    
    //获取版本信息
    public static String  url_banbengengxin(){
    	// A constant URL with no json or page, like url_huoquchengshi and url_huoqushengshiqu.
    	return BASE_URL+"site/getVersion";
    }
    
    
    
    
}
