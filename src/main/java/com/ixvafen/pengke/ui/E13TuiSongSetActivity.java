/*
 * Shows two on/off switches whose states are kept in shared preferences under "kai" and "kai1".
 * initView reads each stored value into its int flag and icon. Each tap flips the flag, swaps the
 * icon and writes the new value back at once.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;

public class E13TuiSongSetActivity extends BaseActivity {
	/**
	 * 1 means on and 0 means off; it stays 1 when no readable value is stored.
	 */
	private int kai = 1;
	private ImageView im_tssetback,im_kai,im_kai1;
    private int kai1=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e13_settuison);
		initView();
	}

	public void initView() {
		im_tssetback = (ImageView) findViewById(R.id.im_tssetback);
		im_kai = (ImageView) findViewById(R.id.im_kai);
		im_kai1 =(ImageView) findViewById(R.id.im_kai1);
		// A missing or non-numeric stored value makes parseInt throw; the empty catch leaves kai
		// at 1 and the icon as the layout set it. Any stored number above 0 counts as on, for
		// example "5".
		try{
			if(Integer.parseInt(getSharedPreferenceValue("kai"))>0){
				im_kai.setImageResource(R.drawable.kai);
				kai=1;
			}else{
				im_kai.setImageResource(R.drawable.guan);
				kai=0;
			}
		}catch(Exception e){
		}
		try{
			if(Integer.parseInt(getSharedPreferenceValue("kai1"))>0){
				kai1=1;
				im_kai1.setImageResource(R.drawable.kai);
			}else{
				kai1=0;
				im_kai1.setImageResource(R.drawable.guan);
			}
		}catch(Exception e){
		}
		setListener(im_tssetback, im_kai,im_kai1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_tssetback:
			finish();
			break;
		case R.id.im_kai:
			// The new value is saved as a string ("0" or "1"), which initView can parse back on
			// the next visit.
			if(kai>0){
				kai=0;
				im_kai.setImageResource(R.drawable.guan);
				putSharedPreferenceValue("kai", kai + "");
			}else{
				kai=1;
				im_kai.setImageResource(R.drawable.kai);
				putSharedPreferenceValue("kai", kai + "");
			}
			break;
		case R.id.im_kai1:
			if(kai1>0){
				kai1=0;
				im_kai1.setImageResource(R.drawable.guan);
				putSharedPreferenceValue("kai1", kai1 + "");
			}else{
				kai1=1;
				im_kai1.setImageResource(R.drawable.kai);
				putSharedPreferenceValue("kai1", kai1 + "");
			}
			break;
		}
	}
}
