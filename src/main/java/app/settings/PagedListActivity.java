/*
 * Shows a paged list of network chart collections. It fills one static shared items list from a
 * disk cache and from server pages, and opens the matching chart screen when a row is tapped.
 * onCreate builds the adapter and wires the query controls and request parameters. It then either
 * shows the cached first page and refetches it quietly, or requests that page with a progress
 * message. Responses arrive through onRequestSuccess and onRequestFailed, which branch on
 * viewMode: 0 handles list pages and 1 handles the result of deleting a collection. The class
 * casts itself to UserNetCollectionListForm in several places, so the running instance must be
 * that subclass.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ChartRecord;
import app.core.CollectionLongClickListener;
import app.core.EndTimeClickListener;
import app.core.QueryClickListener;
import app.core.QueryNoteClickListener;
import app.core.RecordState;
import app.core.StartTimeClickListener;
import app.core.UseNoteClickListener;
import app.core.UserValue;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;
import com.example.mls.mdspaipan.daliuren.DaliurenForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import common.ui.MessageHelper;

import paipan.app.lib.core.base.BaseNetActivity;
import paipan.app.lib.core.base.ResultCodeHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/*
 * 有页面的一些列表都可以从此继承使用
 */
public abstract class PagedListActivity extends BaseNetActivity {
	public ListView listView = null;
	public MoreListAdapter adapter;

	/**
	 * pageNo starts at firstPageNo and is raised before each footer request. It is lowered again
	 * when that request fails, so the next tap asks for the same page.
	 */
	public int pageSize = 10;
	public int firstPageNo = 0;
	public int pageNo = 0;
	/**
	 * True from a footer tap until that page's response or failure arrives. While true it blocks a
	 * second tap and changes the footer text.
	 */
	public Boolean loadingMore = false;
	public CacheFiles cacheFiles = new CacheFiles();

	/**
	 * An empty key turns off both saving to and loading from the file cache.
	 */
	public String cacheKey = "";
	public String url = "";
	public String extraParams = "";
	/**
	 * 0 means responses are list pages; 1 means the next response answers a delete request.
	 */
	public int viewMode;
	public FileCache cacheStore = new FileCache();
	public boolean skipInit = false;
	public boolean useServerPrefix = true;

	//子类必须要实现
	public abstract ArrayList<Object> parseList(String data);
	/**
	 * Static, so the adapter and every instance share one list. It keeps its rows across activity
	 * instances until a first page or a cache load replaces them.
	 */
	public static ArrayList<Object> items = new ArrayList<Object>();

