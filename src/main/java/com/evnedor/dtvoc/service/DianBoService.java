/*
 * Handles the on-demand requests. It first checks connectivity, then fetches the URL, parses the
 * JSON by api number and replies with the parsed list. For api 101 it stores the channels and, in
 * a second table, the programmes nested in each one. Api 102 stores the recommended programmes.
 * Any other api parses episode content without storing it.
 */
package com.evnedor.dtvoc.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtvoc.model.DianBoListModel;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.model.VODChannelsContent;
import com.evnedor.dtvoc.model.VODChannelsProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播的数据请求服务, by "api": 101 频道及栏目, 102 推荐栏目 (both kept for offline use), 103 一个栏目的节目.
 * Replies: 100 list, 333 none, 3333 bad data, 404 no network, 555 no answer.
 */
public class DianBoService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		if (!Assistant.IsContectInterNet2(this)) {
			reply(intent, 404, null, null);
			return;
		}
		String json = HttpUtils.GetJsonStrByURL(url);
		// A null body is answered here, before parsing, so toList never gets null.
		if (json == null) {
			reply(intent, 555, null, null);
			return;
		}
		try {
			ArrayList<?> list;
			if (api == 101) {
				ArrayList<DianBoListModel> channels = JsonUtils.toList(json, DianBoListModel.class);
				List<VODChannelsProgram> programs = new ArrayList<VODChannelsProgram>();
				// Channels whose programme list is missing are skipped, so they add nothing to the
				// programme table.
				for (DianBoListModel channel : channels) {
					if (channel.getVODChannelsProgram() != null) {
						programs.addAll(channel.getVODChannelsProgram());
					}
				}
				keep(DianBoListModel.class, channels);
				keep(VODChannelsProgram.class, programs);
				list = channels;
			} else if (api == 102) {
				ArrayList<TuiJianProgram> programs = JsonUtils.toList(json, TuiJianProgram.class);
				keep(TuiJianProgram.class, programs);
				list = programs;
			} else {
				list = JsonUtils.toList(json, VODChannelsContent.class);
			}
			// An empty list replies with no data at all, so receivers only unwrap a list on the
			// list code.
			reply(intent, list.isEmpty() ? 333 : 100, null, list.isEmpty() ? null : list);
		} catch (Exception e) {
			// Any exception from parsing, or from either keep call, answers with the bad-data
			// code.
			reply(intent, 3333, null, null);
		}
	}
}
