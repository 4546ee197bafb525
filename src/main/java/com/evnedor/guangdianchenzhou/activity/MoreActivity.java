/*
 * Loads every stored module and shows their names as checkable rows, each checked where IsDel is
 * "True". Each tap writes the row's new checked state back to that module at once. Rows and
 * modules share positions because both are built from the same query list in order.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.IndexModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多: chooses which modules the home page shows (IsDel "True"); a change answers result code 1 so the caller
 * reloads its modules.
 */
public class MoreActivity extends BaseActivity {

	private RuntimeExceptionDao<IndexModel, String> dao;
	private List<IndexModel> modules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initeTitle();
		setTitle("模块管理");
		dao = getHelper().getMode(IndexModel.class);
		// The queried objects are kept, and the same objects are updated later, so their other
		// fields are written back unchanged.
		modules = dao.queryForAll();
		List<String> names = new ArrayList<String>();
		for (IndexModel model : modules) {
			names.add(model.getModuleName());
		}
		ListView listView = (ListView) findViewById(R.id.lv_more);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < modules.size(); i++) {
			listView.setItemChecked(i, "True".equals(modules.get(i).getIsDel()));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IndexModel model = modules.get(position);
				model.setIsDel(((ListView) parent).isItemChecked(position) ? "True" : "False");
				dao.update(model);
				// The result code 1 is set on the first tap and stays set even if the user changes
				// a row back. The caller therefore reloads whenever any row was tapped.
				setResult(1);
			}
		});
	}
}