	@Override
	public void onRequestSuccess(int requestCode) {
		boolean success = false;
		if(viewMode == 0){
			// 处理网络返回的文本
			if(responseText != null){
				ArrayList<Object> list = parseList(responseText);

				if(list != null){
					success = true;
					adapter.hasMore = true;
					// A short page ends the list. With pageSize 10, a page of 7 rows sets hasMore
					// false, while a full page of 10 leaves it true even if no rows follow.
					if(list.size() < pageSize ){
						adapter.hasMore = false;
						//已经是最后一页了
					}
					if (items != null) {
						// The first page replaces the list; later pages are appended.
						if (pageNo == firstPageNo) {
							items.clear();
						}
						items.addAll(list);
					}

					//写到文件缓存
					if(pageNo == firstPageNo && cacheKey != null && cacheKey.length() >= 1 ){
						cacheStore.save(responseText, cacheFiles.getCacheFile(cacheKey));
					}
				}
			}

			// A missing or unparsable response during a footer load rolls pageNo back. On an
			// initial load the method returns without touching the list, so any cached rows stay.
			if(success == false ){
				if(loadingMore) {
					pageNo --;
				}else{
					return;
				}
			}

			loadingMore = false;
			refreshAdapter();
		}else if(viewMode == 1){
			// Reset before parsing, so the next response is handled as a list page even if parsing
			// below throws.
			viewMode = 0;
			UserNetCollectionListForm form = (UserNetCollectionListForm)this;
			Log.v("test", "initViewByString:" + form.responseText);
			try {
				// r_code 0 means success. 15 is reported as a full collection. Other codes go to
				// ResultCodeHandler.handle first and get a generic toast only when it does not
				// handle them.
				int code = new JSONObject(form.responseText).getInt("r_code");
				if (code != 0) {
					if (!ResultCodeHandler.handle(code, form)) {
						String msg;
						if (code == 15) {
							Log.v("test", "ret_code : " + code);
							msg = "收藏数目已满";
						} else {
							Log.v("test", "ret_code : " + code);
							msg = "网络收藏失败";
						}
						Toast.makeText(form, msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					MessageHelper.show(form, "删除成功");
					// An out-of-range selectedIndex skips the removal, but the list is still
					// refreshed.
					int index = form.selectedIndex;
					if (index >= 0 && index < items.size()) {
						items.remove(index);
					}
					form.refreshAdapter();
				}
			} catch (Exception e) {
				// A missing or malformed r_code ends here; the trace is printed and no toast
				// appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestFailed(int requestCode) {
		// A failed initial load changes nothing, so cached rows remain; only a footer load is
		// rolled back.
		if(viewMode == 0){
			//服务器连接有问题
			if(loadingMore) {
				loadingMore = false;
				pageNo--;
				refreshAdapter();
			}
		}else if(viewMode == 1){
			viewMode = 0;
			MessageHelper.show((UserNetCollectionListForm)this, "网络故障");
		}
	}

	/**
	 * 从文件缓存加载数据列表
	 *
	 * @return 成功时为 true
	 */
	public final boolean loadFromFile() {
		//先从文件缓存获取数据
		String cachedText = null;
		// Returns true only when the key is non-empty, cached text exists and parseList accepts
		// it. A null parse leaves items untouched and returns false.
		if(cacheKey != null && cacheKey.length() >= 1 ){
			cachedText = cacheStore.load(cacheFiles.getCacheFile(cacheKey));
		}
		if (cachedText != null ){
			ArrayList<Object> list = parseList(cachedText);
			if(list != null){
				if (items != null) {
					Log.v("test", "loadfromfile "+cacheKey+"");
					items.clear();
					items.addAll(list);
				}
				refreshAdapter();
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends paging to extraParams. With the server prefix, extraParams gets a leading "&";
	 * without it, a trailing "&", so "u_id=5&app_flag=bz&begin_t=0&end_t=0&name=" becomes
	 * "...&name=&p_size=10&p_no=1". A null prefix sends nothing.
	 */
	public final void loadNextPage(){
		if(useServerPrefix){
			String serversPrefix = netConfig.getRequestPrefix();
			if(serversPrefix == null){
				return;
			}
			String params = extraParams;
			if(extraParams != null && extraParams.length() > 0){
				params = "&" + extraParams;
			}
			String requestParams = serversPrefix + params + "&p_size="+pageSize+"&p_no="+pageNo;
			sendRequest(0, this.url, requestParams, "正在加载...");
		}else{
			String params = extraParams;
			if(extraParams != null && extraParams.length() > 0){
				params += "&";
			}
			params += "p_size="+pageSize+"&p_no="+pageNo;
			sendRequest(0, this.url, params, null);
		}
	}
	/**
	 * Builds the same request as loadNextPage. The only difference is which mode shows the
	 * "正在加载..." message: here the non-prefix mode does, and in loadNextPage the prefix mode does.
	 */
	public final void reloadPage(){
		if(useServerPrefix){
			String serversPrefix = netConfig.getRequestPrefix();
			if(serversPrefix == null){
				return;
			}
			String params = extraParams;
			if(extraParams != null && extraParams.length() > 0){
				params = "&" + extraParams;
			}
			String requestParams = serversPrefix + params + "&p_size="+pageSize+"&p_no="+pageNo;
			sendRequest(0, this.url, requestParams, null);
		}else{
			String params = extraParams;
			if(extraParams != null && extraParams.length() > 0){
				params += "&";
			}
			params += "p_size="+pageSize+"&p_no="+pageNo;
			sendRequest(0, this.url, params, "正在加载...");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_net_collection_list_form);
		viewMode = 0;
		listView = findViewById(R.id.userlist_userlist_lv);

		TextView titleTextView = findViewById(R.id.userlist_title_back_title_tv);

		//返回
		ImageView backImageView = findViewById(R.id.userlist_title_back_iv);
		View.OnClickListener backOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		backImageView.setOnClickListener(backOnClickListener);

		// The adapter wraps the static items list, so changing items and calling refreshAdapter is
		// how rows change.
		adapter = new MoreListAdapter(items, this) {
			@Override
			public View getItemView(Object object, int position) {
				UserNetCollectionListForm form = (UserNetCollectionListForm) PagedListActivity.this;
				LayoutInflater inflater = form.getLayoutInflater();
				LinearLayout listLayout = (LinearLayout) inflater.inflate(R.layout.user_list_item, null);
				TextView nameTextView = listLayout.findViewById(R.id.user_list_item_name_iv);
				TextView inputTextView = listLayout.findViewById(R.id.user_list_item_inputtime_iv);
				TextView collectTextView = listLayout.findViewById(R.id.user_list_item_collecttime_iv);
				TextView analysisTextView = listLayout.findViewById(R.id.user_list_item_analysize_tv);

				UserValue userValue = (UserValue)object;
				ChartRecord record = new ChartRecord();
				record.parse(userValue.data);

				String sex_string;
				if(record.sex == 1){
					sex_string = "男";
				}else{
					sex_string ="女";
				}
				String name = record.name;
				form.fillPlace(record, record.birthPlace);
				String nameText;
				if(record.birthPlace.length() > 0){
					nameText = name + "(" + sex_string + "," + record.birthPlace + ")";
				}else{
					nameText = name + "(" + sex_string + ")";
				}

				// collectTime is treated as epoch milliseconds and formatted in the device's
				// default time zone.
				record.collectTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(userValue.collectTime));
				String strCollectTime = "收藏时间:" + record.collectTime;

				boolean isSolar = record.isSolar;
				boolean isLeap = record.isLeapMonth;
				// Hour and minute are not zero-padded, so 9 and 5 show as "9:5". A negative hour
				// replaces the time with the unknown-hour note.
				String time_string = record.hour + ":" + record.minute;
				if(record.hour < 0){
					time_string = "，时辰不详";
				}
				String strInputTime;
				if(isSolar){
					strInputTime = "阳历:"+record.solarYear+"年"+record.solarMonth+"月"+record.solarDay+"日 "+time_string;
				}else{
					strInputTime = "农历:";
					if(isLeap){
						strInputTime += record.leapYear+"年闰"+record.lunarMonth+"月"+record.leapDay;
					}else{
						strInputTime += record.lunarYear+"年"+record.lunarMonth+"月"+record.lunarDay;
					}
					strInputTime += "日 "+time_string;
				}
				strInputTime = strInputTime + " " + record.typeName;

				String title = record.analysis;
				// Titles over 20 characters are cut to 18 characters plus "...", so a 25-character
				// analysis shows as 21 characters.
				if(title.length() > 20){
					title = title.substring(0,  18) + "...";
				}
				// If both checks pass, both prefixes are added, and the ziwei one ends up first.
				if(record.isQimen()){
					title = "奇门." + title;
				}
				if(record.isZiwei()){
					title = "紫微." + title;
				}

				nameTextView.setText(nameText);
				inputTextView.setText(strInputTime);
				collectTextView.setText(strCollectTime);
				analysisTextView.setText(title);

				return listLayout;
			}

			@Override
			public View getMoreView() {
				LayoutInflater inflater = getLayoutInflater();
				LinearLayout moreLayout = (LinearLayout) inflater.inflate(R.layout.list_more_note_item, null);
				TextView textView = moreLayout.findViewById(R.id.list_more_note_tv);
				String msg = "更多";
				if(loadingMore == true){
					msg = "加载...";
				}
				textView.setText(msg);
				return moreLayout;
			}
		};

		// When set, the adapter is built but never attached, and no listeners, query setup or
		// requests follow.
		if(skipInit == true){
			return;
		}

		listView.setAdapter(adapter);
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past the last item belong to the footer row, which requests the next
				// page.
				if(position < items.size()){
					Object object = getItem(position);
					UserNetCollectionListForm form = (UserNetCollectionListForm) PagedListActivity.this;
					UserValue userValue = (UserValue)object;
					ChartRecord record = new ChartRecord();
					// A record that fails to parse opens nothing.
					boolean found = record.parse(userValue.data);
					if(found){
						RecordState.fromNetCollection = true;
						RecordState.collectionId = userValue.id;

						RecordState.isSolar = record.isSolar;

						RecordState.name = record.name;
						RecordState.sex = record.sex;
						RecordState.category = record.category;

						form.fillPlace(record, record.birthPlace);
						RecordState.birthPlace = record.birthPlace;
						RecordState.placeDetail = record.placeDetail;

						RecordState.longitude = record.longitude;
						RecordState.latitude = record.latitude;

						RecordState.solarYear = record.solarYear;
						RecordState.solarMonth = record.solarMonth;
						RecordState.solarDay = record.solarDay;

						RecordState.lunarYear = record.lunarYear;
						RecordState.lunarMonth = record.lunarMonth;
						RecordState.lunarDay = record.lunarDay;

						RecordState.hour = record.hour;
						// Only an hour of exactly -1 marks the hour as unknown.
						RecordState.hourUnknown = false;
						if(RecordState.hour == -1){
							RecordState.hourUnknown = true;
						}
						RecordState.minute = record.minute;

						RecordState.isLeapMonth = record.isLeapMonth;

						RecordState.daylightSaving = record.daylightSaving;
						RecordState.trueSolarTime = record.trueSolarTime;

						RecordState.showChart = true;
						RecordState.noChart = false;
						RecordState.naming = false;

						RecordState.extraData = record.extraData;

						RecordState.listPosition = position;

						Intent intent;

						// The type checks run in this order, so a record matching several opens
						// the first match; anything else falls back to BzShowForm.
						if(record.isQimen() == true){
							intent = new Intent(form, QmActivity.class);

							intent.putExtra("qm_num", record.getQimenJu());
							int yinYang = record.getQimenYinYang();
							intent.putExtra("qm_yy", yinYang);

						}else if(record.isZiwei() == true){
							intent = new Intent(form, ZwView.class);
						}else if(record.isSanjiao() == true){
							intent = new Intent(form, SanjiaoForm.class);
							intent.putExtra("inputtype", 2);
						}else if(record.isDaliuren() == true){
							intent = new Intent(form, DaliurenForm.class);
						}else{
							intent = new Intent(form, BzShowForm.class);
						}

						form.startActivity(intent);
					}

				}else{ // 加载更多的
					if(loadingMore == true){
						return;
					}
					loadingMore = true;
					// pageNo is raised before the request so loadNextPage asks for the new page.
					// refreshAdapter then redraws the footer with the loading text.
					pageNo++;
					loadNextPage();
					refreshAdapter();
				}
            }};

		listView.setOnItemClickListener(onItemClickListener);

		UserNetCollectionListForm form = (UserNetCollectionListForm) this;
		form.queryLayout = form.findViewById(R.id.user_collection_query_ll);
		form.queryNoteTextView = form.findViewById(R.id.user_collection_query_note_tv);
		form.startTimeTextView = form.findViewById(R.id.user_collection_query_start_t_tv);
		form.endTimeTextView = form.findViewById(R.id.user_collection_query_end_t_tv);
		form.queryLayout.setVisibility(View.GONE);
		form.nameEditText = form.findViewById(R.id.user_collection_query_name_et);
		TextView goTextView = form.findViewById(R.id.user_collection_query_go_tv);
		ListView collectionListView = form.findViewById(R.id.userlist_userlist_lv);
		form.findViewById(R.id.user_collection_use_note_tv).setOnClickListener(new UseNoteClickListener(form));
		collectionListView.setOnItemLongClickListener(new CollectionLongClickListener(form));
		form.queryNoteTextView.setOnClickListener(new QueryNoteClickListener(form));
		form.startTimeTextView.setOnClickListener(new StartTimeClickListener(form));
		form.endTimeTextView.setOnClickListener(new EndTimeClickListener(form));
		goTextView.setOnClickListener(new QueryClickListener(form));
		form.initQueryDates();
		form.startTimeTextView.setText("");
		form.endTimeTextView.setText("");
		form.nameEditText.setText("");

		// 网络收藏查询参数
		String params = "u_id=" + UserSession.userId + "&app_flag=bz" + "&begin_t=" + 0L + "&end_t=" + 0L + "&name=" + "";
		// In non-prefix mode extraParams forms the whole query, and loadNextPage sends it without
		// a progress message.
		form.useServerPrefix = false;
		form.extraParams = params;
		form.url = form.netConfig.serverUrl + "/mdss/collection/QueryACollection";

		// With a cached first page the rows appear at once, and loadNextPage refetches that page
		// silently because useServerPrefix is now false. Without a cache, reloadPage fetches it
		// with the progress message.
		if(pageNo == firstPageNo){
			if(loadFromFile() == true){
				loadNextPage();
				return;
			}
		}

		reloadPage();
	}


	/**
	 * Returns null outside the list instead of throwing.
	 */
	public Object getItem(int n) {
		if(n >= 0 && n < items.size()){
			Object object = items.get(n);
			return object;
		}
		return null;
	}

	public void refreshAdapter() {
		// Does nothing before onCreate has created the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
