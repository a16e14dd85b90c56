/*
 * Hosts the app's five main screens as tabs of a TabHost and switches between them from a bottom
 * RadioGroup. Each tab has a tag from test1 to test5 and starts its own activity from an intent;
 * the radio listener maps each button's id to the matching tag. The first tab is selected when the
 * screen is created.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseTabActivity;
import com.ixvafen.pengke.utils.Tools;

public class MainActivity extends BaseTabActivity {
	
	public TabHost m_tab;// 切换
	private Intent intent_1, intent_2, intent_3, intent_4, intent_5;// 切换类型定义
	private RadioGroup m_rgroup;// 底部radiogroup定义
	private RadioButton m_radio_index, m_radio_shop, m_radio_manager,m_radio_set;
	private RadioButton m_radio_me;// 底部类型定义

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_layout);
		m_tab = getTabHost();
		initView();
	}

	private void initView() {
		
		// One intent per tab. The tabs are added at positions 0 to 4 in this order, which the
		// setCurrentTab(0) call below relies on.
		intent_1 = new Intent(this, A0_ShouYeActivity.class);
		intent_2 = new Intent(this, B0_HuoDongActivity.class);
		intent_3 = new Intent(this, C0_FenLeiActivity.class);
		intent_4 = new Intent(this, D0_JingXuanShangPinActivity.class);
		intent_5 = new Intent(this, E0_HuiYuanZhongXinActivity.class);

		// 首页0
		m_tab.addTab(buildTagSpec("test1", 0, intent_1));
		// 活动1
		m_tab.addTab(buildTagSpec("test2", 1, intent_2));
		// 分类2
		m_tab.addTab(buildTagSpec("test3", 2, intent_3));
		// 精选商品3
		m_tab.addTab(buildTagSpec("test4", 3, intent_4));
		// 会员中心4
		m_tab.addTab(buildTagSpec("test5", 4, intent_5));

		// 底部选项
		m_rgroup = (RadioGroup) findViewById(R.id.tab_rgroup);
		
		m_radio_index = (RadioButton) findViewById(R.id.tab_radio1);
		m_radio_shop = (RadioButton) findViewById(R.id.tab_radio2);
		m_radio_manager = (RadioButton) findViewById(R.id.tab_radio3);
		m_radio_set = (RadioButton) findViewById(R.id.tab_radio4);
		m_radio_me = (RadioButton) findViewById(R.id.tab_radio5);

		// Each tag set here must match one given to buildTagSpec above. A checked id that matches
		// no button leaves the current tab unchanged.
		m_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == m_radio_index.getId()) {
					m_tab.setCurrentTabByTag("test1");
				} else if (checkedId == m_radio_shop.getId()) {
					m_tab.setCurrentTabByTag("test2");
				} else if (checkedId == m_radio_manager.getId()) {
					m_tab.setCurrentTabByTag("test3");
				} else if (checkedId == m_radio_set.getId()){
					m_tab.setCurrentTabByTag("test4");
				}else if (checkedId == m_radio_me.getId()) {
					m_tab.setCurrentTabByTag("test5");
				}
			}
		});
		// 初始第一个窗口
		m_tab.setCurrentTab(0);
	}

	/**
	 * The indicator text is the position as a string; for example, 2 becomes "2". Tabs are found
	 * by the tagName.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable, Intent content) {
		return m_tab.newTabSpec(tagName)
				.setIndicator(tagLable + "").setContent(content);
	}

	@Override
	protected void onDestroy() {
		// Logs before super.onDestroy runs.
		Tools.Log("当前tabActivity退出");
		super.onDestroy();
	}
}
