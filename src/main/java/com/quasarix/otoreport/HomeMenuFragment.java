/*
 * Builds a home-screen fragment with a set of menu tiles and a one-line news text. When the view
 * is created, each tile gets its icon loaded through Glide and a click listener that opens
 * WebViewActivity with a fixed web address in the "target" extra. The news line comes from the
 * session's stored user details. Placeholders in the flashnews template are replaced with member
 * values. The same substitution runs again in onResume, so values changed while the fragment was
 * hidden appear when it returns. SessionStore is read in onCreate, onViewCreated and onResume, and
 * the latest details are kept in the userData field.
 */
package com.quasarix.otoreport;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.quasarix.otoreport.library.SessionStore;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeMenuFragment extends Fragment implements OnClickListener {

	/**
	 * Creating the fragment through this factory is needed because onCreate calls
	 * getArguments().getInt, which requires an arguments bundle to exist.
	 */
	public static HomeMenuFragment newInstance(int home) {
		HomeMenuFragment fragment = new HomeMenuFragment();
		Bundle args = new Bundle();
		args.putInt("home", home);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Found in onViewCreated and written in both onViewCreated and onResume; onResume relies on
	 * the view lifecycle having set it first.
	 */
	private TextView flashNewsView;
	/**
	 * Display width in pixels, taken in onCreate and halved on devices that isHighEndDevice
	 * rejects.
	 */
	int screenWidth; 
	/**
	 * Session singleton, re-fetched at each lifecycle step that shows flash news; userData holds
	 * the detail map from the latest fetch.
	 */
	SessionStore session;
	ArrayList<String> NameList1 = new ArrayList<String>();
	ArrayList<String> NameList2 = new ArrayList<String>();
	ArrayList<String> NameList3 = new ArrayList<String>();
	HashMap userData;
	
	/**
	 * Treats a device as high end only when the platform does not flag it low-RAM and the per-app
	 * memory class is at least 128 MB. For example, a memory class of 96 returns false even on an
	 * unflagged device, while 192 with no flag returns true.
	 */
	boolean isHighEndDevice() {
		// check if lowRamDevice - true if device is considered "low-RAM" else false
		ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		boolean isLowRamDevice=false;
		// isLowRamDevice exists from KitKat on; on older releases the flag stays false and only
		// the memory class decides.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			isLowRamDevice=am.isLowRamDevice();
		}
		if(isLowRamDevice || (am.getMemoryClass() < 128)) {
			// low-end device
			return false;
		}
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getInt("home"); 
		// The display size is read before any view exists, so screenWidth is ready for later
		// steps.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize fills the Point with the usable display size in pixels.
		display.getSize(size);
		screenWidth = size.x;
		 // Low-end devices get half the width, e.g. 1080 becomes 540. Integer division drops an
		 // odd pixel, so 1081 also gives 540.
		 if (!isHighEndDevice()) {
			 screenWidth=screenWidth/2;
		 }
		// Loads user details early; onViewCreated and onResume fetch them again before they use
		// them.
		session = SessionStore.getInstance(getActivity());
		userData=session.getUserDetails();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_tab5, container, false);
	}

	@Override
	public void onClick(View view) {
		// No view ID is matched here; each tile gets its own anonymous listener in onViewCreated
		// instead.
		switch(view.getId()){
			default:
				break;
		}

	}

	@Override
	public void onResume(){
		super.onResume();
		// Re-reading the session here picks up values that were written elsewhere while this
		// fragment was paused.
		session = SessionStore.getInstance(getActivity());
		userData=session.getUserDetails();
		// Without a flashnews entry the view keeps whatever text it had before.
		if (userData.get("flashnews")!=null){
			String flashn=userData.get("flashnews").toString();
			// Each replace swaps every occurrence of one bracketed placeholder. For example, the
			// template "ID [idmember] balance [saldo]" with idmem 77 and saldo 5000 becomes "ID 77
			// balance 5000". idmem, saldo, komisi and poin must be present whenever flashnews is.
			// nama is checked first, and when it is absent its placeholder stays as written.
			flashn= flashn.replace("[idmember]", userData.get("idmem").toString());
			flashn= flashn.replace("[saldo]", userData.get("saldo").toString());
			flashn= flashn.replace("[komisi]", userData.get("komisi").toString());
			flashn= flashn.replace("[poin]", userData.get("poin").toString());
			if (userData.get("nama") !=null){flashn= flashn.replace("[nama]", userData.get("nama").toString());}
			flashNewsView.setText(flashn);
			// Selecting the TextView is what lets a marquee-ellipsized line start scrolling.
			flashNewsView.setSelected(true);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setting setting = new setting(getActivity());

		// Every tile follows the same steps: find the icon, have Glide decode the mipmap resource
		// at 144 by 144 pixels rather than full size, find the enclosing layout and attach a
		// listener.
		ImageView icon83635 = (ImageView) view.findViewById(R.id.icon83635);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582809861).override(144, 144).into(icon83635);
		LinearLayout menu83635 = (LinearLayout) view.findViewById(R.id.menu83635);
		// The Intent is built at tap time, so getActivity() is read when the tile is tapped;
		// WebViewActivity receives the page to open in the "target" extra.
		menu83635.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.youtube.com/");
				startActivity(intent);

			}
		});

		ImageView icon83637 = (ImageView) view.findViewById(R.id.icon83637);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812040).override(144, 144).into(icon83637);
		LinearLayout menu83637 = (LinearLayout) view.findViewById(R.id.menu83637);
		menu83637.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/875-net-tv");
				startActivity(intent);

			}
		});

		// Same steps as the first tile; only the icon resource, the view IDs and the target
		// address differ.
		ImageView icon83638 = (ImageView) view.findViewById(R.id.icon83638);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582810291).override(144, 144).into(icon83638);
		LinearLayout menu83638 = (LinearLayout) view.findViewById(R.id.menu83638);
		menu83638.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/733-trans-tv");
				startActivity(intent);

			}
		});

		// findViewById returns null when fragment_tab5 has no view with the given ID, so each tile
		// ID used here must exist in that layout.
		ImageView icon83639 = (ImageView) view.findViewById(R.id.icon83639);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812105).override(144, 144).into(icon83639);
		LinearLayout menu83639 = (LinearLayout) view.findViewById(R.id.menu83639);
		menu83639.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/734-trans7");
				startActivity(intent);

			}
		});

		ImageView icon83695 = (ImageView) view.findViewById(R.id.icon83695);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812478).override(144, 144).into(icon83695);
		LinearLayout menu83695 = (LinearLayout) view.findViewById(R.id.menu83695);
		menu83695.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/665-rcti");
				startActivity(intent);

			}
		});

		ImageView icon83696 = (ImageView) view.findViewById(R.id.icon83696);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812548).override(144, 144).into(icon83696);
		LinearLayout menu83696 = (LinearLayout) view.findViewById(R.id.menu83696);
		menu83696.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/870-mnc");
				startActivity(intent);

			}
		});

		ImageView icon83692 = (ImageView) view.findViewById(R.id.icon83692);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812275).override(144, 144).into(icon83692);
		LinearLayout menu83692 = (LinearLayout) view.findViewById(R.id.menu83692);
		menu83692.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/778-gtv");
				startActivity(intent);

			}
		});

		ImageView icon83698 = (ImageView) view.findViewById(R.id.icon83698);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812727).override(144, 144).into(icon83698);
		LinearLayout menu83698 = (LinearLayout) view.findViewById(R.id.menu83698);
		menu83698.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/5409-inews");
				startActivity(intent);

			}
		});

		ImageView icon83697 = (ImageView) view.findViewById(R.id.icon83697);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812650).override(144, 144).into(icon83697);
		LinearLayout menu83697 = (LinearLayout) view.findViewById(R.id.menu83697);
		menu83697.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/1561-rtv");
				startActivity(intent);

			}
		});

		// Tiles are wired in this sequence, but their on-screen order is set by the layout, not by
		// the order of these calls.
		ImageView icon83704 = (ImageView) view.findViewById(R.id.icon83704);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582813176).override(144, 144).into(icon83704);
		LinearLayout menu83704 = (LinearLayout) view.findViewById(R.id.menu83704);
		menu83704.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/204-sctv");
				startActivity(intent);

			}
		});

		ImageView icon83703 = (ImageView) view.findViewById(R.id.icon83703);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582813106).override(144, 144).into(icon83703);
		LinearLayout menu83703 = (LinearLayout) view.findViewById(R.id.menu83703);
		menu83703.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/205-indosiar");
				startActivity(intent);

			}
		});

		ImageView icon83694 = (ImageView) view.findViewById(R.id.icon83694);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812395).override(144, 144).into(icon83694);
		LinearLayout menu83694 = (LinearLayout) view.findViewById(R.id.menu83694);
		menu83694.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/782-antv");
				startActivity(intent);

			}
		});

		ImageView icon83691 = (ImageView) view.findViewById(R.id.icon83691);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812195).override(144, 144).into(icon83691);
		LinearLayout menu83691 = (LinearLayout) view.findViewById(R.id.menu83691);
		menu83691.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/6441-tvri");
				startActivity(intent);

			}
		});

		ImageView icon83699 = (ImageView) view.findViewById(R.id.icon83699);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812799).override(144, 144).into(icon83699);
		LinearLayout menu83699 = (LinearLayout) view.findViewById(R.id.menu83699);
		menu83699.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/777-metro-tv");
				startActivity(intent);

			}
		});

		ImageView icon83700 = (ImageView) view.findViewById(R.id.icon83700);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812877).override(144, 144).into(icon83700);
		LinearLayout menu83700 = (LinearLayout) view.findViewById(R.id.menu83700);
		menu83700.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/874-kompas-tv");
				startActivity(intent);

			}
		});

		// Every listener passes the address as a string extra only; WebViewActivity gets no other
		// data from this screen.
		ImageView icon83701 = (ImageView) view.findViewById(R.id.icon83701);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582812955).override(144, 144).into(icon83701);
		LinearLayout menu83701 = (LinearLayout) view.findViewById(R.id.menu83701);
		menu83701.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/783-tvone");
				startActivity(intent);

			}
		});

		ImageView icon83702 = (ImageView) view.findViewById(R.id.icon83702);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582813040).override(144, 144).into(icon83702);
		LinearLayout menu83702 = (LinearLayout) view.findViewById(R.id.menu83702);
		menu83702.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/6165-beritasatu");
				startActivity(intent);

			}
		});

		// Last tile; after it the news line is filled.
		ImageView icon83705 = (ImageView) view.findViewById(R.id.icon83705);
		Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1582813333).override(144, 144).into(icon83705);
		LinearLayout menu83705 = (LinearLayout) view.findViewById(R.id.menu83705);
		menu83705.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("target","https://www.vidio.com/live/6482-daai-tv");
				startActivity(intent);

			}
		});

		// The view is looked up before its text is set, and onResume, which runs after this
		// method, reuses the same reference.
		flashNewsView = (TextView)view.findViewById(R.id.flashnews5);
		session = SessionStore.getInstance(getActivity());
		userData=session.getUserDetails();
		// Same substitution as in onResume. Doing it here fills the line as soon as the view
		// exists; onResume then repeats it with fresh session data.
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

}
