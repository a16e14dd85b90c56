/*
 * Builds the app's home screen: a slide carousel, a sideways-scrolling strip of recommended
 * products, eight category product grids each with an optional banner ad, and shortcut entries for
 * search, messages, sign-in, sharing and agent lookup. onCreate sets the layout, binds every view
 * in initView, and then starts a version check plus ten independent Volley GET requests on one
 * shared RequestQueue. Each response handler fills only its own list field and sets an adapter on
 * its own view, so responses can arrive in any order without affecting each other. Taps are routed
 * through the single onClick switch. A successful share triggers a points request, which also
 * bumps the point total cached in shared preferences.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.A0_FenLeiAdapter;
import com.ixvafen.pengke.adapter.A0_JingXuanAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.data.ADInfo;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.ImageOptions;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.CustomDialog;
import com.ixvafen.pengke.view.EditCustomDialog;
import com.ixvafen.pengke.view.ImageCycleView;
import com.ixvafen.pengke.view.MyGridView;
import com.ixvafen.pengke.view.RequestDailog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the onClick it chains to, for setListener to wire click targets, and
 * for getSharedPreferenceValue and putSharedPreferenceValue, which hold the login flag, member id
 * and point total used here.
 */
public class A0_ShouYeActivity extends BaseActivity {
    /**
     * Set when the object is constructed, so it is already valid in onCreate; anonymous listeners
     * use it as the Context for intents and adapters without having to qualify this.
     */
    private Context mContext = A0_ShouYeActivity.this;

    /**
     * Carousel view that receives infos and mAdCycleViewListener once the slide request succeeds.
     */
    private ImageCycleView mAdView;
    /**
     * One ADInfo per slide, in server order; the carousel takes each image URL from these entries.
     */
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Raw slide fields keyed by their JSON names; the carousel handler clears it and rebuilds it
     * on each successful response.
     */
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();


    /**
     * Pager hosting the inflated entry page; pageview is its backing list and holds that one page.
     */
    private ViewPager viewPageryiliu;
    private ArrayList<View> pageview;

    /**
     * 下方分类入口
     */
    private LinearLayout ll_meishi;
    /**
     * The ll_ entries live inside the inflated pager page, not in the activity layout, so initView
     * finds them through that page view rather than through findViewById on the activity.
     */
    private LinearLayout ll_gouwu;
    private LinearLayout ll_jiudian;
    private LinearLayout ll_liren;

    private LinearLayout ll_qinzi;
    private LinearLayout ll_xiuxianyule;
    private LinearLayout ll_shouyirenshangmen;
    private LinearLayout ll_waimaiwaisong;


    /**
     * Single-row grid for recommended products; its width, column width and column count are only
     * set after the recommended-products response arrives.
     */
    private MyGridView mGridView;
    /**
     * 精挑细选的商品
     */
    private List<Map<String, String>> jingxuandata = new ArrayList<Map<String, String>>();
    /**
     * Rebuilt over jingxuandata on every successful recommended-products response.
     */
    private A0_JingXuanAdapter jingXuanAdapter;

    /**
     * Grid N shows the products of category id "N", filled by FenLeiShangPinN.
     */
    private AutoGridView au_fenlei1;
    private AutoGridView au_fenlei2;
    private AutoGridView au_fenlei3;
    private AutoGridView au_fenlei4;
    private AutoGridView au_fenlei5;
    private AutoGridView au_fenlei6;
    private AutoGridView au_fenlei7;
    private AutoGridView au_fenlei8;

    /**
     * Backing list for au_fenleiN; it is cleared and refilled on each successful response and then
     * handed to a new A0_FenLeiAdapter.
     */
    private List<Map<String, String>> fenleidata1 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata2 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata3 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata4 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata5 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata6 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata7 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> fenleidata8 = new ArrayList<Map<String, String>>();

    /**
     * 美容护肤，服装服饰，保健减肥，母婴教育，私护成人，
     */
    private RelativeLayout rl_bjjf;
    /**
     * Each rl_ header opens the category page with a fixed category_parent_id and name; the
     * id-to-name pairing is set in onClick, not by the order of these fields.
     */
    private RelativeLayout rl_fzfs;
    private RelativeLayout rl_mrhf;
    private RelativeLayout rl_myjy;
    private RelativeLayout rl_rybh;
    /**
     * 日用百货，食品生鲜，网络电子
     */
    private RelativeLayout rl_spsx;
    private RelativeLayout rl_shcr;
    private RelativeLayout rl_wldz;

    /*分类的广告图片*/
    private ImageView im_ad1;
    /**
     * Banner for category N, made visible and given a tap handler only when that category's
     * response carries at least one ad.
     */
    private ImageView im_ad2;
    private ImageView im_ad3;
    private ImageView im_ad4;
    private ImageView im_ad5;
    private ImageView im_ad6;
    private ImageView im_ad7;
    private ImageView im_ad8;

