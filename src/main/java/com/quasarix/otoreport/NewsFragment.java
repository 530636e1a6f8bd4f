/*
 * Shows a paged news list fetched from the server, plus the same flash news line as the home
 * screen. onViewCreated sets up an empty list and adapter and calls loadNews, which runs
 * NewsLoadTask. onPreExecute reads the member ID from the session on the main thread, and
 * doInBackground adds cell tower data when permitted and sends the "nws" request. onPostExecute
 * writes returned values back to the session, fills newsItems and binds the adapter to the list. A
 * "showmore" row calls loadNews again with pageCount as the offset, and the next answer is
 * appended to the same list when its pageCount is above 10.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SessionStore;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements OnClickListener {

	/**
	 * onCreate reads the "home" argument, so the fragment must be built here to have an arguments
	 * bundle.
	 */
	public static NewsFragment newInstance(int home) {
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		args.putInt("home", home);
		fragment.setArguments(args);
		return fragment;
	}

	private TextView flashNewsView;
	ListView newsList;
	SessionStore session;
	ArrayList<String> NameList1 = new ArrayList<String>();
	ArrayList<String> NameList2 = new ArrayList<String>();
	ArrayList<String> NameList3 = new ArrayList<String>();
	/**
	 * Copied from the session in each task's onPreExecute; idMember is sent with the request.
	 */
	String idMember,secretKey;
	/**
	 * pageCount holds the "0110" value of the last valid answer and is used as the next offset.
	 * previousPageCount remembers the value at the last show-more tap, so the placeholder row is
	 * removed once per page.
	 */
	int pageCount,previousPageCount;
	/**
	 * One map per news item, with keys idnews, img, judul, isi, isicrop and tanggal; onPostExecute
	 * may replace both this list and the adapter.
	 */
	ArrayList<HashMap<String, String>> newsItems;
	NewsAdapter adapter;
	/**
	 * Each call starts a new NewsLoadTask, and nothing stops two tasks from running at once. The
	 * optional offset is the first news row asked for; without it the first page is loaded.
	 */
	public void loadNews(String... offset) {
		NewsLoadTask loadTask = new NewsLoadTask();
		loadTask.execute(offset);
	}

	// Doubles single quotes so server values stay inside their SQL string literals
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getInt("home"); 
		session = SessionStore.getInstance(getActivity());
		HashMap userData=session.getUserDetails();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabnews, container, false);
		setting setting = new setting(getActivity());
		return view;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			default:
				break;
		}

	}

	@Override
	public void onResume(){
		super.onResume();
		SessionStore session = SessionStore.getInstance(getActivity());
		HashMap userData=session.getUserDetails();
		if (userData.get("flashnews")!=null){
			String flashn=userData.get("flashnews").toString();
			flashn= flashn.replace("[idmember]", userData.get("idmem").toString());
			flashn= flashn.replace("[saldo]", userData.get("saldo").toString());
			flashn= flashn.replace("[komisi]", userData.get("komisi").toString());
			flashn= flashn.replace("[poin]", userData.get("poin").toString());
			if (userData.get("nama") !=null){flashn= flashn.replace("[nama]", userData.get("nama").toString());}
			// flashNewsView is set in onViewCreated, which runs before onResume.
			flashNewsView.setText(flashn);
			flashNewsView.setSelected(true);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The list and adapter must exist before loadNews, because onPostExecute appends to
		// newsItems and notifies this adapter when the page count is above 10.
		newsItems = new ArrayList<HashMap<String, String>>();
		adapter = new NewsAdapter(getActivity(),
				newsItems);
		// The result is delivered on the main thread only after this method returns, so
		// flashNewsView below is set before onPostExecute runs.
		loadNews();
		flashNewsView = (TextView)view.findViewById(R.id.flashnewsnews);
		SessionStore session = SessionStore.getInstance(getActivity());
		HashMap userData=session.getUserDetails();
		if (userData.get("flashnews")!=null){
			String flashn=userData.get("flashnews").toString();
			flashn= flashn.replace("[idmember]", userData.get("idmem").toString());
			flashn= flashn.replace("[saldo]", userData.get("saldo").toString());
			flashn= flashn.replace("[komisi]", userData.get("komisi").toString());
			flashn= flashn.replace("[poin]", userData.get("poin").toString());
			if (userData.get("nama") !=null){flashn= flashn.replace("[nama]", userData.get("nama").toString());}
			flashNewsView.setText(flashn);
			flashNewsView.setSelected(true);
		}
	}
	private class NewsLoadTask extends AsyncTask<String, String, JSONObject> {
		SessionStore session;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread, so idMember is written here before doInBackground reads it.
			session = SessionStore.getInstance(getActivity());
			HashMap user=session.getUserDetails();
			idMember = user.get("idmem").toString();
			secretKey = user.get("kunci").toString();
		}
		protected JSONObject doInBackground(String... args) {
			String cid="";
			String lac="";
			String regId="";
			ApiClient api = new ApiClient(getActivity());
			// regID is null when nothing is stored under that preference key.
			regId=PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID",null);
			String mcc="";
			String mnc="";
			int cidi=0;
			int lacI=0;
			// Cell data is added only with both permissions granted and a GSM phone; otherwise cid
			// and lac stay "0" and mcc and mnc stay empty.
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
					if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
						String networkOperator = telephonyManager.getNetworkOperator();
						if (networkOperator != null && !networkOperator.equals("")) {
							GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
							if (cellLocation != null) {
								cidi = cellLocation.getCid();
								// Masking keeps the low 16 bits, so an unknown value of -1 becomes
								// 65535.
								lacI = cellLocation.getLac() & 0xffff;
								// The operator string is split after three characters, e.g.
								// "12345" gives mcc "123" and mnc "45"; shorter strings leave both
								// empty.
								if(networkOperator.length()>=3) {
									mcc = networkOperator.substring(0, 3);
									mnc = networkOperator.substring(3);
								}
							}
						}
					}
				}
			}
			cid=Integer.toString(cidi);
			lac=Integer.toString(lacI);
			// The offset is sent as the fourth argument, or an empty string on the first load.
			return api.sendRequest(idMember,regId,"nws",args.length>0?args[0]:"","","","",cid,lac,mcc,mnc);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// A null response, or one that arrives after the fragment has left its activity,
			// leaves the list and session untouched.
			if (json != null && getActivity() != null) {
				// Only answers carrying a "0101" field are processed; any other answer leaves the
				// list alone.
				if (!json.isNull("0101")) {
					boolean ok;
					try {
						ApiClient api = new ApiClient(getActivity());
						ok=api.isValidResponse(json.getString("0101"));
						// A valid answer with a positive "1001" code updates the session and fills
						// the list. Any other answer gets a fresh empty list and the no-data
						// message.
						if (ok && json.getInt("1001")>0){
							// Writes saldo, komisi, poin, nama and flashnews into row "1" of the
							// session's user table; escapeSql turns a value like it's into it''s
							// inside its quotes.
							session.update("user", "saldo='"+escapeSql(json.getString("saldo"))+"', komisi='"+escapeSql(json.getString("komisi"))+"', poin='"+escapeSql(json.getString("poin"))+"', nama='"+escapeSql(json.getString("nama"))+"', flashnews='"+escapeSql(json.getString("flashnews"))+"'", "1");
							String rcms=json.getString("0111");
							String rcmsect=json.getString("1110");
							int responsemsgcode=json.getInt("1001");
							pageCount=json.getInt("0110");
							// A value up to 10 is treated as a first page and replaces the list
							// and adapter. Above 10, rows are appended, e.g. pageCount 20 after a
							// show-more tap adds to the existing rows.
							if (pageCount<=10) {
								newsItems = new ArrayList<HashMap<String, String>>();
								adapter = new NewsAdapter(getActivity(), newsItems);
							}
							
								JSONArray result = json.getJSONArray("0101");
								// A non-empty page hides the no-data text; an empty page shows it
								// and adds nothing.
								if (result.length()>0) {
									((TextView) getActivity().findViewById(R.id.hasilpencarian)).setVisibility(View.GONE);
									for (int i = 0; i < result.length(); i++) {
										JSONObject c = result.getJSONObject(i);
										String idnews = c.getString("id");
										String img = c.getString("img");
										String judul = c.getString("title");
										String isi = c.getString("description");
										String isicrop = c.getString("isicrop");
										String tanggal = c.getString("entrydate");
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("idnews", idnews);
										map.put("img", img);
										map.put("judul", judul);
										map.put("isi", isi);
										map.put("isicrop", isicrop);
										map.put("tanggal", tanggal);
										newsItems.add(map);
									}
								}else{
									TextView nulltxt=(TextView) getActivity().findViewById(R.id.hasilpencarian);
									nulltxt.setText(getActivity().getString(R.string.nodata));
									nulltxt.setVisibility(View.VISIBLE);
								}
							
							
						}else{
							newsItems = new ArrayList<HashMap<String, String>>();
							adapter = new NewsAdapter(getActivity(), newsItems);
							TextView nulltxt=(TextView) getActivity().findViewById(R.id.hasilpencarian);
							nulltxt.setText(getActivity().getString(R.string.nodata));
							nulltxt.setVisibility(View.VISIBLE);
						}
						
					} catch (JSONException e) {
						// After a JSON error the list wiring below still runs, with whatever list
						// and adapter exist at that point.
						e.printStackTrace();
					}
							// The ListView is looked up from the activity on every answer, and its
							// click listener is replaced each time.
							newsList = (ListView) getActivity().findViewById(R.id.list);
							adapter.notifyDataSetChanged();
							// Launching new screen on Selecting Single ListItem
							newsList.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
														View view, int position, long id) {
									TextView idnewsView = (TextView) view.findViewById(R.id.idnews);
									String idnewsShowMore = idnewsView.getText().toString();
									// A row whose idnews text is "showmore" loads the next page
									// instead of opening the detail screen.
									if (idnewsShowMore.equals("showmore")) {
										String idnewsShowMoreNum = Integer.toString(pageCount);
										loadNews(idnewsShowMoreNum);
										// The row is removed only when pageCount changed since the
										// last tap, so a second tap before the new page arrives
										// removes nothing. For example, a first tap with pageCount
										// 10 and previousPageCount 0 removes the row and stores
										// 10.
										if(previousPageCount!=pageCount){
											newsItems.remove(position);
										}
										previousPageCount=pageCount;
										adapter.notifyDataSetChanged();
									} else {
										// DetailNews receives the whole row map under "data";
										// HashMap is Serializable, so it can travel in the Intent.
										Intent i = new Intent(getActivity(), DetailNews.class);
										// sending data to new activity
										i.putExtra("data",newsItems.get(position));
										startActivity(i);
									}
								}
							});
			// A new adapter (first page, or an empty or invalid answer) is attached. Later pages
			// reach the screen through notifyDataSetChanged on the same adapter.
			if(newsList.getAdapter()!=adapter){newsList.setAdapter(adapter);}
				}
			}
		}
	}
}
