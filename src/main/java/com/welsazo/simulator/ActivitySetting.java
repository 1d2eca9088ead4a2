/*
 * Keeps a check box in step with a stored boolean. Its state is read when the screen is built. On
 * each change it is written back and passed to UmengUpdateAgent.setUpdateOnlyWifi.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ae22c6013.lite.R;
import com.umeng.update.UmengUpdateAgent;

/**
 * Settings: the update-only-on-Wi-Fi switch (prefs "download_setting", key "updatewifionly",
 * default on) and the button that reopens the guide.
 */
public class ActivitySetting extends Activity implements CompoundButton.OnCheckedChangeListener {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		CheckBox wifiOnly = (CheckBox) findViewById(R.id.setting_wifi_only);
		wifiOnly.setChecked(getSharedPreferences("download_setting", MODE_PRIVATE).getBoolean("updatewifionly", true));
		// The listener is attached after setChecked, so restoring the saved value does not trigger
		// a write.
		wifiOnly.setOnCheckedChangeListener(this);
		findViewById(R.id.setting_guide).setOnClickListener(new SettingGuideClickListener(this));
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// commit writes synchronously before the update agent is told, so the stored value and the
		// agent match.
		getSharedPreferences("download_setting", MODE_PRIVATE).edit().putBoolean("updatewifionly", checked).commit();
		UmengUpdateAgent.setUpdateOnlyWifi(checked);
	}
}
