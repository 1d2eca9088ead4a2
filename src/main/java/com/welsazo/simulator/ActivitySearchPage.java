/*
 * Hot-keyword XML is requested once when the page is created, and SearchResultHandler takes the
 * parsed reply. Both a tapped hot keyword (onSelected) and the typed text (onClick) end up in
 * search. search builds a result-list intent and swaps that window's view into the container. The
 * back key is taken over by AppUtils.handleBackKey.
 */
package com.welsazo.simulator;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.KeywordHandler;
import com.welsazo.simulator.protocol.KeywordList;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search tab: a keyword field and button over a container that first shows the hot keywords
 * (filled by SearchResultHandler) and then the search results as an ActivityGameListView.
 */
public class ActivitySearchPage extends ActivityGroup implements HotKeyListener, View.OnClickListener {
	KeywordList keywordList;
	HotKeyView keywordView;
	ViewGroup container;
	private EditText editText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		container = (ViewGroup) findViewById(R.id.search_container);
		editText = (EditText) findViewById(R.id.search_edit);
		keywordView = new HotKeyView(this);
		keywordView.setListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		new XmlLoader().loadUrl(getString(R.string.hotkey_url), new KeywordHandler(), new SearchResultHandler(this));
	}

	public void onClick(View view) {
		search(editText.getText().toString());
	}

	public void onSelected(String keyword) {
		search(keyword);
	}

	/** An empty keyword only gets a message; otherwise the results replace the container's content. */
	void search(String keyword) {
		// Trimming comes first, so a keyword of only spaces counts as empty: "  " becomes "" and
		// only the toast appears.
		keyword = keyword.trim();
		if (keyword.length() == 0) {
			AppUtils.showToast(this, "请输入搜索关键字", Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(this, ActivityGameListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			// The keyword is URL-encoded as UTF-8, so "a b" is sent as keyword=a+b. UTF-8 is a
			// standard charset on every Java platform, so the catch is not expected to run.
			intent.putExtra("URL", getString(R.string.search_url) + "?keyword=" + URLEncoder.encode(keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		intent.putExtra("TITLE", keyword);
		intent.putExtra("TABNAME", "搜索");
		// The results activity always runs under the fixed id "search", and its window's decor
		// view is what gets shown.
		View results = getLocalActivityManager().startActivity("search", intent).getDecorView();
		// Clearing first keeps just one view in the container: whatever was there before, hot
		// keywords or earlier results, makes way.
		container.removeAllViews();
		container.addView(results);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.handleBackKey(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
