/*
 * Hosts a banner ad that appears only after an ad has loaded and TIMIABUtil reports no remove-ads
 * purchase. The AdView starts hidden. Its listener sets isLoaded on each load, close or failure
 * and then re-evaluates visibility. Ads are requested only from the TIMIABListener callbacks, and
 * this fragment is registered for those only between onStart and onStop.
 */
package com.elletec.timetable.ui.ad;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.events.TIMIABListener;
import com.elletec.timetable.utils.TIMIABUtil;

public class TIMAdFragment extends Fragment implements TIMIABListener {
	private AdView mAdView;
	private Boolean isLoaded;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ad_fragment, container, false);

		mAdView = (AdView) view.findViewById(R.id.adView);
		// Hidden until an ad has loaded; GONE also frees the space the banner would take in the
		// layout.
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				isLoaded = false;
				updateAdHeight();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isLoaded = false;
				updateAdHeight();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isLoaded = true;
				updateAdHeight();
			}
		});
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		TIMApplication.addIABReadyListener(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		TIMApplication.removeIABReadyListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mAdView.destroy();
	}
	
	@Override
	public void iabReady() {
		// No ad is requested in onCreateView; the first request waits for this callback.
		loadAd();
	}
	
	@Override
	public void purchaseMade() {
		// After a remove-ads purchase, loadAd skips the request and updateAdHeight then hides the
		// view whatever isLoaded holds.
		loadAd();
		updateAdHeight();
	}

	private void loadAd() {
		if(!TIMIABUtil.isRemoveAdsPurchased()) {
			AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
		}
	}

	private void updateAdHeight() {
		if(!TIMIABUtil.isRemoveAdsPurchased() && isLoaded) {
			mAdView.setVisibility(View.VISIBLE);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}
}
