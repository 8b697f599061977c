/*
 * Opens the settings screen before each test and leaves it with back, which checks what was
 * entered. Direct mode is checked by a heartbeat to the typed host and port, cloud mode by the
 * shop code, and empty fields get their own messages. The screen finishes only when the check
 * passes and then saves: api_root_url with Is_Start_Server false for direct mode, and
 * Is_Start_Server true with shop S001 for cloud mode.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.rallefen.hms.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;

import unnamed.LocalStorage;
import unnamed.ShopConfigDb;

public class SettingTest extends AppTestBase {

	private SettingActivity setting;

	@Before
	public void open() {
		setting = start(SettingActivity.class);
	}

	private void type(int id, String text) {
		((EditText) setting.findViewById(id)).setText(text);
	}

	private void back() {
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void directModeIsCheckedByHeartbeatAndSaved() throws Exception {
		// The host field starts out as 127.0.0.1.
		assertEquals("127.0.0.1", ((EditText) setting.findViewById(R.id.edt_host_ip)).getText().toString());
		int deadPort;
		try (ServerSocket free = new ServerSocket(0)) {
			// The ServerSocket is closed when the block ends, so nothing answers on that port.
			deadPort = free.getLocalPort();
		}
		type(R.id.edt_port, String.valueOf(deadPort));
		back();
		waitForToast(setting.getString(R.string.setting_ip_or_number_error)); // the beat's 10 s timeout
		assertFalse(setting.isFinishing());

		type(R.id.edt_port, String.valueOf(server.getPort()));
		back();
		// The check runs before the screen finishes, so the test polls instead of asserting at
		// once.
		waitFor(setting::isFinishing);
		assertEquals("tcp://127.0.0.1:" + server.getPort(), LocalStorage.getString(setting, "System_item", "api_root_url"));
		assertFalse(LocalStorage.getBoolean(setting, "System_item", "Is_Start_Server"));
	}

	@Test
	public void cloudModeIsCheckedByShopList() {
		setting.findViewById(R.id.sb_start_server).performClick();
		// The switch shows the cloud fields in ll_layout_2 and hides the direct fields in
		// ll_layout_1.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_layout_2).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.ll_layout_1).getVisibility());
		type(R.id.edt_shop_flag, "M009");
		back();
		waitForToast("门店编号不存在");
		assertFalse(setting.isFinishing());

		type(R.id.edt_shop_flag, "M001");
		// The left title button runs the same check as back and closes the screen once it passes.
		setting.findViewById(R.id.title_with_back_title_btn_left).performClick();
		waitFor(setting::isFinishing);
		assertTrue(LocalStorage.getBoolean(setting, "System_item", "Is_Start_Server"));
		assertEquals("S001", ShopConfigDb.getShopId());
	}

	@Test
	public void emptyFieldsAreRefused() {
		type(R.id.edt_host_ip, "");
		back();
		waitForToast(setting.getString(R.string.setting_host_ip_cannot_null));
		// After the empty host is refused, switching to cloud mode with an empty shop code gets
		// that field's own message.
		setting.findViewById(R.id.sb_start_server).performClick();
		back();
		waitForToast(setting.getString(R.string.setting_shop_flag_cannot_null));
		assertFalse(setting.isFinishing());
	}
}