    /**
     * Shortcut row: sign-in and messages both check isLoged first, sharing opens the share board,
     * and the authorization query opens a text dialog.
     */
    private RelativeLayout rl_qiandao;
    private RelativeLayout rl_shangpinfenxiang;
    private RelativeLayout rl_shouquanchaxun;
    private ImageView im_xiaoxishouye;
    private EditText et_sousuo;

    /**
     * One queue shared by every request in this class; it is created in onCreate and stopped in
     * onDestroy.
     */
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_a0_shouye);

        // Must exist before any request method runs, because each one ends with mRequestQueue.add.
        // initView must also run before the requests, because the response handlers write to the
        // view fields it assigns.
        mRequestQueue = Volley.newRequestQueue(this);

        /*页面初始化*/
        initView();

        //检查版本更新
        JianChaBanBenHao();
        /*轮播图*/
        LunBoTu();
        /*精选商品*/
        JingXuanShangPin();
        /*根据分类ID获得商品*/
        FenLeiShangPin1();
        // The eight category loaders differ only in category id and in which list, grid and banner
        // they fill; each one issues its own request, and none depends on another finishing first.
        FenLeiShangPin2();
        FenLeiShangPin3();
        FenLeiShangPin4();
        FenLeiShangPin5();
        FenLeiShangPin6();
        FenLeiShangPin7();
        FenLeiShangPin8();
        // Assigned before the share board exists; the board callback reads this field each time
        // the user picks a platform, and that is what every share reports to.
        mShareListener = new CustomShareListener(this);

        // The board only offers these platforms; choosing one does not share anything by itself
        // but calls the onclick below with the chosen platform.
        mShareAction = new ShareAction(A0_ShouYeActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.MORE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Every board pick builds a new web payload with title, description and
                        // the app logo as thumbnail, then shares to exactly the platform that was
                        // picked, with results going to mShareListener.
                        UMWeb web = new UMWeb("https://www.pgyer.com/sampleapp");
                        web.setTitle("橙子圈");
                        web.setDescription("微商掘金时代来临，橙子圈APP，带你走进全新的微商推广世界！");
                        web.setThumb(new UMImage(A0_ShouYeActivity.this, R.drawable.logo));
                        new ShareAction(A0_ShouYeActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }


    /**
     * Looks up every view that onClick and the response handlers touch, builds the one-page pager,
     * and finally registers all shortcut and category entries for click handling.
     */
    public void initView() {
        mAdView = (ImageCycleView) findViewById(R.id.ad_view);
        viewPageryiliu = (ViewPager) findViewById(R.id.xiafangviewPager);


        /*精选商品*/
        mGridView = (MyGridView) findViewById(R.id.hl_a0_jxsplistview);
        /*分类里面的商品*/
        au_fenlei1 = (AutoGridView) findViewById(R.id.au_fenlei1);
        au_fenlei2 = (AutoGridView) findViewById(R.id.au_fenlei2);
        au_fenlei3 = (AutoGridView) findViewById(R.id.au_fenlei3);
        au_fenlei4 = (AutoGridView) findViewById(R.id.au_fenlei4);
        au_fenlei5 = (AutoGridView) findViewById(R.id.au_fenlei5);
        au_fenlei6 = (AutoGridView) findViewById(R.id.au_fenlei6);
        au_fenlei7 = (AutoGridView) findViewById(R.id.au_fenlei7);
        au_fenlei8 = (AutoGridView) findViewById(R.id.au_fenlei8);

        /*分类名称*/
        rl_bjjf = (RelativeLayout) findViewById(R.id.rl_bjjf);
        rl_fzfs = (RelativeLayout) findViewById(R.id.rl_fzfs);
        rl_mrhf = (RelativeLayout) findViewById(R.id.rl_mrhf);
        rl_myjy = (RelativeLayout) findViewById(R.id.rl_myjy);
        rl_rybh = (RelativeLayout) findViewById(R.id.rl_rybh);
        rl_spsx = (RelativeLayout) findViewById(R.id.rl_spsx);
        rl_shcr = (RelativeLayout) findViewById(R.id.rl_shcr);
        rl_wldz = (RelativeLayout) findViewById(R.id.rl_wldz);

        /*广告图片*/
        im_ad1 = (ImageView) findViewById(R.id.im_ad1);
        im_ad2 = (ImageView) findViewById(R.id.im_ad2);
        im_ad3 = (ImageView) findViewById(R.id.im_ad3);
        im_ad4 = (ImageView) findViewById(R.id.im_ad4);
        im_ad5 = (ImageView) findViewById(R.id.im_ad5);
        im_ad6 = (ImageView) findViewById(R.id.im_ad6);
        im_ad7 = (ImageView) findViewById(R.id.im_ad7);
        im_ad8 = (ImageView) findViewById(R.id.im_ad8);

        /*签到，分享商品，授权查询，消息信息，搜索*/
        rl_qiandao = (RelativeLayout) findViewById(R.id.rl_qiandao);
        rl_shangpinfenxiang = (RelativeLayout) findViewById(R.id.rl_shangpinfenxiang);
        rl_shouquanchaxun = (RelativeLayout) findViewById(R.id.rl_shouquanchaxun);
        im_xiaoxishouye = (ImageView) findViewById(R.id.im_xiaoxishouye);
        et_sousuo = (EditText) findViewById(R.id.et_sousuo);

        /**
         * 定义页面
         */
        View v_shouye = getLayoutInflater().inflate(R.layout.ui_b1_firstpage, null);
        ll_meishi = (LinearLayout) v_shouye.findViewById(R.id.ll_meishi);
        ll_gouwu = (LinearLayout) v_shouye.findViewById(R.id.ll_gouwu);
        ll_jiudian = (LinearLayout) v_shouye.findViewById(R.id.ll_jiudian);
        ll_liren = (LinearLayout) v_shouye.findViewById(R.id.ll_liren);
        ll_qinzi = (LinearLayout) v_shouye.findViewById(R.id.ll_qinzi);
        ll_xiuxianyule = (LinearLayout) v_shouye.findViewById(R.id.ll_xiuxianyule);
        ll_shouyirenshangmen = (LinearLayout) v_shouye.findViewById(R.id.ll_shouyirenshangmen);
        ll_waimaiwaisong = (LinearLayout) v_shouye.findViewById(R.id.ll_waimaiwaisong);

        /**
         * 横向滑动的页面
         */
        pageview = new ArrayList<View>();
        // The only page; getCount therefore returns 1 and the pager shows no neighbours.
        pageview.add(v_shouye);

        // Serves pages from pageview by position. instantiateItem returns the page view itself as
        // the key object, which is why isViewFromObject can compare the two by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            // Detaches the page at that position from the pager but keeps it in pageview, so the
            // same view instance is attached again when it is re-instantiated.
            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(pageview.get(arg1));

            }

            // Attaches the stored page for this position and returns that same view as the page's
            // key.
            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(pageview.get(arg1));
                return pageview.get(arg1);
            }

        };
        viewPageryiliu.setAdapter(mPagerAdapter);

        // Every view passed here routes its taps to this activity's onClick; the banner images are
        // left out because the category responses give each one its own listener.
        setListener(im_xiaoxishouye,
                rl_qiandao, rl_shangpinfenxiang, rl_shouquanchaxun,
                ll_meishi, ll_gouwu, ll_jiudian, ll_liren, ll_qinzi, ll_xiuxianyule, ll_shouyirenshangmen, ll_waimaiwaisong,
                rl_bjjf, rl_fzfs, rl_mrhf, rl_myjy, rl_rybh, rl_spsx, rl_shcr, rl_wldz, et_sousuo);
    }


    /**
     * Reallocated to the slide count on every successful carousel response.
     */
    private String[] imageUrls;

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; any id that is not matched by the switch below gets
        // no further action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_sousuo:
                /*搜索*/
                Intent etssint = new Intent(A0_ShouYeActivity.this, A2_SouSuoActivity.class);
                startActivity(etssint);
                break;
            case R.id.im_xiaoxishouye:
                // Messages need a login: when isLoged reports false, the login screen opens in
                // place of the messages screen.
                if (isLoged()) {
                    /*消息*/
                    Intent itxiaoxi = new Intent();
                    itxiaoxi.setClass(mContext, E4_WoDeXiaoXiActivity.class);
                    startActivity(itxiaoxi);
                } else {
                    /*登录*/
                    Intent itdl = new Intent();
                    itdl.setClass(mContext, E2_LoginActivity.class);
                    startActivity(itdl);
                }
                break;
            case R.id.rl_qiandao:
                // Sign-in follows the same rule as messages, so without the "1" login flag the
                // user is sent to login instead.
                if (isLoged()) {
                    /*签到*/
                    Intent itqd = new Intent();
                    itqd.setClass(mContext, E9_WoDeQianDaoActivity.class);
                    startActivity(itqd);
                } else {
                    /*登录*/
                    Intent itdl = new Intent();
                    itdl.setClass(mContext, E2_LoginActivity.class);
                    startActivity(itdl);
                }
                break;
            case R.id.rl_shangpinfenxiang:
                // BG_SHAPE_NONE removes the background shape behind each board item; opening the
                // board only shows the choices, and the actual share happens in the board callback
                // set up in onCreate.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.rl_shouquanchaxun:
                // Declared final because the positive-button listener reads the builder's edit
                // text after the dialog is closed.
                final EditCustomDialog.Builder builder = new EditCustomDialog.Builder(this);


                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Any exception while reading the text is handled like empty
                                // input, with the same prompt toast.
                                try {
                                    // Only a non-empty string starts the lookup; a string made
                                    // only of spaces has length greater than 0 and is still sent.
                                    if (builder.getEditText().getText().toString().length() > 0) {
                                        DaiLiShangChaXun(builder.getEditText().getText().toString());
                                    } else {
                                        Toast.makeText(A0_ShouYeActivity.this, "请输入代理微信号", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(A0_ShouYeActivity.this, "请输入代理微信号", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
                break;
            // Each rl_ header sends a fixed id and name to C1_ErJiYeActivity; for example rl_bjjf
            // sends "1" with 美容护肤, even though the field comment lists the names in a different
            // order.
            case R.id.rl_bjjf:
                /*美容护肤，将category_parent_id传过去*/
                Intent itbjjf = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itbjjf.putExtra("category_parent_id", "1");
                itbjjf.putExtra("category_name", "美容护肤");
                startActivity(itbjjf);
                break;
            // Sends id "2"; the name string travels alongside the id only for display on the next
            // screen.
            case R.id.rl_fzfs:
                /*服装服饰*/
                Intent itfzfs = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itfzfs.putExtra("category_parent_id", "2");
                itfzfs.putExtra("category_name", "服装服饰");
                startActivity(itfzfs);
                break;
            case R.id.rl_mrhf:
                /*保健减肥*/
                Intent itmrhf = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itmrhf.putExtra("category_parent_id", "3");
                itmrhf.putExtra("category_name", "保健减肥");
                startActivity(itmrhf);
                break;
            case R.id.rl_myjy:
                /*母婴教育*/
                Intent itmyjy = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itmyjy.putExtra("category_parent_id", "4");
                itmyjy.putExtra("category_name", "母婴教育");
                startActivity(itmyjy);
                break;
            case R.id.rl_rybh:
                /*私护成人*/
                Intent itrybh = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itrybh.putExtra("category_parent_id", "5");
                itrybh.putExtra("category_name", "私护成人");
                startActivity(itrybh);
                break;
            case R.id.rl_spsx:
                /*日用百货*/
                Intent itspsx = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itspsx.putExtra("category_parent_id", "6");
                itspsx.putExtra("category_name", "日用百货");
                startActivity(itspsx);
                break;
            case R.id.rl_shcr:
                /*食品生鲜*/
                Intent itshcr = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itshcr.putExtra("category_parent_id", "7");
                itshcr.putExtra("category_name", "食品生鲜");
                startActivity(itshcr);
                break;
            case R.id.rl_wldz:
                /*网络电子*/
                Intent itwldz = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                itwldz.putExtra("category_parent_id", "8");
                itwldz.putExtra("category_name", "网络电子");
                startActivity(itwldz);
                break;
            // The ll_ entries on the pager page repeat the eight rl_ id and name pairs in the same
            // order, 1 through 8, so ll_meishi and rl_bjjf open the same category.
            case R.id.ll_meishi:
                Intent meishi = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                meishi.putExtra("category_parent_id", "1");
                meishi.putExtra("category_name", "美容护肤");
                startActivity(meishi);
                break;
            case R.id.ll_gouwu:
                Intent gouwu = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                gouwu.putExtra("category_parent_id", "2");
                gouwu.putExtra("category_name", "服装服饰");
                startActivity(gouwu);
                break;
            case R.id.ll_jiudian:
                Intent jiudian = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                jiudian.putExtra("category_parent_id", "3");
                jiudian.putExtra("category_name", "保健减肥");
                startActivity(jiudian);
                break;
            case R.id.ll_liren:
                Intent liren = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                liren.putExtra("category_parent_id", "4");
                liren.putExtra("category_name", "母婴教育");
                startActivity(liren);
                break;
            case R.id.ll_qinzi:
                Intent qinzi = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                qinzi.putExtra("category_parent_id", "5");
                qinzi.putExtra("category_name", "私护成人");
                startActivity(qinzi);
                break;
            case R.id.ll_xiuxianyule:
                Intent xiuxianyule = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                xiuxianyule.putExtra("category_parent_id", "6");
                xiuxianyule.putExtra("category_name", "日用百货");
                startActivity(xiuxianyule);
                break;
            case R.id.ll_shouyirenshangmen:
                Intent shouyirenshangmen = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                shouyirenshangmen.putExtra("category_parent_id", "7");
                shouyirenshangmen.putExtra("category_name", "食品生鲜");
                startActivity(shouyirenshangmen);
                break;
            // Last pager entry, matching rl_wldz with id "8".
            case R.id.ll_waimaiwaisong:
                Intent waimaiwaisong = new Intent(A0_ShouYeActivity.this, C1_ErJiYeActivity.class);
                waimaiwaisong.putExtra("category_parent_id", "8");
                waimaiwaisong.putExtra("category_name", "网络电子");
                startActivity(waimaiwaisong);
                break;
        }
    }

    public void LunBoTu() {
        // Builds the slide-type filter as a one-key map and turns it into a JSON string with
        // JsonUtils, then hands it to HuoQuLunBoTu.
        Map<String, String> map = new HashMap<String, String>();
        //slide_type =1   轮播图  slide_type =2    公告
        map.put("slide_type", "1");
        String json = JsonUtils.toJson(map);
        HuoQuLunBoTu(json);
    }

    /*获得轮播图*/
    public void HuoQuLunBoTu(String json) {
        // GET with no body; the filter only travels through the URL that HttpUtils.url_lunbotu
        // builds from the JSON string.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_lunbotu(json), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every handler in this class calls RequestDailog.closeDialog before it
                        // parses anything, so a response that later fails to parse has still
                        // closed the dialog.
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            // Only the exact string "1" in status.succeed counts as success; any
                            // other value shows status.message as a toast, while every other
                            // handler in this class reads errdesc instead.
                            if (strsucceed.equals("1")) {
                                data.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("slidelist");
                                imageUrls = new String[jary.length()];
                                // One map and one ADInfo per slide, built in server order.
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    JSONObject jsonObject = (JSONObject) jary.get(i);
                                    map.put("slide_id", jsonObject.getString("slide_id"));
                                    map.put("slide_type", jsonObject.getString("slide_type"));
                                    map.put("slide_title", jsonObject.getString("slide_title"));
                                    map.put("slide_url", jsonObject.getString("slide_url"));
                                    map.put("slide_img", jsonObject.getString("slide_img"));
                                    map.put("slide_description", jsonObject.getString("slide_description"));
                                    map.put("create_time", jsonObject.getString("create_time"));

                                    ADInfo info = new ADInfo();
                                    // The image URL is HttpUtils.SERVER followed by the slide
                                    // upload path and slide_img; for slide_img "a.jpg" it ends in
                                    // /pengkewang/uploads/slide/a.jpg.
                                    info.setUrl(HttpUtils.SERVER + "/pengkewang/uploads/slide/" + jsonObject.getString("slide_img"));
                                    // Labels each slide by its index, giving "top-->0", "top-->1"
                                    // and so on.
                                    info.setContent("top-->" + i);
                                    infos.add(info);

                                    data.add(map);
                                }
                                // Hands the whole infos list to the carousel, which loads each URL
                                // through mAdCycleViewListener.displayImage.
                                mAdView.setImageResources(infos, mAdCycleViewListener);
                            } else {
                                String errdesc = status.getString("message");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Any missing key throws, which abandons the rest of the response;
                            // slides added before the failing entry stay in data and infos, but
                            // setImageResources is never reached, so the carousel is not updated.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network or HTTP failure only closes the dialog and shows the retry toast;
                // nothing is retried automatically.
                RequestDailog.closeDialog();
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
        mRequestQueue.add(jr);
    }


    /*获得精选商品*/
    public void JingXuanShangPin() {
        // Filters for products with is_recommend "1" and is_gift "0". The filter and the paging
        // are sent as two separate JSON strings to url_huoqumoufenleichanpin, the same URL builder
        // the category loaders use with a category_id filter.
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        map.put("is_recommend", "1");
        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

            map1.put("pagenumber", "1");
        // Page 1 with 8 items, so at most 8 products appear in the strip.
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        // The response is expected to hold data.productlist, with the same product fields the
        // category loaders read.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                // Cleared before the loop so a repeated response replaces the list
                                // instead of appending to it.
                                jingxuandata.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    // Each product becomes a string map; a missing field throws
                                    // and stops the loop, so the adapter is not set for that
                                    // response.
                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    jingxuandata.add(map);
                                }

                                // Sizes the grid to hold every item in one row so its parent can
                                // scroll it sideways. With 8 items on a density 2.0 screen the
                                // width is 8 × 110 × 2 = 1760 px, the column width is 200 px and
                                // the spacing is 4 px.
                                int ncount = jingxuandata.size();
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                float density = dm.density;

                                // The product is cast to int only after multiplying, so fractions
                                // are dropped once: 8 items at density 1.5 give 1320 px, and an
                                // empty list gives 0.
                                int gridviewWidth = (int) (ncount * (100 + 10) * density);
                                int itemWidth = (int) (100 * density);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                                mGridView.setLayoutParams(params); // 重点
                                mGridView.setColumnWidth(itemWidth); // 重点
                                mGridView.setHorizontalSpacing((int) (2 * density)); // 间距
                                // NO_STRETCH keeps each column at exactly itemWidth instead of
                                // spreading the columns across the computed width.
                                mGridView.setStretchMode(GridView.NO_STRETCH);
                                // One column per item forces a single row, whatever the item
                                // count.
                                mGridView.setNumColumns(ncount); // 重点

                                // A new adapter over the same list object on each response.
                                jingXuanAdapter = new A0_JingXuanAdapter(mContext, jingxuandata);
                                mGridView.setAdapter(jingXuanAdapter);
                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                // Logs the Volley error message through Tools.Log before showing the generic retry
                // toast.
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*1美容护肤*/
    public void FenLeiShangPin1() {
        // Loads the first 8 non-gift products of category "1" into au_fenlei1 and, when the server
        // sends ads for that category, shows the first one in im_ad1. FenLeiShangPin2 to 8 repeat
        // this with their own id, list, grid and banner.
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "1";




        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        // Paging is fixed at page 1 with 8 items, the same as the recommended strip.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("pagenumber", "1");
        map1.put("pagesize", "8");
        String json1 = JsonUtils.toJson(map1);

        // Sent as a GET; both JSON strings go only into the URL built by
        // url_huoqumoufenleichanpin.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                // Cleared first so the grid shows only this response's products.
                                fenleidata1.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata1.add(map);
                                }
                                // The adapter is set before the ad arrays are read, so the
                                // products already show even if the ad part of the response fails.
                                A0_FenLeiAdapter adapter1 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata1);
                                au_fenlei1.setAdapter(adapter1);

                                // getJSONArray throws when recommendlist or adlist is absent,
                                // which skips the banner step entirely while leaving the product
                                // grid in place.
                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                // Only adlist entry 0 is used. With an empty list the banner is
                                // neither made visible nor given a listener, so it keeps whatever
                                // visibility the layout gives it.
                                if (jaryadlist.length() > 0) {
                                    im_ad1.setVisibility(View.VISIBLE);
                                    // The banner URL is SERVER plus the ad upload path plus
                                    // ad_image, loaded with ImageOptions and the shared
                                    // animateFirstListener.
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad1, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                // ad_url is read from the array when the banner is
                                                // tapped; if reading it fails, the stack trace is
                                                // printed and A3_AdInfoActivity still starts, only
                                                // without an adurl extra.
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }
                            } else {
                                // A non-"1" status shows errdesc; a missing errdesc throws and
                                // lands in the catch below.
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*2服装服饰*/
    public void FenLeiShangPin2() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "2";


        // Same flow as FenLeiShangPin1 with category "2", filling fenleidata2, au_fenlei2 and
        // im_ad2.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("pagenumber", "1");
        map1.put("pagesize", "8");
        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata2.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata2.add(map);
                                }
                                A0_FenLeiAdapter adapter2 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata2);
                                au_fenlei2.setAdapter(adapter2);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                // Banner 2 appears only when the category "2" response has at
                                // least one ad.
                                if (jaryadlist.length() > 0) {
                                    im_ad2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad2, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                // The tap handler reads ad_url from entry 0 of this
                                                // response's adlist, so it always matches the image
                                                // shown.
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }
                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*3保健减肥*/
    public void FenLeiShangPin3() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "3";


        // Category "3", feeding fenleidata3, au_fenlei3 and im_ad3.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("pagenumber", "1");
        map1.put("pagesize", "8");
        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata3.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata3.add(map);
                                }
                                // As in the other loaders, the products are shown before
                                // recommendlist and adlist are read.
                                A0_FenLeiAdapter adapter3 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata3);
                                au_fenlei3.setAdapter(adapter3);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                // Banner 3 follows the same single-entry rule as banner 1.
                                if (jaryadlist.length() > 0) {
                                    im_ad3.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad3, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }

                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*4母婴教育*/
    public void FenLeiShangPin4() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "4";


        // Category "4", feeding fenleidata4, au_fenlei4 and im_ad4.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

            map1.put("pagenumber", "1");
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                // Cleared before refilling, so each response replaces the grid's
                                // contents.
                                fenleidata4.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata4.add(map);
                                }
                                A0_FenLeiAdapter adapter4 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata4);
                                au_fenlei4.setAdapter(adapter4);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                if (jaryadlist.length() > 0) {
                                    // Made visible only here; nothing in this class hides a banner
                                    // again once it has been shown.
                                    im_ad4.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad4, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }

                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }

    /*5私护成人*/
    public void FenLeiShangPin5() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "5";


        // Category "5", feeding fenleidata5, au_fenlei5 and im_ad5.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

            map1.put("pagenumber", "1");
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata5.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata5.add(map);
                                }
                                // A new adapter on every successful response, over the same list
                                // object.
                                A0_FenLeiAdapter adapter5 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata5);
                                au_fenlei5.setAdapter(adapter5);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                if (jaryadlist.length() > 0) {
                                    im_ad5.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad5, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }

                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }

    /*6日用百货*/
    public void FenLeiShangPin6() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "6";


        // Category "6", feeding fenleidata6, au_fenlei6 and im_ad6.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

            map1.put("pagenumber", "1");
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata6.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata6.add(map);
                                }
                                A0_FenLeiAdapter adapter6 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata6);
                                au_fenlei6.setAdapter(adapter6);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                // Banner 6 uses only adlist entry 0, whatever the number of ads
                                // sent.
                                if (jaryadlist.length() > 0) {
                                    im_ad6.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad6, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }

                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*7食品生鲜*/
    public void FenLeiShangPin7() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "7";


        // Category "7", feeding fenleidata7, au_fenlei7 and im_ad7.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

        map1.put("pagenumber", "1");
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata7.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata7.add(map);
                                }
                                A0_FenLeiAdapter adapter7 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata7);
                                au_fenlei7.setAdapter(adapter7);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                if (jaryadlist.length() > 0) {
                                    im_ad7.setVisibility(View.VISIBLE);
                                    // Same URL pattern as the other banners: SERVER, the ad upload
                                    // path, then ad_image.
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad7, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }
                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*8网络电子*/
    public void FenLeiShangPin8() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_gift", "0");
        String category_id = "8";


        // Category "8", feeding fenleidata8, au_fenlei8 and im_ad8.
        map.put("category_id", category_id);


        String json = JsonUtils.toJson(map);

        Map<String, String> map1 = new HashMap<String, String>();

            map1.put("pagenumber", "1");
        map1.put("pagesize", "8");

        String json1 = JsonUtils.toJson(map1);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                fenleidata8.clear();
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("productlist");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject jsonObject = (JSONObject) jary.get(i);

                                    map.put("production_id", jsonObject.getString("production_id"));
                                    map.put("production_name", jsonObject.getString("production_name"));
                                    map.put("production_keyword", jsonObject.getString("production_keyword"));
                                    map.put("production_price", jsonObject.getString("production_price"));
                                    map.put("category_id", jsonObject.getString("category_id"));
                                    map.put("production_image", jsonObject.getString("production_image"));

                                    fenleidata8.add(map);
                                }
                                A0_FenLeiAdapter adapter8 = new A0_FenLeiAdapter(A0_ShouYeActivity.this, fenleidata8);
                                au_fenlei8.setAdapter(adapter8);

                                JSONArray jaryrecommendlist = job.getJSONArray("recommendlist");
                                JSONArray jaryadlist = job.getJSONArray("adlist");

                                if (jaryadlist.length() > 0) {
                                    im_ad8.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(HttpUtils.SERVER + "/pengkewang/uploads/ad/" + jaryadlist.getJSONObject(0).get("ad_image"), im_ad8, ImageOptions.getOpstion(), animateFirstListener);
                                    im_ad8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent itrybh = new Intent(A0_ShouYeActivity.this, A3_AdInfoActivity.class);
                                            try {
                                                itrybh.putExtra("adurl", jaryadlist.getJSONObject(0).get("ad_url").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(itrybh);
                                        }
                                    });
                                }

                            } else {
                                // Server-side failures for category "8" show errdesc as a toast,
                                // like the other loaders.
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*广告图的自定义监听*/
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /*轮播图的监听*/
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        // Called by ImageCycleView with an ADInfo URL built in HuoQuLunBoTu and the ImageView that
        // should show it.
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
        }

    };


    /**
     * Built in onCreate with the platform list and board callback, opened from the share shortcut
     * in onClick, and closed in onConfigurationChanged.
     */
    private ShareAction mShareAction;

    /**
     * The one listener every share reports to; it is assigned in onCreate.
     */
    private UMShareListener mShareListener;

    /**
     * 自定义分享的监听
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * Toasts take their Context from this reference; get() returns null once the activity has
         * been collected.
         */
        private WeakReference<A0_ShouYeActivity> mActivity;

        private CustomShareListener(A0_ShouYeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The favorite target is matched by enum name and only shows a saved toast; it never
            // earns points.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms outside this list get a success toast and a point request. MORE, SMS,
                // EMAIL and the other listed platforms finish silently and earn nothing.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                    // Runs on the enclosing activity and requests one point for the member_id
                    // stored in shared preferences.
                    ZengJiaJiFen();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same exclusion list as onResult: platforms outside it get a generic failure
            // toast and a debug log of the throwable's message when one is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            } else {
                // The listed platforms instead show the throwable's own message as the toast text.
                Toast.makeText(mActivity.get(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel on any platform, listed or not, shows the cancel toast and awards nothing.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API so that platform flows finishing through an
        // activity result can complete and reach mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board whenever the configuration changes, so it is not left open in the
        // old layout.
        mShareAction.close();
    }


    /*查询代理商*/
    public void DaiLiShangChaXun(String agent_weixin) {
        // Sends the text typed in the authorization dialog as agent_weixin inside the JSON string
        // given to url_dailishangchaxun.
        Map<String, String> map = new HashMap<String, String>();
        map.put("agent_weixin", agent_weixin);

        String json = JsonUtils.toJson(map);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_dailishangchaxun(json), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                JSONObject job = response.getJSONObject("data");
                                JSONArray jary = job.getJSONArray("agentlist");
                                // Any non-empty agentlist counts as an authorized agent; the
                                // entries themselves are not inspected, so one match or many give
                                // the same toast.
                                if (jary.length() > 0) {
                                    Toast.makeText(A0_ShouYeActivity.this,
                                            "您好！您所查询的代理为橙子圈官方授权代理", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(A0_ShouYeActivity.this,
                                            "您所查询的代理商信息在橙子圈官方代理系统中未查询到！请谨防假冒！", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A non-"1" status shows errdesc instead of either lookup result.
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }


    /*增加积分*/
    public void ZengJiaJiFen() {
        Map<String, String> map = new HashMap<String, String>();

        // Read from shared preferences at call time, so the point goes to whichever member id is
        // stored when the share finishes.
        String strid = getSharedPreferenceValue("member_id");

        map.put("member_id", strid);
        String json = JsonUtils.toJson(map);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_fenxiangjifen(json), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            // Success is the same "1" check as the other handlers; only then is
                            // the local point total changed.
                            if (strsucceed.equals("1")) {
                                Toast.makeText(A0_ShouYeActivity.this, "您的分享已获得积分",
                                        Toast.LENGTH_LONG).show();
                                try {
                                    String strpoint = getSharedPreferenceValue("member_point");

                                    // Mirrors the server award locally, so a stored member_point
                                    // of "12" becomes "13". If the value is missing or not an
                                    // integer, parseInt throws, the catch swallows it, and the
                                    // local total stays as it was with no message.
                                    int allpoint = Integer.parseInt(strpoint) + 1;
                                    putSharedPreferenceValue("member_point", allpoint + "");
                                } catch (Exception e) {

                                }
                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        mRequestQueue.add(jr);
    }




    /*检查版本更新*/
    /**
     * 获取自己软件的版本号
     */
    public void JianChaBanBenHao() {
        // Stays "" when the package lookup fails or reports no version name.
        String localVersion = "";
        try {
            PackageManager packageManager = getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Uses versionName, the display string, not the numeric version code.
            localVersion = packInfo.versionName;
            if (null == localVersion || localVersion.length() <= 0) {
                localVersion = "";
            }
        } catch (Exception e) {
        }

        // Always called, even after a failed lookup, so an empty local version still goes to the
        // server comparison and prompts whenever the server version is non-empty.
        Banbenpanduan(localVersion);

    }


    public void Banbenpanduan(String versionName) {
        // The request has no parameters; only data.version from the response is compared with the
        // versionName passed in.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_banbengengxin(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestDailog.closeDialog();
                        try {
                            JSONObject status = response.getJSONObject("status");
                            String strsucceed = status.getString("succeed");
                            if (strsucceed.equals("1")) {
                                JSONObject job = response.getJSONObject("data");

                                String strversion = job.getString("version");

                                // A plain string inequality, not an ordering: server "1.0.3"
                                // against local "1.0.2" prompts, and so would server "1.0.1"
                                // against local "1.0.2".
                                if (!strversion.equals(versionName)) {

                                    final CustomDialog.Builder builder = new CustomDialog.Builder(A0_ShouYeActivity.this);
                                    builder.setMessage("版本有更新，是否去下载最新版本！");
                                    builder.setPositiveButton("确定",
                                            new android.content.DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                    // Confirming opens the download page in an external
                                                    // viewer through ACTION_VIEW; this activity stays
                                                    // where it is underneath.
                                                    Uri uri = Uri.parse("https://www.pgyer.com/sampleapp");
                                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(it);
                                                }
                                            });

                                    builder.setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel only dismisses; the check runs again the
                                                    // next time this activity is created.
                                                    dialog.dismiss();
                                                }
                                            });

                                    builder.create().show();
                                }
                            } else {
                                String errdesc = status.getString("errdesc");
                                Toast.makeText(A0_ShouYeActivity.this, errdesc, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                RequestDailog.closeDialog();
                Tools.Log("ErrorResponse=" + arg0.getMessage());
                Toast.makeText(A0_ShouYeActivity.this,
                        "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
        mRequestQueue.add(jr);
    }

    //重写返回键方法，屏蔽掉
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false without calling the superclass for the back key keeps the activity's
        // default back handling from running at key-down; every other key still goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean isLoged() {

        // Only the stored string "1" means logged in; any other stored value counts as logged out.
        boolean isLogin = false;

        if (getSharedPreferenceValue("isLoged") != null) {
            if (getSharedPreferenceValue("isLoged").equals("1")) {
                isLogin = true;
            } else {
                isLogin = false;
            }
        } else {
            // A missing flag is stored as "0" so later reads find a value; this call still returns
            // false.
            putSharedPreferenceValue("isLoged", "0");
        }
        return isLogin;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue after the activity is destroyed, so requests still waiting in it
        // are not dispatched.
        mRequestQueue.stop();
    }
}
